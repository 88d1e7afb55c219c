package com.fennedor.guild.ui.me;

/**
 * Adapter that hands each value to the activity's mapResponse and returns its result unchanged.
 */
final class CardInfoMapper implements b.c.e {
   private final ActivityCardInfo activity;

   private CardInfoMapper(ActivityCardInfo activity) {
      this.activity = activity;
   }

   public static b.c.e create(ActivityCardInfo activity) {
      return new CardInfoMapper(activity);
   }

   @Override
   public Object a(Object value) {
      // The activity does the mapping, so this class holds no logic of its own.
      return this.activity.mapResponse(value);
   }
}
