/*
 * Applies the wallpapers stored as JSON in a theme item's extra parameters, as one step of the
 * apply chain. On foldable devices, apply builds a map of up to four wallpaper infos for the main
 * and secondary screens. It hands that map to the wallpaper service's merge call with isApplySame
 * as the comparator and does not wait. On other devices, applyWallpaper parses the lock and
 * desktop entries (plus landscape entries on pads) and decides whether to set them in one call, in
 * a chained pair, or alone; apply then waits on the static countDownLatch for at most five
 * seconds. Each result passed to the outer callback counts the latch down, and when the count
 * reaches zero a delayed success notice for an online live wallpaper is posted to a work thread.
 */
package com.evmerel.theme.apply.official.impl;

import com.evmerel.theme.utils.CommonUtils2;
import app.zalvidor.params.ZalvidorApplyParams;

import android.text.TextUtils;

import com.evmerel.individualize.service.EditeThemeAbilityService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ZalviDorAndFestivalUtilsKt;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.service.RouteNavigator;
import app.wallpaper3.ApplyInfoComparator;
import app.wallpaper3.WallpaperApplyCallback;

/**
 * 设置壁纸
 */
public class EditerThemeTempleWallpaperApply implements Apply {
    private static final String TAG = "EditerThemeTempleWallpaperApply";

    /**
     * Static, so every instance shares it. apply, applyWallpaper and the two run...Callback
     * methods replace it or count it down, so each path must create it before any callback can
     * fire. A later apply call replaces the latch that an earlier one is using.
     */
    private static CountDownLatch countDownLatch = null;
    /**
     * Set only when the lock or desktop entry is a type-2 wallpaper from ONLINE_LIVE_PKG_NAME,
     * with the lock entry taking precedence. It is passed, possibly null, to
     * delayNotifySuccessIfOnlineWallpaper once the latch reaches zero.
     */
    private ThemeWallpaperInfoInUse onlineWallpaperInfo;

    private final ThemeItem themeItem;
    private final ApplyParams params;
    public EditerThemeTempleWallpaperApply(ThemeItem themeItem, ApplyParams params) {
        this.themeItem = themeItem;
        this.params = params;
    }

    /**
     * Turns a missing extra parameter into an empty string, so the isEmpty checks and log lines
     * downstream see "" rather than null.
     */
    public String strNonNull(String pStr) {
        if(pStr == null) {return "";} else {return pStr;}
    }

