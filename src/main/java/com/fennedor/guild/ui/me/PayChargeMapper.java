/*
 * A stateless Func1 that maps each Charge to the result of the static
 * ActivityPay.createChargeRequest.
 */
package com.fennedor.guild.ui.me;

import com.fennedor.guild.entity.Charge;

final class PayChargeMapper implements rx.functions.Func1 {
   /**
    * It holds no state, so one shared instance serves every caller.
    */
   private static final PayChargeMapper INSTANCE = new PayChargeMapper();

   private PayChargeMapper() {
   }

   public static rx.functions.Func1 getInstance() {
      return INSTANCE;
   }

   @Override
   public Object call(Object charge) {
      return ActivityPay.createChargeRequest((Charge)charge);
   }
}
