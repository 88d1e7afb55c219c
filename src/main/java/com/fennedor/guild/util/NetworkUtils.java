/*
 * Answers connectivity questions from the active network reported by ConnectivityManager,
 * optionally showing a toast when there is none. No active network counts as offline, and as
 * neither Wi-Fi nor mobile.
 */
package com.fennedor.guild.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennedor.guild.App;
import com.fennedor.guild.R;

public class NetworkUtils {

  public static boolean isNetworkAvailable() {
    NetworkInfo info = NetworkUtils.getActiveNetworkInfo();
    return info != null && info.isAvailable();
  }

  public static boolean isOfflineWithToast(int resId) {
    return isOfflineWithToast(CommonUtils.getString(resId));
  }

  /**
   * True means offline, and the toast shows only in that case.
   */
  public static boolean isOfflineWithToast(String message) {
    boolean available = isNetworkAvailable();
    if (!available) {
      CommonUtils.showToast(message);
    }
    return !available;
  }

  /**
   * Opposite polarity to isOfflineWithToast: true means a network is available, and the toast
   * shows when it is not.
   */
  public static boolean checkNetworkOrToast() {
    boolean available = isNetworkAvailable();
    if (!available) {
      CommonUtils.showToast(R.string.net_work_unavailable);
    }
    return available;
  }

  /**
   * Same result as isOfflineWithToast, with the default message: true means no network.
   */
  public static boolean isOfflineWithDefaultToast() {
    return isOfflineWithToast(R.string.net_work_unavailable);
  }

  public static boolean isWifi() {
    NetworkInfo info = getActiveNetworkInfo();
    // Only the active network's type is checked, so Wi-Fi that is connected but not the active
    // network gives false.
    return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  public static boolean isMobile() {
    NetworkInfo info = getActiveNetworkInfo();
    return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
  }

  private static NetworkInfo getActiveNetworkInfo() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    // 获取代表联网状态的NetWorkInfo对象
    return connectivityManager.getActiveNetworkInfo();
  }
}
