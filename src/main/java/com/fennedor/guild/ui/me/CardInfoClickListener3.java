/*
 * A click listener that captures an activity, a list position and a card field when it is created,
 * then hands all three plus the clicked view to the activity's onItemClick on each click.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class CardInfoClickListener3 implements View.OnClickListener {
   private final ActivityCardInfo activity;
   private final ActivityCardInfo.CardField field;
   private final int position;

   private CardInfoClickListener3(ActivityCardInfo activity, int position, ActivityCardInfo.CardField field) {
      this.activity = activity;
      this.position = position;
      this.field = field;
   }

   /**
    * The constructor is private, so this factory is the only way to build one, and it keeps the
    * position-then-field argument order.
    */
   public static View.OnClickListener create(ActivityCardInfo activity, int position, ActivityCardInfo.CardField field) {
      return new CardInfoClickListener3(activity, position, field);
   }

   @Override
   public void onClick(View view) {
      // Passes position before field, matching the order onItemClick expects.
      this.activity.onItemClick(this.position, this.field, view);
   }
}
