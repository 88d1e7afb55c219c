/*
 * An RxJava error callback that casts the delivered object to Throwable and passes it to the
 * activity's onChargeError.
 */
package com.fennedor.guild.ui.me;

/**
 * Forwards a pay failure to the activity's onChargeError.
 */
final class PayErrorAction implements rx.functions.Action1 {
   private final ActivityPay activity;

   private PayErrorAction(ActivityPay activity) {
      this.activity = activity;
   }

   public static rx.functions.Action1 create(ActivityPay activity) {
      return new PayErrorAction(activity);
   }

   @Override
   public void call(Object error) {
      this.activity.onChargeError((Throwable)error);
   }
}
