/*
 * Resolves the app's cache root once, preferring external cache storage. It then turns each
 * relative AppPaths subdirectory name into a full path under that root and creates every directory
 * it names. It also sums and deletes files recursively.
 */
package com.fennedor.guild.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.fennedor.guild.App;
import com.fennedor.guild.AppPaths;

import java.io.File;

public class CacheUtils {

  /**
   * Size of a file, or the recursive sum of everything under a directory; a directory whose
   * listing is empty contributes 0.
   */
  public static long getFileSize(File f) {
    long size = 0;
    if (f.isFile()) {
      size += f.length();
    } else {
      File[] files = f.listFiles();
      if (CommonUtils.isNotEmpty(files)) {
        for (File file : files) {
          size += getFileSize(file);
        }
      }
    }
    return size;
  }

  public static long getFileSize(String filePath) {
    return getFileSize(new File(filePath));
  }

  public static boolean isExternalStorageMounted() {
    String state = Environment.getExternalStorageState();
    return state.equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * 获取缓存的路径如果没有赋值，默认赋值
   */
  public static void initCacheDirs() {
    // Returns once cacheRoot holds a value, so the prefixing below runs at most once and never
    // prepends the root a second time.
    if (CommonUtils.isNotEmpty(AppPaths.cacheRoot))
      return;
    Context context = App.getContext();
    if (isExternalStorageMounted()) {
      File externalCacheDir = context.getExternalCacheDir();
      if (externalCacheDir != null) {
        AppPaths.cacheRoot = externalCacheDir.getAbsolutePath();
      }
      // Fallback when getExternalCacheDir gives null: the conventional external path built from
      // the package name.
      if (TextUtils.isEmpty(AppPaths.cacheRoot)) {
        AppPaths.cacheRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/cache/";
      }
    } else {
      // Without mounted external storage, the cache sits beside the internal files directory,
      // inside the app's data directory.
      AppPaths.cacheRoot = context.getFilesDir().getParent() + "/cache/";
    }
    ensureDirectory(AppPaths.cacheRoot);
    AppPaths.imageCacheDir = AppPaths.cacheRoot + AppPaths.imageCacheDir;
    ensureDirectory(AppPaths.imageCacheDir);

    AppPaths.logCacheDir = AppPaths.cacheRoot + AppPaths.logCacheDir;
    ensureDirectory(AppPaths.logCacheDir);

    AppPaths.tempCacheDir = AppPaths.cacheRoot + AppPaths.tempCacheDir;
    ensureDirectory(AppPaths.tempCacheDir);

    AppPaths.downloadCacheDir = AppPaths.cacheRoot + AppPaths.downloadCacheDir;
    ensureDirectory(AppPaths.downloadCacheDir);

    AppPaths.apkCacheDir = AppPaths.cacheRoot + AppPaths.apkCacheDir;
    ensureDirectory(AppPaths.apkCacheDir);

    AppPaths.dataCacheDir = AppPaths.cacheRoot + AppPaths.dataCacheDir;
    ensureDirectory(AppPaths.dataCacheDir);

    AppPaths.RECORD_DIR = AppPaths.cacheRoot + AppPaths.RECORD_DIR;
    ensureDirectory(AppPaths.RECORD_DIR);
  }

  /**
   * Deletes regular files at every depth; delete is called only on files, so the directories
   * themselves stay.
   */
  public static void deleteFile(File f) {
    if (f.isFile()) {
      f.delete();
    }
    File[] files = f.listFiles();
    if (CommonUtils.isNotEmpty(files)) {
      for (File file : files) {
        deleteFile(file);
      }
    }
  }

  public static void deleteFile(String filePath) {
    deleteFile(new File(filePath));
  }

  /**
   * Creates missing parent directories too; an existing path, or a failed mkdirs, is left as it
   * is.
   */
  private static void ensureDirectory(String dirPath) {
    File dir = new File(dirPath);
    if (!dir.exists()) {
      dir.mkdirs();
    }
  }
}
