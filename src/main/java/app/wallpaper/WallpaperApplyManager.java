/*
 * Sets a live wallpaper component and then updates the related settings. applyLiveWallpaper
 * validates the context and component names, may restart the wallpaper engine and records apply
 * info. It then tries WallpaperOperateService's special path and falls back to WallpaperManager
 * methods called by reflection. Afterwards it records the used package, updates the lock screen,
 * desktop and AOD settings, notifies the service and reports the outcome to the callback. The
 * static applyFromOuter is written at the start and read again for the final callback.
 */
package app.wallpaper;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.wallpaper3.WallpaperApplyCallback;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper3.WallpaperSettingsUtils;
import wallpaper2.WallpaperHelper;

/**
 * 应用壁纸
 */
public abstract class WallpaperApplyManager {
    private static final String TAG = "WallpaperApplyManager";
    /**
     * Shared across all calls; it holds the value from the most recent applyLiveWallpaper call.
     */
    public static boolean applyFromOuter = false;


    public static void applyLiveWallpaper(Context context,boolean applyFromOuter, ThemeWallpaperInfoInUse liveWallpaperData, WallpaperApplyCallback applyCallback){
        ThemeLog.d(TAG, "applyLiveWallpaper");
        WallpaperApplyManager.applyFromOuter = applyFromOuter;
        // Both early returns report failure and leave every setting untouched.
        if (context == null) {
            ThemeLog.d(TAG, "context not find");
            if (applyCallback != null) {
                WallpaperApplyCallback.notifyResult(applyCallback,false, applyFromOuter, true, "", liveWallpaperData);
            }
            return;
        }

        if (liveWallpaperData == null || TextUtils.isEmpty(liveWallpaperData.packageName) || TextUtils.isEmpty(
                liveWallpaperData.serviceName)) {
            ThemeLog.d(TAG, "liveWallpaperData is invalid");
            if (applyCallback != null) {
                WallpaperApplyCallback.notifyResult(applyCallback, false, applyFromOuter, true, "", liveWallpaperData);
            }
            return;
        }
        ThemeLog.d(TAG, "checkValid true");
        ThemeLog.i(TAG, "DisassembleData clear!");
        // The stored DisassembleData value is emptied on every valid apply, before anything else
        // is set.
        MmkvUtils.putStringValue("DisassembleDataFile", "DisassembleData", "");
        // An explicit restartEngine request is kept. Otherwise the service decides, and a missing
        // service means no restart.
        if (!liveWallpaperData.restartEngine) {
            WallpaperOperateService operateService = RouteNavigator.getService(WallpaperOperateService.class);
            liveWallpaperData.restartEngine = operateService != null && operateService.needRestartEngine(context, liveWallpaperData);
        }

        if (liveWallpaperData.restartEngine) {
            LiveWallpaperHelper.restartEngine();
        }

        HashMap<String, Object> applyInfoMap = new HashMap<String, Object>();
        // The current apply info is taken before setApplyResInfo runs. It is handed back to
        // restoreApplyInfoFromMap only if the component could not be set.
        applyInfoMap = WallpaperHelper.getUseApplyInfoMap(liveWallpaperData.screenRange, liveWallpaperData.applyType, 1);
        WallpaperHelper.setApplyResInfo(liveWallpaperData);
        boolean isSetLiveWallpaperOk = false;

        if (TextUtils.isEmpty(liveWallpaperData.packageName) || TextUtils.isEmpty(liveWallpaperData.serviceName)) {
            ThemeLog.d(TAG, "setWallpaperComponent() wallpaperInfoInUse or packageName or serviceName is null ");
        } else {
            ThemeLog.d(TAG, "setWallpaperComponent() packageName: " + liveWallpaperData.packageName
                    + " serviceName: " + liveWallpaperData.serviceName);

            ComponentName componentName =
                    new ComponentName(liveWallpaperData.packageName, liveWallpaperData.serviceName);

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
            WallpaperOperateService operateService = RouteNavigator.getService(WallpaperOperateService.class);
            // 优先使用特殊的方式来设置
            isSetLiveWallpaperOk = operateService != null && !operateService.isBindWallpaperSupportBreakBind(liveWallpaperData) ? operateService.setSpecialLiveWallpaper(liveWallpaperData, null) : false;
            // 判断特殊的方式是否ok
            if (!isSetLiveWallpaperOk) {
                if (ThemeUtils.isAndroidVorLater()) {
                    int applyFlags;
                    // Flag choice, traced: applyType 64 sets bit 0x40 and gives FLAG_LOCK. When
                    // separate lock screen live wallpapers are supported, 2 gives FLAG_LOCK, 1
                    // gives FLAG_SYSTEM and anything else, such as 3, gives both. Without that
                    // support both flags are used.
                    if ((liveWallpaperData.applyType & 0x40) == 0x40) {
                        applyFlags = WallpaperManager.FLAG_LOCK;
                    } else if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                        n_2.x(new StringBuilder("setWallpaperComponent() SupportAloneLiveWallpaper: "),
                                liveWallpaperData.applyType, TAG);

                        if (liveWallpaperData.applyType == 2) {
                            applyFlags = WallpaperManager.FLAG_LOCK;
                        } else if(liveWallpaperData.applyType == 1) {
                            applyFlags = WallpaperManager.FLAG_SYSTEM;
                        } else {
                            applyFlags = (WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                        }
                    } else {
                        applyFlags = (WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                    }

                    // The flag-taking method is looked up by name at run time, and the apply
                    // counts as successful once the invoke call returns.
                    Method setWallpaperComponentWithFlagsMethod = ReflectionUnit.maybeGetMethod(
                            wallpaperManager.getClass(),
                            "setWallpaperComponentWithFlags",
                            ComponentName.class,
                            int.class);
                    ReflectionUnit.invoke(setWallpaperComponentWithFlagsMethod,
                            wallpaperManager,
                            componentName,
                            applyFlags);

                    isSetLiveWallpaperOk = true;
                } else {
                    // Without the flags branch, only the component is passed to the reflective
                    // setter.
                    Method setWallpaperComponentMethod = ReflectionUnit.maybeGetMethod(
                            wallpaperManager.getClass(),
                            "setWallpaperComponent",
                            ComponentName.class);
                    ReflectionUnit.invoke(setWallpaperComponentMethod,
                            wallpaperManager,
                            componentName);

                    isSetLiveWallpaperOk = true;
                }
            }
        }

        if (!isSetLiveWallpaperOk) {
            WallpaperHelper.restoreApplyInfoFromMap(
                    liveWallpaperData.screenRange,
                    liveWallpaperData.applyType, applyInfoMap);
        }

        // Fold devices skip writing this apply flag.
        if (!CommonUtils2.getInstance().isFold()) {
            WallpaperHelper.setWallpaperApplyFlag(ThemeApp.getInstance(), "bbk.livewallpaper");
        }

        // applyType 3 marks the package id as used on the lock screen. Types 3, 4 and 64 also
        // switch the lock screen to the inner live wallpaper with the same component.
        boolean isUsingLock = (liveWallpaperData.applyType == 3);
        LiveWallpaperHelper.setUsingPackageId(ThemeApp.getInstance(), liveWallpaperData.id.resId, isUsingLock);
        if (liveWallpaperData.applyType == 3 || liveWallpaperData.applyType == 4
                || liveWallpaperData.applyType == 64) {
            LiveWallpaperHelper.changeLockToInnerLiveWallpaper(ThemeApp.getInstance(), liveWallpaperData.packageName, liveWallpaperData.serviceName);
        }
        String newListId = WallpaperSettingsUtils.getWallpaperReportId(liveWallpaperData);
        String packageName = liveWallpaperData.packageName;
        // The desktop report uses a fixed package string in place of the online live wallpaper
        // package.
        if (ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(packageName)) {
            packageName = "com.evmerel.theme";
        }
        WallpaperSettingsUtils.putWallpaperInfoToDesktop(liveWallpaperData.type,
                liveWallpaperData.subType, packageName, newListId);
        // The AOD step is skipped only for scene 9 without outerSaveToEditTheme, so scene 9 with
        // that flag set still runs it.
        if (liveWallpaperData.applyScene != 9 || liveWallpaperData.outerSaveToEditTheme) {
            if (liveWallpaperData.applyType == 4
                    || liveWallpaperData.applyType == 64) {
                // For applyType 4 or 64 the AOD switch is turned on if it is off. The clock style
                // is then set from aodInfo.mainAodId, except when a stopped trial finds
                // clockChangedByRestored false.
                if (!PrefsUtils.isAODSwitchOpen(0)) {
                    PrefsUtils.openAODSwitch(0);
                }
                if (liveWallpaperData.isStopTrial && !PrefsUtils.clockChangedByRestored()) {
                    ThemeLog.d(TAG, "stop trial clockChangedByRestored false, not set aod");
                } else {
                    PrefsUtils.setClockStyle(liveWallpaperData.aodInfo.mainAodId, 0);
                }
            }
        }

        WallpaperOperateService operateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (operateService != null) {
            operateService.notifyLiveWallpaperChanged(context, liveWallpaperData);
        }
        if (applyCallback != null) {
            // The outer flag is read from the static field, not from the parameter.
            // isSetLiveWallpaperOk is reported as is, including after the apply info was restored.
            WallpaperApplyCallback.notifyResult(applyCallback, isSetLiveWallpaperOk, WallpaperApplyManager.applyFromOuter, true, "", liveWallpaperData);
        }
    }
}
