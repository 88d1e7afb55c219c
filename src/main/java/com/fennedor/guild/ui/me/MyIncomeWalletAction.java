/*
 * An RxJava callback that pairs the WalletInfo captured at creation with each delivered result and
 * hands both to the activity's onWalletInfoResult.
 */
package com.fennedor.guild.ui.me;

import com.fennedor.guild.entity.WalletInfo;

final class MyIncomeWalletAction implements rx.functions.Action1 {
   private final ActivityMyIncome activity;
   private final WalletInfo walletInfo;

   private MyIncomeWalletAction(ActivityMyIncome activity, WalletInfo walletInfo) {
      this.activity = activity;
      this.walletInfo = walletInfo;
   }

   public static rx.functions.Action1 create(ActivityMyIncome activity, WalletInfo walletInfo) {
      return new MyIncomeWalletAction(activity, walletInfo);
   }

   @Override
   public void call(Object result) {
      // The result is passed on uncast, so its type is checked only by onWalletInfoResult.
      this.activity.onWalletInfoResult(this.walletInfo, result);
   }
}
