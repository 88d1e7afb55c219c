/*
 * An RxJava error callback that casts the delivered object to Throwable and passes it, with the
 * captured activity, to the static ActivityCardInfo.callUpdateError.
 */
package com.fennedor.guild.ui.me;

/**
 * Forwards a failure to the activity's handleLoadError.
 */
final class CardInfoErrorAction implements rx.functions.Action1 {
   private final ActivityCardInfo activity;

   private CardInfoErrorAction(ActivityCardInfo activity) {
      this.activity = activity;
   }

   public static rx.functions.Action1 create(ActivityCardInfo activity) {
      return new CardInfoErrorAction(activity);
   }

   @Override
   public void call(Object error) {
      // Anything delivered that is not a Throwable fails here with a ClassCastException.
      ActivityCardInfo.callUpdateError(this.activity, (Throwable)error);
   }
}
