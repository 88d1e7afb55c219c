/*
 * Pixel size for 220dp, rounded up, computed once when the class loads.
 */
package com.fennedor.guild.util;

public class PlaceholderSize {

  public static int size = DisplayUtils.dpToPxCeil(220);
}
