package com.fennedor.guild.ui.me;

import com.fennedor.guild.api.ApiResult;

/**
 * Forwards a result to the activity's onUpdateResult after casting it to ApiResult.
 */
final class CardInfoSuccessAction implements rx.functions.Action1 {
   private final ActivityCardInfo activity;

   private CardInfoSuccessAction(ActivityCardInfo activity) {
      this.activity = activity;
   }

   public static rx.functions.Action1 create(ActivityCardInfo activity) {
      return new CardInfoSuccessAction(activity);
   }

   @Override
   public void call(Object result) {
      // A value that is not an ApiResult throws ClassCastException here.
      ActivityCardInfo.callUpdateResult(this.activity, (ApiResult)result);
   }
}
