/*
 * A click listener that sends every click, with its view, to the activity's onExitButtonClick.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
   private final ActivitySetting activity;

   private SettingClickListener(ActivitySetting activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(ActivitySetting activity) {
      return new SettingClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onExitButtonClick(view);
   }
}