    /**
     * Non-fold path. On pads it first sets landscape video wallpapers (type 9) on their own with
     * orientation 2. It then parses the portrait lock and desktop entries and picks one of three
     * routes: a single combined call for the same live or behavior wallpaper, a chained pair where
     * the first result triggers the second, or a single call when only one entry exists. Branches
     * that expect more than one result resize countDownLatch before calling the service.
     */
    private void applyWallpaper(int screenRange, WallpaperApplyCallback callback) {
        ThemeWallpaperInfoInUse landDeskWallpaper = null;
        ThemeWallpaperInfoInUse landCydaLio = null;

        String unlockStr = strNonNull(themeItem.getExtraParams("extraParamMainLockWallpaper"));
        String deskStr = strNonNull(themeItem.getExtraParams("extraParamMainDeskWallpaper"));
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        // Landscape entries are read only on pads. Elsewhere landCydaLio and landDeskWallpaper
        // stay null, and the landscape copy steps in setCydaLio and setDeskWallpaper are skipped.
        if (CommonUtils2.getInstance().isPad()) {
            String landUnlockStr = strNonNull(themeItem.getExtraParams("extraParamLandLockWallpaper"));
            String landDeskStr = strNonNull(themeItem.getExtraParams("extraParamLandDeskWallpaper"));
            ThemeLog.d(TAG, "apply: landUnlockStr= " + landUnlockStr + ",landDeskStr=" + landDeskStr);
            if (!TextUtils.isEmpty(landUnlockStr)) {
                landCydaLio = JsonUtils2.json2Bean(landUnlockStr, ThemeWallpaperInfoInUse.class);
            }
            if (!TextUtils.isEmpty(landDeskStr)) {
                landDeskWallpaper = JsonUtils2.json2Bean(landDeskStr, ThemeWallpaperInfoInUse.class);
            }
            // If both landscape entries exist but neither is type 9, none of these branches sets
            // anything and the latch keeps the value apply gave it.
            if (landCydaLio != null && landDeskWallpaper != null) {
                // When both landscape entries are videos they are set as two separate calls: lock
                // with applyType 2 and desktop with applyType 1, both with orientation 2. The
                // latch is sized 4 here, and the portrait branches below may replace it.
                if(landCydaLio.type == 9 && landCydaLio.type == landDeskWallpaper.type) {
                    //两个都是视频壁纸
                    countDownLatch = new CountDownLatch(4);
                    landCydaLio.applyType = 2;
                    landCydaLio.screenRange = screenRange;

                    ThemeLog.d(TAG, "set land wallpaper alone " + landCydaLio);
                    //平板横屏壁纸单独设置
                    landCydaLio.orientation = 2;
                    // Both landscape calls use the outer callback directly, so each result counts
                    // the current latch down once.
                    wallpaperOperateService.setWallpaper(JsonUtils2.bean2Json(landCydaLio), callback);

                    landDeskWallpaper.applyType = 1;
                    landDeskWallpaper.screenRange = screenRange;
                    landDeskWallpaper.orientation = 2;
                    ThemeLog.d(TAG, "set land desk wallpaper alone " + landDeskWallpaper);
                    wallpaperOperateService.setWallpaper(JsonUtils2.bean2Json(landDeskWallpaper), callback);
                }
                else if(landCydaLio.type == 9){
                    countDownLatch = new CountDownLatch(2);
                    landCydaLio.applyType = 2;
                    landCydaLio.screenRange = screenRange;
                    landCydaLio.orientation = 2;
                    wallpaperOperateService.setWallpaper(JsonUtils2.bean2Json(landCydaLio), callback);
                }
                else if (landDeskWallpaper.type == 9){
                    countDownLatch = new CountDownLatch(2);
                    landDeskWallpaper.applyType = 1;
                    landDeskWallpaper.screenRange = screenRange;
                    landDeskWallpaper.orientation = 2;
                    wallpaperOperateService.setWallpaper(JsonUtils2.bean2Json(landDeskWallpaper), callback);
                }
            }
            else if(landCydaLio != null && landCydaLio.type == 9){
                countDownLatch = new CountDownLatch(2);
                landCydaLio.applyType = 2;
                landCydaLio.screenRange = screenRange;
                landCydaLio.orientation = 2;
                wallpaperOperateService.setWallpaper(JsonUtils2.bean2Json(landCydaLio), callback);
            }
            else if (landDeskWallpaper != null && landDeskWallpaper.type == 9){
                countDownLatch = new CountDownLatch(2);
                landDeskWallpaper.applyType = 1;
                landDeskWallpaper.screenRange = screenRange;
                landDeskWallpaper.orientation = 2;
                wallpaperOperateService.setWallpaper(JsonUtils2.bean2Json(landDeskWallpaper), callback);
            }

        }

        ThemeLog.d(TAG, "apply: cydaLio= " + unlockStr + ",deskWallpaper=" + deskStr);
        ThemeWallpaperInfoInUse cydaLio = null;
        if (!TextUtils.isEmpty(unlockStr)) {
            cydaLio = JsonUtils2.json2Bean(unlockStr, ThemeWallpaperInfoInUse.class);
            // A type-2 lock wallpaper from ONLINE_LIVE_PKG_NAME is remembered for the delayed
            // success notice. The desktop entry below is considered only if the lock entry did not
            // qualify.
            if (cydaLio.type == 2
                    && TextUtils.equals(cydaLio.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                onlineWallpaperInfo = cydaLio;
            }
        }
        ThemeWallpaperInfoInUse deskWallpaper = null;
        if (!TextUtils.isEmpty(deskStr)) {
            deskWallpaper = JsonUtils2.json2Bean(deskStr, ThemeWallpaperInfoInUse.class);
            if (onlineWallpaperInfo == null && deskWallpaper.type == 2
                    && TextUtils.equals(deskWallpaper.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                onlineWallpaperInfo = deskWallpaper;
            }
        }
        if (cydaLio != null && deskWallpaper != null) {
            // 动态壁纸
            if (cydaLio.type == 2 && cydaLio.type == deskWallpaper.type) {
                // Two live wallpapers count as different if their service, package, resource id or
                // inner id differs. When the keyguard supports its own live wallpaper, a differing
                // applyType also makes them different. Different ones are set in sequence: the
                // lock first, through a WallpaperApplyResultCallback carrying the desktop info and
                // 0, with the latch sized 2.
                if (!TextUtils.equals(cydaLio.serviceName, deskWallpaper.serviceName)
                        || !TextUtils.equals(cydaLio.packageName, deskWallpaper.packageName)
                        || !TextUtils.equals(cydaLio.id.resId, deskWallpaper.id.resId)
                        || cydaLio.id.innerId != deskWallpaper.id.innerId
                        || (ThemeUtils.isKeyguardSupportAloneLiveWallpaper() && cydaLio.applyType != deskWallpaper.applyType)) {
                    countDownLatch = new CountDownLatch(2);
                    setCydaLio(screenRange, wallpaperOperateService, cydaLio, landCydaLio,
                            new WallpaperApplyResultCallback(this, screenRange, wallpaperOperateService, deskWallpaper,
                                    landCydaLio, callback, 0));
                } else {
                    //同一张动态壁纸，设置模板路径
                    cydaLio.setTemplatePath(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
                    //应用类型取锁屏与桌面中较大的值，且至少为3
                    if(deskWallpaper.applyType > cydaLio.applyType){
                        // Worked values: lock 2 and desktop 1 give 3; lock 1 and desktop 2 give 2;
                        // lock 3 and desktop 3 stay 3.
                        cydaLio.applyType = deskWallpaper.applyType;
                    }else{
                        if(cydaLio.applyType < 3){
                            cydaLio.applyType = 3;
                        }
                    }
                    cydaLio.screenRange = screenRange;
                    // One call now covers both screens, so the desktop thumbnails are copied onto
                    // the lock info that gets sent.
                    cydaLio.extraPath.defaultThumbPath = deskWallpaper.extraPath.defaultThumbPath;
                    cydaLio.extraPath.defaultEndThumbPath = deskWallpaper.extraPath.defaultEndThumbPath;
                    // The description path stays the lock's own when it names an existing file.
                    // Otherwise the desktop's path is used, but only if it is non-empty and exists
                    // on disk.
                    if((TextUtils.isEmpty(cydaLio.extraPath.descriotionPath) 
                        || !new File(cydaLio.extraPath.descriotionPath).exists())
                            && !TextUtils.isEmpty(deskWallpaper.extraPath.descriotionPath)
                            && new File(deskWallpaper.extraPath.descriotionPath).exists()) {
                        cydaLio.extraPath.descriotionPath = deskWallpaper.extraPath.descriotionPath;
                    }
                    // On pads the landscape thumbnails come from the landscape lock entry, when it
                    // parsed.
                    if(CommonUtils2.getInstance().isPad() && landCydaLio!= null){
                        cydaLio.extraPath.defaultThumbLandPath = landCydaLio.extraPath.defaultThumbLandPath;
                        cydaLio.extraPath.defaultLockThumbLandPath = landCydaLio.extraPath.defaultLockThumbLandPath;
                    }
                    ThemeLog.d(TAG, "set live wallpaper " + cydaLio);
                    needNotifyZalvidorWallpaperInfo(cydaLio, params);
                    // Passed the outer callback directly, so this single combined result counts
                    // the latch down once.
                    wallpaperOperateService.setWallpaper(JsonUtils2.bean2Json(cydaLio), callback);
                }
                //行为壁纸
            } else if (cydaLio.type == 13 && cydaLio.type == deskWallpaper.type) {
                // A behavior wallpaper (type 13) is set only when both entries match in subType,
                // service, package, resource id and inner id. It is then sent once with applyType
                // 3 and screenRange 1003. If any of these differ, this branch sets nothing.
                if ((cydaLio.subType == deskWallpaper.subType)
                        && TextUtils.equals(cydaLio.serviceName, deskWallpaper.serviceName)
                        && TextUtils.equals(cydaLio.packageName, deskWallpaper.packageName)
                        && TextUtils.equals(cydaLio.id.resId, deskWallpaper.id.resId)
                        && cydaLio.id.innerId == deskWallpaper.id.innerId) {
                    cydaLio.applyType = 3;
                    cydaLio.setTemplatePath(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
                    cydaLio.screenRange = 1003;
                    ThemeLog.d(TAG, "set behavior wallpaper " + cydaLio);
                    needNotifyZalvidorWallpaperInfo(cydaLio, params);
                    wallpaperOperateService.setWallpaper(JsonUtils2.bean2Json(cydaLio), callback);
                }
            } else {
                if(!CommonUtils2.getInstance().isPad()){ // 非平板时等待桌面和锁屏两次回调
                    countDownLatch = new CountDownLatch(2);
                }
                // Mixed or static pair: the desktop is set first, through a
                // WallpaperApplyResultCallback carrying the lock info and 1. On pads the latch is
                // not resized here, so the value from the landscape branch or from apply stays in
                // force.
                setDeskWallpaper(screenRange, wallpaperOperateService, deskWallpaper, landDeskWallpaper,
                        new WallpaperApplyResultCallback(this, screenRange, wallpaperOperateService, cydaLio,
                                landCydaLio, callback, 1));
            }
        } else if (cydaLio != null) {
            // Only one portrait entry exists, and it is set alone with the outer callback.
            setCydaLio(screenRange, wallpaperOperateService, cydaLio, landCydaLio, callback);
        } else if (deskWallpaper != null) {
            setDeskWallpaper(screenRange, wallpaperOperateService, deskWallpaper, landDeskWallpaper, callback);
        }
    }

    /**
     * Comparator used by the fold merge, starting from isSameAs. For customSubType 8001 with a
     * match, a difference in applyType is settled by comparing the original image files from
     * getExtraOriginPath, when EditeThemeAbilityService is available. Otherwise, two type-2
     * wallpapers with equal subType 2 or 8 are unequal if their screenRange differs, unless both
     * have effectType 3. Example: type 2, subType 8, effectType 1, screenRange 1001 versus 1002
     * gives false even when isSameAs was true.
     */
    public boolean isApplySame(ThemeWallpaperInfoInUse oldWallpaper, ThemeWallpaperInfoInUse newWallpaper) {
        boolean result = oldWallpaper.isSameAs(newWallpaper);
        // The else-if below is reached when isSameAs failed or when customSubType is not 8001.
        if (result && oldWallpaper.customConvertInfo.customSubType == 8001) {
            //应用类型不同时比较原图文件是否相同
            EditeThemeAbilityService editeThemeAbilityService = RouteNavigator.getService(EditeThemeAbilityService.class);
            if (editeThemeAbilityService != null && oldWallpaper.applyType != newWallpaper.applyType) {
                String pathOld = getExtraOriginPath(oldWallpaper);
                String pathNew = getExtraOriginPath(newWallpaper);
                result = editeThemeAbilityService.wallpaperFileIsSame(pathOld, pathNew);
            }
        } else if (oldWallpaper.type == newWallpaper.type && oldWallpaper.type == 2
                && oldWallpaper.subType == newWallpaper.subType &&
                (oldWallpaper.subType == 2
                        || oldWallpaper.subType == 8)) {
            //1.两者effectType都为3时直接返回比较结果
            if (oldWallpaper.effectType == 3 && newWallpaper.effectType == 3) {
                return result;
            }
            //2.屏幕范围不同时视为不同
            if (oldWallpaper.screenRange != newWallpaper.screenRange){
                return false;
            }
        }
        return result;
    }

    /**
     * Picks the original thumbnail path for the screen the info targets. applyType 1 selects the
     * desktop image and any other value the lock image. screenRange 1002 selects the
     * secondary-screen variant, while every other range uses the primary one. Example: applyType 2
     * with screenRange 1002 gives secondaryOriginLockThumbPath.
     */
    private String getExtraOriginPath(ThemeWallpaperInfoInUse wallpaperInfo) {
        String originPath = "";
        if (wallpaperInfo.applyType == 1) {
            if (wallpaperInfo.screenRange == 1002) {
                originPath = wallpaperInfo.extraPath.secondaryOriginDefaultThumbPath;
            } else {
                originPath = wallpaperInfo.extraPath.originDefaultThumbPath;
            }
        } else {
            if (wallpaperInfo.screenRange == 1002) {
                originPath = wallpaperInfo.extraPath.secondaryOriginLockThumbPath;
            } else {
                originPath = wallpaperInfo.extraPath.originLockThumbPath;
            }
        }
        return originPath;
    }

    /**
     * Static bridge to runDeskWallpaperCallback. The wallpaper passed as cydaLio is set as
     * the desktop wallpaper, with landCydaLio as its landscape source.
     */
    public static void applyDeskWallpaperCallback(EditerThemeTempleWallpaperApply editerThemeTempleWallpaperApply,
                                                  int screenRange, WallpaperOperateService wallpaperOperateService,
                                                  ThemeWallpaperInfoInUse cydaLio, ThemeWallpaperInfoInUse landCydaLio,
                                                  WallpaperApplyCallback callback, boolean  isPad, String logTag) {
        editerThemeTempleWallpaperApply.runDeskWallpaperCallback(screenRange, wallpaperOperateService, cydaLio,
                landCydaLio, callback, isPad, logTag);
    }

    /**
     * Counts the latch down once for the result that led here, then sets the desktop wallpaper.
     * Unlike runCydaLioCallback, it counts down on pads too, and it needs countDownLatch to exist
     * already.
     */
    private void runDeskWallpaperCallback(int screenRange, WallpaperOperateService wallpaperOperateService,
                                          ThemeWallpaperInfoInUse deskWallpaper, ThemeWallpaperInfoInUse landDeskWallpaper,
                                          WallpaperApplyCallback callback, boolean isPad, String TAG) {

        countDownLatch.countDown();
        setDeskWallpaper(screenRange, wallpaperOperateService, deskWallpaper, landDeskWallpaper, callback);
    }


    /**
     * Static bridge to runCydaLioCallback. The passed wallpaper is set as the lock wallpaper, with
     * landCydaLio as its landscape source.
     */
    public static void applyCydaLioCallback(EditerThemeTempleWallpaperApply editerThemeTempleWallpaperApply,
                                                    int screenRange, WallpaperOperateService wallpaperOperateService,
                                                    ThemeWallpaperInfoInUse cydaLio, ThemeWallpaperInfoInUse landCydaLio,
                                                    WallpaperApplyCallback callback, boolean  isPad, String logTag) {
        editerThemeTempleWallpaperApply.runCydaLioCallback(screenRange, wallpaperOperateService, cydaLio,
                landCydaLio, callback, isPad, logTag);
    }

    private void runCydaLioCallback(int screenRange, WallpaperOperateService wallpaperOperateService,
                                           ThemeWallpaperInfoInUse cydaLio, ThemeWallpaperInfoInUse landCydaLio,
                                           WallpaperApplyCallback callback, boolean isPad, String TAG) {
        // On pads this step does not count the latch down before setting the lock wallpaper.
        if(!CommonUtils2.getInstance().isPad()){
            countDownLatch.countDown();
        }
        setCydaLio(screenRange, wallpaperOperateService, cydaLio, landCydaLio, callback);
    }

    /**
     * Does nothing unless params is ZalvidorApplyParams and the device supports Zalvidor edit themes.
     */
    private void needNotifyZalvidorWallpaperInfo(ThemeWallpaperInfoInUse itemInUse, ApplyParams params) {
        if (params instanceof ZalvidorApplyParams && ThemeUtils.supportZalviDorEditerTheme()) {
            ZalvidorApplyParams zalvidorParams = (ZalvidorApplyParams) params;
            ZalviDorAndFestivalUtilsKt.notifyZalvidorWallpaperInfo(itemInUse, zalvidorParams.isZalvidorEditerTheme(), zalvidorParams.getZalvidorEditData());
        }
    }

    /**
     * Forces applyType 1, the desktop value used throughout this class, and overwrites whatever
     * the JSON held. When a landscape entry exists, its desktop landscape path and both landscape
     * thumbnails replace the parsed ones. Unlike setCydaLio, it sends no Zalvidor notice.
     */
    private void setDeskWallpaper(int screenRange, WallpaperOperateService wallpaperOperateService,
                                  ThemeWallpaperInfoInUse deskWallpaper, ThemeWallpaperInfoInUse landWallpaper,
                                  WallpaperApplyCallback callback) {
        deskWallpaper.applyType = 1;
        deskWallpaper.screenRange = screenRange;
        if (landWallpaper != null) {
            deskWallpaper.wallpaperPath.wallpaperDesktopLandPath = landWallpaper.wallpaperPath.wallpaperDesktopLandPath;
            deskWallpaper.extraPath.defaultThumbLandPath = landWallpaper.extraPath.defaultThumbLandPath;
            deskWallpaper.extraPath.defaultLockThumbLandPath = landWallpaper.extraPath.defaultLockThumbLandPath;
        }
        if (deskWallpaper.isBehaviorWallpaper() || deskWallpaper.isLiveWallpaper()) {
            //行为壁纸或动态壁纸设置模板路径
            deskWallpaper.setTemplatePath(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
        }
        ThemeLog.d(TAG, "set desk wallpaper alone" + deskWallpaper);
        wallpaperOperateService.setWallpaper(JsonUtils2.bean2Json(deskWallpaper), callback);
    }

    /**
     * Unlike setDeskWallpaper, this keeps the parsed applyType. It copies the landscape lock path
     * and thumbnails when landWallpaper is present, and notifies Zalvidor before setting.
     */
    private void setCydaLio(int screenRange, WallpaperOperateService wallpaperOperateService,
                                    ThemeWallpaperInfoInUse cydaLio, ThemeWallpaperInfoInUse landWallpaper,
                                    WallpaperApplyCallback callback) {
        cydaLio.screenRange = screenRange;
        if (landWallpaper != null) {
            cydaLio.wallpaperPath.wallpaperLockLandPath = landWallpaper.wallpaperPath.wallpaperLockLandPath;
            cydaLio.extraPath.defaultThumbLandPath = landWallpaper.extraPath.defaultThumbLandPath;
            cydaLio.extraPath.defaultLockThumbLandPath = landWallpaper.extraPath.defaultLockThumbLandPath;
        }
        if (cydaLio.isBehaviorWallpaper() || cydaLio.isLiveWallpaper()) {
            //行为壁纸或动态壁纸设置模板路径
            cydaLio.setTemplatePath(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
        }
        ThemeLog.d(TAG, "set lock wallpaper alone" + cydaLio);
        needNotifyZalvidorWallpaperInfo(cydaLio, params);
        wallpaperOperateService.setWallpaper(JsonUtils2.bean2Json(cydaLio), callback);
    }

    /**
     * Fold path: each non-empty extra parameter is parsed and stored under a fixed key (101 main
     * desktop, 102 main lock, 103 secondary desktop, 104 secondary lock). Live and behavior
     * wallpapers get the template path. A type-9 video instead gets applyType 2 for lock or 1 for
     * desktop, and screenRange 1001 for main or 1002 for secondary. Other types keep their parsed
     * values.
     */
    private void applyWallpaperOfFold() {
        String unlockStr = strNonNull(themeItem.getExtraParams("extraParamMainLockWallpaper"));
        String deskStr = strNonNull(themeItem.getExtraParams("extraParamMainDeskWallpaper"));
        String cydaLioOut = strNonNull(themeItem.getExtraParams("extraParamSecondaryLockWallpaper"));
        String deskWallpaperOut = strNonNull(themeItem.getExtraParams("extraParamSecondaryDeskWallpaper"));

        ThemeLog.d(TAG, "apply main: cydaLio= " + unlockStr + ",deskWallpaper=" + deskStr);
        ThemeLog.d(TAG, "apply secondary cydaLio= " + cydaLioOut + ",deskWallpaper=" + deskWallpaperOut);

        HashMap<Integer, ThemeWallpaperInfoInUse> themeWallpaperInfoInUseList = new HashMap<>();
        if (!TextUtils.isEmpty(unlockStr)) {
            ThemeWallpaperInfoInUse mainLkScreenInfo = JsonUtils2.json2Bean(unlockStr, ThemeWallpaperInfoInUse.class);
            if (mainLkScreenInfo.isBehaviorWallpaper() || mainLkScreenInfo.isLiveWallpaper()) {
                mainLkScreenInfo.setTemplatePath(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
            } else if (mainLkScreenInfo.type == 9) {
                mainLkScreenInfo.applyType = 2;
                mainLkScreenInfo.screenRange = 1001;
            }
            themeWallpaperInfoInUseList.put(102, mainLkScreenInfo);
        }

        if (!TextUtils.isEmpty(deskStr)) {
            ThemeWallpaperInfoInUse mainDesktopInfo = JsonUtils2.json2Bean(deskStr, ThemeWallpaperInfoInUse.class);
            if (mainDesktopInfo.isBehaviorWallpaper() || mainDesktopInfo.isLiveWallpaper()) {
                mainDesktopInfo.setTemplatePath(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
            } else if (mainDesktopInfo.type == 9) {
                mainDesktopInfo.applyType = 1;
                mainDesktopInfo.screenRange = 1001;
            }
            themeWallpaperInfoInUseList.put(101, mainDesktopInfo);
        }

        if (!TextUtils.isEmpty(cydaLioOut)) {
            ThemeWallpaperInfoInUse secondLkScreenInfo = JsonUtils2.json2Bean(cydaLioOut, ThemeWallpaperInfoInUse.class);
            if (secondLkScreenInfo.isBehaviorWallpaper() || secondLkScreenInfo.isLiveWallpaper()) {
                secondLkScreenInfo.setTemplatePath(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
            } else if (secondLkScreenInfo.type == 9) {
                secondLkScreenInfo.applyType = 2;
                secondLkScreenInfo.screenRange = 1002;
            }
            themeWallpaperInfoInUseList.put(104, secondLkScreenInfo);
        }

        if (!TextUtils.isEmpty(deskWallpaperOut)) {
            ThemeWallpaperInfoInUse secondaryDesktopInfo = JsonUtils2.json2Bean(deskWallpaperOut, ThemeWallpaperInfoInUse.class);
            if (secondaryDesktopInfo.isBehaviorWallpaper() || secondaryDesktopInfo.isLiveWallpaper()) {
                secondaryDesktopInfo.setTemplatePath(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
            } else if (secondaryDesktopInfo.type == 9) {
                secondaryDesktopInfo.applyType = 1;
                secondaryDesktopInfo.screenRange = 1002;
            }
            themeWallpaperInfoInUseList.put(103, secondaryDesktopInfo);
        }
        // If the service cannot be found, nothing is applied. The merge call gets isApplySame as
        // comparator, a null callback and false, and apply does not wait for it.
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (wallpaperOperateService != null) {
            wallpaperOperateService.mergeAndApplyWallpaper(themeWallpaperInfoInUseList, new ApplyInfoComparator() {
                @Override
                public boolean applyInfoIsSame(ThemeWallpaperInfoInUse oldInfo, ThemeWallpaperInfoInUse newInfo) {
                    return isApplySame(oldInfo, newInfo);
                }
            }, null, false);
        }
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // Fold devices reset the wallpaper kind first, then merge-apply without any latch.
        if(CommonUtils2.getInstance().isFold()) { //折叠屏
            ThemeUtils.resetWallpaperKind();
            applyWallpaperOfFold();
        } else { //非折叠屏
            // The latch starts at 1 for the single-result case. applyWallpaper may replace it with
            // 2 or 4 before sending anything, and the await below uses the field as it stands
            // after applyWallpaper returns.
            countDownLatch = new CountDownLatch(1);
            applyWallpaper(1001, new WallpaperApplyCallback() {
                @Override
                public void onResult(boolean isSuccess, String pkgName) {
                    // Counts down whichever latch is current. When its count reads zero, the
                    // online wallpaper notice is posted to a work thread.
                    countDownLatch.countDown();
                    if(countDownLatch.getCount() == 0){
                        ThemeUtils.runOnWorkThread(() -> {
                            RouteNavigator.getService(LiveWallpaperService.class)
                                    .delayNotifySuccessIfOnlineWallpaper(onlineWallpaperInfo);
                        });
                    }
                }

                // Menu selection callbacks are ignored on this path.
                @Override
                public void onApplyMenuSelect(final int screenRange, final int applyRange) {

                }
            });
            // await gives up after five seconds even if results are missing, and an interrupt is
            // only logged, so chain.proceed runs in every case.
            try {
                // 等待壁纸应用成功回调结果
                countDownLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                ThemeLog.d(TAG, "InterruptedException:" + e.getMessage());
            }
        }
        return chain.proceed();
    }
}
