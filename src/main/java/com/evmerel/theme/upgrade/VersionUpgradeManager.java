/*
 * Hands upgrade work to an UpgradeService implementation found through ARouter, and decides
 * whether the upgrade red dot applies. The service is looked up on first use and cached in a
 * static field that initializeHelper and versionUpgradeCheck share. When the lookup returns null,
 * both calls do nothing, and the lookup is tried again on the next call.
 */
package com.evmerel.theme.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.UpgradeService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;

import java.lang.ref.SoftReference;

public class VersionUpgradeManager {
    private static final String TAG = "BBKTheme.VersionUpgradeManager";
    public static final int SUCCESS = 200;

    public static final int CHECK_UPDATE_USER = 0;
    public static final int CHECK_UPDATE_NOTIFICATION = 1;
    public static final int CHECK_UPDATE_LAUNCH = 2;
    public static final int CHECK_UPDATE_BACK = 3;                      // 后台检测更新
    public static final int CHECK_UPDATE_MAIN = 4;                      // 首页自动检测更新
    public static final int CHECK_UPDATE_LAUNCH_SPLASH = 5;             // 闪屏检测更新
    public static final int VERSION_UPDATE_WIFINOTIFY = 2;
    public static final int VERSION_UPDATE_FORCE = 3;
    public static final int VERSION_UPDATE_USER = 5;                    // 手动检测更新

    private static UpgradeService mUpgradeService;

    /**
     * True only when the stored "manager_version_num" is not empty and sorts after the current app
     * version by String.compareTo; for example, "2.1" against "2.0" gives true.
     */
    public static boolean getUpdateStatus() {
        String reddot = SharedPrefUtils.getStringSPValue("manager_version_num", "");
        ThemeLog.d(TAG, "reddot versionNum = " + reddot + " ThemeUtils.getAppVersion() = "
                + ThemeUtils.getAppVersion() + " " + reddot.compareTo(ThemeUtils.getAppVersion()));
        if (TextUtils.isEmpty(reddot) || reddot.compareTo(ThemeUtils.getAppVersion()) <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public static void initializeHelper() {
        if (mUpgradeService == null) {
            mUpgradeService = (UpgradeService) ARouter.getInstance().navigation(UpgradeService.class);
        }
        // For a basic service type the service is still cached, but its helper is not initialized.
        if (mUpgradeService != null && !SharedPrefUtils.isBasicServiceType()) {
            mUpgradeService.initializeHelper();
        }
    }

    /**
     * Synchronized on the class, so concurrent callers do not look the service up twice and checks
     * are handed over one at a time; version is the check source code, such as CHECK_UPDATE_BACK.
     */
    public static synchronized void versionUpgradeCheck(SoftReference<Context> context, int version) {
        if (mUpgradeService == null) {
            mUpgradeService = (UpgradeService) ARouter.getInstance().navigation(UpgradeService.class);
        }
        if (mUpgradeService != null) {
            mUpgradeService.versionUpgradeCheck(context, version);
        }
    }
}
