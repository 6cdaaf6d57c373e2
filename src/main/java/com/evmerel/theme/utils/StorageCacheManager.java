/*
 * Builds the file-system paths where the app keeps caches, downloads, previews and wallpaper
 * sources. The roots come from the internal volume, the external volume, fixed data directories or
 * app-private storage. getInstance() creates the single shared object, fetches the system
 * StorageManager and sets the static parentDirName that most paths include, so it must run before
 * these paths are meaningful. Integer type codes pick the per-resource subdirectory through switch
 * statements, and several getters memoize results per type and create the directory on first use.
 * Helper checks report free space, mount state and emulated storage, and a static helper extracts
 * archives into a test directory.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.base.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.WallpaperConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.reslist.SwitchTaskRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public final class StorageCacheManager {

    // ========== 静态字段 ==========
    public static StorageCacheManager instance = null;
    /**
     * Set by getInstance(): it starts as the parent_dir string resource and may be replaced by
     * parent_dir_eng. Until getInstance() first runs it is empty, so paths built earlier lack this
     * segment.
     */
    public static String parentDirName = "";
    /**
     * Keeps the parent_dir value even after parentDirName is replaced; parsePathToOld() uses it to
     * map a current path back to the old parent directory.
     */
    public static String defaultParentDirName = "";
    /**
     * Shared by all callers in the process. A directory gets ThemeFileUtils.chmodDirAsync() only the
     * first time its path is handed out, so later calls skip the permission pass.
     */
    public static final HashSet<String> mOnDataFileDirs = new HashSet<>();
    /**
     * Assigned in getInstance(). The reflective getVolumeState and getVolumePaths calls run
     * against it, so an object built with the constructor alone keeps null here.
     */
    public StorageManager storageManager = null;
    // ========== 实例字段 ==========
    public SparseArray thumbCache = new SparseArray<>();
    /**
     * Together with thumbCache and previewCache, memoizes directory strings per type code for
     * getThumbCachePath() (thumb and thumb199 variants) and getPreviewCachePath(). Values are
     * stored in raw SparseArrays, so readers cast them to String.
     */
    public SparseArray thumb199Cache = new SparseArray<>();
    public SparseArray previewCache = new SparseArray<>();

    /**
     * Caches isEmulate(): -1 means not yet read, 0 means not emulated and 1 means emulated. The
     * system properties are read only on the first call.
     */
    public int emulateState = -1;

    // ========== 缓存相关方法 ==========
    public String getPreviewCachePath(int type) {
        // Looks up the memoized path for this type; on a miss it appends "preview/" to
        // getInternalCachePath(type) and stores the result. For type 4 this gives the font cache
        // directory plus "preview/". The entry is never refreshed, so a later change of
        // parentDirName or mount point is not reflected for types already cached.
        String path = previewCache.size() != 0 ? (String) previewCache.get(type) : null;
        if (path == null) {
            path = getInternalCachePath(type) + "preview/";
            previewCache.put(type, path);
        }
        // The existence check runs on every call, even for a memoized path, so a directory deleted
        // after the first call is created again.
        File file = new File(path);
        if (!file.exists()) {
            ThemeFileUtils.mkThemeDirs(file);
        }
        if (!mOnDataFileDirs.contains(path)) {
            mOnDataFileDirs.add(path);
            ThemeFileUtils.chmodDirAsync(file);
        }
        return path;
    }

    public String getThumbCachePath(int type) {
        // Plain thumbnails: neither the 199 variant nor the dynamic-wallpaper root.
        return getThumbCachePath(type, false, false);
    }

    public String getThumbCachePath(int type, boolean is199, boolean isDynamicWallpaper) {
        String path = null;
        
        // Two separate memo tables keep the "thumb/" and "thumb199/" paths for the same type
        // apart.
        if (is199) {
            path = thumb199Cache.size() != 0 ?  (String) thumb199Cache.get(type) : null;
        } else {
            path = thumbCache.size() != 0 ?  (String) thumbCache.get(type) : null;
        }
        
        // Type 9 is always recomputed because its root depends on isDynamicWallpaper, while the
        // memo is keyed by type alone. Reusing the cached value would hand a dynamic-wallpaper
        // caller the static root, or the reverse. Example: on an overseas build, type 9 with
        // dynamic true gives DATA_STATICWALLPAPER_PATH + parentDirName +
        // ".Wallpaper/cache/thumb/".
        if (path == null || type == 9) {
            path = getInternalCachePath(type, isDynamicWallpaper);
            path = is199 ? path + "thumb199/" : path + "thumb/";
            if (is199) {
                thumb199Cache.put(type, path);
            } else {
                thumbCache.put(type, path);
            }
        }
        
        File file = new File(path);
        if (!file.exists()) {
            ThemeFileUtils.mkThemeDirs(file);
        }
        
        if (!mOnDataFileDirs.contains(path)) {
            mOnDataFileDirs.add(path);
            ThemeFileUtils.chmodDirAsync(file);
        }
        return path;
    }

    public String getInternalCachePath(int type) {
        // Same as the two-argument form with isDynamicWallpaper false, so type 9 resolves to the
        // volume-based wallpaper cache.
        return getInternalCachePath(type, false);
    }

    public String getInternalCachePath(int type, boolean isDynamicWallpaper) {
        String path;
        // Maps a resource type code to its cache root, and every root ends in "/" so callers can
        // append a subdirectory. Unknown codes fall to the theme cache, including 99 and 105,
        // which only the online variants handle. Example: type 18 gives volume path +
        // parentDirName + ".Icons/cache/".
        switch (type) {
            case 1:
                path = getInternalThemeCachePath();
                break;
            case 18:
                path = getInternalIconsCachePath();
                break;
            case 4:
                path = getInternalFontCachePath();
                break;
            case 5:
                path = getInternalUnlockCachePath();
                break;
            case 9:
                path = getInternalWallpaperCachePath(isDynamicWallpaper);
                break;
            case 2:
                path = getInternalLiveWallpaperCachePath();
                break;
            case 3:
                path = getInternalFunTouchCachePath();
                break;
            case 6:
                path = getInternalRingCachePath();
                break;
            case 7:
                path = getInternalClockCachePath();
                break;
            case 16:
                path = getWidgetCachePath();
                break;
            case 8:
                path = getRecommendCachePath();
                break;
            case 13:
                // Type 13 has no dedicated getter, so its root is built inline under
                // ".BehaviorWallpaper/cache/".
                path = getInternalVolumePath() + parentDirName + ".BehaviorWallpaper/cache/";
                break;
            case 20:
                path = getInternalControlCenterCachePath();
                break;
            case 12:
                path = getSyriBexCachePath();
                break;
            case 17:
                path = getBaiduInputCachePath();
                break;
            case 14:
                path = getInternalSolbeDorCachePath();
                break;
            case 100:
                path = getMixedPageCachePath();
                break;
            default:
                path = getInternalThemeCachePath();
                break;
        }
        return path;
    }

    public String getInternalOnlineCachePath(int type, int themeType) {
        return getInternalOnlineCachePath(type, themeType, false);
    }

    /**
     * Builds the relative part first and then prefixes the cache root chosen by themeType. The
     * type argument is a page type, and isSecondList() decides, together with the flag, whether
     * the directory is split per process id. Example: type 3, themeType 4, flag true and pid 1234
     * give the font cache + "online/process/1234/3". With type -1 and the flag false, the result
     * ends at ".../online/".
     */
    public String getInternalOnlineCachePath(int type, int themeType, boolean isOnlineListProcess) {
        String path;

        if (isSecondList(type) && isOnlineListProcess) {
            path = "online/process/" + android.os.Process.myPid() + "/";
        } else {
            path = "online/";
        }

        // A type of -1 adds no segment. Any other value is appended without a trailing slash, so
        // the result then ends in the number.
        if (type != -1) {
            path = path + type;
        }
        // Unlike getInternalCachePath(), this switch also knows 99 (feature cache) and 105
        // (official cache). Type 13 is absent here and lands in the theme cache.
        switch (themeType) {
            case 1:
                path = getInternalThemeCachePath() + path;
                break;
            case 18:
                path = getInternalIconsCachePath() + path;
                break;
            case 4:
                path = getInternalFontCachePath() + path;
                break;
            case 5:
                path = getInternalUnlockCachePath() + path;
                break;
            case 9:
                path = getInternalWallpaperCachePath() + path;
                break;
            case 2:
                path = getInternalLiveWallpaperCachePath() + path;
                break;
            case 3:
                path = getInternalFunTouchCachePath() + path;
                break;
            case 6:
                path = getInternalRingCachePath() + path;
                break;
            case 7:
                path = getInternalClockCachePath() + path;
                break;
            case 16:
                path = getWidgetCachePath() + path;
                break;
            case 8:
                path = getRecommendCachePath() + path;
                break;
            case 20:
                path = getInternalControlCenterCachePath() + path;
                break;
            case 99:
                path = getFeatureCachePath() + path;
                break;
            case 12:
                path = getSyriBexCachePath() + path;
                break;
            case 17:
                path = getBaiduInputCachePath() + path;
                break;
            case 14:
                path = getInternalSolbeDorCachePath() + path;
                break;
            case 100:
                path = getMixedPageCachePath() + path;
                break;
            case 105:
                path = getInternalOfficialCachePath() + path;
                break;
            default:
                path = getInternalThemeCachePath() + path;
                break;
        }
        return path;
    }

    public String getInternalOnlineLayoutCachePath(int themeType) {
        // Uses the same root selection as the online cache, but with a fixed "online/layout/"
        // suffix and no page-type or process segment. Codes 13, 14, 17 and 105 have no case here
        // and use the theme cache.
        String layoutPath = "online/layout/";
        switch (themeType) {
            case 1:
                layoutPath = getInternalThemeCachePath() + layoutPath;
            break;
            case 18:
                layoutPath = getInternalIconsCachePath() + layoutPath;
            break;
            case 4:
                layoutPath = getInternalFontCachePath() + layoutPath;
            break;
            case 5:
                layoutPath = getInternalUnlockCachePath() + layoutPath;
            break;
            case 9:
                layoutPath = getInternalWallpaperCachePath() + layoutPath;
            break;
            case 2:
                layoutPath = getInternalLiveWallpaperCachePath() + layoutPath;
            break;
            case 3:
                layoutPath = getInternalFunTouchCachePath() + layoutPath;
            break;
            case 6:
                layoutPath = getInternalRingCachePath() + layoutPath;
            break;
            case 7:
                layoutPath = getInternalClockCachePath() + layoutPath;
            break;
            case 16:
                layoutPath = getWidgetCachePath() + layoutPath;
            break;
            case 8:
                layoutPath = getRecommendCachePath() + layoutPath;
            break;
            case 20:
                layoutPath = getInternalControlCenterCachePath() + layoutPath;
            break;
            case 99:
                layoutPath = getFeatureCachePath() + layoutPath;
            break;
            case 12:
                layoutPath = getSyriBexCachePath() + layoutPath;
            break;
            case 100:
                layoutPath = getMixedPageCachePath() + layoutPath;
                break;
            default:
                layoutPath = getInternalThemeCachePath() + layoutPath;
            break;
        }
        return layoutPath;
    }

    public String getInternalTagFlowLayoutCachePath(int themeType) {
        // The process id is part of the path, so each app process gets its own tag-flow layout
        // directory under the chosen type's root, for example the theme cache +
        // "online/tagFlowLayout/process/1234/".
        String path = "online/tagFlowLayout/process/" + android.os.Process.myPid() + "/";
        switch (themeType) {
            case 1:
                path = getInternalThemeCachePath() + path;
                break;
            case 18:
                path = getInternalIconsCachePath() + path;
                break;
            case 4:
                path = getInternalFontCachePath() + path;
                break;
            case 5:
                path = getInternalUnlockCachePath() + path;
                break;
            case 9:
                path = getInternalWallpaperCachePath() + path;
                break;
            case 2:
                path = getInternalLiveWallpaperCachePath() + path;
                break;
            case 3:
                path = getInternalFunTouchCachePath() + path;
                break;
            case 6:
                path = getInternalRingCachePath() + path;
                break;
            case 7:
                path = getInternalClockCachePath() + path;
                break;
            case 16:
                path = getWidgetCachePath() + path;
                break;
            case 8:
                path = getRecommendCachePath() + path;
                break;
            case 20:
                path = getInternalControlCenterCachePath() + path;
                break;
            case 99:
                path = getFeatureCachePath() + path;
                break;
            case 12:
                path = getSyriBexCachePath() + path;
                break;
            case 100:
                path = getMixedPageCachePath() + path;
                break;
            default:
                path = getInternalThemeCachePath() + path;
                break;
        }
        return path;
    }

    public String getInternalTagFlowLayoutProcessCachePath(int themeType) {
        // Parent of the per-process directories from getInternalTagFlowLayoutCachePath(), returned
        // with no pid segment and no trailing slash, so one path holds the directories of all
        // processes.
        String path = "online/tagFlowLayout/process";
        switch (themeType) {
            case 1:
                path = getInternalThemeCachePath() + path;
                break;
            case 18:
                path = getInternalIconsCachePath() + path;
                break;
            case 4:
                path = getInternalFontCachePath() + path;
                break;
            case 5:
                path = getInternalUnlockCachePath() + path;
                break;
            case 9:
                path = getInternalWallpaperCachePath() + path;
                break;
            case 2:
                path = getInternalLiveWallpaperCachePath() + path;
                break;
            case 3:
                path = getInternalFunTouchCachePath() + path;
                break;
            case 6:
                path = getInternalRingCachePath() + path;
                break;
            case 7:
                path = getInternalClockCachePath() + path;
                break;
            case 16:
                path = getWidgetCachePath() + path;
                break;
            case 8:
                path = getRecommendCachePath() + path;
                break;
            case 20:
                path = getInternalControlCenterCachePath() + path;
                break;
            case 99:
                path = getFeatureCachePath() + path;
                break;
            case 12:
                path = getSyriBexCachePath() + path;
                break;
            case 100:
                path = getMixedPageCachePath() + path;
                break;
            default:
                path = getInternalThemeCachePath() + path;
                break;
        }
        return path;
    }

    public String getOnlineProcessCachePath(int themeType) {
        // Parent of the per-process directories that getInternalOnlineCachePath() builds when it
        // splits by pid, returned without a trailing slash. Codes 8, 13, 99, 100 and 105 have no
        // case here and resolve under the theme cache.
        String path = "online/process";
        switch (themeType) {
            case 1:
                path = getInternalThemeCachePath() + path;
                break;
            case 2:
                path = getInternalLiveWallpaperCachePath() + path;
                break;
            case 3:
                path = getInternalFunTouchCachePath() + path;
                break;
            case 4:
                path = getInternalFontCachePath() + path;
                break;
            case 5:
                path = getInternalUnlockCachePath() + path;
                break;
            case 6:
                path = getInternalRingCachePath() + path;
                break;
            case 7:
                path = getInternalClockCachePath() + path;
                break;
            case 9:
                path = getInternalWallpaperCachePath() + path;
                break;
            case 12:
                path = getSyriBexCachePath() + path;
                break;
            case 14:
                path = getInternalSolbeDorCachePath() + path;
                break;
            case 16:
                path = getWidgetCachePath() + path;
                break;
            case 17:
                path = getBaiduInputCachePath() + path;
                break;
            case 18:
                path = getInternalIconsCachePath() + path;
                break;
            case 20:
                path = getInternalControlCenterCachePath() + path;
                break;
            default:
                path = getInternalThemeCachePath() + path;
                break;
        }
        return path;
    }

    public String getInternalWallpaperCachePath() {
        return getInternalWallpaperCachePath(false);
    }

    public String getInternalWallpaperCachePath(boolean isDynamicWallpaper) {
        // The data-partition root is used only on overseas builds and only for dynamic wallpapers;
        // every other case stays on the internal volume.
        String path = (DeviceTypeUtils.isOverseas() && isDynamicWallpaper) ? ThemeConstants.DATA_STATICWALLPAPER_PATH
                : getInternalVolumePath();
        path = path + parentDirName + ".Wallpaper/cache/";
        return path;
    }

    public String getInternalLiveWallpaperCachePath() {
        String path;
        // On devices that are not foldable, the cache lives under DATA_LIVEPAPER_PATH, and when
        // missing it is created and permission-adjusted synchronously. The foldable branch only
        // builds the string and creates nothing.
        if (!DeviceTypeUtils.getInstance().isFold()) {
            path = ThemeConstants.DATA_LIVEPAPER_PATH + parentDirName + getLiveWallpaperDir() + "cache/";
            File file = new File(path);
            if (!file.exists()) {
                ThemeFileUtils.mkThemeDirs(file);
                ThemeFileUtils.chmodDir(file);
            }
        } else {
            //折叠屏壁纸依然放在volumePath下
            path = getInternalVolumePath() + parentDirName + getLiveWallpaperDir() + "cache/";
        }
        return path;
    }

    public String getInternalFunTouchCachePath() {
        // The middle segment comes from getSceneDesktopDir(), so the folder name switches with
        // isSystemRom32Version().
        return getInternalVolumePath() + parentDirName + getSceneDesktopDir() + "cache/";
    }

    public String getInternalThemeCachePath() {
        // The theme cache root is also the fallback for unknown codes in getInternalCachePath()
        // and in its online, layout, tag-flow and process variants.
        return getInternalVolumePath() + parentDirName + ".Theme/cache/";
    }

    public String getInternalUnlockCachePath() {
        return getInternalVolumePath() + parentDirName + ".Unlock/cache/";
    }

    public String getInternalFontCachePath() {
        return getInternalVolumePath() + parentDirName + ".Font/cache/";
    }

    public String getInternalIconsCachePath() {
        return getInternalVolumePath() + parentDirName + ".Icons/cache/";
    }

    public String getInternalClockCachePath() {
        return getInternalVolumePath() + parentDirName + ".Clock/cache/";
    }

    public final String getWidgetCachePath() {
        return getInternalVolumePath() + parentDirName + ".Widget/cache/";
    }

    public final String getRecommendCachePath() {
        return getInternalVolumePath() + parentDirName + ".Recommend/cache/";
    }

    public String getInternalRingCachePath() {
        return getInternalVolumePath() + parentDirName + ".Ringtone/cache/";
    }

    /**
     * 获取控制中心缓存目录
     * 
     * @return 返回控制中心缓存路径
     */
    public String getInternalControlCenterCachePath() {
        return getInternalVolumePath() + parentDirName + ".ControlCenter/cache/";
    }

    /**
     * 获取特性缓存目录
     * 
     * @return 返回特性缓存路径
     */
    public final String getFeatureCachePath() {
        return getInternalVolumePath() + parentDirName + ".Feature/cache/";
    }

    public final String getSyriBexCachePath() {
        return getInternalVolumePath() + parentDirName + ".SyriBex/cache/";
    }

    public final String getMixedPageCachePath() {
        return getInternalVolumePath() + parentDirName + ".MixedPage/cache/";
    }

    public final String getEditResListCachePath() {
        // On lite builds a "lite/" subdirectory keeps this list cache apart from the full build's.
        // getLocalResourceCachePath() builds its 137 path and its setting-side 81193 and 81192
        // paths on top of this one.
        String path = getInternalVolumePath() + parentDirName + ".local/setting/edit_reslist_cache/";
        return DeviceTypeUtils.getInstance().isLite() ? path + "lite/" : path;
    }

    public String getLWBoxCachePath() {
        // Unlike most getters here, this one prepares the directory on every call. A regular file
        // at the path is deleted first, because a directory cannot be created over it. mkThemeDirs
        // then runs without an existence check, and the permission pass runs once per path.
        String wlBoxCachePath = getInternalVolumePath() + parentDirName + ".livewallpaper/box/cache"
                + File.separator;
        File file = new File(wlBoxCachePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        ThemeFileUtils.mkThemeDirs(file);
        if (!mOnDataFileDirs.contains(wlBoxCachePath)) {
            mOnDataFileDirs.add(wlBoxCachePath);
            ThemeFileUtils.chmodDirAsync(file);
        }
        return wlBoxCachePath;
    }

    /**
     * 获取百度输入法缓存路径
     * 
     * @return 返回百度输入法缓存路径
     */
    public final String getBaiduInputCachePath() {
        return getInternalVolumePath() + parentDirName + ".BaiduSyriBex/cache/";
    }

    // ========== 路径获取方法 ==========
    public List<String> getAllLiveWallpaperPath() {
        // Returns three roots in a fixed order: the internal live wallpaper source, then the "apk"
        // and "apk_res" download folders. Both download folders go through getDownloadSubDir()
        // type 2 with a subtype other than "mp4", so they end in ".../L2/apk/" and
        // ".../L2/apk_res/".
        String internalLivePath = getInternalLiveWallSrcPath();
        String externalApkPath = getResSavePath(2, "apk");
        String externalApkResPath = getResSavePath(2, "apk_res");
        List<String> liveWallpaperPath = new ArrayList<>();
        liveWallpaperPath.add(internalLivePath);
        liveWallpaperPath.add(externalApkPath);
        liveWallpaperPath.add(externalApkResPath);
        return liveWallpaperPath;
    }

    public List<String> getAllWallpaperInfoPath() {
        // Scans each wallpaper root one level deep and keeps the absolute paths of entries whose
        // names match either wallpaper name pattern. Missing folders are skipped, and so are
        // folders whose listing comes back null, as listFiles() returns for a non-directory or on
        // an I/O error. Subfolders are not searched.
        List<String> allWallpaperPath = getAllWallpaperPath();
        List<String> allWallpaperFiles = new ArrayList<>();
        for (String path : allWallpaperPath) {
            String name;
            File folder = new File(path);
            if (!folder.exists()) {
                continue;
            }
            File[] files = folder.listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                name = file.getName();
                if (WallpaperConstants.mNamePattern.matcher(name).matches()
                        || WallpaperConstants.mNamePatternNew.matcher(name).matches()) {
                    allWallpaperFiles.add(file.getAbsolutePath());
                }
            }
        }
        return allWallpaperFiles;
    }

    public List<String> getAllWallpaperPath() {
        // The order is the internal source, the downloaded-wallpaper folder and then the old-style
        // form of the internal source. The external entry is appended only when an external volume
        // path exists and reports mounted. These checks go through the static instance field, so
        // getInstance() must already have run.
        String mInternalWallSrcPath = getInternalWallSrcPath();
        List<String> allWallPath = new ArrayList<>();
        allWallPath.add(mInternalWallSrcPath);
        allWallPath.add(getInternalWallSrcPathNew());
        // Passing the internal path lets getOldOrExternalWallSrcPath() convert it when
        // isSystemRom32Version() holds. Otherwise that call ignores the argument and returns the
        // external-volume folder, so this entry can name the external volume even when the later
        // check skips the external entry.
        String mOldInternalWallSrcPath = getOldOrExternalWallSrcPath(mInternalWallSrcPath);
        allWallPath.add(mOldInternalWallSrcPath);
        if (!TextUtils.isEmpty(instance.getExternalVolumePath()) && instance.isExternalStorageMounted()) {
            // A null argument always selects the external-volume branch of
            // getOldOrExternalWallSrcPath().
            String mOldExternalWallSrcPath = getOldOrExternalWallSrcPath(null);
            allWallPath.add(mOldExternalWallSrcPath);
        }
        return allWallPath;
    }

    public String getKeyPath(int type) {
        String internalCachePath = getInternalCachePath(type);
        // Only live wallpapers (type 2) can move to an alternate folder. When ".../key/" exists
        // but cannot be both read and written, "key1/" beside it is used instead. For a missing
        // directory, or any other type, "key/" is returned unchanged.
        String path = internalCachePath + "key/";
        if (type == 2) {
            File file = new File(path);
            if (file.exists() && (!file.exists() || !file.canWrite() || !file.canRead())) {
                path = internalCachePath + "key1/";
            }
        }
        return path;
    }

    public String getLivePhotoExtractParentPath() {
        // Built from the shared instance rather than this object and without parentDirName, so the
        // location stays the same whichever parent directory name is in effect.
        return StorageCacheManager.getInstance().getInternalVolumePath() + "/Download/i Theme/.LivePhoto";
    }

    // ========== 验证方法 ==========
    public boolean isEnoughSpace() {
        // Returns true when the internal volume is not reported mounted or has more than 10 MiB
        // (10485760 bytes) free. At 10 MiB or less it falls back to the external volume: its path
        // must be non-empty, the device must not use emulated storage, and it must itself have
        // more than 10 MiB free. Otherwise the result stays false.
        boolean isEnough = false;
        try {
            StatFs state = new StatFs(getInternalVolumePath());
            long availableSize = state.getAvailableBlocksLong() * state.getBlockSizeLong();
            if (instance.isInternalStorageMounted() && availableSize <= 10485760) {
                ThemeLog.v("StorageManagerWrapper", "internal storage space is not enough");
                if (!TextUtils.isEmpty(getExternalVolumePath()) && !isEmulate()) {
                    StatFs stateSD = new StatFs(getExternalVolumePath());
                    long availableSDSize = stateSD.getAvailableBlocksLong() * stateSD.getBlockSizeLong();
                    if (availableSDSize <= 10485760) {
                        isEnough = false;
                    } else {
                        ThemeLog.v("StorageManagerWrapper", "external storage space is enough");
                        isEnough = true;
                    }
                }
            } else {
                isEnough = true;
            }
        } catch (IllegalArgumentException e) {
            ThemeLog.e("StorageManagerWrapper", "isEnoughSpace IllegalArgumentException == " + e.getMessage());
            // An IllegalArgumentException, such as StatFs throws for a path it cannot stat, counts
            // as enough space, while any other exception counts as not enough.
            return true;
        } catch (Exception e) {
            ThemeLog.e("StorageManagerWrapper", "isEnoughSpace Exception == " + e.getMessage());
            return false;
        }
        return isEnough;
    }

    public boolean isEnoughSpace(int type, int targetSize) {
        boolean isEnough = false;
        try {
            StatFs state = new StatFs(getInternalVolumePath());
            // Free space is rounded down to whole MiB, and targetSize is also divided by 1048576,
            // so anything under 1 MiB counts as zero. The type argument acts as a reserve in MiB.
            // Example: with 50 MiB free, targetSize 20971520 (20 MiB) and type 10, 50 - 20 = 30 >
            // 10, so internal storage suffices. With 25 MiB free, 5 <= 10, and the external volume
            // must then hold at least 10 + 20 = 30 MiB.
            long availableSize = (state.getAvailableBlocksLong() * state.getBlockSizeLong()) / 1048576;
            if (availableSize - (targetSize / 1048576) <= type) { //internal space is not enough
                ThemeLog.v("StorageManagerWrapper", "internal storage space is not enough");
                if (TextUtils.isEmpty(getExternalVolumePath())) {
                    return false;
                }
                if (!isExternalStorageMounted()) {
                    return false;
                }
                    StatFs stateSD = new StatFs(getExternalVolumePath());
                    long availableSDSize = (stateSD.getAvailableBlocksLong() * stateSD.getBlockSizeLong()) / 1048576;
                    if (availableSDSize < (long) type + (targetSize / 1048576)) {
                        isEnough = false;
                    } else {
                        ThemeLog.v("StorageManagerWrapper", "external storage space is enough");
                        isEnough = true;
                    }
            } else {
                isEnough = true;
            }
        } catch (Exception e) {
            // Exceptions are only printed, and the method returns whatever isEnough held at that
            // point, which is false unless a branch had already set it.
            e.printStackTrace();
        }
        return isEnough;
    }

    public boolean isEnoughSpaceForDownload() {
        // Checks against getDownloadMinSpace(), 10 MiB, using whole-MiB rounding. When internal
        // storage falls short, the external volume is measured if its path is non-empty; no mount
        // check is made. StatFs exceptions are not caught here and reach the caller.
        StatFs state = new StatFs(getInternalVolumePath());
        long availableBlocks = state.getAvailableBlocksLong();
        long blockSize = state.getBlockSizeLong();
        long availableSize = (availableBlocks * blockSize) / 1048576; //internal Memory

        if (availableSize < getDownloadMinSpace()) {
            ThemeLog.v("StorageManagerWrapper", "isEnoughSpaceForDownload Internal storage is full");
            if (!TextUtils.isEmpty(getExternalVolumePath())) {
                StatFs stateSD = new StatFs(getExternalVolumePath());
                long availableSDBlocks = stateSD.getAvailableBlocksLong();
                long blocksSDSize = stateSD.getBlockSizeLong();
                long availableSDSize = (availableSDBlocks * blocksSDSize) / 1048576; //External Memory
                if (availableSDSize >= getDownloadMinSpace()) {
                    ThemeLog.v("StorageManagerWrapper", "isEnoughSpaceForDownload External storage is full");
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    // ========== 存储管理方法 ==========
    public boolean isInternalStorageMounted() {
        // Asks StorageManager's getVolumeState method, through reflection, for the internal path
        // and compares the answer with MEDIA_MOUNTED. Because the comparison is made on the
        // constant, a null result gives false.
        Object[] args = {getInternalVolumePath()};
        String state = (String) ReflectionUnit
                .invoke(ReflectionUnit.maybeGetMethod(StorageManager.class, "getVolumeState", String.class), storageManager,
                        args);
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public boolean isExternalStorageMounted() {
        // Same reflective getVolumeState query, made for getExternalVolumePath(); a null state
        // also yields false.
        Object[] args = {getExternalVolumePath()};
        String state = (String) ReflectionUnit
                .invoke(ReflectionUnit.maybeGetMethod(StorageManager.class, "getVolumeState", String.class), storageManager,
                        args);
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public boolean isEmulate() {
        // Storage counts as non-emulated only when both system properties are set to something
        // other than "1". If either property is unset, its default "1" makes the device count as
        // emulated. The answer is cached in emulateState for the life of this object.
        if (emulateState == -1) {
            String primary_emulate = ReflectionUnit.getSystemProperties("persist.sys.primary.emulate", "1");
            String vold_emulate = ReflectionUnit.getSystemProperties("vold.decrypt.primary.emulate", "1");
            if (!TextUtils.equals(primary_emulate, "1") && !TextUtils.equals(vold_emulate, "1")) {
                emulateState = 0;
            } else {
                emulateState = 1;
            }
        }
        return emulateState == 1;
    }

    public String getOldDiySyriBexSavePath() {
        // Built on the platform's primary external storage directory rather than
        // getInternalVolumePath(), and without parentDirName.
        return Environment.getExternalStorageDirectory() + "/.inputdiyskin/input_custome_package/";
    }

    public String getOfficialThemeSaveExternalVolumePath() {
        // Uses the same folder prefix as getDownloadSubDir(), with the "O/" subfolder, which no
        // case in getDownloadSubDir() produces.
        return getInternalVolumePath() + "/.dwd/c/o/m/b/b/k/t/h/e/m/e/O/";
    }

    public String getInternalOfficialCachePath() {
        return getInternalVolumePath() + parentDirName + ".Official/cache/";
    }

    // ========== 资源保存路径方法 ==========
    public String getResSavePath(int type) {
        // Three outcomes are checked in order. Devices passing the first DeviceTypeUtils check get
        // the volume plus parentDirName. Otherwise, types for which
        // ThemeFileUtils.isResInDataDir() holds go under DATA_THEME_PATH when storage is emulated,
        // and everything else goes straight under the internal volume. Example: type 1 on the last
        // branch gives the volume + getDownloadSubDir(1, ""), ending in "/T/".
        String path = getInternalVolumePath() + getDownloadSubDir(type, "");
        if (DeviceTypeUtils.isNoVivoPhone()) {
            path = getInternalVolumePath() + parentDirName + getDownloadSubDir(type, "");
        } else if (ThemeFileUtils.isResInDataDir(type) && isEmulate()) {
            path = ThemeConstants.DATA_THEME_PATH + getDownloadSubDir(type, "");
        }
        return path;
    }

    // ========== 其他方法 ==========
    public String getResSavePath(int type, String name) {
        // The name reaches getDownloadSubDir(), which uses it only for type 2. This overload has
        // no parentDirName branch, so on devices that take that branch in getResSavePath(int) the
        // two overloads give different roots.
        String path = getInternalVolumePath() + getDownloadSubDir(type, name);
        if (ThemeFileUtils.isResInDataDir(type) && isEmulate()) {
            path = ThemeConstants.DATA_THEME_PATH + getDownloadSubDir(type, name);
        }
        return path;
    }

    public String getLocalResourceCachePath(int resType, boolean isFromSetting) {
        String pathPrefix = getInternalVolumePath();

        String localResCachePath;

        // The setting flag selects ".local/setting/cache/" or ".local/cache/". On lite builds,
        // types 1, 2, 9 and 13 get an extra "lite/" level before the type folder. Example: on a
        // lite build, type 9 not from settings gives volume + parentDirName +
        // ".local/cache/lite/wallpaper". Only the theme folder ends in "/".
        if (isFromSetting) {
            localResCachePath = pathPrefix + parentDirName + ".local/setting/cache/";
        } else {
            localResCachePath = pathPrefix + parentDirName + ".local/cache/";
        }
        if (DeviceTypeUtils.getInstance().isLite() && (resType == 1
                || resType == 9 || resType == 2
                || resType == 13)) {
            localResCachePath = localResCachePath + "lite/";
        }

        switch (resType) {
            case 1:
                localResCachePath = localResCachePath + "theme/";
                break;
            case 2:
                localResCachePath = localResCachePath + "liveWallpaper";
                break;
            case 9:
                localResCachePath = localResCachePath + "wallpaper";
                break;
            case 13:
                localResCachePath = localResCachePath + "behaviorWallpaper";
                break;
            case 137:
                // The current time in milliseconds is appended, so calls made in different
                // milliseconds return different paths for type 137.
                localResCachePath = getEditResListCachePath() + "errorDataList/" + System.currentTimeMillis();
                break;
            case 135:
                // Type 135 ignores both the setting flag and the lite split here, always building
                // on the full-build edit list folder.
                localResCachePath = getInternalVolumePath() + parentDirName
                        + ".local/setting/edit_reslist_cache/" + "levelMergeThemeList";
                break;
            case 119:
                localResCachePath = localResCachePath + "aiGallery";
                break;
            case 118:
                localResCachePath = localResCachePath + "aigc";
                break;
            case 81193:
                // Outside settings, type 81193 keeps the base ".local/cache/" path with no
                // subfolder, while 81192 appends "wallpaperListPage" in both cases.
                if (isFromSetting) {
                    localResCachePath = getEditResListCachePath() + "themeListPage";
                }
                break;
            case 81192:
                if (isFromSetting) {
                    localResCachePath = getEditResListCachePath() + "wallpaperListPage";
                } else {
                    localResCachePath = localResCachePath + "wallpaperListPage";
                }
                break;
            default:
                break;
        }
        ThemeLog.i("StorageManagerWrapper", "getLocalResourceCachePath--themeType：" + resType
                + "  ,fromSetting:" + isFromSetting
                + "  ,path:" + localResCachePath);
        return localResCachePath;
    }

    public String getPromCardInfoFilePath() {
        return getInternalVolumePath() + parentDirName + ".promcard/cardinfo";
    }

    public String getInternalVolumePath() {
        // Overseas builds use the app-specific external files directory, which needs no volume
        // lookup; getExternalFilesDir() returns null when storage is unavailable, and that yields
        // "". Otherwise the reflective getVolumePaths list is scanned, and the first mount point
        // that resolveStorageType() does not mark as external or USB is taken, since any unmatched
        // path counts as internal. An empty string comes back when the list is null or holds no
        // such point.
        String internalPath = "";
        if (DeviceTypeUtils.isOverseas()) {
            File gameRootPath = com.evmerel.theme.ApplicationHolder.getInstance().getExternalFilesDir(null);
            internalPath = gameRootPath != null ? gameRootPath.getAbsolutePath() : "";
        } else {
            String[] mountpoints = (String[]) ReflectionUnit
                    .invoke(ReflectionUnit.maybeGetMethod(StorageManager.class, "getVolumePaths"), storageManager);
            if (mountpoints == null) {
                return ""; // 如果mountpoints为null，返回空字符串
            }
            for (String point : mountpoints) {
                if (resolveStorageType(point) == StorageManagerWrapper.StorageType.InternalStorage) {
                    internalPath = point;
                    break;
                }
            }
        }
        return internalPath;
    }

    public String getExternalVolumePath() {
        // Takes the first mount point that resolveStorageType() classifies as external, such as
        // one containing "/sdcard1". Without one, or when the reflective call returns null, the
        // result is "".
        String[] mountpoints = (String[]) ReflectionUnit
                .invoke(ReflectionUnit.maybeGetMethod(StorageManager.class, "getVolumePaths"), storageManager);
        String externalPath = "";
        if (mountpoints == null) {
            return "";
        }
        for (String point : mountpoints) {
            if (resolveStorageType(point) == StorageManagerWrapper.StorageType.ExternalStorage) {
                externalPath = point;
                break;
            }
        }
        return externalPath;
    }

    public String getDownloadSubDir(int type, String subType) {
        // Every value except those for types 3 and 6 starts with the shared ".dwd" folder string
        // and ends in "/". Type 3 uses parentDirName plus the scene directory, type 6 uses
        // parentDirName plus "Ringtone/", and unknown types get the bare folder string. For type
        // 2, a non-empty subtype other than "mp4" selects a per-subtype folder: "apk" gives
        // ".../L2/apk/", while "" or "mp4" gives ".../L/".
        String subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/";
        if (type == 1) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/T/";
        } else if (type == 16) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/Widget/";
        } else if (type == 18) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/I/";
        } else if (type == 10) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/D/";
        } else if (type == 4) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/F/";
        } else if (type == 5) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/U/";
        } else if (type == 3) {
            subDir = parentDirName + getSceneDesktopDir();
        } else if (type == 2) {
            if (!TextUtils.isEmpty(subType) && !TextUtils.equals(subType, "mp4")) {
                subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/L2/" + subType + "/";
            } else {
                subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/L/";
            }
        } else if (type == 9) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/W/";
        } else if (type == 6) {
            subDir = parentDirName + "Ringtone" + File.separator;
        } else if (type == 7) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/C/";
        } else if (type == 12) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/I2/";
        } else if (type == 13) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/B/";
        } else if (type == 14) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/V/";
        } else if (type == 20) {
            subDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/C2/";
        }
        return subDir;
    }

    public String getAndroidDataPath() {
        // Reaches the app's Android/data cache folder by joining the package name onto the
        // internal volume path rather than asking a Context for it.
        return getInternalVolumePath() + "/Android/data/com.evmerel.theme/cache/";
    }

    /**
     * 默认皮肤资源保存文件夹
     */
    public String getSkinResSaveInternalVolumePath() {
        // Internal-volume copy of the "I/" folder, the same folder that getDownloadSubDir(18, "")
        // names.
        return getInternalVolumePath() + "/.dwd/c/o/m/b/b/k/t/h/e/m/e/I/";
    }

    public String getSkinResSaveExternalVolumePath() {
        // With no external volume, getExternalVolumePath() is empty and the result is the bare
        // folder string starting at the file-system root.
        return getExternalVolumePath() + "/.dwd/c/o/m/b/b/k/t/h/e/m/e/I/";
    }

    public String getBaiduSkinResSaveExternalVolumePath() {
        return getExternalVolumePath() + "/.dwd/c/o/m/b/b/k/t/h/e/m/e/Baidu/";
    }

    public String getSkinResSaveDatePath() {
        // Same "I/" folder, but under the data-partition root DATA_THEME_PATH instead of a volume.
        return ThemeConstants.DATA_THEME_PATH + "/.dwd/c/o/m/b/b/k/t/h/e/m/e/I/";
    }

    public String getCashCachePath() {
        return ThemeConstants.DATA_THEME_PATH + "/.dwd/.cash.json";
    }

    public String getH5PicDownloadPath() {
        // The directory comes entirely from the h5pic_dir string resource; no volume path is
        // prepended.
        return com.evmerel.theme.ApplicationHolder.getInstance().getString(R.string.h5pic_dir);
    }

    public String getH5PicSharePath() {
        // Has no volume prefix: only parentDirName followed by "/.h5share".
        return parentDirName + "/.h5share";
    }

    public String getInternalLiveWallpaperPreviewPath(int type, String name, String difResSign,
            boolean isFoldDevice) {
        String path;
        // The base folder is created when missing. The plain directory path is returned unless all
        // file conditions hold: type 2, a non-empty name and a non-null resource sign. Example:
        // name "abc" and sign "s1" on a device that is not folded give DATA_LIVEPAPER_PATH +
        // ".livewallpaper/abc/s1/preview/preview_livewallpaper_0.jpg"; folded devices use
        // "preview_unfold" instead.
        path = ThemeConstants.DATA_LIVEPAPER_PATH + ".livewallpaper/";
        File file = new File(path);
        if (!file.exists()) {
            ThemeFileUtils.mkThemeDirs(file);
        }
        if (name != null && difResSign != null && type == 2
                && !TextUtils.isEmpty(name)) {
            if (isFoldDevice) {
                path = path + name + "/" + difResSign + "/preview_unfold/preview_livewallpaper_0.jpg";
            } else {
                path = path + name + "/" + difResSign + "/preview/preview_livewallpaper_0.jpg";
            }
        }
        return path;
    }

    public String getSharePicPath() {
        // Dot-prefixed ".Share" folder; getSharePicSavePath() returns the plain "Share" folder
        // beside it. Both insert "/" after parentDirName.
        return getInternalVolumePath() + parentDirName + "/.Share" + File.separator;
    }

    public String getSharePicSavePath() {
        return getInternalVolumePath() + parentDirName + "/Share" + File.separator;
    }

    public String get30UnlockDownloadPath() {
        // The folder name comes from the unlock_str string resource rather than a fixed literal.
        return getInternalVolumePath() + parentDirName
                + com.evmerel.theme.ApplicationHolder.getInstance().getString(R.string.unlock_str) + "/";
    }

    public String getStaticWallpaperDir() {
        // "Static wallpaper/" is kept when isSystemRom32Version() holds and on overseas builds
        // that meet the OS or device condition. Elsewhere the folder name is the wallpaper_str
        // resource. parsePathToOld() relies on this literal when mapping type 9 paths back.
        String staticWallpaperDir = "Static wallpaper/";
        boolean isEngByLanguage = DeviceTypeUtils.isOverseas()
                && (OsVersionUtils.iSVOS20System() || DeviceTypeUtils.isNoVivoPhone());
        if (!OsVersionUtils.isSystemRom32Version() && !isEngByLanguage) {
            staticWallpaperDir = com.evmerel.theme.ApplicationHolder.getInstance().getString(R.string.wallpaper_str)
                    + File.separator;
        }
        return staticWallpaperDir;
    }

    public String getLiveWallpaperDir() {
        // The folder is "/.Live wallpaper/" when isSystemRom32Version() holds and
        // "/.LiveWallpaper/" otherwise; both forms begin and end with "/".
        String liveWallpaperDir = "/.LiveWallpaper/";
        if (OsVersionUtils.isSystemRom32Version()) {
            liveWallpaperDir = "/.Live wallpaper/";
        }
        return liveWallpaperDir;
    }

    public String getSceneDesktopDir() {
        // Same switch as getLiveWallpaperDir(): "/.Scene/" when isSystemRom32Version() holds,
        // "/.Fun Touch/" otherwise. parsePathToOld() maps "Scene" back to "Fun Touch" for type 3.
        String dir = "/.Fun Touch/";
        if (OsVersionUtils.isSystemRom32Version()) {
            dir = "/.Scene/";
        }
        return dir;
    }

    public String getInnerWallpaperImageOldPath() {
        return getInternalVolumePath() + parentDirName + getStaticWallpaperDir() + ".image/";
    }

    public String getInternalWallSrcPath() {
        return getInternalVolumePath() + parentDirName + getStaticWallpaperDir();
    }

    public String getInternalWallSrcPathNew() {
        // Downloaded static wallpapers, from getResSavePath(9). Every "//" left by joining a root
        // ending in "/" to a part starting with "/" is collapsed to "/".
        String ret = getResSavePath(9);
        if (!TextUtils.isEmpty(ret)) {
            ret = ret.replace("//", "/");
        }
        return ret;
    }

    public String getInnerWallpaperThumbPath() {
        // Overseas builds keep wallpaper thumbnails at the fixed DATA_WALLPAPER_THUMB_PATH;
        // elsewhere they sit in ".thumb/" under the static wallpaper source folder.
        return (DeviceTypeUtils.isOverseas() ? ThemeConstants.DATA_WALLPAPER_THUMB_PATH
                : getInternalVolumePath() + parentDirName + getStaticWallpaperDir() + ".thumb/");
    }

    public String getUserStyleCachePath() {
        return getInternalVolumePath() + parentDirName + ".Theme/userStyle/";
    }

    public String getInternalMakeFontRootDir() {
        return getInternalVolumePath() + parentDirName + ".makefont/";
    }

    public String getResDownloadPath(int type) {
        // Only themes (1) and fonts (4) may switch to the data partition, and only when
        // getResSavePath(type) already names an existing folder the app can read and write. The
        // download subfolder is then appended to DATA_THEME_PATH rather than reusing
        // getResSavePath()'s own result.
        String prePath = getInternalVolumePath();
        if (type == 1 || type == 4) {
            File file = new File(getResSavePath(type));
            if (file.exists() && file.canWrite() && file.canRead()) {
                prePath = ThemeConstants.DATA_THEME_PATH;
            }
        }
        return prePath + getDownloadSubDir(type, "");
    }

    public String getInnerUnlockThumbPath() {
        return getInternalVolumePath() + parentDirName + ".Unlock/cache/thumb/";
    }

    public int getDownloadMinSpace() {
        // Download threshold in MiB, compared with whole-MiB free space by
        // isEnoughSpaceForDownload().
        int minSpace = 10;
        return minSpace;
    }

    public String getInternalDownloadPath(int type) {
        // Both this method and getExternalDownloadPath() skip the parentDirName and data-partition
        // choices that getResSavePath() makes.
        String path = getInternalVolumePath() + getDownloadSubDir(type, "");
        return path;
    }

    public String getExternalDownloadPath(int type) {
        String path = getExternalVolumePath() + getDownloadSubDir(type, "");
        return path;
    }

    public String getInternalLiveWallpaperApkTempPath() {
        // Lives under FLIP_CROP_PICTURE rather than on a volume. It is created and
        // permission-adjusted synchronously, and only when missing.
        String path = ThemeConstants.FLIP_CROP_PICTURE + "crop/apk/";
        File file = new File(path);
        if (!file.exists()) {
            ThemeFileUtils.mkThemeDirs(file);
            ThemeFileUtils.chmodDir(file);
        }
        return path;
    }

    public String getInternalLiveWallSrcPath() {
        // Live wallpaper counterpart of getInternalWallSrcPathNew(), with the same "//"
        // collapsing.
        String ret = getResSavePath(2);
        if (!TextUtils.isEmpty(ret)) {
            ret = ret.replace("//", "/");
        }
        return ret;
    }

    public String getBefore60ClockDownloadPath() {
        return getInternalVolumePath() + parentDirName + "Clock" + File.separator;
    }

    public String getSkinPath() {
        return getInternalVolumePath() + parentDirName + "/.skin/";
    }

    public String getProcessLockDir(Context context) {
        // Lives in the app's private files directory, so it depends only on the given Context and
        // not on a volume lookup; it is created when missing.
        String path = context.getFilesDir().getPath() + "/PLock/";
        File file = new File(path);
        if (!file.exists()) {
            ThemeFileUtils.mkThemeDirs(file);
        }
        return path;
    }

    public String getVideoCachePath() {
        // Fixed absolute path, independent of the volume lookup and of parentDirName.
        String path = "/data/bbkcore/bbkthemeres/LivePaper/.videocache";
        return path;
    }

    public String getEditThemePreviewCachePath() {
        return getInternalVolumePath() + parentDirName + ".EditTheme/preview/";
    }

    public String getEffectEngineDlCachePath() {
        // Returned without a trailing slash; the directory is created and permission-adjusted
        // synchronously when missing.
        String path = getInternalVolumePath() + parentDirName + ".EffectEngine/cache";
        File file = new File(path);
        if (!file.exists()) {
            ThemeFileUtils.mkThemeDirs(file);
            ThemeFileUtils.chmodDir(file);
        }
        return path;
    }

    public String getLockEngineDlCachePath() {
        return getInternalVolumePath() + parentDirName + ".LockEngine/";
    }

    public String getSplashCachePath() {
        return getInternalVolumePath() + parentDirName + ".Splash";
    }

    public static String getVideoRingMp4Path() {
        // This static helper goes through getInstance(), so it creates the singleton if needed.
        // The path has no parentDirName segment.
        String path = getInstance().getInternalVolumePath() + "/.solbedor/";
        return path;
    }

    public String getInternalVideoRingMp4Path() {
        // getVideoRingMp4Path() ends with "/" and "/video/" starts with one, so the joined path
        // always contains "//". For example, ".../.solbedor//video/" becomes
        // ".../.solbedor/video/".
        String path = getVideoRingMp4Path() + "/video/";
        if (!TextUtils.isEmpty(path)) {
            path = path.replace("//", "/");
        }
        return path;
    }

    public String getInternalSolbeDorCachePath() {
        return getInternalVolumePath() + parentDirName + ".SolbeDor/cache/";
    }

    public String getRecommendGiftCachePath() {
        return getInternalVolumePath() + parentDirName + ".Theme/gift/";
    }

    /**
     * 解压itz文件到指定地址
     */
    public static String unzipResItz(String itzFilePath, int resType, String themeId) {
        // The target is the designer test folder for resType plus themeId, for example
        // "/sdcard/.dwd/designer/T/" + themeId + "/" for themes. A failure while creating it
        // returns null, and an existing folder is passed to delete() before extraction.
        String finalResDirPath = getInstance().getInternalTestSubDir(resType) + themeId + File.separator; // 最终保存文件的文件夹
        File finalResDir = new File(finalResDirPath);
        boolean exist = finalResDir.exists();
        if (!exist) {
            try {
                ThemeFileUtils.mkThemeDirs(finalResDir);
            } catch (Exception e) {
                ThemeLog.e("StorageManagerWrapper", "create final resDir failed, msg is : " + e.getMessage());
                return null;
            }
        } else {
            finalResDir.delete();
        }

        try {
            ZipFile zipFile = new ZipFile(itzFilePath);
            List<FileHeader> filesList = zipFile.getFileHeaders(); // 文件列表
            // Theme archives (type 1) yield only entries whose names contain "preview". Every
            // other type extracts all entries that have a non-empty name.
            for (FileHeader fh : filesList) {
                String entryName;
                if (!TextUtils.isEmpty(entryName = fh.getFileName())) {
                    switch (resType) {
                        case 1:
                            if (entryName.contains("preview")) {
                                ThemeFileUtils.extractThemeFile(zipFile, fh, finalResDirPath);
                            }
                            break;
                        default:
                            ThemeFileUtils.extractThemeFile(zipFile, fh, finalResDirPath);
                            break;
                    }
                }
            }
        } catch (ZipException ze) {
            // A zip error is logged and the folder path is still returned, so a non-null result
            // does not mean extraction finished.
            ThemeLog.e("StorageManagerWrapper", "extract res to dir failed, error is " + ze.getMessage());
        }
        ThemeLog.d("StorageManagerWrapper", "unzipResItz: resDirPath = " + finalResDirPath);
        return finalResDirPath;
    }

    // ========== 路径解析方法 ==========
    public String parsePathToOld(String newPath, int type) {
        if (newPath != null) {
            // Undoes the parentDirName switch made in getInstance() by putting
            // defaultParentDirName back. When no switch happened the two names are equal and this
            // replace changes nothing. Every occurrence is replaced. Type 9 also swaps "Static
            // wallpaper" for the localized wallpaper_str folder, type 3 swaps "Scene" for "Fun
            // Touch", and a null input comes back null.
            newPath = newPath.replace(parentDirName, defaultParentDirName);

            // 其他类型根据类型和字符替换
            if (type == 9) {
                newPath = newPath.replace("Static wallpaper",
                        com.evmerel.theme.ApplicationHolder.getInstance().getString(R.string.wallpaper_str));
            }

            if (type == 3) {
                newPath = newPath.replace("Scene", "Fun Touch");
            }
        }

        return newPath;
    }

    public String getOldOrExternalWallSrcPath(String wallSrcPath) {
        String oldWallSrcPath;
        // When isSystemRom32Version() holds and a path is given, the old-style name is derived
        // from that path. Otherwise the result is the wallpaper_str folder on the external volume,
        // whatever the argument.
        if (OsVersionUtils.isSystemRom32Version() && wallSrcPath != null) {
            oldWallSrcPath = parsePathToOld(wallSrcPath, 9);
        } else {
            oldWallSrcPath = getExternalVolumePath() + parentDirName
                    + com.evmerel.theme.ApplicationHolder.getInstance().getString(R.string.wallpaper_str)
                    + File.separator;
        }
        return oldWallSrcPath;
    }

    public String getThemeEditerAiCacheRootPath() {
        // Lite and full builds get separate subfolders named after their package, so their AI
        // caches sit in different directories.
        String path = getInstance().getInternalVolumePath() + "/Download/i Theme/.theme_ai_cache/";
        if (DeviceTypeUtils.getInstance().isLite()) {
            path = path + "com.evmerel.lite.theme/";
        } else {
            path = path + "com.evmerel.theme/";
        }
        return path;
    }

    /**
     * The overseas cache key is the app version only. Elsewhere it is the AI service package
     * version, then "_", then the app version. For example, 30 and 500 give
     * ".../com.evmerel.theme/30_500/".
     */
    public String getThemeEditerAiCachePath() {
        int pointVersionCode = AppVersionUtils.getAppVersionCode();
        String path;
        if (DeviceTypeUtils.isOverseas()) {
            path = getThemeEditerAiCacheRootPath() + pointVersionCode + "/";
        } else {
            int aiVersionCode = AppVersionUtils.getAppVersionCode(com.evmerel.theme.ApplicationHolder.getInstance(),
                    "com.vivo.aiservice");
            path = getThemeEditerAiCacheRootPath() + aiVersionCode + "_" + pointVersionCode + "/";
        }
        return path;
    }

    public String getThemeEditerAiCache3DRootPath() {
        String path = getInstance().getInternalVolumePath() + "/Download/i Theme/.theme_ai_cache_3d/";
        if (DeviceTypeUtils.getInstance().isLite()) {
            path = path + "com.evmerel.lite.theme/";
        } else {
            path = path + "com.evmerel.theme/";
        }
        return path;
    }

    public String getThemeEditerAiCachePath3D() {
        // Same versioning scheme as getThemeEditerAiCachePath(), under the 3D root.
        int pointVersionCode = AppVersionUtils.getAppVersionCode();
        String path;
        if (DeviceTypeUtils.isOverseas()) {
            path = getThemeEditerAiCache3DRootPath() + pointVersionCode + "/";
        } else {
            int aiVersionCode = AppVersionUtils.getAppVersionCode(com.evmerel.theme.ApplicationHolder.getInstance(),
                    "com.vivo.aiservice");
            path = getThemeEditerAiCache3DRootPath() + aiVersionCode + "_" + pointVersionCode + "/";
        }
        return path;
    }

    public String getVideoCropParentPath() {
        // Like the live photo path, it is built from the shared instance and without
        // parentDirName. getVideoCropExtraPath() adds a fixed file path under it.
        return StorageCacheManager.getInstance().getInternalVolumePath() + "/Download/i Theme/.Live wallpaper";
    }

    public String getVideoCropExtraPath() {
        return getVideoCropParentPath() + "/innerScreen/custom/video.mp4";
    }

    // ========== 工具方法 ==========
    public static StorageManagerWrapper.StorageType resolveStorageType(String path) {
        // Checks run in order, and the order matters: "/sdcard1" also contains "/sdcard", so
        // testing for external first keeps "/storage/sdcard1" external. A path matching nothing,
        // such as "/storage/ABCD-1234", counts as internal, and "/mnt/otg" maps to USB. A null
        // path throws.
        StorageManagerWrapper.StorageType type = StorageManagerWrapper.StorageType.InternalStorage;
        if (path.contains("/external_sd") || path.contains("/sdcard1")) {
            type = StorageManagerWrapper.StorageType.ExternalStorage;
        } else if (path.contains("/sdcard0") || path.contains("/sdcard")) {
            type = StorageManagerWrapper.StorageType.InternalStorage;
        } else if (path.contains("/emulated")) {
            type = StorageManagerWrapper.StorageType.InternalStorage;
        } else if (path.contains("/otg")) {
            type = StorageManagerWrapper.StorageType.UsbStorage;
        }
        return type;
    }

    public boolean getIsUsbPathHaveFiles() {
        // Looks only at the fixed designer folder on "/sdcard" and returns true when at least one
        // direct subfolder holds any entry. A null listing throws inside the try; the exception is
        // printed and the value found so far is returned.
        boolean isHasFiles = false;
        try {
            File fllePath = new File("/sdcard/.dwd/designer/");
            if (fllePath.exists() && fllePath.isDirectory()) {
                String[] resPathList = fllePath.list();
                int resPathNum = resPathList.length;
                for (int i = 0; i < resPathNum; i++) {
                    String resPath = resPathList[i];
                    ThemeLog.d("StorageManagerWrapper", "getIsUsbPathHaveFiles : resPath :" + resPath);
                    File childPath = new File("/sdcard/.dwd/designer/" + resPath);
                    if (childPath.exists() && childPath.isDirectory()) {
                        int childPathNum = childPath.list().length;
                        if (childPathNum != 0) {
                            isHasFiles = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHasFiles;
    }

    public String getInternalTestSubDir(int type) {
        // Uses mostly the same one-letter folder names as getDownloadSubDir(), but rooted at the
        // fixed designer folder. Unknown types get the designer folder itself, and unzipResItz()
        // extracts into these folders.
        String subDir = "/sdcard/.dwd/designer/";
        if (type == 1) {
            subDir = "/sdcard/.dwd/designer/T/";
        } else if (type == 4) {
            subDir = "/sdcard/.dwd/designer/F/";
        } else if (type == 5) {
            subDir = "/sdcard/.dwd/designer/U/";
        } else if (type == 2) {
            subDir = "/sdcard/.dwd/designer/L/";
        } else if (type == 9) {
            subDir = "/sdcard/.dwd/designer/W/";
        } else if (type == 6) {
            subDir = "/sdcard/.dwd/designer/Ringtone/";
        } else if (type == 7) {
            subDir = "/sdcard/.dwd/designer/C/";
        } else if (type == 13) {
            subDir = "/sdcard/.dwd/designer/B/";
        } else if (type == 14) {
            subDir = "/sdcard/.dwd/designer/V/";
        }
        return subDir;
    }

    public static boolean isNeedPriorityShowCache(int pageType, int resType, int suggestedResType) {
        // Shorthand with no feed tag, so only the page and type checks apply.
        return isNeedPriorityShowCache(pageType, resType, suggestedResType, null);
    }

    public static boolean isNeedPriorityShowCache(int pageType, int resType, int suggestedResType,
            ThemeConstants.FeedResTagBean sugestFeedTag) {
        ThemeLog.i("StorageManagerWrapper", "isNeedPriorityShowCache: pageType == " + pageType + ", themeType == " + resType + ", defaultThemeType == " + suggestedResType);

        // True only for page type 5 when the resource type equals the suggested one. A feed tag
        // with a non-empty name adds one more condition: its resource id must be -1. Example: page
        // 5 with types 9 and 9 and a named tag with id 42 gives false.
        boolean isNeedPriorityShowCache1 = pageType == 5 && resType == suggestedResType;
        boolean isNeedPriorityShowCache2 = true;
        if (sugestFeedTag != null && !TextUtils.isEmpty(sugestFeedTag.getFeedResName())) {
            isNeedPriorityShowCache2 = sugestFeedTag.getFeedResId() == -1;
        }

        return isNeedPriorityShowCache1 && isNeedPriorityShowCache2;
    }

    /**
     * 判断是否是二列表
     *
     * @param type int pageType
     * @return boolean
     */
    public static boolean isSecondList(int type) {
        // Only page types 5 and 6 return false. Every other value, including -1, counts as a
        // second list, which lets getInternalOnlineCachePath() split its directory per process.
        ThemeLog.i("StorageManagerWrapper", "isSaveTimeDimensionalityCache: pageType == " + type);
        if (type == 5 || type == 6) {
            return false;
        } else {
            return true;
        }
    }

    public void clearOnlineListCache() {
        // Returns at once: the clearing runs as a SwitchTaskRunnable with code 24, given this
        // manager and posted to the worker thread.
        ThreadManager.getInstance().postRunnableToWorkThread(new SwitchTaskRunnable(24, this));
    }

    /**
     * 获取单例
     * 
     * @return 单例实例
     */
    public static StorageCacheManager getInstance() {
        // The static names are set before instance is assigned. defaultParentDirName is captured
        // before the optional switch to parent_dir_eng, and parsePathToOld() depends on that
        // order. The parent_dir_eng name is used when isSystemRom32Version() holds, or on overseas
        // builds that meet the OS or device condition.
        if (instance == null) {
            StorageCacheManager manager = new StorageCacheManager();
            manager.storageManager = (StorageManager) com.evmerel.theme.ApplicationHolder.getInstance().getSystemService(Context.STORAGE_SERVICE); // 获取StorageManager实例
            StorageCacheManager.parentDirName =
                    com.evmerel.theme.ApplicationHolder.getInstance().getString(R.string.parent_dir);
            StorageCacheManager.defaultParentDirName = StorageCacheManager.parentDirName;

            boolean isEngByLanguage = DeviceTypeUtils.isOverseas()
                    && (OsVersionUtils.iSVOS20System() || DeviceTypeUtils.isNoVivoPhone());
            if (OsVersionUtils.isSystemRom32Version() || isEngByLanguage) {
                StorageCacheManager.parentDirName =
                        com.evmerel.theme.ApplicationHolder.getInstance().getString(R.string.parent_dir_eng);
            }
            instance = manager;
        }
        return instance;
    }
}
