/*
 * Singleton that caches this app's PackageInfo, loaded by init with flags 0, and exposes its
 * package name, source directory and version. Each getter returns an empty string or zero until a
 * load has succeeded, so reads before init do not fail.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.vivo.upgradelibrary.common.log.Logger;

public final class PackageInfoManager {
  private PackageInfo packageInfo;

  public static PackageInfoManager getInstance() {
    return PackageInfoHolder.instance;
  }

  private PackageInfoManager() {

  }

  public final boolean init(Context context) {
    if (context != null) {
      try {
        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      } catch (Exception e) {
        Logger.debug("PackageInfoManager", "Exception:" + e, e);
      }
    }
    // A true result only means some PackageInfo is cached; one from an earlier call survives when
    // this lookup fails or the context is null.
    return packageInfo != null;
  }

  public final String getPackageName() {
    return packageInfo != null ? packageInfo.packageName : "";
  }

  public final String getSourceDir() {
    return packageInfo != null ? packageInfo.applicationInfo.sourceDir : "";
  }

  public final String getVersionName() {
    return packageInfo != null ? packageInfo.versionName : "";
  }

  public final long getVersionCode() {
    if (packageInfo == null) {
      return 0;
    }

    // From API 28 getLongVersionCode returns the full long code, and the int versionCode field is
    // deprecated.
    if (Build.VERSION.SDK_INT >= 28) {
      return packageInfo.getLongVersionCode();
    }

    return packageInfo.versionCode;
  }

  private static final class PackageInfoHolder {
    static PackageInfoManager instance = new PackageInfoManager();
  }
}
