/*
 * Runs the app's startup work in a fixed order: splash-ad preference preload and account setup,
 * both chosen by app.overseas, then built-in wallpaper init and the status bar text color state.
 * Outside overseas builds it may next reinstall the online live wallpaper package. It ends with a
 * version cache check whose exceptions are caught and logged, so they don't escape run.
 */
package com.evmerel.theme;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.SplashExService;
import com.evmerel.theme.services.commercialize.AdvertiseSdkService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import androidx.compose.material.ripple.n_2;

import app.payment.AccountUtils;
import app.account.BusinessAbilityHelper;
import wallpaper2.InnerWallpapers;
import app.service.RouteNavigator;

import vivo.restrictedusage.RestrictedUsageLogUtils;

public final class ApplicationInitTask implements Runnable {
    /**
     * Only its overseas flag and checkVersionCache use this instance; the other calls go through
     * ThemeApp.getInstance().
     */
    public final ThemeApp app;

    public ApplicationInitTask(ThemeApp themeApp) {
        app = themeApp;
    }

    /** ****************************************************************************
     * [应用初始化]
     * ****************************************************************************
     */
    @Override
    public void run() {
        ThemeLog.nof("ThemeApp", "applicationInit begin.");

        ThemeApp instance = ThemeApp.getInstance();

        // Each branch looks up its own splash service through RouteNavigator and skips the preload
        // when none is registered, but the account init after it always runs.
        if (!app.overseas) {
            /** ******************************************
             * 预加载开屏广告Sp
             *******************************************/
            AdvertiseSdkService advertiseSdkService = RouteNavigator.getService(AdvertiseSdkService.class);
            if (advertiseSdkService != null) {
                advertiseSdkService.preloadSplashSp(instance);
            }
            BusinessAbilityHelper.initVivoAccount();
        } else {
            // 海外
            SplashExService splashExService = RouteNavigator.getService(SplashExService.class);
            if (splashExService != null) {
                splashExService.preloadSplashSp(instance);
            }
            AccountUtils.initVivoAccount();
        }

        InnerWallpapers.init(instance);

        // Stores whether the status bar text should be black, as ThemeUtils currently reports it.
        ThemeApp.getInstance().setStatusBarTextColorState(ThemeUtils.statusBarTextColorBlack());

        /** ******************************************
         * 在线动态壁纸镜像检测&安装
         *******************************************/
        if (!app.overseas && ApplyThemeUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            // Runs only when the online live wallpaper package is installed and reports needing an
            // update; the usage log call comes before the service lookup and install.
            if (ApplyThemeUtils.isNeedUpdateLiveWallpaperApk(instance)) {
                RestrictedUsageLogUtils.logRestrictedUsage(1);
                LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                if (liveWallpaperService != null) {
                    // The install request carries a ThemeItem with only the package name set, so
                    // nothing else about the item is known to the service.
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                    liveWallpaperService.installLiveWallpaperApk(ThemeApp.getInstance(), themeItem, null, false, false);
                }
            }
        }

        try {
            ThemeApp.checkVersionCache(app);
        } catch (Exception e) {
            n_2.w("checkVersionCache error: ", e, "ThemeApp");
        }
    }
}
