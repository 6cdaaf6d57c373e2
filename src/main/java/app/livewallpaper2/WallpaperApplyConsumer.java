/*
 * Runs as an RxJava consumer on the Boolean outcome of a live wallpaper apply request. On true, it
 * does the follow-up work in a fixed sequence: an optional engine restart, the AOD name, recording
 * apply info (rolled back if the actual apply fails), a broadcast to the online live package,
 * apply flags, the lock-screen switch, the desktop report, the AOD clock and gallery-video record,
 * secure settings, the sliding animation, and a change notice to WallpaperOperateService. Whatever
 * the outcome, the callback given at construction then receives the result, together with
 * WallpaperApplyManager's last apply flags and LiveWallpaperApplyHelper's current tag.
 */
package app.livewallpaper2;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.individualize.service.CropFuncService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.util.HashMap;

import org.json.JSONObject;

import app.broadcast.BroadcastManager;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper3.WallpaperApplyCallback;
import app.wallpaper3.WallpaperSettingsUtils;
import app.log.ErrorLogHelper;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

// Handles the result of applying a live wallpaper.
public final class WallpaperApplyConsumer implements io.reactivex.functions.Consumer {
    /**
     * The wallpaper being applied; every follow-up step reads it, and it is handed back to the
     * callback.
     */
    public final ThemeWallpaperInfoInUse wallpaperInUse;
    public final Context context;
    public final WallpaperApplyCallback menuSelectListener;

    @Override
    public void accept(Object t) {
        // The untyped entry point casts to Boolean, so any other item type throws
        // ClassCastException, and a null item throws NullPointerException when it is unboxed in
        // the if below.
        accept((Boolean)t);
    }

