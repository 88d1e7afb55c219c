/*
 * An RxJava error callback that casts the delivered object to Throwable and hands it to the
 * activity's onLogoutError.
 */
package com.fennedor.guild.ui.me;

/**
 * Forwards a settings failure to the activity's onLogoutError.
 */
final class SettingErrorAction implements rx.functions.Action1 {
   private final ActivitySetting activity;

   private SettingErrorAction(ActivitySetting activity) {
      this.activity = activity;
   }

   public static rx.functions.Action1 create(ActivitySetting activity) {
      return new SettingErrorAction(activity);
   }

   @Override
   public void call(Object error) {
      this.activity.onLogoutError((Throwable)error);
   }
}
