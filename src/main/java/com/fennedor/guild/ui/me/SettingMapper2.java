package com.fennedor.guild.ui.me;

/**
 * Stateless, so one shared instance serves every caller.
 */
final class SettingMapper2 implements rx.functions.Func1 {
   private static final SettingMapper2 INSTANCE = new SettingMapper2();

   private SettingMapper2() {
   }

   public static rx.functions.Func1 getInstance() {
      return INSTANCE;
   }

   @Override
   public Object call(Object value) {
      // Uses the static createLogoutRequest, so no activity reference is held.
      return ActivitySetting.createLogoutRequest(value);
   }
}
