/*
 * Does storage housekeeping for theme resources on a background thread. For each type in
 * ALL_RES_TYPES it creates the download and cache directories and deletes the operationList cache.
 * It then removes wallpaper info files that no downloaded or local wallpaper path refers to,
 * resets the try-use timer, and deletes the Download folder's .nomedia file before a media scan.
 * The result is null in every case, and a cancel before the start skips all of the work.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import wallpaper2.WallpaperHelper;

public class ClearCacheTask extends AsyncTask<String, String, String> {
    private static final String TAG = "ClearCacheTask";

    /**
     * Both createDirs and clearOperationListCache walk this array in this order.
     */
    private static final int[] ALL_RES_TYPES = {1, 16, 4, 5, 9, 3, 2, 6, 7, 14, 18, 18, 20};

    @Override
    public String doInBackground(String... param) {
        String str = null;

        if (isCancelled()) {
            str = null;
        } else {
            // Directories are created before the operationList cleanup, so every cache path exists
            // when it is cleared.
            createDirs();
            clearOperationListCache();
            clearWallpaperUselessInfoFile();
            TryUseUtils.setTryUseIfNeededTimer(ThemeApp.getInstance(), false);
            // Only the Download step is guarded; an exception from the earlier steps is not caught
            // here.
            try {
                File downloadDir = new File(StorageManagerWrapper.getInstance().getInternalVolumePath() + "/Download/");
                if (downloadDir.exists() && downloadDir.isDirectory()) {
                    // The scan runs only when the helper reports that .nomedia was deleted, so the
                    // folder is rescanned once it no longer carries the marker.
                    if (ThemeFileUtils.deleteFileWithResult(downloadDir, ".nomedia")) {
                        ThemeLog.i(TAG, "needScanMediaFile");
                        FileUtils.scanMediaFile(ThemeApp.getInstance(), downloadDir);
                    }
                }
            } catch (Exception e) {
                ThemeLog.d(TAG, "ClearCacheTask exception ", e);
            }
        }
        return str;
    }

    private void clearOperationListCache() {
        StorageManagerWrapper storageCacheManager = StorageManagerWrapper.getInstance();
        for (int resType : ALL_RES_TYPES) {
            // "operationList" is appended straight onto the cache path string, so that path needs
            // a trailing separator.
            File deletePath = new File(storageCacheManager.getInternalCachePath(resType) + "operationList");
            ThemeUtils.deleteAllFiles(deletePath);
        }
    }

    private void clearWallpaperUselessInfoFile() {
        String wallpaperPngPath = WallpaperHelper.wallpaperPngPath;
        ArrayList<ThemeItem> wallpaperList = new ArrayList<ThemeItem>();
        WallpaperHelper.addDownloadedPapers(ThemeApp.getInstance(), wallpaperList);
        WallpaperHelper.addLocalItemsWithUpdate(ThemeApp.getInstance(), wallpaperList);

        ArrayList<String> pngNamesList = new ArrayList<String>();
        for (ThemeItem temp : wallpaperList) {
            pngNamesList.add(temp.getPath());
        }

        boolean isNeedDeleteFile = true;
        // An info path is kept when any non-empty wallpaper path contains it; for example, info
        // "x/abc" survives if a wallpaper path is "x/abc.png". With no wallpapers, every info file
        // is deleted.
        for (String info : StorageManagerWrapper.getInstance().getAllWallpaperInfoPath()) {
            isNeedDeleteFile = true;
            for (String png : pngNamesList) {
                if (!TextUtils.isEmpty(png) && png.contains(info)) {
                    isNeedDeleteFile = false;
                    break;
                }
            }
            if (isNeedDeleteFile) {
                // 清除该文件
                ApplyThemeUtils.rmFile(new File(info));
            }
        }
    }

    private void createDirs() {
        StorageManagerWrapper storageCacheManager = StorageManagerWrapper.getInstance();
        for (int resType : ALL_RES_TYPES) {
            createResDir(storageCacheManager, resType);
        }
    }

    private void createResDir(StorageManagerWrapper storageCacheManager, int resType) {
        // Internal
        File resRootDir = new File(storageCacheManager.getInternalDownloadPath(resType));
        File resCacheDir = new File(storageCacheManager.getInternalCachePath(resType));
        if (!resRootDir.exists()) {
            ThemeFileUtils.mkThemeDirs(resRootDir);
            ThemeUtils.chmodDir(resRootDir);
        }
        if (!resCacheDir.exists()) {
            ThemeFileUtils.mkThemeDirs(resCacheDir);
            ThemeUtils.chmodDir(resCacheDir);
        }
        if (ThemeFileUtils.isResInDataDir(resType)) {
            File resPath = new File(storageCacheManager.getResSavePath(resType));
            if (!resPath.exists()) {
                ThemeFileUtils.mkThemeDirs(resPath);
            }
            ThemeUtils.chmodDir(resPath);
        }
        // External
        if (!TextUtils.isEmpty(storageCacheManager.getExternalVolumePath()) && storageCacheManager.isExternalStorageMounted()) {
            File resRootDir2 = new File(storageCacheManager.getExternalDownloadPath(resType));
            if (!resRootDir2.exists()) {
                ThemeFileUtils.mkThemeDirs(resRootDir2);
            }
        }
    }

    /**
     * Clears the given list only after a cancel; a null list is ignored.
     */
    public void onPostExecute(ArrayList<ThemeItem> themeItemArrayList) {
        if (isCancelled()) {
            if (themeItemArrayList != null) {
                themeItemArrayList.clear();
            }
        }
    }
}
