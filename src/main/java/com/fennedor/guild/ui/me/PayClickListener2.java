/*
 * A click listener bound to one pay channel value, which it hands with the clicked view to the
 * activity's onChannelClick.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class PayClickListener2 implements View.OnClickListener {
   private final ActivityPay activity;
   private final int channel;

   private PayClickListener2(ActivityPay activity, int channel) {
      this.activity = activity;
      this.channel = channel;
   }

   public static View.OnClickListener create(ActivityPay activity, int channel) {
      return new PayClickListener2(activity, channel);
   }

   @Override
   public void onClick(View view) {
      this.activity.onChannelClick(this.channel, view);
   }
}
