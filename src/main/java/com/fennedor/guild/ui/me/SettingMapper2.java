package com.fennedor.guild.ui.me;

/**
 * Stateless, so one shared instance serves every caller.
 */
final class SettingMapper2 implements b.c.e {
   private static final SettingMapper2 INSTANCE = new SettingMapper2();

   private SettingMapper2() {
   }

   public static b.c.e getInstance() {
      return INSTANCE;
   }

   @Override
   public Object a(Object value) {
      // Uses the static mapResponse, so no activity reference is held.
      return ActivitySetting.mapResponse(value);
   }
}
