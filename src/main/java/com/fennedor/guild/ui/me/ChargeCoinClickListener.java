/*
 * A click listener tied to one charge row: it keeps the adapter and that row's ChargeItem and, on
 * click, asks the adapter to start payment for that item.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class ChargeCoinClickListener implements View.OnClickListener {
   private final ActivityChargeCoin.ChargeItem item;
   private final ActivityChargeCoin.ChargeAdapter adapter;

   private ChargeCoinClickListener(ActivityChargeCoin.ChargeAdapter adapter, ActivityChargeCoin.ChargeItem item) {
      this.adapter = adapter;
      this.item = item;
   }

   public static View.OnClickListener create(ActivityChargeCoin.ChargeAdapter adapter, ActivityChargeCoin.ChargeItem item) {
      return new ChargeCoinClickListener(adapter, item);
   }

   @Override
   public void onClick(View view) {
      // The item was fixed when the listener was made, so a recycled row needs a new listener to
      // pay for a different item.
      this.adapter.onPayClick(this.item, view);
   }
}