    public void accept(Boolean aBoolean) {
        ThemeLog.d("WallpaperApplyManager", "getConsumer aBoolean:" + aBoolean);
        if(aBoolean) {
            ThemeWallpaperInfoInUse wallpaperInfoInUse = this.wallpaperInUse;
            ThemeLog.d("WallpaperApplyManager", " serviceName = " + wallpaperInfoInUse.serviceName);
            WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);

            Context context = this.context;
            // The engine restart is skipped entirely when no WallpaperOperateService is
            // registered.
            if(wallpaperOperateService != null && wallpaperOperateService.needRestartEngine(context, wallpaperInfoInUse)) {
                LiveWallpaperHelper.restartEngine();
            }

            // For apply types 4 and 64, the wallpaper name and its description path are stored for
            // the AOD; the default wallpaper only logs instead.
            if(wallpaperInfoInUse.applyType == 4 || wallpaperInfoInUse.applyType == 64) {
                if(!wallpaperInfoInUse.isDefaultWallpaper) {
                    PrefsUtils.setAodNameDes(wallpaperInfoInUse.wallpaperName, wallpaperInfoInUse.extraPath.descriotionPath);
                } else {
                    ThemeLog.d("WallpaperApplyManager", "setAodNameDesIfNeed isDefaultWallpaper true.");
                }
            }

            // The current apply info for this screen range and type is captured before
            // setApplyResInfo overwrites it, so a failed applyLiveWallpaper can put the old values
            // back. On success, the using package id becomes the data gather cache key.
            HashMap mapInfo = WallpaperHelper.getUseApplyInfoMap(wallpaperInfoInUse.screenRange, wallpaperInfoInUse.applyType, 1);
            WallpaperHelper.setApplyResInfo(wallpaperInfoInUse);
            boolean bSuccess = WallpaperApplyManager.applyLiveWallpaper(context, false, false, wallpaperInfoInUse, null);
            if(!bSuccess) {
                WallpaperHelper.restoreApplyInfoFromMap(wallpaperInfoInUse.screenRange, wallpaperInfoInUse.applyType, mapInfo);
            } else {
                DataGatherManager.cacheKey = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
            }

            // The apply broadcast goes only to the online live package, and only when both the
            // package and service names are set. It carries the service name plus the voice-switch
            // and music flags; an exception while sending is logged, not thrown.
            if (!TextUtils.isEmpty(wallpaperInfoInUse.packageName)
                    && !TextUtils.isEmpty(wallpaperInfoInUse.serviceName)
                    && TextUtils.equals(wallpaperInfoInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                try {
                    Intent intent = new Intent();
                    intent.setPackage(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                    intent.putExtra("serviceName", wallpaperInfoInUse.serviceName);
                    intent.setAction("com.evmerel.theme.online.livewallpaper.ACTION_LIVEPAPER_APPLY");
                    intent.putExtra("hasMusic", wallpaperInfoInUse.supportVoiceSwitch);
                    intent.putExtra("hasSound", wallpaperInfoInUse.musicOn);
                    BroadcastManager.sendBroadcast(intent);
                } catch (Exception e) {
                    MiscHelpers.appendAndLogException(e, new StringBuilder("notifyThemeEngineIfNeed error ="), "WallpaperApplyManager");
                }
            }

            // Foldable devices set no apply flag here. Elsewhere, a keyguard without its own live
            // wallpaper support always gets the wallpaper flag; with that support, types 1, 3 and
            // 4 get the wallpaper flag and any other type gets only the lock flag.
            if(!CommonUtils2.getInstance().isFold()) {
                if(!ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                    WallpaperHelper.setWallpaperApplyFlag(ThemeApp.getInstance(), "bbk.livewallpaper");
                } else if(wallpaperInfoInUse.applyType == 1 || wallpaperInfoInUse.applyType == 3 || wallpaperInfoInUse.applyType == 4) {
                    WallpaperHelper.setWallpaperApplyFlag(ThemeApp.getInstance(), "bbk.livewallpaper");
                } else {
                    WallpaperHelper.setLockApplyFlag(ThemeApp.getInstance(), "bbk.livewallpaper");
                }
            }

            // The using package id is saved with a flag that is true only for apply type 3; types
            // 2, 3, 4 and 64 also switch the lock screen to the inner live wallpaper.
            LiveWallpaperHelper.setUsingPackageId(ThemeApp.getInstance(), wallpaperInfoInUse.id.resId, wallpaperInfoInUse.applyType == 3);
            if(wallpaperInfoInUse.applyType == 3
                    || wallpaperInfoInUse.applyType == 4
                    || wallpaperInfoInUse.applyType == 2
                    || wallpaperInfoInUse.applyType == 64) {
                LiveWallpaperHelper.changeLockToInnerLiveWallpaper(ThemeApp.getInstance(), wallpaperInfoInUse.packageName, wallpaperInfoInUse.serviceName);
            }

            String paperId = WallpaperSettingsUtils.getWallpaperReportId(wallpaperInfoInUse);
            String packageName = wallpaperInfoInUse.packageName;
            // For the desktop report, the online live package name is replaced by the theme app
            // package; other packages are reported as they are.
            if (ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(packageName)) {
                packageName = "com.evmerel.theme";
            }
            WallpaperSettingsUtils.putWallpaperInfoToDesktop(2, -1, packageName, paperId);
            // Leaving early here also skips recording the gallery video apply.
            extraInfo:
            {
                // Scene 9 without outerSaveToEditTheme skips the AOD steps but still reaches the
                // gallery record below. For types 4 and 64, the AOD switch is opened first, so it
                // is on even when the default wallpaper, or a stopped trial without a restored
                // clock, ends the block before the clock style is set.
                if(!(wallpaperInfoInUse.applyScene == 9 && !wallpaperInfoInUse.outerSaveToEditTheme)) {
                    if (wallpaperInfoInUse.applyType == 4 || wallpaperInfoInUse.applyType == 64) {
                        if (!PrefsUtils.isAODSwitchOpen(0)) {
                            PrefsUtils.openAODSwitch(0);
                        }

                        if (wallpaperInfoInUse.isDefaultWallpaper) {
                            ThemeLog.d("WallpaperApplyManager", "setExtraInfoIfNeed isDefaultWallpaper true return.");
                            break extraInfo;
                        }
                        if (wallpaperInfoInUse.isStopTrial && !PrefsUtils.clockChangedByRestored()) {
                            ThemeLog.d("WallpaperApplyManager", "stop trial clockChangedByRestored false, not set aod");
                            break extraInfo;
                        }
                        PrefsUtils.setOneShotClockStyle(String.valueOf(wallpaperInfoInUse.aodInfo.mainAodId), String.valueOf(wallpaperInfoInUse.aodInfo.subAodId));
                    }
                }

                // Sub types 2 and 8 are recorded as gallery video applies through CropFuncService,
                // when one is registered.
                if (wallpaperInfoInUse.subType == 2 || wallpaperInfoInUse.subType == 8) {
                    CropFuncService cropFuncService = RouteNavigator.getService(CropFuncService.class);
                    if (cropFuncService != null) {
                        cropFuncService.recordGalleryVideoApply(wallpaperInfoInUse);
                    }
                }
            }

            if (TextUtils.equals(wallpaperInfoInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)
                    && (wallpaperInfoInUse.applyType == 2 || wallpaperInfoInUse.applyType == 3)) {
                JSONObject jsonObject = new JSONObject();

                try {
                    String key = "";
                    String secondaryKey = "";
                    // The screen range picks the secure setting keys: 1001 writes the primary key,
                    // 1002 the secondary key, and 1003 both with the same JSON. Any other range
                    // leaves both keys empty, so nothing is written. For example, range 1003
                    // stores the service name, resId, fullBlackSupport 1 and maskSupport 0 under
                    // both keys.
                    switch (wallpaperInfoInUse.screenRange) {
                        case 1001:
                            key = "livewallpaper_reverse_support";
                            break;
                        case 1002:
                            key = "livewallpaper_reverse_support_secondary";
                            break;
                        case 1003:
                            key = "livewallpaper_reverse_support";
                            secondaryKey = "livewallpaper_reverse_support_secondary";
                            break;
                    }

                    jsonObject.put("wallpaperService", wallpaperInfoInUse.serviceName);
                    jsonObject.put("resId", wallpaperInfoInUse.id.resId);
                    jsonObject.put("fullBlackSupport", 1);
                    jsonObject.put("maskSupport", 0);
                    if (!TextUtils.isEmpty(key)) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), key, jsonObject.toString());
                    }

                    if (!TextUtils.isEmpty(secondaryKey)) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), secondaryKey, jsonObject.toString());
                    }
                } catch (Exception e) {
                    ErrorLogHelper.logError(e, new StringBuilder("setFollAodInfo e:"), "WallpaperApplyManager");
                }
            }

            // aBoolean is already true here, so the error log is reached only when context is
            // null. Sliding is switched off only for non-inner resources whose package declares
            // wallpaper_sliding_switch as 1.
            if(aBoolean && context != null) {
                if (!wallpaperInfoInUse.isInnerRes && !TextUtils.isEmpty(wallpaperInfoInUse.packageName)) {
                    String pkgName = wallpaperInfoInUse.packageName;
                    int wallpaperSliding = ThemeUtils.getMetaDataInt(context, pkgName, "wallpaper_sliding_switch");
                    ThemeLog.d("WallpaperApplyManager", "setSlidingScreenAnim:" + "packageName:" + pkgName + "\twallpaper_sliding_switch:" + wallpaperSliding);
                    if (wallpaperSliding == 1) {
                        LiveWallpaperHelper.setSlidingScreenAnim(context, 0);
                        ThemeLog.d("WallpaperApplyManager", "setSlidingScreenAnim:set sliding status close");
                    }
                }
            } else {
                ThemeLog.e("WallpaperApplyManager", "setSlidingScreenAnim:applyResult：" + aBoolean + "\t" + "context:" + context + "\t" + "liveWallpaperData" + wallpaperInfoInUse);
            }

            WallpaperOperateService wallpaperOperateService2 = RouteNavigator.getService(WallpaperOperateService.class);
            if (wallpaperOperateService2 != null) {
                wallpaperOperateService2.notifyLiveWallpaperChanged(context, wallpaperInfoInUse);
            }
        }

        // Runs for both outcomes, including false, whenever a callback was supplied.
        if (this.menuSelectListener != null) {
            WallpaperApplyCallback.notifyResult(this.menuSelectListener, aBoolean.booleanValue(),
                    WallpaperApplyManager.lastApplyFlagA, WallpaperApplyManager.lastApplyFlagB,
                    LiveWallpaperApplyHelper.currentTag, this.wallpaperInUse);
        }
    }
    public WallpaperApplyConsumer(Context context, ThemeWallpaperInfoInUse wallpaperInUse, WallpaperApplyCallback menuSelectListener) {
        this.wallpaperInUse = wallpaperInUse;
        this.context = context;
        this.menuSelectListener = menuSelectListener;
    }
}
