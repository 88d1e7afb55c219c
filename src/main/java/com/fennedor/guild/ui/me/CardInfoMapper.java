package com.fennedor.guild.ui.me;

/**
 * Adapter that hands each value to the activity's fetchResource and returns its result unchanged.
 */
final class CardInfoMapper implements rx.functions.Func1 {
   private final ActivityCardInfo activity;

   private CardInfoMapper(ActivityCardInfo activity) {
      this.activity = activity;
   }

   public static rx.functions.Func1 create(ActivityCardInfo activity) {
      return new CardInfoMapper(activity);
   }

   @Override
   public Object call(Object value) {
      // The activity does the mapping, so this class holds no logic of its own.
      return ActivityCardInfo.callRequestBankInfoUpdate(this.activity, value);
   }
}
