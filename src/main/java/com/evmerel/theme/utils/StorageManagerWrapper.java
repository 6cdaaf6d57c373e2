/*
 * Builds the file-system paths the app uses for per-type caches, downloads, previews, thumbnails
 * and temporary folders, and checks free space and mount state on the storage volumes. Most paths
 * are a volume root from getInternalVolumePath or getExternalVolumePath, then the static
 * parentDir, then a per-type folder. Numeric resource types (1, 4, 9 and so on) pick that folder
 * through switch or if chains, and most of them fall back to the theme cache. The singleton
 * constructor gets the system StorageManager, which the reflective volume calls need, and sets
 * parentDir, so path getters should be reached through getInstance. Several getters also create
 * their folder and change its permissions, and checkedDirs ensures each path gets the async chmod
 * only once per process.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.WallpaperConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

public class StorageManagerWrapper {
    public static final String TAG = "StorageManagerWrapper";
    /**
     * Shared by all instances and empty until a constructor runs initParentDir. Any path built
     * before that has no app folder level between the volume root and the type folder.
     */
    public static String parentDir = "";
    /**
     * Keeps the name from the parent_dir string resource even when initParentDir switches
     * parentDir to the English name. parsePathToOld swaps parentDir back to this value to rebuild
     * the older layout.
     */
    public static String parentDirDefault = "";

    /**
     * Passing a null bean means only the page-type and theme-type test decides the result.
     */
    public static boolean isNeedPriorityShowCache(int pageType, int themeType, int mCurrentThemeType) {
        return isNeedPriorityShowCache(pageType, themeType, mCurrentThemeType, null);
    }

    public static boolean isNeedPriorityShowCache(int pageType, int themeType, int mCurrentThemeType,
                                                  ThemeConstants.FeedResTagBean bean) {
        ThemeLog.i(TAG, "isNeedPriorityShowCache: pageType == " + pageType +
                ", themeType == " + themeType + ", defaultThemeType == " + mCurrentThemeType);
        // True only on page type 5 when the requested theme type equals the current one. For
        // example, pageType 5, themeType 9 and current 9 give true, while pageType 6 gives false
        // whatever the types are.
        boolean isNeedPriorityShowCache = pageType == 5 && themeType == mCurrentThemeType;
        // A bean without a feed resource name is ignored. A named bean also needs a feed resource
        // id of -1, so the same 5/9/9 call with a bean whose id is 3 returns false.
        if (bean == null || TextUtils.isEmpty(bean.getFeedResName())) {
            return isNeedPriorityShowCache;
        } else {
            return isNeedPriorityShowCache && bean.getFeedResId() == -1;
        }
    }

    /**
     * Common prefix of the download folders. getDownloadSubDir appends a per-type folder to it,
     * and the skin and official-theme getters append "I/" or "O/".
     */
    public static final String dwdResDir = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/";

    public static final String skinDir = "/.skin/";
    public static final String splashDir = "/.dwd/.splash/";
    public static final String localDir = "/.dwd/.local/";
    public static final String h5ShareDir = "/.h5share"; // H5分享路径
    public static final String emptyPath = ""; // 空路径
    public static final String shareDir = "/.Share"; // 分享图片路径
    public static final String shareSaveDir = "/Share"; // 分享保存路径
    public static final String cashJsonPath = "/.dwd/.cash.json";

    public static final int INVALID_TYPE = -1;
    public static final String fileSeparator = File.separator;

    /**
     * 100 MiB, which is 104,857,600 bytes.
     */
    public final int maxCacheSize = 1024 * 1024 * 100;
    /**
     * 10 MiB, which is 10,485,760 bytes. isEnoughSpace() compares raw byte counts against it, not
     * MiB.
     */
    public final int minFreeSpace = 1024 * 1024 * 10;

    /**
     * Created lazily by getInstance. The constructor sets the static parentDir, so building the
     * instance early fixes the folder name for all later paths.
     */
    public static StorageManagerWrapper instance = null;
    /**
     * Paths that have already been handed to ThemeFileUtils.chmodDirAsync in this process. The
     * thumbnail, preview and live-wallpaper box getters share it, so each path is chmod'ed once
     * however often it is requested.
     */
    public static HashSet<String> checkedDirs = new HashSet<String>();

    public StorageManager storageManager = null;
    /**
     * Per-type memo of the "thumb/" folder, filled the first time getThumbCachePath is asked for
     * that type.
     */
    public SparseArray<String> thumbCachePaths = new SparseArray<String>();
    /**
     * Same memo for the "thumb199/" variant.
     */
    public SparseArray<String> thumb199CachePaths = new SparseArray<String>();
    /**
     * Per-type memo of the preview folder filled by getPreviewCachePath.
     */
    public SparseArray<String> previewCachePaths = new SparseArray<String>();

    /**
     * Absolute path that is not derived from the volume list or parentDir. It is the root used by
     * getInternalTestSubDir, unzipResItz and getIsUsbPathHaveFiles.
     */
    public static final String designerDir = "/sdcard/.dwd/designer/";

    /**
     * -1 means not yet checked, 1 means emulated and 0 means not emulated. isEmulate fills it on
     * its first call.
     */
    public int emulateState = -1;

    public static final String previewDir = "preview/";
    public static final String solbeDorDir = "solbedor/";
    public static final String liveWallpaperSubDir = "livewallpaper/";

    public StorageManagerWrapper() {
        // The reflective getVolumePaths and getVolumeState calls run against this service, so
        // every volume-based path depends on it.
        storageManager = (StorageManager)ThemeApp.getInstance().getSystemService(Context.STORAGE_SERVICE);
        // Sets the static parentDir and parentDirDefault fields, so a new instance overwrites what
        // a previous one set.
        initParentDir();
    }

    public static StorageManagerWrapper getInstance() {
        // The instance is created on the first call, and later calls return the same object, so
        // the constructor's parentDir setup runs once.
        if (instance == null) {
            instance = new StorageManagerWrapper();
        }
        return instance;
    }

    // The context is not needed: the wrapper always works on the application's storage.
    public static StorageManagerWrapper getInstance(Context context) {
        // The argument is ignored and the result is the same object as getInstance().
        return getInstance();
    }

    /**
     * 返回VideoRing的路径
     */
    public static String getVideoRingMp4Path() {
        // Built as the volume root plus a fixed folder, with no parentDir level. For example, a
        // root of "/storage/emulated/0" gives "/storage/emulated/0/.solbedor/".
        return getInstance().getInternalVolumePath() + "/.solbedor/";
    }

    /**
     * 是否需要存储时间维度的缓存或在线数据
     */
    public static boolean isSecondList(int pageType) {
        ThemeLog.i(TAG, "isSaveTimeDimensionalityCache: pageType == " + pageType);
        boolean isSaveTimeDimensionalityCache = true;
        // Only page types 5 and 6 return false. Every other value returns true, including the -1
        // that the online-cache overloads use for "no page".
        if (pageType == 5 || pageType == 6) {
            isSaveTimeDimensionalityCache = false;
        }
        return isSaveTimeDimensionalityCache;
    }

    public String getInternalCachePath(int type) {
        // Uses the non-static wallpaper folder when the type is 9.
        return getInternalCachePath(type, false);
    }

    public String getInternalCachePath(int type, boolean isStatic) {
        // Maps a resource type to the root of its cache tree. isStatic matters only for type 9,
        // where getInternalWallpaperCachePath may move the tree to a data folder. Types 99 and 105
        // are not listed here and resolve to the theme cache, unlike in
        // getInternalOnlineCachePath.
        switch (type) {
            case 1:
                return getInternalThemeCachePath();
            case 4:
                return getInternalFontCachePath();
            case 9:
                return getInternalWallpaperCachePath(isStatic);
            case 3:
                return getInternalFunTouchCachePath();
            case 7:
                return getInternalClockCachePath();
            case 5:
                return getInternalUnlockCachePath();
            case 2:
                return getInternalLiveWallpaperCachePath();
            case 6:
                return getInternalRingCachePath();
            case 8:
                return getInternalRecommendCachePath();
            case 12:
                return getInternalSyriBexCachePath();
            case 14:
                return getInternalSolbeDorCachePath();
            case 100:
                return getInternalMixedPageCachePath();
            case 18:
                return getInternalIconsCachePath();
            case 17:
                return getInternalBaiduSyriBexCachePath();
            case 16:
                return getInternalWidgetCachePath();
            case 13:
                return getInternalBehaviorWallpaperCachePath();
            case 20:
                return getInternalControlCenterCachePath();
            default:
                return getInternalThemeCachePath();
        }
    }

    public String getInternalOnlineCachePath(int type) {
        // A pageType of -1 adds no page folder, so type 4 yields the font cache plus "online/".
        return getInternalOnlineCachePath(-1, type);
    }

    public String getInternalOnlineCachePath(int pageType, int type) {
        return getInternalOnlineCachePath(pageType, type, false);
    }

    /**
     * Builds "online/", optionally a per-process level, then the page type. For pageType 3, type
     * 4, isProcess true and pid 1234 the result is the font cache plus "online/process/1234/3".
     * For pageType 5 the process level is skipped and the result is "online/5". The page type is
     * appended without a trailing slash.
     */
    public String getInternalOnlineCachePath(int pageType, int type, boolean isProcess) {
        String path = "online/";
        // Because isSecondList(-1) is true, pageType -1 with isProcess gives
        // "online/process/<pid>/" with nothing after it. Those folders sit under
        // getOnlineProcessCachePath, which clearAllProcessCaches deletes.
        if (isSecondList(pageType) && isProcess) {
            // 拼接进程pid，避免多进程时在线缓存文件混乱问题
            path = "online/process/" + Process.myPid() + "/";
        }
        // -1 is the only value that skips the page folder. Page 0 is still appended.
        if (pageType != -1) {
            path += pageType;
        }

        switch (type) {
            case 1:
                return getInternalThemeCachePath() + path;
            case 4:
                return getInternalFontCachePath() + path;
            case 9:
                // Always the non-static wallpaper cache, so on overseas devices online wallpaper
                // lists stay on the volume root.
                return getInternalWallpaperCachePath() + path;
            case 3:
                return getInternalFunTouchCachePath() + path;
            case 7:
                return getInternalClockCachePath() + path;
            case 5:
                return getInternalUnlockCachePath() + path;
            case 2:
                return getInternalLiveWallpaperCachePath() + path;
            case 6:
                return getInternalRingCachePath() + path;
            case 8:
                return getInternalRecommendCachePath() + path;
            case 12:
                return getInternalSyriBexCachePath() + path;
            case 14:
                return getInternalSolbeDorCachePath() + path;
            case 100:
                return getInternalMixedPageCachePath() + path;
            case 18:
                return getInternalIconsCachePath() + path;
            case 17:
                return getInternalBaiduSyriBexCachePath() + path;
            case 105:
                return getInternalOfficialCachePath() + path;
            case 16:
                return getInternalWidgetCachePath() + path;
            case 99:
                return getInternalFeatureCachePath() + path;
            case 20:
                return getInternalControlCenterCachePath() + path;
            default:
                return getInternalThemeCachePath() + path;
        }
    }


    /**
     * A fixed "online/layout/" folder with no process level, so all processes share it. Types 14,
     * 17 and 105 are not listed and fall through to the theme cache.
     */
    public String getInternalOnlineLayoutCachePath(int type) {
        String dir = "online/layout/";
        switch (type) {
            case 1:
                return getInternalThemeCachePath() + dir;
            case 4:
                return getInternalFontCachePath() + dir;
            case 9:
                return getInternalWallpaperCachePath() + dir;
            case 3:
                return getInternalFunTouchCachePath() + dir;
            case 7:
                return getInternalClockCachePath() + dir;
            case 5:
                return getInternalUnlockCachePath() + dir;
            case 2:
                return getInternalLiveWallpaperCachePath() + dir;
            case 6:
                return getInternalRingCachePath() + dir;
            case 8:
                return getInternalRecommendCachePath() + dir;
            case 12:
                return getInternalSyriBexCachePath() + dir;
            case 100:
                return getInternalMixedPageCachePath() + dir;
            case 18:
                return getInternalIconsCachePath() + dir;
            case 16:
                return getInternalWidgetCachePath() + dir;
            case 99:
                return getInternalFeatureCachePath() + dir;
            case 20:
                return getInternalControlCenterCachePath() + dir;
            default:
                return getInternalThemeCachePath() + dir;
        }
    }

    public String getInternalTagFlowLayoutCachePath(int type) {
        // The pid level keeps each process's tag-flow cache in its own folder. The result is the
        // parent from getInternalTagFlowLayoutProcessCachePath plus "/<pid>/".
        String path = "online/tagFlowLayout/process/" + Process.myPid() + "/";
        switch (type) {
            case 1:
                return getInternalThemeCachePath() + path;
            case 4:
                return getInternalFontCachePath() + path;
            case 9:
                return getInternalWallpaperCachePath() + path;
            case 3:
                return getInternalFunTouchCachePath() + path;
            case 7:
                return getInternalClockCachePath() + path;
            case 5:
                return getInternalUnlockCachePath() + path;
            case 2:
                return getInternalLiveWallpaperCachePath() + path;
            case 6:
                return getInternalRingCachePath() + path;
            case 8:
                return getInternalRecommendCachePath() + path;
            case 12:
                return getInternalSyriBexCachePath() + path;
            case 100:
                return getInternalMixedPageCachePath() + path;
            case 18:
                return getInternalIconsCachePath() + path;
            case 16:
                return getInternalWidgetCachePath() + path;
            case 99:
                return getInternalFeatureCachePath() + path;
            case 20:
                return getInternalControlCenterCachePath() + path;
            default:
                return getInternalThemeCachePath() + path;
        }
    }

    public String getInternalTagFlowLayoutProcessCachePath(int type) {
        // Parent of every per-process tag-flow folder, with no trailing slash, so deleting it
        // removes all processes' copies. The type table matches getInternalTagFlowLayoutCachePath,
        // so both methods resolve a type to the same base.
        String path = "online/tagFlowLayout/process";
        switch (type) {
            case 1:
                return getInternalThemeCachePath() + path;
            case 4:
                return getInternalFontCachePath() + path;
            case 9:
                return getInternalWallpaperCachePath() + path;
            case 3:
                return getInternalFunTouchCachePath() + path;
            case 7:
                return getInternalClockCachePath() + path;
            case 5:
                return getInternalUnlockCachePath() + path;
            case 2:
                return getInternalLiveWallpaperCachePath() + path;
            case 6:
                return getInternalRingCachePath() + path;
            case 8:
                return getInternalRecommendCachePath() + path;
            case 12:
                return getInternalSyriBexCachePath() + path;
            case 100:
                return getInternalMixedPageCachePath() + path;
            case 18:
                return getInternalIconsCachePath() + path;
            case 16:
                return getInternalWidgetCachePath() + path;
            case 99:
                return getInternalFeatureCachePath() + path;
            case 20:
                return getInternalControlCenterCachePath() + path;
            default:
                return getInternalThemeCachePath() + path;
        }
    }


    public void clearLocalCache(int type) {
        // Uses the non-static cache root, so on overseas devices the static wallpaper cache under
        // the data folder is not cleared by type 9.
        File dir = new File(getInternalCachePath(type));
        ThemeFileUtils.deleteAllFiles(dir);
    }
    
    public void clearOnlineListCache() {
        // The deletion runs on the worker thread, so this returns before any file is removed, and
        // callers must not assume the folders are already gone.
        ThreadManager.getInstance().postRunnableToWorkThread(() -> clearAllProcessCaches());
    }

    /**
     * 清除各资源类型的进程缓存文件
     */
    public final void clearAllProcessCaches() {
        // Both the tag-flow process tree and the online process tree are deleted for each listed
        // type.
        int[] types = {1, 4, 3, 5, 2, 6, 7, 9, 14, 12, 17, 16, 18, 20, 8, 99, 100, 105};
        // For 14, 17 and 105 the tag-flow table falls back to the theme cache, so the theme's
        // tag-flow process tree is deleted again while their own online process trees come from
        // getOnlineProcessCachePath.
        for (int i = 0; i < types.length; i++) {
            File dir = new File(getInternalTagFlowLayoutProcessCachePath(types[i]));
            ThemeFileUtils.deleteAllFiles(dir);
            // Removes the per-process online folders that getInternalOnlineCachePath creates when
            // isProcess is true.
            dir = new File(getOnlineProcessCachePath(types[i]));
            ThemeFileUtils.deleteAllFiles(dir);
        }
    }

    public final String getInternalRecommendCachePath() {
        return getInternalVolumePath() + parentDir + ".Recommend/cache/";
    }

    /** Cache folder of the last online recommend list of one resource type, read back when offline. */
    public String getLocalRecommendCachePath(int resType) {
        // For example, resType 9 gives the recommend cache plus "local/9/".
        return getInternalRecommendCachePath() + "local/" + resType + "/";
    }

    public final String getInternalBasePath() {
        // Has no trailing folder, so the result ends in parentDir.
        return getInternalVolumePath() + parentDir;
    }

    public String getInternalThemeCachePath() {
        return getInternalVolumePath() + parentDir + ".Theme/cache/";
    }

    public String getInternalControlCenterCachePath() {
        return getInternalVolumePath() + parentDir + ".ControlCenter/cache/";
    }

    public final String getInternalMixedPageCachePath() {
        return getInternalVolumePath() + parentDir + ".MixedPage/cache/";
    }

    public String getInternalFontCachePath() {
        return getInternalVolumePath() + parentDir + ".Font/cache/";
    }

    public String getInternalFunTouchCachePath() {
        // The scene folder name depends on the ROM check in getSceneDesktopDir and starts and ends
        // with "/".
        return getInternalVolumePath() + parentDir + getSceneDesktopDir() + "cache/";
    }

    public String getInternalOfficialCachePath() {
        return getInternalVolumePath() + parentDir + ".Official/cache/";
    }

    public String getSkinDownloadPath(){
        // Unlike getSkinPath, this has no volume root, so it is a path relative to whatever root
        // the caller adds.
        return parentDir + "/.skin/";
    }

    public String getSkinPath(){
        return getInternalVolumePath() + parentDir + "/.skin/";
    }

    public String getRecommendGiftCachePath(){
        // Lies inside the theme folder but beside its cache folder, so clearLocalCache(1) leaves
        // it in place.
        return getInternalVolumePath()+parentDir + ".Theme/gift/";
    }

    public String getInternalClockCachePath() {
        return getInternalVolumePath() + parentDir + ".Clock/cache/";
    }

    public String getInternalUnlockCachePath() {
        return getInternalVolumePath() + parentDir + ".Unlock/cache/";
    }

    public String getInnerUnlockThumbPath() {
        // Same folder as getInternalUnlockCachePath() plus "thumb/", but built directly, so it
        // skips the memo and the directory creation of getThumbCachePath.
        return getInternalVolumePath() + parentDir + ".Unlock/cache/thumb/";
    }

    public String getInnerInfoBHV() {
        return getInternalVolumePath() + parentDir + ".behaviorinfo/";
    }
    
    /**
     * 获取存放动态壁纸缓存的地址
     */
    public String getInternalLiveWallpaperCachePath() {
        String targetPath;
        // Fold devices keep the live-wallpaper cache on the shared volume. Other devices use the
        // live-paper data folder, which is created and given permissions on the first call that
        // finds it missing.
        if (DeviceTypeUtils.getInstance().isFold()) {
            targetPath = getInternalVolumePath() + parentDir + getLiveWallpaperDir() + "cache/";
        } else {
            targetPath = ThemeConstants.DATA_LIVEPAPER_PATH + parentDir + getLiveWallpaperDir() + "cache/";
            File dir = new File(targetPath);
            // The folder is only created when missing, so a later permission change to an existing
            // folder is not redone here.
            if (!dir.exists()) {
                ThemeFileUtils.mkThemeDirs(dir);
                ThemeFileUtils.chmodDir(dir);
            }
        }
        return targetPath;
    }

    /**
     * 获取存放线上动态壁纸的地址
     */
    public String getLiveWallpaperOnlineCachePath() {
        return getInternalVolumePath() + parentDir + ".LiveWallpaper/online/";
    }

    public String getInternalRingCachePath() {
        return getInternalVolumePath() + parentDir + ".Ringtone/cache/";
    }

    public String getInternalSolbeDorCachePath() {
        return getInternalVolumePath() + parentDir + ".SolbeDor/cache/";
    }
    
    public String getInternalWallpaperCachePath() {
        return getInternalWallpaperCachePath(false);
    }

    public String getInternalWallpaperCachePath(boolean isStatic) {
        String targetPath;
        // Only overseas builds with isStatic move the cache to the static-wallpaper data folder.
        // Everywhere else isStatic has no effect.
        if (DeviceTypeUtils.isOverseas() && isStatic) {
            targetPath = ThemeConstants.DATA_STATICWALLPAPER_PATH;
        } else {
            targetPath = getInternalVolumePath();
        }
        return targetPath + parentDir + ".Wallpaper/cache/";
    }

    public final String getInternalEditResListCachePath() {
        return getInternalVolumePath() + parentDir + ".local/setting/edit_reslist_cache/";
    }

    public final String getInternalSyriBexCachePath() {
        return getInternalVolumePath() + parentDir + ".SyriBex/cache/";
    }

    public final String getInternalFeatureCachePath() {
        return getInternalVolumePath() + parentDir + ".Feature/cache/";
    }

    public final String getInternalBehaviorWallpaperCachePath() {
        return getInternalVolumePath() + parentDir + ".BehaviorWallpaper/cache/";
    }

    public String getInternalIconsCachePath() {
        return getInternalVolumePath() + parentDir + ".Icons/cache/";
    }

    public final String getInternalWidgetCachePath() {
        return getInternalVolumePath() + parentDir + ".Widget/cache/";
    }

    public final String getInternalBaiduSyriBexCachePath() {
        return getInternalVolumePath() + parentDir + ".BaiduSyriBex/cache/";
    }

    public String getThumbCachePath(int type) {
        return getThumbCachePath(type, false);
    }

    public String getThumbCachePath(int type, boolean is199) {
        return getThumbCachePath(type, is199, false);
    }

    /**
     * Returns the per-type thumbnail folder, using the memo when possible, and ensures the folder
     * exists on every call, even when the path comes from the memo.
     */
    public String getThumbCachePath(int type, boolean is199, boolean isStatic) {
        String thumbPath = null;
        if (is199) {
            if (thumb199CachePaths.size() != 0) {
                thumbPath = thumb199CachePaths.get(type);
            }
        } else {
            if (thumbCachePaths.size() != 0) {
                thumbPath = thumbCachePaths.get(type);
            }
        }
        // Type 9 is always recomputed because its root depends on isStatic, while the memo is
        // keyed only by type. Reusing the stored value could hand a static request the non-static
        // folder, or the other way round.
        if (thumbPath == null || (type == 9)) {
            String parentPath = getInternalCachePath(type, isStatic);
            if (is199) {
                // For example, type 4 with is199 gives the font cache plus "thumb199/", and
                // without it gives the font cache plus "thumb/".
                thumbPath = parentPath + "thumb199/";
            } else {
                thumbPath = parentPath + "thumb/";
            }
            if (is199) {
                thumb199CachePaths.put(type, thumbPath);
            } else {
                thumbCachePaths.put(type, thumbPath);
            }
        }
        File dir = new File(thumbPath);
        // The folder is recreated on each call if something deleted it, such as clearLocalCache.
        if (!dir.exists()) {
            ThemeFileUtils.mkThemeDirs(dir);
        }
        // The path is recorded before the async chmod starts, so repeated calls do not queue the
        // same permission change again.
        if (!checkedDirs.contains(thumbPath)) {
            checkedDirs.add(thumbPath);
            ThemeFileUtils.chmodDirAsync(dir);
        }

        return thumbPath;
    }

    /**
     * Like getThumbCachePath but always uses the non-static cache root. For example, type 4 gives
     * the font cache plus "preview/".
     */
    public String getPreviewCachePath(int type) {
        String previewPath = null;
        if (previewCachePaths.size() != 0) {
            previewPath = previewCachePaths.get(type);
        }

        if (previewPath == null) {
            previewPath = getInternalCachePath(type) + previewDir;
            previewCachePaths.put(type, previewPath);
        }

        File dir = new File(previewPath);
        if (!dir.exists()) {
            ThemeFileUtils.mkThemeDirs(dir);
        }
        if (!checkedDirs.contains(previewPath)) {
            checkedDirs.add(previewPath);
            ThemeFileUtils.chmodDirAsync(dir);
        }

        return previewPath;
    }

    public String getProcessLockDir(Context context) {
        // Lies under the app's private files folder rather than the shared volume, so it needs no
        // volume lookup and no chmod.
        String lockDirPath = context.getFilesDir().getPath() + "/PLock/";
        File dir = new File(lockDirPath);
        if (!dir.exists()) {
            ThemeFileUtils.mkThemeDirs(dir);
        }
        return lockDirPath;
    }

    public String getInternalVolumePath() {
        // Overseas builds use the app-specific external files folder, and return "" when the
        // platform reports none.
        if (DeviceTypeUtils.isOverseas()) {
            File externalFilesDir = ThemeApp.getInstance().getExternalFilesDir(null);
            return externalFilesDir != null ? externalFilesDir.getAbsolutePath() : "";
        }

        // The reflective call may return null, which is treated like an empty volume list.
        String[] paths = getVolumePaths();
        if (paths == null)
            return "";
        // The first volume that getStorageType classes as internal wins, and unrecognised paths
        // count as internal, so the order of the volume list decides the result.
        for (String volumePath:paths) {
            StorageType type = getStorageType(volumePath);
            if (type == StorageType.InternalStorage)
                return volumePath;
        }
        // With no matching volume the root is "", and every path built on it starts directly with
        // parentDir.
        return "";
    }

    /**
     * sdcard 下测试资源的子目录
     */
    public String getInternalTestSubDir(int type) {
        // Test resources go under designerDir plus a per-type folder. Types not listed get
        // designerDir itself.
        String subPath = designerDir;
        switch (type) {
            case 1:
                subPath += "T" + fileSeparator;
                break;
            case 4:
                subPath += "F" + fileSeparator;
                break;
            case 5:
                subPath += "U" + fileSeparator;
                break;
            case 2:
                subPath += "L" + fileSeparator;
                break;
            case 9:
                subPath += "W" + fileSeparator;
                break;
            case 6:
                subPath += "Ringtone" + fileSeparator;
                break;
            case 7:
                subPath += "C" + fileSeparator;
                break;
            case 13:
                subPath += "B" + fileSeparator;
                break;
            case 14:
                subPath += "V" + fileSeparator;
                break;
        }
        return subPath;
    }

    /**
     * The live-wallpaper source folder plus the two download folders that getDownloadSubDir gives
     * type 2 for "apk" and "apk_res", which are dwdResDir plus "L2/apk/" and "L2/apk_res/".
     */
    public List<String> getAllLiveWallpaperPath() {
        String liveWallpaperSrcPath = getInternalLiveWallSrcPath();
        String resSavePath = getResSavePath(2, "apk");
        String resSavePathRes = getResSavePath(2, "apk_res");
        List<String> path = new ArrayList<String>();
        path.add(liveWallpaperSrcPath);
        path.add(resSavePath);
        path.add(resSavePathRes);
        return path;
    }

    /**
     * Scans each wallpaper folder one level deep and collects files whose names match either
     * wallpaper name pattern. Missing folders and folders whose listing returns null are skipped.
     */
    public List<String> getAllWallpaperInfoPath() {
        List<String> wallpaperDirs = getAllWallpaperPath();
        List<String> infoPaths = new ArrayList<String>();
        for (String dirPath : wallpaperDirs) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    String name = file.getName();
                    if (WallpaperConstants.mNamePattern.matcher(name).matches()
                            || WallpaperConstants.mNamePatternNew.matcher(name).matches()) {
                        infoPaths.add(file.getAbsolutePath());
                    }
                }
            }
        }
        return infoPaths;
    }

    /**
     * Lists the old internal folder, the new download folder and the legacy or external folder. An
     * external wallpaper folder is added as well only when an external volume exists and is
     * mounted.
     */
    public List<String> getAllWallpaperPath() {
        String internalWallSrcPath = getInternalWallSrcPath();
        List<String> path = new ArrayList<String>();
        path.add(internalWallSrcPath);
        path.add(getInternalWallSrcPathNew());
        // On ROM32 this is the internal path rewritten by parsePathToOld. Otherwise it is the
        // external-volume wallpaper folder, so without an external volume it starts with
        // parentDir.
        path.add(getOldOrExternalWallSrcPath(internalWallSrcPath));
        if (!TextUtils.isEmpty(instance.getExternalVolumePath()) && instance.isExternalStorageMounted()) {
            path.add(getOldOrExternalWallSrcPath(null));
        }
        return path;
    }

    public String getInternalWallSrcPath() {
        return getInternalVolumePath() + parentDir + getStaticWallpaperDir();
    }

    public String getInternalWallSrcPathNew() {
        String path = getResSavePath(9);
        if (!TextUtils.isEmpty(path)) {
            // Collapses doubled separators that appear when the pieces of the path both carry a
            // slash at the join.
            path = path.replace("//", "/");
        }
        return path;
    }

    public String getInternalLiveWallSrcPath() {
        String path = getResSavePath(2);
        if (!TextUtils.isEmpty(path)) {
            path =  path.replace("//", "/");
        }
        return path;
    }

    public String getInternalLiveWallpaperApkTempPath() {
        // Lies under the crop-picture folder, not the volume root. The folder is created and given
        // permissions only on the first call that finds it missing.
        String liveWallpaperTempDirPath = ThemeConstants.FLIP_CROP_PICTURE + "crop/apk/";
        File dir = new File(liveWallpaperTempDirPath);
        if (!dir.exists()) {
            ThemeFileUtils.mkThemeDirs(dir);
            ThemeFileUtils.chmodDir(dir);
        }
        return liveWallpaperTempDirPath;
    }

    public String getInternalVideoRingMp4Path() {
        // getVideoRingMp4Path already ends with "/", so this first yields
        // ".solbedor//video/". The replace below turns that into ".solbedor/video/".
        String path = getVideoRingMp4Path() + "/video/";
        if (!TextUtils.isEmpty(path))
            path = path.replace("//", "/");
        return path;
    }

    /**
     * For type 2, "key/" is replaced by "key1/" when the key folder exists but cannot be both read
     * and written. A missing key folder keeps "key/". Other types always get "key/".
     */
    public String getKeyPath(int type) {
        String cachePath = getInternalCachePath(type);
        String path;

        if (type == 2) {
            path = cachePath + "key/";
            File keyFile = new File(path);
            if (keyFile.exists() && !isFileReadWritable(keyFile)) {
                path = cachePath + "key1/";
            }
        } else {
            path = cachePath + "key/";
        }
        return path;
    }

    public String getCashCachePath() {
        // Lives in the theme data folder, not on a volume, so it does not depend on
        // getInternalVolumePath or parentDir.
        return ThemeConstants.DATA_THEME_PATH + cashJsonPath;
    }

    public String getSkinResSaveDatePath() {
        // The skin save folder comes in three roots: the data folder, the external volume and the
        // internal volume, each followed by dwdResDir and "I/".
        return ThemeConstants.DATA_THEME_PATH + dwdResDir + "I/";
    }

    public String getSkinResSaveExternalVolumePath() {
        // Returns a path starting with dwdResDir when there is no external volume, because
        // getExternalVolumePath returns "" then.
        return getExternalVolumePath() + dwdResDir + "I/";
    }

    public String getSkinResSaveInternalVolumePath() {
        return getInternalVolumePath() + dwdResDir + "I/";
    }

    public String getOfficialThemeSaveExternalVolumePath() {
        // Built on the internal volume root despite its name, with "O/" in place of "I/".
        return getInternalVolumePath() + dwdResDir + "O/";
    }

    public String getBaiduSkinResSaveExternalVolumePath() {
        return getExternalVolumePath() + dwdResDir + "Baidu/";
    }

    public String getOldDiySyriBexSavePath() {
        // Built on Environment.getExternalStorageDirectory, not on the volume list used elsewhere.
        return Environment.getExternalStorageDirectory() + "/.inputdiyskin/input_custome_package/";
    }

    public String getPromCardInfoFilePath(){
        return getInternalVolumePath() + parentDir + ".promcard/cardinfo";
    }

    public String getVideoCachePath() {
        // A fixed absolute path that ignores the volume root and parentDir.
        return "/data/bbkcore/bbkthemeres/LivePaper/.videocache";
    }

    public String getVideoCropExtraPath() {
        return getVideoCropParentPath() + "/innerScreen/custom/video.mp4";
    }

    /** The app's folder on internal storage, under which the per-type download folders lie. */
    public String getRootDir() {
        return getInstance().getInternalVolumePath() + "/Download/i Theme";
    }

    public String getVideoCropParentPath() {
        // Lies inside the getRootDir folder. getVideoCropExtraPath appends a fixed mp4 path to it.
        return getInstance().getInternalVolumePath() + "/Download/i Theme/.Live wallpaper";
    }

    public String getLivePhotoExtractParentPath() {
        return getInstance().getInternalVolumePath() + "/Download/i Theme/.LivePhoto";
    }

    public String getThemeEditerAiCacheRootPath() {
        // Lite and full builds keep separate cache folders, named by package, under the same AI
        // cache root.
        String aiRootPath = getInstance().getInternalVolumePath() + "/Download/i Theme/.theme_ai_cache/";
        if (DeviceTypeUtils.getInstance().isLite()) {
            return aiRootPath + "com.evmerel.lite.theme/";
        }
        return aiRootPath + "com.evmerel.theme/";
    }

    public String getThemeEditerAiCachePath() {
        // Overseas builds use only this app's version code. Other builds prefix it with the
        // version code of the package named on the next branch, so versions 120 and 500 give
        // "120_500/". A change of either version points to a new folder.
        int localVersionCode = AppVersionUtils.getAppVersionCode();
        String aiCacheDir;
        if (DeviceTypeUtils.isOverseas()) {
            aiCacheDir = getThemeEditerAiCacheRootPath() + localVersionCode + "/";
        } else {
            int appVersionCode = AppVersionUtils.getAppVersionCode(ThemeApp.getInstance(), "com.vivo.aiservice");
            aiCacheDir = getThemeEditerAiCacheRootPath() + appVersionCode + "_" + localVersionCode + "/";
        }
        return aiCacheDir;
    }

    public String getThemeEditerAiCache3DRootPath() {
        // Same layout as getThemeEditerAiCacheRootPath, under a separate "_3d" root.
        String aiRootPath = getInstance().getInternalVolumePath() + "/Download/i Theme/.theme_ai_cache_3d/";
        if (DeviceTypeUtils.getInstance().isLite()) {
            return aiRootPath + "com.evmerel.lite.theme/";
        }
        return aiRootPath + "com.evmerel.theme/";
    }

    public String getThemeEditerAiCachePath3D() {
        int localVersionCode = AppVersionUtils.getAppVersionCode();
        String aiCacheDir;
        if (DeviceTypeUtils.isOverseas()) {
            aiCacheDir = getThemeEditerAiCache3DRootPath() + localVersionCode + "/";
        } else {
            int appVersionCode = AppVersionUtils.getAppVersionCode(ThemeApp.getInstance(), "com.vivo.aiservice");
            aiCacheDir = getThemeEditerAiCache3DRootPath() + appVersionCode + "_" + localVersionCode + "/";
        }
        return aiCacheDir;
    }

    public String getLWBoxCachePath() {
        String lwBoxCachePath = getInternalVolumePath() + parentDir + ".livewallpaper/box/cache" + fileSeparator;
        // The path ends with the platform separator.
        File subFile = new File(lwBoxCachePath); // 路径被同名文件占用时先删除该文件
        if (subFile.exists() && subFile.isFile()) {
            subFile.delete();
        }
        // mkThemeDirs runs on every call. Only the permission change is limited by checkedDirs.
        ThemeFileUtils.mkThemeDirs(subFile);
        if (!checkedDirs.contains(lwBoxCachePath)) {
            checkedDirs.add(lwBoxCachePath);
            ThemeFileUtils.chmodDirAsync(subFile);
        }
        return lwBoxCachePath;
    }

    public String getUserStyleCachePath(){
        return getInternalVolumePath()+parentDir + ".Theme/userStyle/";
    }

    public String getSharePicSavePath() {
        // shareSaveDir has no trailing slash, so the separator is added here. The same holds for
        // shareDir below.
        String pathDir = getInternalVolumePath() + parentDir + shareSaveDir + fileSeparator;
        return pathDir;
    }

    /**
     * 分享图片路径
     */
    public String getSharePicPath() {
        String pathDir = getInternalVolumePath() + parentDir + shareDir + fileSeparator;
        return pathDir;
    }

    /**
     * 分享H5页面图片路径
     */
    public String getH5PicSharePath() {
        // Has no volume root, so the caller supplies the base directory.
        return parentDir + h5ShareDir;
    }

    /**
     * 分享H5页面图片下载路径
     */
    public String getH5PicDownloadPath() {
        return ThemeApp.getInstance().getString(R.string.h5pic_dir);
    }

    public String getLocalResourceCachePath(int themeType, boolean fromSetting) {
        String path = "";
        // fromSetting chooses the settings cache tree over the general local cache. Both end with
        // "/" so the type folder can be appended directly.
        String internalVolumePath = getInternalVolumePath();
        if (fromSetting) {
            // .local/setting/cache/
            path = internalVolumePath + parentDir + ".local/setting/cache/";
        } else {
            // .local/cache/
            path = internalVolumePath + parentDir + ".local/cache/";
        }
        // The "lite/" level is added only for types 1, 9, 2 and 13. For example, a lite device
        // with type 9 and fromSetting false gives ".../.local/cache/lite/wallpaper/".
        if (DeviceTypeUtils.getInstance().isLite()) {
            if (themeType == 1 ||
                    themeType == 9 ||
                    themeType == 2 ||
                    themeType == 13) {
                path = path + "lite/";
            }
        }
        // The theme and wallpaper folders end with "/", so their "layout" file lies inside the folder
        // that clearCacheByType deletes. Types 81192 and 81193 with fromSetting replace the whole
        // path, so the lite level is dropped. Type 81193 without fromSetting, and unlisted types,
        // return the base folder.
        switch (themeType) {
            case 1:
                path = path + "theme/";
                break;
            case 9:
                path = path + "wallpaper/";
                break;
            case 2:
                path = path + "liveWallpaper/";
                break;
            case 13:
                path = path + "behaviorWallpaper/";
                break;
            case 81192:
                if (fromSetting) {
                    // The settings variant moves this list into the edit-reslist cache and drops
                    // the local-cache base.
                    path = getInternalEditResListCachePath() + "wallpaperListPage";
                } else {
                    path = path + "wallpaperListPage";
                }
                break;
            case 81193:
                if (fromSetting) {
                    path = getInternalEditResListCachePath() + "themeListPage";
                }
                break;
            case 118:
                // These folders have no trailing slash, so callers add a separator before file
                // names.
                path = path + "aigc";
                break;
            case 119:
                path = path + "aiGallery";
                break;
        }
        ThemeLog.d(TAG, "getLocalResourceCachePath--themeType：" + themeType + "  ,fromSetting:" + fromSetting + "  ,path:" + path);
        return path;
    }

    public String getEffectEngineDlCachePath() {
        // No trailing slash. The folder is created and given permissions on the first call that
        // finds it missing.
        String effectCachePath = getInternalVolumePath() + parentDir + ".EffectEngine/cache";
        File dir = new File(effectCachePath);
        if (!dir.exists()) {
            ThemeFileUtils.mkThemeDirs(dir);
            ThemeFileUtils.chmodDir(dir);
        }
        return effectCachePath;
    }

    public String getEditThemePreviewCachePath() {
        return getInternalVolumePath() + parentDir + ".EditTheme/preview/";
    }

    public String getLockEngineDlCachePath() {
        return getInternalVolumePath() + parentDir + ".LockEngine/";
    }

    public String getInternalMakeFontRootDir() {
        return getInternalVolumePath() + parentDir + ".makefont/";
    }

    public int getDownloadMinSpace() {
        // In MiB, matching the MiB-based arithmetic in isEnoughSpaceForDownload.
        return 10;
    }

    /**
     * Free space is counted in whole MiB by integer division. For example, 2,000 free blocks of
     * 4,096 bytes give 8,192,000 bytes, which is 7 MiB, below 10, so the external volume is
     * checked. True means at least one volume has 10 MiB or more. No try/catch is here, so a
     * StatFs error reaches the caller.
     */
    public boolean isEnoughSpaceForDownload() {
        StatFs fs_internal = new StatFs(getInternalVolumePath());
        long blockSize = fs_internal.getBlockSizeLong();
        long availableBlocks_internal = fs_internal.getAvailableBlocksLong();
        long availableSize_internal = availableBlocks_internal * blockSize
                / (1024 * 1024);
        if (availableSize_internal < getDownloadMinSpace()) {
            ThemeLog.v(TAG, "isEnoughSpaceForDownload Internal storage is full");
            // With internal storage short and no external volume there is nowhere else to try.
            if (TextUtils.isEmpty(getExternalVolumePath())) {
                return false;
            } else {
                StatFs fs_external = new StatFs(getExternalVolumePath());
                long blockSize_external = fs_external.getBlockSizeLong();
                long availableBlocks_external = fs_external
                        .getAvailableBlocksLong();
                long availableSize_external = availableBlocks_external
                        * blockSize_external / (1024 * 1024);
                if (availableSize_external >= getDownloadMinSpace()) {
                    ThemeLog.v(TAG, "isEnoughSpaceForDownload External storage is full");
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有足够的空间
     */
    public boolean isEnoughSpace() {
        // Works in bytes against minFreeSpace. Internal space counts as short only when the
        // internal volume is also mounted, so an unmounted internal volume returns true. The
        // external fallback is refused on emulated storage.
        try {
            StatFs fs_internal = new StatFs(getInternalVolumePath());
            long blockSize = fs_internal.getBlockSizeLong();
            long availableBlocks_internal = fs_internal.getAvailableBlocksLong();
            long availableSize_internal = availableBlocks_internal * blockSize;
            // Uses <=, so exactly 10,485,760 free bytes, for example 2,560 blocks of 4,096,
            // already counts as not enough.
            if (instance.isInternalStorageMounted() && availableSize_internal <= minFreeSpace) {
                ThemeLog.v(TAG, "internal storage space is not enough");
                if (TextUtils.isEmpty(getExternalVolumePath()) || isEmulate()) {
                    return false;
                } else {
                    StatFs fs_external = new StatFs(getExternalVolumePath());
                    long blockSize_external = fs_external.getBlockSizeLong();
                    long availableBlocks_external = fs_external
                            .getAvailableBlocksLong();
                    long availableSize_external = availableBlocks_external
                            * blockSize_external;
                    if (availableSize_external <= minFreeSpace) {
                        return false;
                    }
                    ThemeLog.v(TAG, "external storage space is enough");
                }
            }
        } catch (IllegalArgumentException e) {
            ThemeLog.e(TAG, "isEnoughSpace IllegalArgumentException == " + e.getMessage());
            return true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "isEnoughSpace Exception == " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Both limits are in MiB, and fileSize is converted from bytes with integer division, so files
     * under 1 MiB count as zero. For example, 500 MiB free, a limit of 100 and 471,859,200 bytes
     * (450 MiB) give 50, which is at or below 100, so the external volume then needs at least 550
     * MiB.
     */
    public boolean isEnoughSpace(int internalLimit, int fileSize) {
        try {
            StatFs fs_internal = new StatFs(getInternalVolumePath());
            long blockSize = fs_internal.getBlockSizeLong();
            long availableBlocks_internal = fs_internal.getAvailableBlocksLong();
            long availableSize_internal = availableBlocks_internal * blockSize / (1024 * 1024) - fileSize / (1024 * 1024);
            if (availableSize_internal <= internalLimit) {
                ThemeLog.v(TAG, "internal storage space is not enough");
                // Unlike isEnoughSpace(), this version needs the external volume to be mounted
                // before it uses it, and ignores emulation.
                if (TextUtils.isEmpty(getExternalVolumePath()) || !isExternalStorageMounted()) {
                    return false;
                } else {
                    StatFs fs_external = new StatFs(getExternalVolumePath());
                    long blockSize_external = fs_external.getBlockSizeLong();
                    long availableBlocks_external = fs_external.getAvailableBlocksLong();
                    long availableSize_external = availableBlocks_external * blockSize_external / (1024 * 1024);
                    // The cast widens to long before the addition so the sum is done in long
                    // arithmetic.
                    if (availableSize_external < ((long) internalLimit + fileSize / (1024 * 1024))) {
                        return false;
                    } else {
                        ThemeLog.v(TAG, "external storage space is enough");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a StatFs error on a bad path, returns false.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public String getSplashCachePath() {
            // No trailing separator, so callers add one before file names.
            return getInternalVolumePath() + parentDir + ".Splash";

    }

    public static boolean needCopyToDownload() {
        int targetSdkVersion = ThemeApp.getInstance().getApplicationInfo().targetSdkVersion;
        // Returns false for every call.
        return false;
    }

    public String getExternalDownloadPath(int type) {
        // Returns a path starting with dwdResDir or parentDir when no external volume exists.
        return getExternalVolumePath() + getDownloadSubDir(type, "");
    }

    public String getInternalDownloadPath(int type) {
        return getInternalVolumePath() + getDownloadSubDir(type, "");
    }

    public String get30UnlockDownloadPath() {
        // The folder name comes from a string resource, so it follows the device language.
        return getInternalBasePath() + ThemeApp.getInstance().getString(R.string.unlock_str) + "/";
    }

    public String getBefore60ClockDownloadPath() {
        return getInternalVolumePath() + parentDir + "Clock" + File.separator;
    }

    public String getExternalVolumePath() {
        // Returns the first volume classed as external, or "" when the reflective list is null or
        // has no such volume.
        String[] paths = getVolumePaths();
        if (paths == null)
            return "";
        for (String volumePath : paths) {
            StorageType type = getStorageType(volumePath);
            if (type == StorageType.ExternalStorage)
                return volumePath;
        }
        return "";
    }

    public String getResDownloadPath(int type) {
        String path = getInternalVolumePath();
        // Only theme (1) and font (4) can move. If their save folder exists and can be read and
        // written, downloads go to the theme data folder. A missing folder keeps the volume root
        // because isFileReadWritable returns false for it.
        if (type == 1 || type == 4) {
            String targetPath = getResSavePath(type);
            if (isFileReadWritable(new File(targetPath))) {
                path = ThemeConstants.DATA_THEME_PATH;
            }
        }
        return path + getDownloadSubDir(type, "");
    }

    /**
     * 获取资源的保存路径
     */
    public String getResSavePath(int type) {
        // The default is volume root plus the download subfolder, without parentDir.
        String path = getInternalVolumePath() + getDownloadSubDir(type, "");
        // When this device check is true, parentDir is inserted between root and subfolder.
        // Otherwise, types that ThemeFileUtils keeps in the data folder move there on emulated
        // storage.
        if (DeviceTypeUtils.isNoVivoPhone()) {
            path = getInternalVolumePath() + parentDir + getDownloadSubDir(type, "");
        } else if (ThemeFileUtils.isResInDataDir(type) && isEmulate()) {
            // 存储放在data目录下
            path = ThemeConstants.DATA_THEME_PATH + getDownloadSubDir(type, "");
        }
        return path;
    }

    public String getResSavePath(int type, String fileType) {
        // Lacks the device branch of the one-argument version. fileType changes the subfolder only
        // for type 2, as getDownloadSubDir shows.
        String path = getInternalVolumePath() + getDownloadSubDir(type, fileType);
        if (ThemeFileUtils.isResInDataDir(type) && isEmulate()) {
            // 存储放在data目录下
            path = ThemeConstants.DATA_THEME_PATH + getDownloadSubDir(type, fileType);
        }
        return path;
    }

    public String getSceneDesktopDir() {
        // Both variants start and end with "/".
        return OsVersionUtils.isSystemRom32Version() ? "/.Scene/" : "/.Fun Touch/";
    }

    public String getOldOrExternalWallSrcPath(String internalWallSrcPath) {
        // A null argument always gives the external-volume form, which getAllWallpaperPath uses
        // for the extra external folder.
        if (OsVersionUtils.isSystemRom32Version() && internalWallSrcPath != null) {
            return parsePathToOld(internalWallSrcPath, 9);
        } else {
            return getExternalVolumePath() + parentDir +
                    ThemeApp.getInstance().getString(R.string.wallpaper_str) + File.separator;
        }
    }

    public String parsePathToOld(String path, int resType) {
        if (path != null) {
            // String.replace swaps every literal occurrence. When initParentDir kept the default
            // name both fields are equal and this step changes nothing.
            path = path.replace(parentDir, parentDirDefault);
            if (resType == 9) {
                // Static wallpapers use the English folder name on ROM32 and the localized string
                // in the old layout. Scene paths go back to "Fun Touch" in the same way.
                path = path.replace("Static wallpaper", ThemeApp.getInstance().getString(R.string.wallpaper_str));
            }
            if (resType == 3) {
                path = path.replace("Scene", "Fun Touch");
            }
        }
        return path;
    }

    public String getDownloadLiveWallpaperFistFrame(int type, String packageName, String version,
                                                    boolean isUnfold) {
        // The base folder is created if missing. Both packageName and version must be non-null,
        // and the type must be 2 with a non-empty package, to get a preview image path. Otherwise
        // the base folder is returned. isUnfold picks "preview_unfold" over "preview".
        String targetPath = ThemeConstants.DATA_LIVEPAPER_PATH + ".livewallpaper/";
        File dir = new File(targetPath);
        if (!dir.exists()) {
            ThemeFileUtils.mkThemeDirs(dir);
        }

        if (packageName != null && version != null) {
            String framePath = targetPath;
            if (type == 2 && !TextUtils.isEmpty(packageName)) {
                if (isUnfold) {
                    framePath = targetPath + packageName + "/" + version + "/preview_unfold/preview_livewallpaper_custom_moreinfo_0.jpg";
                } else {
                    framePath = targetPath + packageName + "/" + version + "/preview/preview_livewallpaper_custom_moreinfo_0.jpg";
                }
            }
            ThemeLog.d(TAG, "getDownloadLiveWallpaperFistFrame=" + targetPath);
            return framePath;
        }
        return targetPath;
    }

    public String getInternalLiveWallpaperPreviewPath(int type, String packageName, String version,
                                                      boolean isUnfold) {
        // Follows the same rules as getDownloadLiveWallpaperFistFrame, but yields the main preview
        // image name. Any other input returns the base folder.
        String targetPath = ThemeConstants.DATA_LIVEPAPER_PATH + ".livewallpaper/";
        File dir = new File(targetPath);
        if (!dir.exists()) {
            ThemeFileUtils.mkThemeDirs(dir);
        }
        if (packageName != null && version != null) {
            if (type == 2 && !TextUtils.isEmpty(packageName)) {
                if (isUnfold) {
                    targetPath += packageName + "/" + version + "/preview_unfold/preview_livewallpaper_0.jpg";
                } else {
                    targetPath += packageName + "/" + version + "/preview/preview_livewallpaper_0.jpg";
                }
            }
        }
        return targetPath;
    }

    public String getInnerWallpaperThumbPath() {
        String targetPath;
        // Overseas builds keep thumbnails in a data folder. Other builds use a hidden ".thumb"
        // folder inside the static-wallpaper folder.
        if (DeviceTypeUtils.isOverseas()) {
            targetPath = ThemeConstants.DATA_WALLPAPER_THUMB_PATH;
        } else {
            targetPath = getInternalVolumePath() + parentDir + getStaticWallpaperDir() + ".thumb/";
        }
        return targetPath;
    }
    public String getInnerWallpaperImageOldPath() {
        return getInternalVolumePath() + parentDir + getStaticWallpaperDir()+ ".image/";
    }

    public String getLiveWallpaperDir() {
        // The ROM32 variant has a space in the folder name, and both variants start and end with
        // "/".
        return OsVersionUtils.isSystemRom32Version() ? "/.Live wallpaper/" : "/.LiveWallpaper/";
    }

    public String getStaticWallpaperDir() {
        // Uses the same overseas condition as initParentDir. The English name "Static wallpaper"
        // is chosen on ROM32 or when that condition holds, and the localized string in every other
        // case.
        boolean useLocalName = !(DeviceTypeUtils.isOverseas()
                && (ThemeUtils.iSVOS20System() || DeviceTypeUtils.isNoVivoPhone()));
        String dir = !OsVersionUtils.isSystemRom32Version() && useLocalName ?
                ThemeApp.getInstance().getString(R.string.wallpaper_str) :
                "Static wallpaper";
        return dir + fileSeparator;
    }

    public String getAndroidDataPath() {
        // Built on the volume root without parentDir, under the Android data folder.
        return getInternalVolumePath() + "/Android/data/com.evmerel.theme/cache/";
    }

    public final boolean isFileReadWritable(File file) {
        // A missing file returns false, so callers treat "absent" the same as "not usable".
        if (!file.exists()) {
            return false;
        }
        return file.canWrite() && file.canRead();
    }

    /**
     * 获取线上的进程文件目录，用于存放临时在线缓存文件
     */
    public String getOnlineProcessCachePath(int type) {
        // Parent of the per-process online folders that getInternalOnlineCachePath(-1, type, true)
        // and its page variants create under "online/process/<pid>/". It has no trailing slash and
        // is the tree clearAllProcessCaches deletes for each type.
        switch (type) {
            case 1:
                return getInternalThemeCachePath() + "online/process";
            case 4:
                return getInternalFontCachePath() + "online/process";
            case 9:
                return getInternalWallpaperCachePath() + "online/process";
            case 3:
                return getInternalFunTouchCachePath() + "online/process";
            case 7:
                return getInternalClockCachePath() + "online/process";
            case 5:
                return getInternalUnlockCachePath() + "online/process";
            case 2:
                // For type 2 this goes through getInternalLiveWallpaperCachePath, which on
                // non-fold devices creates its base folder as a side effect.
                return getInternalLiveWallpaperCachePath() + "online/process";
            case 6:
                return getInternalRingCachePath() + "online/process";
            case 14:
                return getInternalSolbeDorCachePath() + "online/process";
            case 12:
                return getInternalSyriBexCachePath() + "online/process";
            case 18:
                return getInternalIconsCachePath() + "online/process";
            case 17:
                return getInternalBaiduSyriBexCachePath() + "online/process";
            case 16:
                return getInternalWidgetCachePath() + "online/process";
            case 20:
                return getInternalControlCenterCachePath() + "online/process";
            case 8:
                return getInternalRecommendCachePath() + "online/process";
            case 99:
                return getInternalFeatureCachePath() + "online/process";
            case 100:
                return getInternalMixedPageCachePath() + "online/process";
            case 105:
                return getInternalOfficialCachePath() + "online/process";
            default:
                return getInternalThemeCachePath() + "online/process";
        }
    }

    /**
     * Most types append a folder to dwdResDir, for example type 1 gives dwdResDir plus "T/". Types
     * 3 and 6 replace the prefix with a parentDir-based folder. Unlisted types return dwdResDir
     * alone.
     */
    public String getDownloadSubDir(int type, String fileType) {
        String subPath =dwdResDir;
        if (type == 1) {
            subPath += "T" + fileSeparator;
        } else if (type == 16) {
            subPath += "Widget" + fileSeparator;
        } else if (type == 18) {
            subPath += "I" + fileSeparator;
        } else if (type == 10) {
            subPath += "D" + fileSeparator;
        } else if (type == 4) {
            subPath += "F" + fileSeparator;
        } else if (type == 5) {
            subPath += "U" + fileSeparator;
        } else if (type == 3) {
            subPath = parentDir + this.getSceneDesktopDir();
        } else if (type == 2) {
            subPath += "L" + fileSeparator;
            // For type 2, an empty fileType or "mp4" keeps "L/", and any other value gives
            // "L2/<fileType>/". For example, "apk_res" gives dwdResDir plus "L2/apk_res/".
            if (!TextUtils.isEmpty(fileType)) {
                if (TextUtils.equals(fileType, "mp4")) {
                    subPath = dwdResDir + "L" + fileSeparator;
                } else {
                    subPath = dwdResDir + "L2" + fileSeparator + fileType + fileSeparator;
                }
            }
        } else if (type == 9) {
            subPath += "W" + fileSeparator;
        } else if (type == 6) {
            subPath = parentDir + "Ringtone" + fileSeparator;
        } else if (type == 7) {
            subPath += "C" + fileSeparator;
        } else if (type == 12) {
            subPath += "I2" + fileSeparator;
        } else if (type == 13) {
            subPath += "B" + fileSeparator;
        } else if (type == 14) {
            subPath += "V" + fileSeparator;
        } else if (type == 20) {
            subPath += "C2" + fileSeparator;
        }
        return subPath;
    }

    /**
     * The volume-root lookups look only for InternalStorage or ExternalStorage, so a volume
     * classed UsbStorage is never picked as a root.
     */
    public enum StorageType {
        InternalStorage,
        ExternalStorage,
        UsbStorage
    }

    public final void initParentDir() {
        // Both fields start with the parent_dir resource, so parentDirDefault always holds that
        // name.
        parentDir = parentDirDefault = ThemeApp.getInstance().getString(R.string.parent_dir);
        boolean useEnglishDir = DeviceTypeUtils.isOverseas()
                && (ThemeUtils.iSVOS20System() || DeviceTypeUtils.isNoVivoPhone());
        // ROM32 devices, or overseas devices that meet the system or device check, switch only
        // parentDir to the English folder name. This is the difference parsePathToOld later
        // undoes.
        if (OsVersionUtils.isSystemRom32Version() || useEnglishDir) {
            parentDir = ThemeApp.getInstance().getString(R.string.parent_dir_eng);
        }
    }

    public boolean isEmulate() {
        // The system properties are read on the first call only, and later calls reuse the stored
        // state.
        if (emulateState == -1) {
            if (TextUtils.equals(ReflectionUnit.getSystemProperties("persist.sys.primary.emulate", "1"), "1")
                    || TextUtils.equals(ReflectionUnit.getSystemProperties("vold.decrypt.primary.emulate", "1"), "1")) {
                emulateState = 1;
            } else {
                emulateState = 0;
            }
        }
        return emulateState == 1;
    }

    /**
     * 通过反射的方式获取StorageManager中的getVolumePaths
     */
    public final String[] getVolumePaths() {
        // Calls the non-public getVolumePaths through reflection. Callers treat a null result as
        // no volumes.
        return (String[])ReflectionUnit.invoke(
                ReflectionUnit.maybeGetMethod(StorageManager.class, "getVolumePaths"), storageManager);
    }

    /**
     * 外部存储是否可用
     */
    public boolean isExternalStorageMounted() {
        // The state of the chosen volume is compared with Environment.MEDIA_MOUNTED, so any other
        // state, or a null result, counts as not mounted.
        String state = getVolumeState(getExternalVolumePath());
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public boolean isInternalStorageMounted() {
        String state = getVolumeState(getInternalVolumePath());
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * 通过反射获取存储卷的状态
     */
    public final String getVolumeState(String path) {
        return (String)ReflectionUnit.invoke(
                ReflectionUnit.maybeGetMethod(StorageManager.class, "getVolumeState", String.class),
                storageManager, path);
    }

    /**
     * 获取储存的类型
     */
    public final StorageType getStorageType(String path) {
        StorageType type = StorageType.InternalStorage;
        // The external markers are tested first, so "/storage/sdcard1" is external even though it
        // also contains "/sdcard". "/storage/emulated/0" is internal and "/mnt/otg" is USB. Paths
        // that match nothing stay internal.
        if (path.contains("/external_sd") || path.contains("/sdcard1")) {
            type = StorageType.ExternalStorage;
        } else if (path.contains("/sdcard0") || path.contains("/sdcard") || path.contains("/emulated")) {
            type = StorageType.InternalStorage;
        } else if (path.contains("/otg")) {
            type = StorageType.UsbStorage;
        }
        return type;
    }

    public boolean getIsUsbPathHaveFiles() {
        // Returns true when designerDir has at least one non-empty subfolder. Plain files in
        // designerDir are ignored.
        boolean haveFiles = false;
        try {
            File file = new File(designerDir);
            if (file.exists() && file.isDirectory()) {
                String[] values = file.list();
                for (String resPath : values) {
                    ThemeLog.d(TAG, "getIsUsbPathHaveFiles : resPath :" + resPath);
                    File resFile = new File(designerDir + resPath);
                    if (resFile.exists() && resFile.isDirectory()) {
                        if (resFile.list().length != 0) {
                            haveFiles = true;
                        }
                    }
                }
            }
            return haveFiles;
        } catch (Exception e) {
            // An exception is logged and the value found so far is returned.
            e.printStackTrace();
        }
        return haveFiles;
    }

    /**
     * Extracts an archive into designerDir plus the type folder plus srcName. It returns null only
     * when creating that folder throws. A ZipException is logged and the folder path is still
     * returned, possibly with nothing extracted.
     */
    public static String unzipResItz(String srcPath, int type, String srcName) {
        String resDir = getInstance().getInternalTestSubDir(type);
        resDir += srcName + File.separator;
        File file = new File(resDir);
        if (!file.exists()) {
            try {
                ThemeFileUtils.mkThemeDirs(file);
            } catch (Exception e) {
                ThemeLog.e(TAG, "create final resDir failed, msg is : " + e.getMessage());
                return null;
            }
        } else {
            file.delete();
        }
        try {
            net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(srcPath);
            for (net.lingala.zip4j.model.FileHeader zipEntry : zipFile.getFileHeaders()) {
                String name = zipEntry.getFileName();
                if (!TextUtils.isEmpty(name)) {
                    // For themes (type 1) only entries whose name contains "preview" are
                    // extracted. Every other type extracts all entries with a non-empty name.
                    if (type == 1) {
                        if (name.contains("preview")) {
                            ThemeFileUtils.extractThemeFile(zipFile, zipEntry, resDir);
                        }
                    } else {
                        ThemeFileUtils.extractThemeFile(zipFile, zipEntry, resDir);
                    }
                }
            }
        } catch (ZipException e) {
            ThemeLog.e(TAG, "extract res to dir failed, error is " + e.getMessage());
        }
        ThemeLog.d(TAG, "unzipResItz: resDirPath = " + resDir);
        return resDir;
    }

}
