/*
 * An RxJava success callback that casts each delivered result to ApiResult and passes it to the
 * activity's onLogoutResponse.
 */
package com.fennedor.guild.ui.me;

import com.fennedor.guild.api.ApiResult;

/**
 * Forwards a settings result to the activity's onLogoutResponse.
 */
final class SettingSuccessAction implements rx.functions.Action1 {
   private final ActivitySetting activity;

   private SettingSuccessAction(ActivitySetting activity) {
      this.activity = activity;
   }

   public static rx.functions.Action1 create(ActivitySetting activity) {
      return new SettingSuccessAction(activity);
   }

   @Override
   public void call(Object result) {
      // A result that is not an ApiResult fails here with a ClassCastException.
      this.activity.onLogoutResponse((ApiResult)result);
   }
}
