/*
 * Validates a live-wallpaper request held in WallpaperData and applies it. When the same resource
 * is already in use it only sends the flip notice and switches the lock screen. Otherwise it runs
 * ApplyLiveWallpaperCallable on an IO thread, then on the main thread sets the wallpaper component
 * through reflection on WallpaperManager. On success it records the applied resource, updates
 * lock-screen and AOD state and sends notices; on failure it restores the earlier apply info and
 * reports the failure. The static ApplyLog.log string is shared state: validation and recording
 * steps append reasons to it, and failure reports send its accumulated text.
 */
package com.evmerel.theme.livewallpaper.apply;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.mirafen.util.DebugLog;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ResApplyNotifier;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import app.wallpaper.WallpaperSettingUtil;
import ffpm.FFPMHelper;
import aod.WallpaperAodHelper;

import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;

import org.json.JSONObject;

import router.ServiceLocator;

import app.init.LiveWallpaperHelper;

import com.evmerel.theme.broadcast.BroadcastManager;

import com.evmerel.theme.wallpaper.utils.PaperUtils;

import logging.LogHelper;

public class WallpaperApplyManager {
    private static final String TAG = "WallpaperApplyManager";

    /**
     * 检查应用壁纸数据有效性
     */
    public static boolean isValid(WallpaperData data) {
        // Each failed check appends its own reason to the shared ApplyLog.log before returning
        // false, so a later failure report shows which check rejected the data.
        if (data == null) {
            ApplyLog.log += "checkValid=false: liveWallpaperData is null";
            return false;
        }
        if (data.componentName == null) {
            ApplyLog.log += "checkValid=false: componentName is null";
            return false;
        }
        // A ComponentName with an empty package or class name is rejected just like a missing one;
        // both parts are needed later to set the component and to build records.
        if (TextUtils.isEmpty(data.componentName.getPackageName()) || TextUtils.isEmpty(data.componentName.getClassName())) {
            ApplyLog.log += "checkValid=false: packageName or serviceName is null";
            return  false;
        }
        ThemeLog.debug(TAG, "checkValid true");
        return true;
    }

