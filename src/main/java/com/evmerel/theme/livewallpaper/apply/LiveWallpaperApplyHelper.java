/*
 * Applies a live wallpaper described by a ThemeItem, either directly or by routing through the
 * LiveWallpaperMenuHelper singleton, which shows a target menu and calls back into
 * menuSelectResult or needInstallApk. startApplyWallpaper picks the route from applyFrom.
 * needInstallApk installs the APK through LiveWallpaperService and runs the apply again once
 * installation succeeds. doLiveWallpaperApply prepares the video source and preview paths, fills a
 * WallpaperData and hands it to WallpaperApplyManager, then shows a toast, posts a change event
 * and reports failures. The menu callback is registered when the menu is shown and cleared with
 * releaseRes.
 */
package com.evmerel.theme.livewallpaper.apply;

import org.greenrobot.eventbus.EventBus;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;

import java.io.File;

import app.init.LiveWallpaperHelper;


import router.ServiceLocator;
import ffpm.FFPMHelper;

public class LiveWallpaperApplyHelper implements LiveWallpaperMenuHelper.MenuCallback {
    /**
     * Static, so it is shared by every instance; it is cleared right before each apply and passed
     * to the failure report.
     */
    public static String applyFailReason = "";
    public Context context;
    public ThemeItem themeItem;
    /**
     * Optional UI hooks; only needInstallApk uses them, to show the installing and installed
     * states around the APK install.
     */
    public ApplyStateCallback installStateCallback;
    /**
     * Origin of the request; it selects the route in startApplyWallpaper and, for VIDEO_CROP, the
     * cropped video source, the description path and the frame range.
     */
    public ThemeConstants.LIVEWALLPAPER_APPLYFROM applyFrom;

    public interface ApplyStateCallback {
        void showInstallingState();
        void showInstalledState();
    }

    /**
     * A null item returns before any field is set, so context, applyFrom and themeItem all stay
     * null on that instance.
     */
    public LiveWallpaperApplyHelper(Context c, ThemeItem item, ThemeConstants.LIVEWALLPAPER_APPLYFROM fromType) {
        if (item == null) {
            return;
        }
        this.context = c;
        this.applyFrom = fromType;
        this.themeItem = item;
    }

    /**
     * Delegates to the WallpaperApplyManager in app.livewallpaper2, not the same-named class that
     * doLiveWallpaperApply applies through.
     */
    public static boolean setSystemDefLiveWallpaperIfNeed(Context context,int maxtype){
        return app.livewallpaper2.WallpaperApplyManager.setSystemDefLiveWallpaperIfNeed(context,maxtype);
    }

    /**
     * Two-argument form used after an APK install and for sources that skip the menu; it always
     * enables the toast and the change event.
     */
    public ResApplyManager.Result doLiveWallpaperApply(int applyType, boolean hasSound) {
        return doLiveWallpaperApply(applyType, hasSound, true);
    }

    /**
     * Menu callback for a chosen target. For built-in resources the apply status is reported
     * first, pairing the currently used package id with this item's package id; then the apply
     * runs with the toast and event enabled.
     */
    public void menuSelectResult(int applyType, boolean hasSound) {
        ThemeLog.d("LiveWallpaperApplyHelper", "live wallpaper menu select result,applyType=" + applyType);
        if (themeItem.getIsInnerRes()) {
            String resId = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
            VivoDataReporter.getInstance().reportApplyStatus(themeItem.getCategory(), resId, themeItem.getPackageId(), 0, themeItem.getName());
        }
        doLiveWallpaperApply(applyType, hasSound, true);
    }

    /**
     * Called from the menu when the APK is missing or older than the item's edition. The
     * installing state is shown at once; if no LiveWallpaperService is registered, nothing else
     * happens. On a successful install the apply reruns with sound off, whatever the menu chose.
     */
    public void needInstallApk(int applyType) {
        if (installStateCallback != null) {
            installStateCallback.showInstallingState();
        }
        LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
        if (liveWallpaperService != null) {
            liveWallpaperService.installLiveWallpaperApk(ThemeApp.getInstance(), themeItem, result -> {
                        // Once installed, the installed state is shown and the chosen target applied.
                        if (result == ThemeConstants.InstallApkResult.SUCCESS) {
                            if (installStateCallback != null) {
                                installStateCallback.showInstalledState();
                            }
                            doLiveWallpaperApply(applyType, false);
                        }
                    },
                    false, false);
        }
    }

