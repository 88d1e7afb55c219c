/*
 * Rx mapping function that ties one confirm screen to one bank record, so a stream step can pass
 * its incoming value to applyWallet together with that record.
 */
package com.fennedor.guild.ui.me;

import com.fennedor.guild.entity.BankInfo;

import rx.functions.Func1;

final class ApplyBankInfoFunction implements Func1 {
    private final ActivityApplyConfirm confirm;
    private final BankInfo info;

    private ApplyBankInfoFunction(ActivityApplyConfirm confirm, BankInfo info) {
        this.confirm = confirm;
        this.info = info;
    }

    public static Func1 create(ActivityApplyConfirm confirm, BankInfo info) {
        return new ApplyBankInfoFunction(confirm, info);
    }

    @Override
    public Object call(Object nothing) {
        // Whatever applyWallet returns becomes the mapped item sent downstream.
        return confirm.applyWallet(info, nothing);
    }
}
