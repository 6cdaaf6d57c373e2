/*
 * Applies a flip-screen live wallpaper as a Callable. call checks the LiveWallpaperData. When the
 * component's package is the online live-wallpaper package, it copies the video and then the
 * description into that app. It then records the apply info in a per-user secure setting and
 * copies the thumbnail. Only the wallpaper-file copy decides the returned value. Components from
 * other packages return true once the guards pass, and the later steps are not consulted for the
 * result.
 */
package com.evmerel.theme.apply.flip.livewallpaper;

import app.format.TextHelper;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.individualize.service.CropFuncService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.flip.livewallpaper.FlipWallpaperManager.LiveWallpaperData;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import wallpaper2.MiscHelpers;

import org.json.JSONObject;

import app.service.RouteNavigator;

public class ApplyFlipLiveWallpaperCallable implements Callable<Boolean> {
    private static final String TAG = "ApplyFlipLiveWallpaperCallable";

    /**
     * Both fields are set once in the constructor, and call checks each for null before using it.
     */
    private final Context mContext;
    private final LiveWallpaperData mWallpaperData;

    @Override
    public Boolean call() {
        if (mContext == null) {
            ThemeLog.d(TAG, "call: context is null return ");
            return false;
        }
        if (mWallpaperData == null) {
            ThemeLog.d(TAG, "mWallpaperData is null, return");
            return false;
        }

        if (mWallpaperData.componentName == null) {
            ThemeLog.d(TAG, "call: component is null return ");
            return false;
        }

        // Starts true so that components outside the online live package, which need no copy,
        // report success.
        boolean mCopyState = true;
        if (TextUtils.equals(mWallpaperData.componentName.getPackageName(),
            ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            boolean copyState;
            if (mWallpaperData.wallpaperFile == null
                || !mWallpaperData.wallpaperFile.exists()) {
                ThemeLog.d(TAG, "wallpaperFile is not exit, return");
                return false;
            }
            ThemeLog.d(TAG, "call:  write dideo" + mWallpaperData.wallpaperFile);
            // If the first copy returns false it is tried once more with the same arguments, and
            // mCopyState keeps the second result.
            copyState = ApplyThemeUtils.copyFileToLivePaperApp(mContext,
                mWallpaperData.wallpaperFile,
                mWallpaperData.stringApplyType);
            if (!copyState) {
                copyState = ApplyThemeUtils
                    .copyFileToLivePaperApp(mContext, mWallpaperData.wallpaperFile,
                        mWallpaperData.stringApplyType);
            }
            mCopyState = copyState;

            // The description is copied only after the video copy succeeded.
            if (mWallpaperData.descriptionFile != null
                && mWallpaperData.descriptionFile.exists()
                && mCopyState) {
                ThemeLog.d(TAG, "call:  write description");
                ApplyThemeUtils.copyDescriptionFile(mContext,
                    mWallpaperData.descriptionFile, mWallpaperData.stringApplyType);
            }
        }

        // The apply info is written even when the copy failed, and before the thumbnail step.
        setApplyResInfo(mWallpaperData);
        ThemeLog.d(TAG, "call thumbFile = " + mWallpaperData.thumbFile + ",descriptionFile="
            + mWallpaperData.descriptionFile);
        if (mWallpaperData.thumbFile != null
            && mWallpaperData.thumbFile.exists()) {
            ThemeLog.d(TAG, "call:  write thumb");
            ApplyThemeUtils.copyFlipLivePaperThumbFile(mContext, mWallpaperData.thumbFile,
                mWallpaperData.stringApplyType);
            // The thumbnail is also pushed to the live-wallpaper provider under the fixed mode
            // "secondary_desktop_and_lock". For an .mp4 wallpaper a frame of the video can be used
            // instead of thumbFile.
            copythumbToLWApkFile(mContext, mWallpaperData.wallpaperFile.getPath(), "secondary_desktop_and_lock", mWallpaperData.thumbFile.getPath());
        }
        return mCopyState;
    }

    public ApplyFlipLiveWallpaperCallable(Context context, LiveWallpaperData livePaperData) {
        mContext = context;
        mWallpaperData = livePaperData;
    }

    
    // 复制thumb缩略图到壁纸目录
    public static void copythumbToLWApkFile(Context appContext, String filePath, String applyType, String thumbFilePath) {
        // Writes an image to livewallpaper.png under Themes.ONLINE_LIVEWALLPAPER_URI, passing
        // applyType as the ContentResolver stream mode. It returns without writing when the
        // context is null, the path is empty or the file is missing.
        if (appContext == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        if (filePath.startsWith("file://")) {
            filePath = filePath.replace("file://", "");
        }
        if (!MiscHelpers.fileExists(filePath)) {
            return;
        }

        InputStream localInputStream = null;
        OutputStream localOutputStream = null;
        try {
            // For .mp4 files, a frame from CropFuncService is JPEG-encoded at quality 100 into
            // memory. Without that service thumbFilePath is read, and if it is missing nothing is
            // written. Any other file type is copied byte for byte.
            if (filePath.endsWith(".mp4")) {
                CropFuncService cropFuncService = RouteNavigator.getService(CropFuncService.class);
                if (cropFuncService != null) {
                    Bitmap videoThumb = cropFuncService.cropVideoFrame(filePath, 1);
                    ByteArrayOutputStream null_outputStream = new ByteArrayOutputStream();
                    videoThumb.compress(Bitmap.CompressFormat.JPEG, 100, null_outputStream);
                    byte[] byteArray = null_outputStream.toByteArray();
                    localInputStream = new ByteArrayInputStream(byteArray);
                } else {
                    if (!TextUtils.isEmpty(thumbFilePath) && new File(thumbFilePath).exists()) {
                        localInputStream = new FileInputStream(thumbFilePath);
                    } else {
                        return;
                    }
                }
            } else {
                localInputStream = new FileInputStream(filePath);
            }

            // The apply-mode JSON is updated only after an input stream exists, and before the
            // output is opened.
            ApplyThemeUtils.updateApplyModeJson("BACKGROUND", applyType);

            // Copies in 1024-byte chunks until read returns -1, flushing after each chunk. A null
            // output stream skips the copy, and the input is still closed in finally.
            byte[] byteBuff = new byte[1024];
            Uri livePaperUri = Uri.parse(Themes.ONLINE_LIVEWALLPAPER_URI + "livewallpaper.png");
            localOutputStream = appContext.getContentResolver().openOutputStream(livePaperUri, applyType);
            if (localOutputStream != null) {
                while (true) {
                    int byteCount = localInputStream.read(byteBuff);
                    if (byteCount == -1) {
                        break;
                    }
                    localOutputStream.write(byteBuff, 0, byteCount);
                    localOutputStream.flush();
                }
            }
        } catch (Exception e) {
            // Any failure, including opening the provider stream, is only logged. Both streams are
            // closed in finally whatever happened.
            ThemeLog.d(TAG, "copythumbToLWApkFile failed " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(localOutputStream);
            VivoIoUtils.closeSilently(localInputStream);
        }
    }

    /**
     * Builds JSON like
     * {"service":cls,"applyType":t,"id":{"resId":r,"innerId":i},"isInnerRes":b,"applyScene":from}
     * and stores it for the current user under wallpaper_apply_info_secondary.
     */
    private void setApplyResInfo(LiveWallpaperData mWallpaperData) {
        JSONObject applyResInfo = new JSONObject();
        // If a put throws, the keys added so far are kept and that partial JSON is still written
        // below.
        try {
            applyResInfo.put("service", mWallpaperData.componentName.getClassName());
            applyResInfo.put("applyType", mWallpaperData.applyType);
            JSONObject resItemObject = new JSONObject();
            resItemObject.put("resId", mWallpaperData.resId);
            resItemObject.put("innerId", mWallpaperData.innerId);
            applyResInfo.put("id", resItemObject);
            applyResInfo.put("isInnerRes", mWallpaperData.isInnerRes);
            applyResInfo.put("applyScene", mWallpaperData.from);
        } catch (Exception e) {
        }

        String str = applyResInfo.toString();
        MiscHelpers.logDebugConcat("set flip applyResInfo, json is ", str, TAG);
        try {
            // Both the user lookup and the settings write go through reflection. For these static
            // methods Method.invoke ignores its receiver, so passing the Class object works. Any
            // reflection failure is logged and the setting stays unwritten.
            Method method = ActivityManager.class.getMethod("getCurrentUser");
            method.setAccessible(true);
            int currentUserId = ((Integer)method.invoke(ActivityManager.class)).intValue();
            ThemeLog.d(TAG, "setApplyResInfo:currentUserId:" + currentUserId);
            
            Method putStringForUser = Settings.Secure.class.getMethod("putStringForUser", ContentResolver.class, String.class, String.class, int.class);
            putStringForUser.setAccessible(true);
            boolean putStringForMZUser = ((Boolean)putStringForUser.invoke(Settings.Secure.class, 
                    ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary", 
                    str, currentUserId)).booleanValue();
            ThemeLog.d(TAG, "setApplyResInfo:putStringForUser:" + putStringForMZUser);
        } catch (Exception localException) {
            TextHelper.logExceptionError(localException, new StringBuilder("setApplyResInfo e:"), TAG);
        }
    }
}