    // 释放资源
    public void releaseRes() {
        // Dismisses any open menu dialog and drops the singleton's reference to this helper, so
        // later menu choices no longer reach it.
        LiveWallpaperMenuHelper.getInstance().relaseRes();
        LiveWallpaperMenuHelper.getInstance().setMenuCallback(null);
        if (installStateCallback != null) {
            setInstallLiveWallpaperApk(null);
            installStateCallback = null;
        }
    }

    public void setInstallLiveWallpaperApk(ApplyStateCallback applyStateCallback) {
        this.installStateCallback = applyStateCallback;
    }


    /**
     * 应用动态壁纸
     *
     * @param hasSound 动态壁纸的音效是否开启
     */
    public ResApplyManager.Result startApplyWallpaper(boolean hasSound) {
        // Theme and third-party sources go through the menu, whose last argument is true only for
        // Theme. Both return FAILED here because the real apply happens later, in menuSelectResult
        // or after an install.
        if (applyFrom == ThemeConstants.LIVEWALLPAPER_APPLYFROM.Theme) {
            LiveWallpaperMenuHelper.getInstance().setMenuCallback(this);
            LiveWallpaperMenuHelper.getInstance().showApplyMenu(context, themeItem, hasSound, true);
        } else if (applyFrom == ThemeConstants.LIVEWALLPAPER_APPLYFROM.THIRD_APP_LIVE) {
            LiveWallpaperMenuHelper.getInstance().setMenuCallback(this);
            LiveWallpaperMenuHelper.getInstance().showApplyMenu(context, themeItem, hasSound, false);
        } else if (applyFrom != ThemeConstants.LIVEWALLPAPER_APPLYFROM.VIDEO_CROP) {
            return doLiveWallpaperApply(3, hasSound);
        }
        return ResApplyManager.Result.FAILED;
    }



    /**
     * Builds and applies a WallpaperData for this item. Returns FAILED up front when the package
     * or service name is empty, or when setting wallpaper is disallowed (then with a toast).
     * allowShowDialog gates the result toast and the change event but not the failure report.
     */
    public ResApplyManager.Result doLiveWallpaperApply(int applyType, boolean hasSound, boolean allowShowDialog) {
        if (TextUtils.isEmpty(themeItem.getPackageName()) || TextUtils.isEmpty(themeItem.getServiceName())) {
            ThemeLog.d("LiveWallpaperApplyHelper", "packageName or serviceName is null,return failed");
            return ResApplyManager.Result.FAILED;
        }

        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            return ResApplyManager.Result.FAILED;
        }

        //视频铃声备份视频源文件
        String videoCoreSrcPath = "";
        String descPath = "";


