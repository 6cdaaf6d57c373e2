/*
 * Prepares the files a live wallpaper needs before it is applied, and reports through the Callable
 * result whether that preparation succeeded. call() checks its inputs first. For the online live
 * wallpaper package it copies the thumbnail and resource data into the wallpaper app. For the box
 * package it unzips the apk resource again when the unpacked core path is missing. It may then
 * take a screenshot, and it always copies the preview, end frame and first frame files into cache
 * paths. Failure reasons are appended to the shared ApplyLog.log string.
 */
package com.evmerel.theme.livewallpaper.apply;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ListenerWrapper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.util.concurrent.Callable;

import app.init.LiveWallpaperHelper;
import app.assets.LogHelper;
import livewallpaper.LiveWallpaperUtil;
import router.ServiceLocator;

/**
 * Holds the context and wallpaper data given at construction; either may be null, which call()
 * reports as a false result instead of throwing.
 */
public class ApplyLiveWallpaperCallable implements Callable<Boolean> {
    private static final String TAG = "ApplyLiveWallpaperCallable";
    public final WallpaperApplyManager.WallpaperData wallpaperData;
    public final Context context;

    public ApplyLiveWallpaperCallable(Context context, WallpaperApplyManager.WallpaperData wallpaperData){
        this.context = context;
        this.wallpaperData = wallpaperData;
    }
    @Override
    public Boolean call() throws Exception {
        // All three input checks return false before any file work, but only the first two append
        // a reason to ApplyLog.log.
        if (wallpaperData == null) {
            ThemeLog.d(TAG,"call: context is null return ");
            ApplyLog.log = ApplyLog.log + "ApplyLiveWallpaperCallable mWallpaperData is null.";
            return false;
        }
        if (context == null){
            ThemeLog.d(TAG,"call: context is null return ");
            ApplyLog.log = ApplyLog.log + "ApplyLiveWallpaperCallable context not find.";
            return false;
        }
        if (wallpaperData.componentName == null) {
            ThemeLog.d(TAG,"call: component is null return ");
            return false;
        }

        // Starts true, so packages other than the online one succeed unless a later step throws;
        // after the input checks, only the online thumbnail copy can turn it false.
        Boolean result = true;

        //针对在线壁纸单独处理
        if (TextUtils.equals(wallpaperData.componentName.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            // ModeCube with no apk resource path returns true at once, which also skips the
            // screenshot, preview and frame copies below.
            if (wallpaperData.applyFrom == ThemeConstants.LIVEWALLPAPER_APPLYFROM.ModeCube && TextUtils.isEmpty(wallpaperData.apkResPath)){
                // 模块拼装壁纸
                return true;
            }else if (TextUtils.isEmpty(wallpaperData.thumbPath) || !new File(wallpaperData.thumbPath).exists()){
                ThemeLog.d(TAG,"wallpaperPath is not exit, return");
                ApplyLog.log = ApplyLog.log + "ApplyLiveWallpaperCallable wallpaperPath is not exit";
                return false;
            }

            // retry the copy once before giving up
            if (!LiveWallpaperUtil.copyFileToLivePaperApp(context, wallpaperData.thumbPath, "default")) {
                result = LiveWallpaperUtil.copyFileToLivePaperApp(context, wallpaperData.thumbPath, "default");
                if (!result) {
                    ApplyLog.log = ApplyLog.log + "ApplyLiveWallpaperCallable copyFileToLivePaperApp fail.";
                }
            }
            // Description data is copied only when the thumbnail copy succeeded on the first or
            // second try.
            if (result) {
                ThemeLog.d(TAG,"call:  write description");
                LiveWallpaperUtil.copyResDataToLivePaperApp(context, wallpaperData, "default");
            }

        }
        if (TextUtils.equals(wallpaperData.componentName.getPackageName(), "com.vivo.livewallpaper.box")) {
            // The item is given category 2, apk_res type and the resource id so ThemePathUtils can
            // derive the core path; an empty or absent path triggers a fresh unzip from
            // apkResPath, otherwise the unpacked files are reused.
            ThemeItem themeItem =new ThemeItem();
            themeItem.setCategory(2);
            themeItem.setLWPackageType("apk_res");
            themeItem.setResId(wallpaperData.resId);
            String wallpaperCorePath = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem);
            //解压路径非空且存在就不在重新解压
            if (TextUtils.isEmpty(wallpaperCorePath) || !ExposeLogUtils.fileExists(wallpaperCorePath)) {
                LogHelper.logDebugPair("call wallpaperCorePath not exit,need unzip again ", wallpaperCorePath, TAG);
                DownloadUtils.apkResUnzipFile(wallpaperData.apkResPath, themeItem);
            }
        }
        ThemeLog.d(TAG, "call thumbFile = " + wallpaperData.thumbPath +
                ",descriptionFile=" +  wallpaperData.descriptionPath);

        WallpaperOperateService service = ServiceLocator.getService(WallpaperOperateService.class);
        // The screenshot runs only when the service is registered and reports subtype 6 for this
        // package and resource id; the resulting path is stored in frameInfo.
        if (service != null && service.getLiveWallpaperSubType(wallpaperData.componentName.getPackageName(), wallpaperData.resId, false) == 6) {
            ThemeItem item = new ThemeItem();
            item.setPackageName(wallpaperData.componentName.getPackageName());
            wallpaperData.frameInfo.screenShotPath = LiveWallpaperHelper.lwWScreenShot(item, new ListenerWrapper(this, 9));
        }
        // These copies run whatever result holds, so a failed thumbnail copy still refreshes the
        // preview and frame caches, and their outcome never changes the returned value.
        LiveWallpaperUtil.copyLivePaperPreviewFile(context, wallpaperData);
        copyEndFrameToCache(wallpaperData.frameInfo.endFrame, ThemeConstants.CROP_END_FRAME_PATH);
        copyEndFrameToCache(wallpaperData.frameInfo.firstFrame, ThemeConstants.CROP_FIST_FRAME_PATH);
        return result;
    }

    /**
     * Copies one frame file to a fixed destination and serves both end and first frames. An empty
     * source path or missing source file only logs; otherwise the parent directory is created or
     * has its permissions adjusted, and the destination file is created before copying.
     */
    public final void copyEndFrameToCache(String frameFilePath, String frameDir) {
        if (TextUtils.isEmpty(frameFilePath)) {
            ThemeLog.e(TAG, "[copyEndFrameToCache] apply custom live wallpaper thumbPath is empty.");
        } else {
            try {
                File frameFile = new File(frameFilePath);
                if (!frameFile.exists()) {
                    ThemeLog.e(TAG, "[copyEndFrameToCache] end frame not exit.");
                    return;
                }
                File destFile = new File(frameDir);
                File destParentFile = destFile.getParentFile();
                if (destParentFile.exists()) {
                    ThemeUtils.chmodDir(destParentFile);
                } else {
                    ThemeFileUtils.mkThemeDirs(destParentFile);
                }
                if (!destFile.exists()) {
                    ThemeFileUtils.createNewThemeFile(destFile);
                }
                ThemeUtils.copyFile(frameFilePath, frameDir);
            } catch (Exception e) {
                // Any exception, such as a destination path without a parent directory, is caught
                // and logged, so the caller never sees a failure.
                androidx.recyclerview.widget.a_2.z(e, new StringBuilder("[copyEndFrameToCache] exception="), TAG);
            }
        }
    }
}
