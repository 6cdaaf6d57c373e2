/*
 * Builds the directory paths used for downloads, final saves, keys and cached pictures, mostly by
 * joining strings without checking or creating folders. Only getPictureCacheDir touches the file
 * system. Paths under the app's external files dir include parentDirName, which stays empty until
 * ResStorageManagerHolder is initialized, as the first getInstance call does.
 */
package com.evmerel.theme.ixtavo.manager;

import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import app.resdb.IxtaVoConstants;

import java.io.File;

public final class IxtaVoStorageManager {
    private static final String TAG = "IxtaVoStorageManager";
    public static String parentDirName = "";

    public static IxtaVoStorageManager getInstance() {
        return ResStorageManagerHolder.instance;
    }

    public String getTempDownloadRootDir() {
        return StorageManagerWrapper.getInstance().getOfficialThemeSaveExternalVolumePath();
    }

    public String getDefaultDownloadDir() {
        return getInternalVolumePath() + "/Download/";
    }

    public String getInnerResFinalSaveDir(int resType) {
        return getResFinalSaveDir(resType);
    }

    public String getOfficialOriginResFinalSaveDir() {
        return IxtaVoConstants.DATA_NOVOLAND_PATH + 105 + File.separator + "origin" + File.separator;
    }

    public String getResFinalSaveDir(int resType) {
        return IxtaVoConstants.DATA_NOVOLAND_PATH + resType + File.separator;
    }

    /**
     * Example: resType 1 gives the internal path + parentDirName + .novoland/1/cache/key/.
     */
    public String getKeyStorageLocation(int resType) {
        return getSdcardCachePath(resType) + "key/";
    }

    public String getTempDownloadDir(int resType) {
        // Type 105 downloads go straight to the external volume path, without a per-type
        // subfolder.
        if (resType == 105) {
            return StorageManagerWrapper.getInstance().getOfficialThemeSaveExternalVolumePath();
        }
        return getInternalVolumePath() + parentDirName + ".novoland/dwd/" + resType + File.separator;
    }

    public String getInternalVolumePath() {
        return ThemeApp.getInstance().getExternalFilesDir((String) null).getPath();
    }

    public String getSdcardCachePath(int resType) {
        StringBuilder sb = new StringBuilder(getInternalVolumePath());
        sb.append(parentDirName);
        sb.append(".novoland/");
        sb.append(resType);
        sb.append("/cache/");
        return sb.toString();
    }

    /**
     * Returns the cache dir plus /theme/, without resType; callers append the type. When the
     * folder cannot be made, type 103 still gets the path, while every other type gets the empty
     * string.
     */
    public static String getPictureCacheDir(Context context, int resType) {
        boolean mkdirs;
        StringBuilder sb = new StringBuilder();
        sb.append(context.getCacheDir().getPath());
        sb.append("/theme/");
        String path = sb.toString();
        File file = new File(path);
        if (!file.exists()) {
            ThemeLog.i(TAG, "getPictureCacheDir file not exist, mkdir path=" + path);
            mkdirs = file.mkdirs();
            if (!mkdirs) {
                ThemeLog.i(TAG, "getPictureCacheDir mkdir failed");
            }
        } else {
            mkdirs = true;
        }
        if (resType == 103) {
            return path;
        }
        if (!mkdirs) {
            path = "";
        }
        return path;
    }
}
