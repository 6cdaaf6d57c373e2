/*
 * Exposes wallpaper operations as a routed service. Most methods hand their arguments straight to
 * apply, in-use, broadcast and live-wallpaper helpers and, where a bean comes back, return it as
 * JSON through GsonUtil. init must run first, since the in-use lookups, the keyguard picture query
 * and the in-use image methods read the stored context. Local logic covers building a default
 * static wallpaper request, checking that a wallpaper's resource still exists, computing a
 * wide-picture crop rectangle, choosing an online wallpaper's first-frame image and moving
 * edit-theme saves off the main thread.
 */
package com.evmerel.theme.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.KeyguardWallpaperUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.fold.FoldScreenUtils;

import app.themeeditor.ApplyChecker;
import themeeditor.WallpaperAppliedRelationCheck;

import wallpaper.ThemeWallpaperApplyManager;

import java.util.ArrayList;
import java.util.HashMap;

import app.wallpaper3.ApplyInfoComparator;
import app.wallpaper3.ApplyStateListener;
import app.wallpaper3.WallpaperApplyCallback;

import org.json.JSONArray;

import app.dispatch3.WallpaperInUse;
import app.dispatch3.WallpaperMergeApplyHelp;

import wallpaper4.LiveWallpaperUtils;
import wallpaper4.WallpaperConstants2;
import wallpaper4.WallpaperBroadcastUtil;
import wallpaper4.ThemeAppChecker;

import app.service.RouteNavigator;

import wallpaper2.EditThemeOutBuildManager;
import app.wallpaper2.ExportImageHelper;
import logging.LogHelper;

import app.theme.dispatch.DispatchRunnable;

import app.wallpaper.dialog.WallpaperDialogHelper;

/**
 * The ARouter path under which this implementation is registered for service lookup.
 */
@Route(path = "/wallpaperInUse/service")
public class WallpaperOperateServiceImpl implements WallpaperOperateService {

    /**
     * Set only by init; until then the methods that read it pass null to their helpers.
     */
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void setWallpaper(ThemeWallpaperInfo wallpaperInfo) {
        // The bean form and the string form both go to the shared apply manager, and only the
        // string form passes a callback.
        ThemeWallpaperApplyManager.getThemeWallpaperApplyManager().setWallpaper(wallpaperInfo);
    }

    @Override
    public void setWallpaper(String wallpaperInfo, WallpaperApplyCallback callback) {
        ThemeWallpaperApplyManager.getThemeWallpaperApplyManager().setWallpaper(wallpaperInfo, callback);
    }

    @Override
    public void setSysDefaultStaticWallpaper(int screenRange, int setType,int from, WallpaperApplyCallback callback) {
        // Only these fields are set here: the request is flagged as an inner, default resource
        // with fixed type and subtype codes, while screen range, apply type and origin come from
        // the caller.
        ThemeWallpaperInfoInUse wallpaperInfo = new ThemeWallpaperInfoInUse();
        wallpaperInfo.screenRange = screenRange;
        wallpaperInfo.applyType = setType;
        wallpaperInfo.isInnerRes = true;
        wallpaperInfo.isDefaultWallpaper = true;
        wallpaperInfo.subType = 10;
        wallpaperInfo.type = 9;
        wallpaperInfo.from = from;
        ThemeWallpaperApplyManager.getThemeWallpaperApplyManager().setWallpaper(wallpaperInfo, callback);
    }

    @Override
    public String getThemeWallpaperInfo(String ss, String ss1, String ss2, int type) {
        return ThemeAppChecker.getThemeWallpaperInfo(ss, ss1, ss2);
    }

    @Override
    public String getThemeWallpaperInfo(String ss, String ss1, String ss2, int type, boolean needCrop) {
        return ThemeAppChecker.getThemeWallpaperInfo(ss, ss1, ss2, needCrop);
    }

    @Override
    public String getThemeWallpaperInfoFromThemeItem(ThemeItem item) {
        // The one-argument overload converts without cropping, the same as passing needCrop false.
        return GsonUtil.bean2Json(ThemeAppChecker.themeItemToWallpaperInfo(item, false));
    }

