/*
 * Rx text-change callback that feeds each emitted text to the charge header's updateValueText.
 */
package com.fennedor.guild.ui.me;

import rx.functions.Action1;

final class ChargeInputConsumer implements Action1 {
    private final ChargeCoinHeader header;

    private ChargeInputConsumer(ChargeCoinHeader header) {
        this.header = header;
    }

    public static Action1 create(ChargeCoinHeader header) {
        return new ChargeInputConsumer(header);
    }

    @Override
    public void call(Object input) {
        // The header re-reads its own field, so the cast value is only passed along.
        header.updateValueText((CharSequence) input);
    }
}
