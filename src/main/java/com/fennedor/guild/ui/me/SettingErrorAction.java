package com.fennedor.guild.ui.me;

/**
 * Forwards a settings failure to the activity's handleError.
 */
final class SettingErrorAction implements b.c.b_2 {
   private final ActivitySetting activity;

   private SettingErrorAction(ActivitySetting activity) {
      this.activity = activity;
   }

   public static b.c.b_2 create(ActivitySetting activity) {
      return new SettingErrorAction(activity);
   }

   @Override
   public void a(Object error) {
      // A value that is not a Throwable throws ClassCastException here.
      this.activity.handleError((Throwable)error);
   }
}
