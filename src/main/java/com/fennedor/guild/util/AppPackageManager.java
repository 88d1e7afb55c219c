/*
 * Keeps an in-memory list of installed packages and answers from it whether a package is
 * installed. The single instance, obtained through InstanceCache, registers for package-added and
 * package-removed broadcasts when it is built. It reloads the whole list on each broadcast and
 * posts GameListChangedEvent after every load. The same instance launches an installed app through
 * its first main activity, and a static helper opens the system installer for an APK file. Reading
 * and reloading the list share the instance's lock; execute unregisters the broadcast listener,
 * after which the list no longer follows installs.
 */
package com.fennedor.guild.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.fennedor.guild.App;
import com.fennedor.guild.R;
import com.fennedor.guild.event.GameListChangedEvent;
import com.fennedor.guild.json.VoidCallback;
import com.fennedor.guild.util.rx.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppPackageManager implements VoidCallback, BroadcastDispatcher.ReceiverCallback {

  private PackageManager packageManager;

  private List<PackageInfo> installedPackages = new ArrayList<>();

  private BroadcastDispatcher packageListener =
      BroadcastDispatcher.create(App.getContext());

  public static AppPackageManager getInstance() {
    return InstanceCache.getInstance(AppPackageManager.class);
  }

  private AppPackageManager() {

    // Package broadcasts carry a package: URI as their data, so the filter needs the "package"
    // scheme to match them.
    packageListener.addFilter(Intent.ACTION_PACKAGE_ADDED, "package", this);
    packageListener.addFilter(Intent.ACTION_PACKAGE_REMOVED, "package", this);
    packageListener.register();

    loadInstalledPackages();
  }

  private synchronized void loadInstalledPackages() {
    // Fetched lazily here; launchApp relies on this field, which is set once the constructor has
    // run this method.
    if (packageManager == null)
      packageManager = App.getContext().getPackageManager();
    List<PackageInfo> packages = packageManager.getInstalledPackages(0);
    // An empty result leaves the previous list in place instead of clearing it; the event is
    // posted either way.
    if (CommonUtils.isNotEmpty(packages)) {
      installedPackages.clear();
      installedPackages.addAll(packages);
    }
    RxBus.getInstance().post(new GameListChangedEvent());
  }

  public static void installApk(Activity context, String filePath) {
    Intent i = new Intent(Intent.ACTION_VIEW);
    try {
      // From Android 7 a file:// URI handed to another app throws; the installer reads the APK
      // through the app's FileProvider instead.
      File apk = new File(filePath);
      Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
      i.setDataAndType(uri, "application/vnd.android.package-archive");
      i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      context.startActivity(i);
    } catch (ActivityNotFoundException e) {
      CommonUtils.showToast(R.string.install_fail);
    }
  }

  public void launchApp(Activity context, String packageName){
    boolean launched = false;
    try {
      PackageInfo pi=packageManager.getPackageInfo(packageName, 0);
      Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
      resolveIntent.setPackage(pi.packageName);
      // Any activity answering ACTION_MAIN in the package matches, with no launcher category
      // required; the first one returned is started.
      List<ResolveInfo> apps = packageManager.queryIntentActivities(resolveIntent, 0);
      if (CommonUtils.isNotEmpty(apps)) {
        ResolveInfo ri = apps.get(0);
        if (ri != null) {
          String pn = ri.activityInfo.packageName;
          String className = ri.activityInfo.name;
          Intent intent = new Intent(Intent.ACTION_MAIN);
          ComponentName cn = new ComponentName(pn, className);
          intent.setComponent(cn);
          context.startActivity(intent);
          launched = true;
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (!launched) {
      CommonUtils.showToast(R.string.launch_fail);
    }
  }

  @Override
  public void onAction(String action, Context context, Intent intent) {
    loadInstalledPackages();
  }

  /**
   * Linear scan of the cached list, not a live query, so it reflects the last broadcast-driven
   * reload.
   */
  public synchronized boolean isPackageInstalled(String packageName) {
    Iterator<PackageInfo> iterator = installedPackages.iterator();
    while (iterator.hasNext()) {
      if (CommonUtils.isAllEqual(new String[]{packageName, iterator.next().packageName}))
        return true;
    }
    return false;
  }

  @Override
  public void execute() {
    if (packageListener != null)
      packageListener.unregister();
  }
}