    @Override
    public String getThemeWallpaperInfoFromThemeItem(ThemeItem item, boolean needCrop) {
        return GsonUtil.bean2Json(ThemeAppChecker.themeItemToWallpaperInfo(item, needCrop));
    }

    @Override
    public int getLiveWallpaperSubType(String ss, String ss1, boolean needCrop) {
        // needCrop chooses the cache suffix "crop_mp4"; without it the lookup gets no suffix.
        String cachSuffix = "";
        if(needCrop) {
            cachSuffix = "crop_mp4";
        }
        return ThemeAppChecker.getLiveWallpaperSubType(ss, ss1, cachSuffix);
    }

    @Override
    public boolean verifyResByWallPaperInfo(ThemeWallpaperInfo wallpaperInfo) {
        // resExist starts true, so any wallpaper outside the checked kinds, or any inner resource,
        // is reported as present; a null info also returns true.
        boolean resExist = true;
        if (wallpaperInfo == null) return true;
        // && binds tighter than ||, so this reads as type 2 with subtype 3 or 1, or else type 13
        // with any subtype.
        boolean needVerify = (wallpaperInfo.type == 2 && (wallpaperInfo.subType == 3 || wallpaperInfo.subType == 1)
                || (wallpaperInfo.type == 13));
        if (needVerify && !wallpaperInfo.isInnerRes) {
            // A scan for the type is started when none has run for it yet, before the existence
            // check below.
            if (!LocalScanManager.hasScan(wallpaperInfo.type)) {
                LocalItzLoader.startScanRes(wallpaperInfo.type);
            }
            if (wallpaperInfo.type == 13) {
                // Behavior wallpapers are checked by the routed BehaviorWallpaperService using the
                // subtype and inner id; if that service isn't found, the resource counts as
                // missing.
                BehaviorWallpaperService behaviorWallpaperService =  RouteNavigator.getService(BehaviorWallpaperService.class);
                resExist = behaviorWallpaperService != null ? behaviorWallpaperService.isBehaviorWallPaperExists(wallpaperInfo.subType, wallpaperInfo.id.innerId) : false;
            } else if (!wallpaperInfo.isInnerRes && !wallpaperInfo.isDefaultWallpaper) {
                // Other checked kinds that aren't default wallpapers are looked up in the resource
                // database by their res id.
                resExist = ResDbUtils.queryResExistByResId(ThemeApp.getInstance(), wallpaperInfo.type, wallpaperInfo.id.resId);
            }
        }
        ThemeLog.d("WallpaperInUseServiceImpl", "verifyResByWallPaperInfo: " + "wallpaperInfo : ${wallpaperInfo.serviceName} resExist: $resExist");
        return resExist;
    }

    @Override
    public String getWallpaperInfoInUse(int source, boolean needCrop) {
        // The overloads fill in screenRange -1 and needCrop false as needed, and the
        // three-argument form turns the keyguard override off.
        return getWallpaperInfoInUse(source, -1, needCrop);
    }

    @Override
    public String getWallpaperInfoInUse(int source) {
        return getWallpaperInfoInUse(source, -1, false);
    }

    public String getWallpaperInfoInUse(int wallpaperType, int screenRange, boolean needCrop) {
        return getWallpaperInfoInUse(wallpaperType, screenRange, needCrop, false);
    }

    public String getWallpaperInfoInUse(int wallpaperType, int screenRange, boolean needCrop, boolean otherCheckReject) {
        // With otherCheckReject on and a lock-screen type (104, 102 or 106), a keyguard picture
        // shown above the wallpaper takes priority over the in-use wallpaper.
        if (otherCheckReject) {
            boolean isKeyguardInUse = wallpaperType == 104 || wallpaperType == 102 || wallpaperType == 106;
            if (isKeyguardInUse) {
                ThemeWallpaperInfoInUse wallpaperInfo = getKeyguardPictureInfoAboveWallpaper();
                if (wallpaperInfo != null) return GsonUtil.bean2Json(wallpaperInfo);
            }
        }
        ThemeWallpaperInfo wallpaperInfo = WallpaperInUse.getWallpaperInUseHelper().getWallpaperInUse(context, wallpaperType, screenRange, needCrop);
        if (wallpaperInfo != null) {
            return GsonUtil.bean2Json(wallpaperInfo);
        } else {
            // No in-use wallpaper yields an empty string, not null, so callers must test for
            // emptiness.
            return "";
        }
    }