        String serviceName = themeItem.getServiceName();
        if (TextUtils.equals(themeItem.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            // Only the online live package gets a video source; it starts as null here, so
            // categories other than 2 and 14 pass null, while other packages pass the empty
            // string.
            videoCoreSrcPath = null;
            if (themeItem.getCategory() == 2) {
                if (applyFrom == ThemeConstants.LIVEWALLPAPER_APPLYFROM.VIDEO_CROP){
                    videoCoreSrcPath = LiveWallpaperHelper.getVideoCropSrcPath(themeItem.getResId(), true);
                }else {
                    videoCoreSrcPath = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem);
                    // A missing path or missing file triggers a fresh unzip from the item's
                    // resource path, after which the core path is read again.
                    if (TextUtils.isEmpty(videoCoreSrcPath) || !ExposeLogUtils.fileExists(videoCoreSrcPath)) {
                        ThemeLog.d("LiveWallpaperApplyHelper", "doLiveWallpaperApply, srcFile is not exist, need copy again.");
                        String resPath = themeItem.getPath();
                        DownloadUtils.upZipVideoTypeCoreFile(ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem),resPath,DownloadUtils.getZipVideoCoreName(themeItem));
                        videoCoreSrcPath = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem);
                    }
                }
            } else if (themeItem.getCategory() == 14) {
                try {
                    // The copy is named name_resId.mp4; for example, an item named Sea with resId
                    // 42 gives Sea_42.mp4 under the ringtone path.
                    videoCoreSrcPath = ThemeConstants.DATA_VIDEO_RINGTONE_PATH + themeItem.getName() + "_" + themeItem.getResId() + ".mp4";
                    final File dstFile = new File(videoCoreSrcPath);
                    File dir = new File(dstFile.getParent());
                    if (!dir.exists()) {
                        ThemeDirUtils.mkThemeDirs(dir);
                    }
                    // The destination file is created before the source is checked, so the copy
                    // below has a target.
                    ThemeDirUtils.createNewThemeFile(dstFile);

                    String videoRingRes = ThemePathUtils.getVideoRingMp4Path(themeItem);
                    final File srcFile = new File(videoRingRes);
                    String resPath = themeItem.getPath();
                    // A missing source is unzipped again; if it is still missing, the item's
                    // resource path is removed and execution continues to the copy.
                    if (!srcFile.exists()) {
                        ThemeLog.d("LiveWallpaperApplyHelper", "[SolbeDor] srcFile is not exist, need copy again.");
                        DownloadUtils.upZipVideoTypeCoreFile(videoRingRes, themeItem.getPath(), DownloadUtils.getZipVideoCoreName(themeItem));
                        File srcFile2 = new File(videoRingRes);
                        if (!srcFile2.exists()) {
                            ThemeLog.d("LiveWallpaperApplyHelper", "[SolbeDor] srcFile is not exist, return.");
                            ApplyThemeUtils.rmFile(resPath);
                        }
                    } else {
                        ThemeLog.i("LiveWallpaperApplyHelper","srcPath exists");
                    }

                    ThemeUtils.fileChannelCopy(srcFile, dstFile);

                    // A copy that is absent or zero-length is deleted and the source path becomes
                    // empty; a good copy gets its directory and file permissions set.
                    if (!dstFile.exists() || dstFile.length() <= 0) {
                        ApplyThemeUtils.rmFile(dstFile);
                        ThemeLog.d("LiveWallpaperApplyHelper", "[SolbeDor] dstFile check error  return ");
                        videoCoreSrcPath = "";
                    } else {
                        ThemeUtils.chmodDir(dstFile);
                        ThemeUtils.chmod(dstFile);
                    }
                } catch (Exception e) {
                    ThemeLog.e("LiveWallpaperApplyHelper", "getVideoPath from SolbeDor::  " + e.getMessage());
                }
            }

            // The description path is set only for cropped category-2 videos; otherwise it stays
            // empty.
            if (themeItem.getCategory() == 2
                    && applyFrom == ThemeConstants.LIVEWALLPAPER_APPLYFROM.VIDEO_CROP) {
                descPath = LiveWallpaperHelper.getVideoCropDescPath(themeItem.getResId(), true);
            }
        }

        ThemeLog.d("LiveWallpaperApplyHelper", "doLiveWallpaperApply: serviceName=" + serviceName);
        ComponentName componentName = new ComponentName(themeItem.getPackageName(), serviceName);

        String thumbPic = themeItem.getThumbnail();
        if (!TextUtils.isEmpty(thumbPic) && thumbPic.startsWith("file://")) {
            thumbPic = thumbPic.replace("file://", "");
        }
        WallpaperApplyManager.WallpaperData.WallpaperPreviewPaths previewPaths = new WallpaperApplyManager.WallpaperData.WallpaperPreviewPaths();
        // Type 1 fills only the thumb path, type 2 only the description path, and any other type
        // fills both.
        if (applyType == 1) {
            previewPaths.thumbPath = thumbPic;
        } else if (applyType == 2) {
            previewPaths.descriptionPath = thumbPic;
        } else {
            previewPaths.thumbPath = thumbPic;
            previewPaths.descriptionPath = thumbPic;
        }
        // Items from this package that are not built in override both preview paths with two
        // images inside the internal core directory, whatever the apply type.
        if (themeItem.getPackageName().startsWith("com.vivo.livewallpaper.box") && !themeItem.getIsInnerRes()) {
            previewPaths.thumbPath = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem) + "preview/preview_livewallpaper_custom_moreinfo_2.jpg";
            previewPaths.descriptionPath = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem) + "preview/preview_livewallpaper_custom_moreinfo_1.jpg";
        }
        ThemeLog.d("LiveWallpaperApplyHelper", "doLiveWallpaperApply: serviceName=" + serviceName);
        WallpaperApplyManager.WallpaperData wallpaperData = new WallpaperApplyManager.WallpaperData(videoCoreSrcPath, previewPaths, descPath, componentName, applyType);
        // Only cropped videos carry the first and end frames chosen for the crop.
        if (applyFrom == ThemeConstants.LIVEWALLPAPER_APPLYFROM.VIDEO_CROP) {
            wallpaperData.frameInfo.firstFrame = themeItem.getFirstFrame();
            wallpaperData.frameInfo.endFrame = themeItem.getEndFrame();
        }
        WallpaperOperateService wallpaperService = ServiceLocator.getService(WallpaperOperateService.class);
        // Without the operate service, the mode keeps WallpaperData's default.
        if (null != wallpaperService) {
            wallpaperData.mode = wallpaperService.getLiveWallpaperSubType(wallpaperData.componentName.getPackageName(), themeItem.getResId(), applyFrom == ThemeConstants.LIVEWALLPAPER_APPLYFROM.VIDEO_CROP);
        }

        wallpaperData.setFrom(applyFrom);
        wallpaperData.innerId = themeItem.getInnerId();
        wallpaperData.resId = themeItem.getResId();
        wallpaperData.hasSound = hasSound;
        wallpaperData.liveType = themeItem.getCategory();
        wallpaperData.apkResPath = themeItem.getPath();

        wallpaperData.name = themeItem.getName();
        wallpaperData.description = themeItem.getDescription();

        // An empty resId is replaced by the package id, so both the apply and the failure report
        // use the package id instead.
        if (TextUtils.isEmpty(themeItem.getResId())) {
            wallpaperData.resId = themeItem.getPackageId();
        }
        wallpaperData.useServiceKey = themeItem.getIsInnerRes();
        wallpaperData.applyFlags = themeItem.getSupportApplyType();
        // For an AOD-capable one-shot item that is not built in, aodPath is prefixed with the core
        // directory unless it already lies under the live paper data path. This changes the item
        // itself, before its extra string is read into wallpaperData.
        if (LiveWallpaperHelper.isOneShotWallpaperAodApplyable(themeItem) && !themeItem.getIsInnerRes() && !themeItem.getOneShotExtra().aodPath.startsWith(ThemeConstants.DATA_LIVEPAPER_PATH)) {
            themeItem.getOneShotExtra().aodPath = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem) + themeItem.getOneShotExtra().aodPath;
        }
        wallpaperData.inflateOneShotExtra(themeItem.getOneShotExtraStr());
        wallpaperData.isDefaultWallpaper = themeItem.isDefault();

        //metadata wallpaper_sliding_switch 为 1 代表 APP 希望关闭滑动效果
        if (null != themeItem && !themeItem.getIsInnerRes()) {
            int settingSlidAnim = ThemeUtils.getMetaDataInt(context, themeItem.getPackageName(), "wallpaper_sliding_switch");
            if (settingSlidAnim == 1) {
                LiveWallpaperHelper.setSlidingScreenAnim(context, 0);
                ThemeLog.d("LiveWallpaperApplyHelper", " versionCode higher than target ,set sliding status close.");
            }
        }
        // Cleared before applying so that a reason left from an earlier attempt is not reported
        // with this one.
        applyFailReason = "";
        boolean result = WallpaperApplyManager.applyLiveWallpaper(context, wallpaperData);
        // The result toast is skipped for ModeCube, but the change event is posted for every
        // source whenever allowShowDialog is true, success or not.
        if (allowShowDialog) {
            if (applyFrom != ThemeConstants.LIVEWALLPAPER_APPLYFROM.ModeCube) {
                if (result) {
                    ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(com.evmerel.theme.R.string.wallpaper_apply_finish));
                } else {
                    ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(com.evmerel.theme.R.string.toast_apply_fail));
                }
            }
            EventBus.getDefault().post(new ResChangedEventMessage(14, themeItem));
        }
        // Failures are reported with the component, inner id, resolved resId and the current
        // applyFailReason, regardless of allowShowDialog.
        if (!result) {
            FFPMHelper.getInstance().reportLiveWallpaperApplyFail(wallpaperData.componentName.getPackageName(), wallpaperData.componentName.getClassName(), String.valueOf(wallpaperData.innerId), wallpaperData.resId, applyFailReason);
        }
        return result ? ResApplyManager.Result.SUCCESS : ResApplyManager.Result.FAILED;
    }


}
