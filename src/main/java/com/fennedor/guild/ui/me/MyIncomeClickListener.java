/*
 * A click listener that forwards each click, with its view, to the activity's onWithdrawClick.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class MyIncomeClickListener implements View.OnClickListener {
   private final ActivityMyIncome activity;

   private MyIncomeClickListener(ActivityMyIncome activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(ActivityMyIncome activity) {
      return new MyIncomeClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onWithdrawClick(view);
   }
}