    /**
     * 应用动态壁纸
     */
    public static boolean applyLiveWallpaper(Context context, WallpaperData data) {
        // A null context returns before validation, so only this message, not an isValid reason,
        // reaches ApplyLog.log.
        if (context == null) {
            ThemeLog.debug(TAG, "context not find");
            ApplyLog.log += "context not find.";
            return false;
        }

        if (!isValid(data)) {
            ThemeLog.debug(TAG, "liveWallpaperData is invalid");
            return false;
        }

        // When the requested resource is already in use, WallpaperManager is never touched: only
        // the flip notice and, for targetType 3 or 4, the lock-screen switch run, and the method
        // reports true.
        boolean shouldSkipApplyProcess = shouldSkipApplyProcess(data);
        if (shouldSkipApplyProcess) {
            notifyFlipChanged(data);
            if (data.targetType == 3
                    || data.targetType == 4) {
                // The lock-screen switch uses the application instance rather than the passed
                // context.
                ThemeApp context1 = ThemeApp.getInstance();
                LiveWallpaperHelper.changeLockToInnerLiveWallpaper(context1, data.componentName.getPackageName(), data.componentName.getClassName());
            }
            return true;
        }

        // The work is asynchronous: the callable runs on the IO scheduler and its Boolean is
        // handled on the main thread. The return value at the end therefore means the apply was
        // started, not that it succeeded.
        ApplyLiveWallpaperCallable task = new ApplyLiveWallpaperCallable(context, data);
        Flowable.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ThemeLog.debug(TAG, " componentName = " + data.componentName);
                            // After the callable succeeds, the engine is restarted only when the
                            // desktop already uses the same component; that check compares only
                            // the component, not the resource id.
                            if (isValid(data) && isSettingSameLiveWallpaper(data)) {
                                ThemeLog.debug(TAG, "needRestartEngine:: " + data.componentName);
                                LiveWallpaperHelper.restartEngine();
                            }

                            if (data.targetType == 4) {
                                setAodNameDesIfNeed(data);
                            }

                            // The previous apply info is read before setApplyResInfo overwrites
                            // it, so the failure branch can write it back.
                            String applyInfo = LiveWallpaperHelper.getApplyInfo();
                            setApplyResInfo(data);
                            WallpaperManager wm = WallpaperManager.getInstance(context);

                            boolean isSuccess = false;
                            // The hidden IWallpaperManager object is fetched by reflection; if
                            // that yields null, isSuccess stays false and the failure branch runs.
                            Object obj = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(wm.getClass(), "getIWallpaperManager"), wm);
                            if (obj != null) {
                                // Before Android U the component is set on the service object, and
                                // success is assumed once the call returns, whatever it returned.
                                // On U or later the call goes to WallpaperManager itself and its
                                // result is parsed as text, so null or anything but "true" (any
                                // case) counts as failure.
                                if (!ThemeUtils.isAndroidUorLater()) {
                                    ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(obj.getClass(), "setWallpaperComponent", new Class<?>[]{ComponentName.class}), obj, data.componentName);
                                    isSuccess = true;
                                } else {
                                    Object objOfSet = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(
                                            wm.getClass(), "setWallpaperComponent", new Class<?>[]{ComponentName.class}), wm,
                                            data.componentName);
                                    isSuccess = objOfSet != null && Boolean.valueOf(objOfSet.toString());
                                }
                            }
                            LogHelper.logBoolean(" result = ", isSuccess, TAG);
                            if (isSuccess) {
                                // On success the online engine is notified first, then the
                                // component and resource records are stored, then the flip notice
                                // and the resource-apply notice go out.
                                notifyThemeEngineIfNeed(data);
                                //如果成功设置赋予值
                                setLiveWallpaperComponent(data);
                                notifyFlipChanged(data);
                                ResApplyNotifier.notifyResApply(context);
                            } else {
                                // Restores the apply info captured before this attempt, so a
                                // failed apply leaves the earlier record in place.
                                LiveWallpaperHelper.setDesktopApplyResInfo(applyInfo);
                                ApplyLog.log += " setLiveWallpaperComponent return false";
                                FFPMHelper.getInstance().reportLiveWallpaperApplyFail(data.componentName.getPackageName(), data.componentName.getClassName(),
                                        String.valueOf(data.innerId), data.resId, ApplyLog.log);
                            }
                        } else {
                            // The callable reported false; the failure is reported with whatever
                            // ApplyLog.log has gathered so far.
                            ThemeLog.debug(TAG, "applyLiveWallpaper accept aBoolean=false");
                            FFPMHelper.getInstance().reportLiveWallpaperApplyFail(data.componentName.getPackageName(), data.componentName.getClassName(),
                                    String.valueOf(data.innerId), data.resId, ApplyLog.log);
                        }
                    }
                });
        return true;
    }


    /**
     * 是否跳过动态壁纸的应用逻辑, 直接处理翻转静态壁纸
     */
    private static boolean shouldSkipApplyProcess(WallpaperData data) {
        // Only liveType 2 can skip the apply process; every other type always goes through the
        // full apply.
        if (data.liveType != 2) {
            LogHelper.logBoolean("shouldSkipApplyProcess result", false, TAG);
            return false;
        }

        // targetType 4 never skips, so its AOD settings are always rewritten.
        if (data.targetType == 4) {
            return false;
        }

        // In-use records are read as JSON under codes 101 and 102. A missing service or a record
        // that yields null means no skip.
        WallpaperOperateService woService = ServiceLocator.getService(WallpaperOperateService.class);
        if (woService != null) {
            ThemeWallpaperInfoInUse desktopInUse = GsonUtil.json2Bean(
                    woService.getWallpaperInfoInUse(101),
                    ThemeWallpaperInfoInUse.class);
            if (desktopInUse == null) return false;
            ThemeWallpaperInfoInUse lockInUse = GsonUtil.json2Bean(
                    woService.getWallpaperInfoInUse(102),
                    ThemeWallpaperInfoInUse.class);
            if (lockInUse == null) return false;

            boolean result;
            // targetType 3 skips only if both in-use records match; targetType 1 checks only the
            // first record; any other value never skips. For example, liveType 2, targetType 1 and
            // a first record with the same package, service and resId causes a skip.
            if (data.targetType == 3) {
                result = isSameInUse(desktopInUse, data) && isSameInUse(lockInUse, data);
            } else if (data.targetType == 1) {
                result = isSameInUse(desktopInUse, data);
            } else {
                result = false;
            }

            LogHelper.logBoolean("shouldSkipApplyProcess result", result, TAG);
            return result;
        }

        return false;
    }

    /**
     * 判断当前使用中的动态壁纸是否与要应用的壁纸相同
     */
    private static boolean isSettingSameLiveWallpaper(WallpaperData data) {
        // Reads only the record for code 101. A record of type 9 counts as not matching, and the
        // result is true only when its package and service build a ComponentName equal to the
        // requested one.
        boolean result = false;
        WallpaperOperateService woService = ServiceLocator.getService(WallpaperOperateService.class);
        LogHelper.logBoolean(new StringBuilder("loadWallpaperImage--service == null ? "), woService == null, TAG);
        if (woService != null) {
            ThemeWallpaperInfo wallpaperInfo = GsonUtil.json2Bean(woService.getWallpaperInfoInUse(101),
                    ThemeWallpaperInfo.class);
            if (wallpaperInfo == null || wallpaperInfo.type == 9) {
                ThemeLog.debug(TAG, "wallpaperInfo not find");
                return false;
            }

            ComponentName lastComponentName = new ComponentName(wallpaperInfo.packageName, wallpaperInfo.serviceName);
            ThemeLog.debug(TAG, "isSettingSameLiveWallpaper: lastComponentName=" + lastComponentName);

            if (data != null && lastComponentName.equals(data.componentName)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Matching needs the same package and service name, then the same identity: innerId for inner
     * resources, resId otherwise. The in-use record's id must be non-null whenever the names
     * match.
     */
    public static boolean isSameInUse(ThemeWallpaperInfoInUse wallpaperInUse, WallpaperData data) {
        boolean isSame = TextUtils.equals(wallpaperInUse.packageName, data.componentName.getPackageName())
                && TextUtils.equals(wallpaperInUse.serviceName, data.componentName.getClassName());

        if (isSame) {
            if (wallpaperInUse.isInnerRes) {
                isSame = data.innerId == wallpaperInUse.id.innerId;
            } else {
                isSame = TextUtils.equals(data.resId, wallpaperInUse.id.resId);
            }
        }

        return isSame;
    }


    private static void notifyThemeEngineIfNeed(WallpaperData data) {
        // Only wallpapers from ThemeConstants.ONLINE_LIVE_PKG_NAME get this broadcast; hasMusic is
        // true exactly when liveType is 14.
        if (data != null
                && data.componentName != null
                && TextUtils.equals(data.componentName.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            try {
                Intent intent = new Intent();
                intent.setPackage(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                intent.putExtra("serviceName", data.componentName.getClassName());
                intent.setAction("com.evmerel.theme.online.livewallpaper.ACTION_LIVEPAPER_APPLY");
                intent.putExtra("hasMusic", data.liveType == 14);
                intent.putExtra("hasSound", data.hasSound);
                BroadcastManager.sendBroadcast(intent);
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("notifyThemeEngineIfNeed error ="), TAG);
            }
        }
    }

    private static void setApplyResInfo(WallpaperData data) {
        if (data == null) {
            ThemeLog.debug(TAG, "setApplyResInfo liveWallpaperData is null");
            ApplyLog.log += " setApplyResInfo liveWallpaperData is null.";
            return;
        }

        // resourceType 6 skips the resource-id checks and goes straight to the default-wallpaper
        // check.
        if (data.resourceType != 6) {
            // Nothing is recorded when resId is empty and innerId is zero or negative.
            if (TextUtils.isEmpty(data.resId) && data.innerId <= 0) {
                ThemeLog.debug(TAG, "setApplyResInfo liveWallpaperData is resid is empty");
                ApplyLog.log += " setApplyResInfo resId is empty && innerId<0";
                return;
            }

            try {
                // A non-numeric resId, or one outside int range, throws here; the catch only logs,
                // so recording goes on. For example, resId "" with innerId 5 passes the check
                // above, fails to parse and is still recorded. resId "0" with innerId 0 returns
                // without recording.
                long resId = Integer.parseInt(data.resId);
                if (resId <= 0 && data.innerId <= 0) {
                    ThemeLog.debug(TAG, "setApplyResInfo liveWallpaperData is resid is empty " + data);
                    ApplyLog.log += " setApplyResInfo resId<0 && innerId<0";
                    return;
                }
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("setApplyResInfo error="), TAG);
            }
        }

        // Default wallpapers are never recorded as applied resources.
        if (data.isDefaultWallpaper) {
            ThemeLog.debug(TAG, "setApplyResInfo isDefaultWallpaper true return.");
            ApplyLog.log += " setApplyResInfo isDefaultWallpaper";
            return;
        }

        // getOneShotExtra creates an empty extra when none exists, so the AOD path and ids passed
        // here are "" rather than null.
        LiveWallpaperHelper.setApplyResInfo(data.componentName.getPackageName(), data.componentName.getClassName(), data.targetType, data.resId, data.innerId,
                data.includeClassInId, data.resourceType, data.getOneShotExtra().aodPath, data.getOneShotExtra().mainAodId, data.getOneShotExtra().subAodId, data.applyFlags);
    }

    private static void setLiveWallpaperComponent(WallpaperData data) {
        PaperUtils.setWallApplyFlag(ThemeApp.getInstance(), "bbk.livewallpaper");
        // The last argument is true only for targetType 3.
        LiveWallpaperHelper.setUsingPackageId(ThemeApp.getInstance(), data.resId, data.targetType == 3);

        if (data.targetType == 3 || data.targetType == 4) {
            LiveWallpaperHelper.changeLockToInnerLiveWallpaper(ThemeApp.getInstance(), data.componentName.getPackageName(), data.componentName.getClassName());
        }

        // Builds the desktop record id. With class "a.Svc", resId "12" and includeClassInId set,
        // the id is "a.Svc_12"; without it, the id is "12". VIDEO_CROP overrides either form with
        // "ALBLUM_12".
        String id;
        if (data.includeClassInId) {
            id = data.componentName.getClassName() + "_" + data.resId;
        } else {
            id = data.resId;
        }

        if (data.applyFrom == ThemeConstants.LIVEWALLPAPER_APPLYFROM.VIDEO_CROP) {
            id = "ALBLUM_" + data.resId;
        }

        WallpaperSettingUtil.putWallpaperInfoToDesktop(data.componentName.getPackageName(), id, 2, -1);

        // For targetType 4, the AOD state is set only when it is not already set, then the AOD
        // extra ids are stored.
        if (data.targetType == 4) {
            if (!WallpaperAodHelper.isAodSet(0)) {
                WallpaperAodHelper.setAodState(1, 0);
            }

            setExtraInfoIfNeed(data);
        }
    }

    /**
     * The first flag is true for targetType 3 or 4 and the second only for 4. Invalid data sends
     * nothing, and any exception is swallowed with a log line that has no detail.
     */
    public static void notifyFlipChanged(WallpaperData data) {
        try {
            if (isValid(data)) {
                int liveWallpaperType = data.targetType;
                WallpaperSettingUtil.notifyLiveWallpaperChanged(liveWallpaperType == 3
                                || liveWallpaperType == 4,
                        liveWallpaperType == 4);
            }
        } catch (Exception e) {
            ThemeLog.debug(TAG, "notifyFlipLiveWallpaperChanged: ");
        }
    }



    /**
     * Default wallpapers leave the AOD extra info unchanged; otherwise the main and sub AOD ids
     * are stored, as "" when no one-shot extra was set.
     */
    private static void setExtraInfoIfNeed(WallpaperData data) {
        if (data.isDefaultWallpaper) {
            ThemeLog.debug(TAG, "setExtraInfoIfNeed isDefaultWallpaper true return.");
            return;
        }
        WallpaperAodHelper.setAodExtraInfo(data.getOneShotExtra().mainAodId, data.getOneShotExtra().subAodId);

    }

    /**
     * Default wallpapers leave the stored AOD name and description unchanged.
     */
    private static void setAodNameDesIfNeed(WallpaperData data) {
        if (data.isDefaultWallpaper) {
            ThemeLog.debug(TAG, "setAodNameDesIfNeed isDefaultWallpaper true.");
        } else {
            JSONObject object = new JSONObject();
            // JSONObject.put with a null value removes the key, so a missing name or description
            // is left out of the JSON rather than written as null. If a put throws, the JSON built
            // so far is still written.
            try {
                object.put("name", data.name);
                object.put("description", data.description);
                object.put("pkg", ThemeUtils.THEME_PACKAGE);
            } catch (Exception e) {
                ThemeLog.e("PrefsUtils", "setAodNameDes exception :" + e.getMessage());
            }
            String json = object.toString();
            ThemeLog.debug("PrefsUtils", "setAodNameDes, json is " + json);
            // The JSON is written to the secure setting "wallpaper_aod_style_description".
            GlobalSettingsUtils.putSecureString(ThemeApp.getInstance().getApplicationContext(),
                    "wallpaper_aod_style_description", json);
        }
    }


    /**
     * 包含额外的元数据信息
     */
    public static class WallpaperData {
        public int liveType;

        public String name;

        public String description;

        public String extra;

        public String label;

        public String resId;
        public int innerId;

        public ComponentName componentName;

        public ThemeConstants.LIVEWALLPAPER_APPLYFROM applyFrom;

        public int targetType;

        public boolean hasSound;

        /**
         * Starts at -1, so only a caller that sets it to 6 skips the resource-id checks in
         * setApplyResInfo.
         */
        public int resourceType = -1;

        /**
         * Never null, because the constructor keeps this default when given a null ExtraInfo.
         */
        @NonNull
        public ExtraInfo extraInfo = new ExtraInfo();

        public boolean includeClassInId;

        public String wallpaperId;

        /**
         * May be null; readers here go through getOneShotExtra.
         */
        public OneShotExtra oneShotExtra;

        public int applyFlags = 0;

        public boolean isDefaultWallpaper = false;

        /**
         * Creates the extra on first use and stores it, so later calls return the same object.
         */
        public OneShotExtra getOneShotExtra() {
            if (oneShotExtra == null) {
                oneShotExtra = new OneShotExtra();
            }
            return oneShotExtra;
        }

        /**
         * Replaces any existing extra with the parsed one. If the result is null, getOneShotExtra
         * later supplies an empty one.
         */
        public void inflateOneShotExtra(String extra) {
            oneShotExtra = GsonUtil.json2Bean(extra, OneShotExtra.class);
        }

        public void setFrom(ThemeConstants.LIVEWALLPAPER_APPLYFROM from) {
            applyFrom = from;
        }

        /**
         * This constructor leaves mode, apkResPath and the preview paths unset.
         */
        public WallpaperData(String wallpaperId, ExtraInfo extraInfo, String label, ComponentName componentName, int targetType) {
            this.wallpaperId = wallpaperId;
            if (extraInfo != null) {
                this.extraInfo = extraInfo;
            }
            this.label = label;
            this.componentName = componentName;
            this.targetType = targetType;
        }

        /**
         * Live wallpaper resource path (core file or video), its preview image and its description
         * file, and the apply mode (the caller's apply type).
         */
        public String apkResPath;
        public String thumbPath;
        public String descriptionPath;
        public int mode;
        public boolean useServiceKey;
        /**
         * Never null, but this constructor fills only its thumbPath.
         */
        @NonNull
        public FrameInfo frameInfo = new FrameInfo();

        /**
         * An empty descriptionPath falls back to the preview's description image.
         */
        public WallpaperData(String apkResPath, WallpaperPreviewPaths previewPaths, String descriptionPath, ComponentName componentName, int mode) {
            this.apkResPath = apkResPath;
            if (previewPaths != null) {
                this.thumbPath = previewPaths.thumbPath;
                frameInfo.thumbPath = previewPaths.thumbPath;
            }
            // For example, descriptionPath "" with a preview whose descriptionPath is "d.png"
            // gives "d.png". A null previewPaths keeps the given value, even if empty.
            this.descriptionPath = TextUtils.isEmpty(descriptionPath) && previewPaths != null ? previewPaths.descriptionPath : descriptionPath;
            this.componentName = componentName;
            this.mode = mode;
        }

        public static class WallpaperPreviewPaths {
            public String thumbPath;
            public String descriptionPath;
        }

        /**
         * Desktop and lock preview images, the paths of the video's first and end frames, and the
         * screenshot taken at apply time.
         */
        public static class FrameInfo {
            public String thumbPath;
            public String lockThumbPath;
            public String firstFrame;
            public String endFrame;
            public String screenShotPath;
        }

        public static class ExtraInfo {
            public String ids;
            public String names;
            public String descriptions;
            public String paths;
        }

        /**
         * Serializable, and every field defaults to "", so AOD values read from a new instance are
         * empty strings, never null.
         */
        public static class OneShotExtra implements Serializable {
            public String mainAodId="";
            public String subAodId="";
            public String aodPath="";
        }
    }
}
