/*
 * Manages the lock-screen preview image kept under ThemeConstants.DATA_UNLOCK_PATH. The image is
 * extracted from an itz package, copied from a local cache file, or found through NovolandService.
 * setCurrentPreviewPath stores the path in use in settings under "lock_screen_current_preview",
 * and getCurrentPreviewPath reads it back. The static lastPreviewPath holds the newest copied
 * preview that was not yet stored as current. Copy paths call createPreviewDir first and chmod
 * each file they write.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.service.NovolandService;

import router.ServiceLocator;
import app.ixtavo.IxtaVoClientCallback;

import java.io.File;
import java.io.IOException;

public final class LockScreenPreviewUtils {
    private static final String TAG = "LockScreenUtils";
    /**
     * Cleared to "" whenever a preview is stored as current, so a non-empty value marks a copy
     * that was written but not made current.
     */
    public static String lastPreviewPath;
    public static boolean previewCopied;

    public static void createPreviewDir() {
        try {
            File previewDir = new File(ThemeConstants.DATA_UNLOCK_PATH + "preview/");
            if (!previewDir.exists()) {
                ThemeDirUtils.mkThemeDirs(previewDir);
            }
            // The parent, the unlock directory itself, gets its permissions set even when the
            // preview directory already existed.
            if (previewDir.getParentFile() != null) {
                if (previewDir.getParentFile().exists()) {
                    ApplyThemeUtils.chmodFile(previewDir.getParentFile());
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "createPreviewDir: ", e);
        }
    }

    public static void copyLockScreenPreviewFromItz(final String itz) {
        // The extracted preview is stored as current in settings.
        copyLockScreenPreviewFromItz(itz, true);
    }

    public static void copyLockScreenPreviewFromItz(String itz, boolean setCurrent) {
        ThemeLog.e(TAG, "copyLockScreenPreview itz: " + itz);
        // Only non-empty paths ending with ITZ_SUFFIX are handled; anything else returns without
        // touching files.
        if (!TextUtils.isEmpty(itz) && itz.endsWith(ThemeConstants.ITZ_SUFFIX)) {
            createPreviewDir();
            // The previously recorded preview file is deleted before the new entry is looked up.
            String old = getCurrentPreviewPath();
            if (!TextUtils.isEmpty(old)) {
                File oldFile = new File(old);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
            net.lingala.zip4j.ZipFile file = new net.lingala.zip4j.ZipFile(itz);
            // A null header leaves nothing extracted and nothing recorded.
            net.lingala.zip4j.model.FileHeader fileHeader = FileHeaderReader.getFileHeader(5, file);
            if (fileHeader != null) {
                try {
                    // The entry name is appended to the unlock directory, not the preview
                    // directory, so any folders in the name become subfolders there.
                    final String dest = ThemeConstants.DATA_UNLOCK_PATH + fileHeader.getFileName();
                    File destFile = new File(dest);
                    // Rejects entry names whose canonical location falls outside the unlock
                    // directory, for example names holding "../" segments, and returns before
                    // anything is deleted or extracted.
                    if (!isInsideDir(new File(ThemeConstants.DATA_UNLOCK_PATH), destFile)) {
                        ThemeLog.e(TAG, "copyLockScreenPreviewFromItz: entry outside unlock dir: " + fileHeader.getFileName());
                        return;
                    }
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                    ThemeDirUtils.extractThemeFile(file, fileHeader, ThemeConstants.DATA_UNLOCK_PATH);
                    ApplyThemeUtils.chmodFile(new File(dest));
                    lastPreviewPath = dest;
                    if (setCurrent) {
                        setCurrentPreviewPath(dest);
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "copyLockScreenPreviewFromItz: ", e);
                }
            }
        }
    }

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links. The separator is appended
     * so that for base "/x/unlock" a sibling such as "/x/unlock2/a" does not pass, and neither
     * does the base itself. getCanonicalPath may throw IOException, which the caller's catch logs.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    public static boolean copyLockscreenPreviewFromCache(final String urlPath) {
        try {
            ThemeLog.i(TAG, "copyLockscreenPreviewFromCache cachePath: " + urlPath);
            // Only a local file can be copied, so remote URLs are refused; the "https" test is
            // already covered by "http".
            if (TextUtils.isEmpty(urlPath) || urlPath.startsWith("http") || urlPath.startsWith("https")) {
                return false;
            }
            createPreviewDir();
            // The extension after the last dot is kept, so "/cache/a1.png" gives
            // "lockscreen_0.png". A path with no dot makes substring(-1) throw, which the catch
            // below turns into false.
            String name = "lockscreen_0" + urlPath.substring(urlPath.lastIndexOf("."));
            String dest = ThemeConstants.DATA_UNLOCK_PATH + "preview/" + name;
            ThemeUtils.copyFile(urlPath, dest);
            ApplyThemeUtils.chmodFile(new File(dest));
            // Unlike the itz and download paths, this copy is always stored as current.
            setCurrentPreviewPath(dest);
            return true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "copyLockscreenPreviewFromCache: ", e);
        }
        return false;
    }

    public static void downloadLockScreenPreview(int resType, String id, final String path) {
        ThemeLog.i(TAG, "downloadLockScreenPreview url: " + path);
        if (TextUtils.isEmpty(path)) return;
        NovolandService service = ServiceLocator.getService(NovolandService.class);
        if (service == null) {
            ThemeLog.e(TAG, "downloadLockScreenPreview service is null !");
            return;
        }
        // The reply arrives in a callback. The copy is named as in copyLockscreenPreviewFromCache
        // but only updates lastPreviewPath, not the stored current path, and an empty reply is
        // only logged.
        service.getImagePath(resType, id, path, new IxtaVoClientCallback.ClientCallbackStub() {
            @Override
            public void onResponse(final String urlPath) {
                if (!TextUtils.isEmpty(urlPath)) {
                    String name = "lockscreen_0" + urlPath.substring(urlPath.lastIndexOf("."));
                    String destination = ThemeConstants.DATA_UNLOCK_PATH + "preview/" + name;
                    ThemeUtils.copyFile(urlPath, destination);
                    ApplyThemeUtils.chmodFile(new File(destination));
                    lastPreviewPath = destination;
                }
                ExposeLogUtils.logInfoConcat("downloadLockScreenPreview response: ", urlPath, TAG);
            }
        });
    }

    public static String getLockscreenPreviewCache(int resType, String path, final String defaultName) {
        NovolandService service = ServiceLocator.getService(NovolandService.class);
        if (service == null) {
            ThemeLog.e(TAG, "getLockscreenPreviewCache service is null !");
            return null;
        }
        // This lookup is synchronous, through the service's generic method call keyed by a
        // method-name string; the result is logged and returned as is, so it may be null or empty.
        String cachePath = service.callCommonMethod2("getImagePathFromCache", String.valueOf(resType), path, defaultName);
        ExposeLogUtils.logInfoConcat("getLockscreenPreviewCache path: ", cachePath, TAG);
        return cachePath;
    }

    public static String getCurrentPreviewPath() {
        final String result = SettingsHelper.getString(ThemeApp.getInstance(), "lock_screen_current_preview");
        ThemeLog.i(TAG, "getCurrentPreviewPath path: " + result);
        // With nothing stored, the method falls back to preview/preview_lockscreen_0.jpg when that
        // file exists; otherwise it returns the empty or null stored value.
        if (TextUtils.isEmpty(result)) {
            String path = ThemeConstants.DATA_UNLOCK_PATH + "preview/preview_lockscreen_0.jpg";
            File destFile = new File(path);
            ThemeLog.i(TAG, "getCurrentPreviewPath path is null ; destFile.exists(): " + destFile.exists());
            if (destFile.exists()) {
                return destFile.getAbsolutePath();
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * The landscape file of the still wallpaper in use, the lock one when isLock and the desktop
     * one otherwise; null when no in-use record holds one.
     */
    public static String getLandScapeWallpaperPath(boolean isLock) {
        com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse info = isLock ? wallpaper2.WallpaperHelper.lockWallpaperInUse : wallpaper2.WallpaperHelper.deskWallpaperInUse;
        if (info == null || info.wallpaperPath == null) {
            return null;
        }
        return isLock ? info.wallpaperPath.wallpaperLockLandPath : info.wallpaperPath.wallpaperDesktopLandPath;
    }

    public static void setCurrentPreviewPath(String preview) {
        ThemeLog.i(TAG, "setCurrentPreview path: " + preview);
        // Empty values are ignored, so a failed copy never wipes the stored path, and
        // lastPreviewPath is then left as it was.
        if (!TextUtils.isEmpty(preview)) {
            SettingsHelper.putString(ThemeApp.getInstance(), "lock_screen_current_preview", preview);
            lastPreviewPath = "";
        }
    }
}
