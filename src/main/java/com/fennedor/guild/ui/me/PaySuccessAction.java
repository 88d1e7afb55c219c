package com.fennedor.guild.ui.me;

import com.fennedor.guild.api.ApiResult;

/**
 * Forwards a pay result to the activity's handleResult as an ApiResult.
 */
final class PaySuccessAction implements b.c.b_2 {
   private final ActivityPay activity;

   private PaySuccessAction(ActivityPay activity) {
      this.activity = activity;
   }

   public static b.c.b_2 create(ActivityPay activity) {
      return new PaySuccessAction(activity);
   }

   @Override
   public void a(Object result) {
      // A value of any other type throws ClassCastException here.
      this.activity.handleResult((ApiResult)result);
   }
}
