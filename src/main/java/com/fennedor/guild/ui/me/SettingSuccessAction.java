package com.fennedor.guild.ui.me;

import com.fennedor.guild.api.ApiResult;

/**
 * Forwards a settings result to the activity's handleResult.
 */
final class SettingSuccessAction implements b.c.b_2 {
   private final ActivitySetting activity;

   private SettingSuccessAction(ActivitySetting activity) {
      this.activity = activity;
   }

   public static b.c.b_2 create(ActivitySetting activity) {
      return new SettingSuccessAction(activity);
   }

   @Override
   public void a(Object result) {
      // A value that is not an ApiResult throws ClassCastException here.
      this.activity.handleResult((ApiResult)result);
   }
}
