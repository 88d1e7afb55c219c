package com.fennedor.guild.ui.me;

import com.fennedor.guild.entity.Charge;

/**
 * Stateless, so one shared instance serves every caller.
 */
final class PayChargeMapper implements b.c.e {
   private static final PayChargeMapper INSTANCE = new PayChargeMapper();

   private PayChargeMapper() {
   }

   public static b.c.e getInstance() {
      return INSTANCE;
   }

   @Override
   public Object a(Object charge) {
      // A value that is not a Charge throws ClassCastException here.
      return ActivityPay.mapCharge((Charge)charge);
   }
}
