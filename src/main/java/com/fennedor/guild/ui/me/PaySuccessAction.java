package com.fennedor.guild.ui.me;

import com.fennedor.guild.api.ApiResult;

/**
 * Forwards a pay result to the activity's handleCharge as an ApiResult.
 */
final class PaySuccessAction implements rx.functions.Action1 {
   private final ActivityPay activity;

   private PaySuccessAction(ActivityPay activity) {
      this.activity = activity;
   }

   public static rx.functions.Action1 create(ActivityPay activity) {
      return new PaySuccessAction(activity);
   }

   @Override
   public void call(Object result) {
      // A value of any other type throws ClassCastException here.
      this.activity.handleCharge((ApiResult)result);
   }
}