    @Override
    public ThemeWallpaperInfoInUse getKeyguardPictureInfoAboveWallpaper() {
        return KeyguardWallpaperUtils.getKeyguardPictureInfoAboveWallpaper(context);
    }

    @Override
    public Bitmap getWallpaperImgInUse(int source) {
        // The single-argument form asks for screen range 2 without cropping.
        return getWallpaperImgInUse(source, 2, false);
    }

    @Override
    public Bitmap getWallpaperImgInUse(int wallpaperType, int screenRange, boolean needCrop) {
        return WallpaperInUse.getWallpaperInUseHelper().getWallPaperInUseImg(context, wallpaperType, screenRange, needCrop);
    }

    @Override
    public boolean isWallpaperInUse(int wallpaperType, String ss, int screenRange) {
        return WallpaperInUse.getWallpaperInUseHelper().isWallpaperInUse(wallpaperType, ss, screenRange);
    }

    @Override
    public boolean isBindWallpaperApplied(int actionType) {
        return ThemeAppChecker.isBindWallpaperApplied(actionType);
    }

    @Override
    public boolean isBindWallpaperSupportBreakBind(ThemeWallpaperInfo wallpaperInfo) {
        return ThemeAppChecker.isBindWallpaperSupportBreakBind(wallpaperInfo);
    }

    @Override
    public boolean isScreenBindWallpaperApplied() {
        return ThemeAppChecker.isScreenBindWallpaperApplied();
    }

    @Override
    public void saveDefaultWallpaperImgToFile(int wallpaperType, String ss) {
        ThemeAppChecker.saveDefaultWallpaperImgToFile(wallpaperType, ss);
    }

    @Override
    public JSONArray calculatorWideScreenRect(int type, int screenRange, int wallpaperType, int imageHeight) {
        // Callers (the scroll-screen crops) pass the type, the screen, the lock type (106 is
        // landscape) and the wide picture's height: the lock screen takes one screen of it from
        // its start, [left, top, right, bottom].
        int[] screenSize = ExportImageHelper.INSTANCE.getScreenSize(screenRange, wallpaperType == 106 ? 2 : 1);
        // The width keeps the screen's aspect ratio at the picture's height, and the long cast
        // keeps height times screen width from overflowing int. E.g. height 2400 on a 1080 x 2400
        // screen gives 1080, so the rectangle is [0, 0, 1080, 2400].
        int width = (int) ((long) imageHeight * screenSize[0] / screenSize[1]);
        return new JSONArray().put(0).put(0).put(width).put(imageHeight);
    }

    @Override
    public Bitmap cropWideCropBitmap(Bitmap bitmap, JSONArray rectArray) {
        return ThemeAppChecker.cropWideCropBitmap(bitmap, rectArray);
    }

    @Override
    public boolean isWidescreenWallpaper(int wallpaperType) {
        return ThemeAppChecker.isWidescreenWallpaper(wallpaperType);
    }

    @Override
    public WallpaperAppliedRelationCheck getWallpaperAppliedRelationCheck(ApplyChecker applyChecker) {
        // Each call builds a new WallpaperDialogHelper.
        WallpaperAppliedRelationCheck dialogHelper = new WallpaperDialogHelper();
        return dialogHelper;
    }

    @Override
    public void notifyLiveWallpaperChanged(Context context, int wallpaperType, int screenRange, int opType) {
        WallpaperBroadcastUtil.notifyKeyguardLiveWallpaperChanged(context, wallpaperType, screenRange, opType);
    }

    @Override
    public void notifyLiveWallpaperChanged(Context context, ThemeWallpaperInfoInUse themeWallpaperInfo) {
        WallpaperBroadcastUtil.notifyLiveWallpaperChanged(context, themeWallpaperInfo);
    }

    @Override
    public boolean isBroadcastContainsLockChange(Intent intent) {
        return WallpaperBroadcastUtil.isBroadcastContainsLockChange(intent);
    }

