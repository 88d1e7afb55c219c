/*
 * Caches display metrics from the app resources and converts dp and sp to pixels. Each getter
 * reads the metrics on first use, while its cached value is still 0.
 */
package com.fennedor.guild.util;

import android.util.DisplayMetrics;

import com.fennedor.guild.App;

public class DisplayUtils {

  private static int screenWidth;
  private static int screenHeight;
  private static float density;
  private static float scaledDensity;

  /**
   * The given fraction of the screen width in pixels, truncated: 0.85f gives 85% of it.
   */
  public static int fractionOfScreenWidth(float fraction) {
    return (int) (getScreenWidth() * fraction);
  }

  /**
   * Rounds up, so small values never become 0: at density 2.75, 1dp gives 2.75 and returns 3.
   */
  public static int dpToPxCeil(float dp) {
    return (int) Math.ceil(getDensity() * dp);
  }

  public static int spToPxCeil(float sp) {
    return (int) Math.ceil(getScaledDensity() * sp);
  }

  public static void init() {
    // Width is the guard for all four fields, which are filled together.
    if (screenWidth == 0) {
      DisplayMetrics dm = App.getContext().getResources().getDisplayMetrics();
      screenWidth = dm.widthPixels;
      screenHeight = dm.heightPixels;
      density = dm.density;
      scaledDensity = dm.scaledDensity;
    }
  }

  public static float getDensity() {
    if (density == 0) {
      init();
    }
    return density;
  }

  public static int getScreenWidth() {
    if (screenWidth == 0) {
      init();
    }
    return screenWidth;
  }

  public static float getScaledDensity() {
    if (scaledDensity == 0) {
      init();
    }
    return scaledDensity;
  }
}