    @Override
    public String getDefaultWallpaperInfo(ThemeWallpaperInfo wallpaperInfo) {
        return GsonUtil.bean2Json(ThemeAppChecker.setDefaultWallpaperInfo(wallpaperInfo));
    }

    @Override
    public android.graphics.Bitmap getDefaultWallpaperImg(int wallpaperType) {
        return ThemeAppChecker.getDefaultWallpaperImg(wallpaperType);
    }

    @Override
    public void saveToEditTheme(Context context, EditThemeRelateItemBean info, ApplyStateListener listener) {
        // On the main thread the save is posted to a worker thread, wrapped in DispatchRunnable
        // with code 23. On any other thread it runs synchronously on the caller's thread, so in
        // both cases the save stays off the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().postRunnableToWorkThread(new DispatchRunnable(context, info, listener, 23));
        } else {
            EditThemeOutBuildManager.INSTANCE.saveToEditTheme(context, info, listener);
        }
    }

    @Override
    public void mergeAndApplyWallpaper(HashMap hashMap, ApplyInfoComparator comparator, IxtaVoClientCallback callback, boolean needApply) {
        WallpaperMergeApplyHelp.mergeAndApplyWallpaper(hashMap, comparator, callback, needApply);
    }

    @Override
    public boolean setSpecialLiveWallpaper(ThemeWallpaperInfoInUse themeWallpaperInfo, WallpaperApplyCallback callback) {
        return ThemeWallpaperApplyManager.getThemeWallpaperApplyManager().setSpecialLiveWallpaper(themeWallpaperInfo, callback);
    }

    @Override
    public boolean isSupportSingleUnlockLiveWallpaper() {
        return ThemeAppChecker.isSupportSingleUnlockLiveWallpaper();
    }

    @Override
    public void adjustThemeThirdStaticWallpaperPath(ThemeWallpaperInfo themeWallpaperInfo, int pageInfo, int screenType) {
        WallpaperConstants2.helper.adjustThemeThirdStaticWallpaperPath(themeWallpaperInfo,pageInfo,screenType);
    }

    @Override
    public String getThemeThirdStaticWallpaperPath(ThemeWallpaperInfo themeWallpaperInfo) {
        return WallpaperConstants2.helper.getThemeThirdStaticWallpaperPath(themeWallpaperInfo);
    }

    @Override
    public boolean isTryUseWallPaperByInfo(ThemeWallpaperInfo info) {
        return ThemeAppChecker.isTryUseWallPaperByInfo(info);
    }

    @Override
    public void adjustLivePhotoWallpaperPathInfo(ThemeWallpaperInfo themeWallpaperInfo, int from) {
        WallpaperConstants2.helper.adjustLivePhotoWallpaperPathInfo(themeWallpaperInfo, from);
    }

    @Override
    public boolean isScreenBindWallpaper(int lockServiceType, int desktopServiceType, String imagesPath) {
        return LiveWallpaperUtils.isScreenBindWallpaper(lockServiceType, desktopServiceType, imagesPath);
    }

    @Override
    public Drawable getLockPre(Context context, boolean needBlur, boolean isCacheBg) {
        // A null context returns null rather than reaching the helper.
        if (context == null) {
            return null;
        }
        return ThemeAppChecker.getLockPre(context, needBlur, isCacheBg);
    }

    @Override
    public String getOnlineWallpaperFirstFrame(ThemeItem item) {
        // The plain preview is the fallback, returned when no rule below picks something else.
        String firstFramePath = item.getPreview();
        // Category 13 items use their first-frame image outright and skip the preview checks.
        if (item.getCategory() == 13) {
            firstFramePath = item.getFirstFrame();
            LogHelper.logDebugPair("getOnlineWallpaperFirstFrame: firstFramePath == ", firstFramePath, "WallpaperInUseServiceImpl");
        }  else {
            // On a foldable showing its inner screen, a non-empty unfold preview wins and is
            // returned at once.
            if (CommonUtils2.getInstance().isFold()) {
                boolean isInner = FoldScreenUtils.isInnerScreen();
                if (isInner && !TextUtils.isEmpty(item.getUnfoldPreview())) {
                    firstFramePath = item.getUnfoldPreview();
                    LogHelper.logDebugPair("getOnlineWallpaperFirstFrame: unfoldPreview == ", firstFramePath, "WallpaperInUseServiceImpl");
                    return firstFramePath;
                }
            }
            // Otherwise the preview list is scanned for a live-wallpaper frame that matches the
            // current screen.
            if (item.getPreviewUrlList() != null && !item.getPreviewUrlList().isEmpty()) {
                String url = "";
                boolean isUnfold = FoldScreenUtils.isInnerScreen();
                for (int i = 0; i < item.getPreviewUrlList().size(); i++) {
                    String previewUrl = item.getPreviewUrlList().get(i);
                    // Entries for the wrong screen are blanked, so they match neither marker
                    // below: the inner screen keeps only URLs containing preview_unfold, and other
                    // screens keep only those without it.
                    if (isUnfold) {
                        previewUrl = previewUrl.contains("preview_unfold") ? previewUrl : "";
                    } else {
                        previewUrl = previewUrl.contains("preview_unfold") ? "" : previewUrl;
                    }

                    // The custom_moreinfo_0. marker wins and stops the scan. A
                    // preview_livewallpaper_0 match is kept, but later matches overwrite it, so
                    // the last one is used when no custom marker appears.
                    if (previewUrl.contains("preview_livewallpaper_custom_moreinfo_0.")) {
                        url = previewUrl;
                        break;
                    } else if (previewUrl.contains("preview_livewallpaper_0")) {
                        url = previewUrl;
                    }
                }
                // An empty result falls through to the plain preview.
                if (!TextUtils.isEmpty(url)) {
                    LogHelper.logDebugPair("getOnlineWallpaperFirstFrame: getOnlineLiveWallpaperFirstFrame == ", url, "WallpaperInUseServiceImpl");
                    return url;
                }
            }
        }
        return firstFramePath;
    }

    @Override
    public boolean checkWallpaperCanBeReplaced(boolean canApply, int type, String packageName, String liveServiceType) {
        return ThemeAppChecker.checkWallpaperCanBeReplaced(canApply, type, packageName, liveServiceType);
    }

    @Override
    public String getThirdAppStaticWallpaperPackageName(int currentPageType) {
        return ThemeAppChecker.getThirdAppStaticWallpaperPackageName(currentPageType);
    }

    @Override
    public boolean isPhoneSupportMultiEngine(Context context) {
        return LiveWallpaperUtils.isSupportMultiEngine(context);
    }

    @Override
    public ArrayList filterSpecialWallpaper(ArrayList list, String[] specialTypes) {
        return LiveWallpaperUtils.filterSpecialWallpaper(list, specialTypes);
    }

    @Override
    public boolean isDeformerWallpaperApplied() {
        return ThemeAppChecker.isDeformerWallpaperApplied();
    }

    @Override
    public int getSupportApplyType(int keyWallpaperType, int liveWallType, int videoSourceArea, String bindDesktopWallpaperType, String bindLockWallpaperType) {
        return ThemeAppChecker.getSupportApplyType(keyWallpaperType, liveWallType, videoSourceArea, bindDesktopWallpaperType, bindLockWallpaperType);
    }

    /**
     * The string-typed pair goes to the desktop-and-lock bind check, while the overload taking two
     * int types and their info strings uses LiveWallpaperUtils instead.
     */
    @Override
    public boolean isBindWallpaper(String wallPaperType, String oppositeWallType) {
        return ThemeAppChecker.isDesktopAndLockBindWallpaper(wallPaperType, oppositeWallType);
    }

    @Override
    public boolean isBindWallpaper(int firstType, int secondType, String firstInfo, String secondInfo) {
        return LiveWallpaperUtils.isBindWallpaper(firstType, secondType, firstInfo, secondInfo);
    }

    @Override
    public boolean needRestartEngine(Context context, ThemeWallpaperInfoInUse wallpaperInfo) {
        return LiveWallpaperUtils.needRestartEngine(context, wallpaperInfo);
    }

    @Override
    public void saveWallpaperForLockPreview(ThemeWallpaperInfoInUse wallpaperInfo) {
        ThemeAppChecker.saveWallpaperForLockPreview(wallpaperInfo);
    }
}
