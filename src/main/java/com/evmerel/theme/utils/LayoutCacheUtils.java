/*
 * Reads, writes and deletes on-disk caches of resource lists. Each cache directory holds one
 * "layout" file with JSON of resource items or edit-theme maps, and per-id list files sit under a
 * details subdirectory. Load methods read text through getCachedOnlineLayout and parse it, while
 * save methods serialize data and hand the string to saveLayoutCache, which overwrites the file.
 * The shared cacheLock is taken for reading and writing only around the layout file, so within
 * this process a layout read never overlaps a layout write; per-id list files are read and written
 * without it. Clear methods delete cache directories by resource type, some inline and some by
 * posting tasks to ThreadManager.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.crop.presenter.CropActionRunnable;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.themeEditer.utils.BackgroundTask;
import logging.ErrorLogger;
import wallpaper2.MiscHelpers;
import app.builder.ResListVO;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 本地资源列表及layout缓存文件的读写与清理
 */
public abstract class LayoutCacheUtils {
    // 读写锁，保护layout缓存文件的读写
    public static final ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Fixed list of resource type ids, kept in this exact order.
     */
    public static final int[] resTypeIds = {1, 4, 5, 9, 3, 2, 6, 7, 14, 99, 12, 20};

    /**
     * Deletes both variants of the local resource cache directory for the type, the one chosen by
     * updateResCache true and the one chosen by false, so layout data saved under either flag is
     * dropped.
     */
    public static void clearCacheByType(int resType) {
        ThemeLog.d("wb", "clearCacheByType: " + resType);
        ThemeFileUtils.deleteFileDir(StorageManagerWrapper.getInstance().getLocalResourceCachePath(resType, true));
        ThemeFileUtils.deleteFileDir(StorageManagerWrapper.getInstance().getLocalResourceCachePath(resType, false));
    }

    /**
     * Deletes only the direct children of the inner directory, and File.delete fails on a
     * non-empty subdirectory, so nested content survives. INNER_DIR is appended by plain
     * concatenation. Nothing happens when the save path is empty or the directory does not exist.
     */
    public static void clearInnerDir(int resType) {
        String path = StorageManagerWrapper.getInstance().getResSavePath(resType);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path + InnerItzLoader.INNER_DIR);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.exists()) {
                            f.delete();
                            ThemeLog.d("wb","clearInnerDir file:" + f.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    public static void clearLocalCache(int resType) {
        ThemeLog.d("wb", "clearLocalCache -- " + resType);
        // Non-online files in the internal cache path go first, then both layout cache directories
        // through clearCacheByType.
        ThemeUtils.deleteNotOnlineCacheFile(
                new File(StorageManagerWrapper.getInstance().getInternalCachePath(resType)));
        clearCacheByType(resType);
    }

    /**
     * Does nothing unless updateResCache is true. The font id sync runs before any deletion. Then
     * the inner directories of three types are cleared inline, and the type 2 local cache and the
     * type 5 thumbnail cache are removed. The rest is handed to CacheClearTask on a background
     * thread, so it may still be running when this method returns.
     */
    public static void clearLocalCacheIfNeed(boolean updateResCache) {
        if (updateResCache) {
            //同步字体类型并重置字体权重
            changeSettingProviderFontId(ThemeApp.getInstance(), 0);

            clearInnerDir(1);
            clearInnerDir(5);
            clearInnerDir(4);

            StorageManagerWrapper instance = StorageManagerWrapper.getInstance();
            clearLocalCache(2);
            ThemeUtils.deleteAllFiles(new File(StorageManagerWrapper.getInstance().getThumbCachePath(5)));
            ThreadManager.getInstance().postRunnable(new CacheClearTask(instance));
        }
    }

    public static void clearOnlineCache() {
        ThreadManager.getInstance().postRunnable(new BackgroundTask(5));
    }

    /**
     * Removes the per-id file that saveOnlineListCache writes: both build the internal online
     * cache path with -1, add the same details subdirectory and append the id. A missing file is
     * ignored, and any exception is only logged.
     */
    public static void deleteCacheFile(int resourceType, String onlineId) {
        String path = StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, resourceType);
        String name = "detailscache_v5_new/";
        String fileName = ErrorLogger.concatStrings(path + name, onlineId);
        try {
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            ThemeLog.e("wb", "deleteCacheFile error: " + e.getMessage() + " fileName: " + fileName);
        }
    }

    public static void changeSettingProviderFontId(Context context, long initFontId) {
        if (context == null) {
            return;
        }
        // Both reads use the key "cur_font_type" with initFontId as the fallback, one from the
        // secure table and one from the regular table.
        long settingFontId = GlobalSettingsUtils.getSecureLong(context, "cur_font_type", initFontId);
        long systemFontId = GlobalSettingsUtils.getLong(context, "cur_font_type", initFontId);
        ThemeLog.i("wb", "changeSettingProviderFontId: secureLong == " + settingFontId +", settingLong == " + systemFontId);
        // 两处字体id不一致且不是初始值时，以设置中的字体id为准
        if (settingFontId != systemFontId) {
            // Example with initFontId 0: secure 3 and regular 7 copies 7 into secure and resets
            // the weight adjustment for font 7 with -1. Secure 3 and regular 0 changes nothing,
            // because the regular value equals initFontId.
            if (systemFontId != initFontId) {
                GlobalSettingsUtils.putSecureLong(context, "cur_font_type", systemFontId);
                FontUtils.putFontWeightAdjustment(context, -1, systemFontId);
            }
        }
    }

    /**
     * Returns the whole layout file as one string, or "" when the file is missing or the read
     * fails. readLine strips line terminators, so multi-line content comes back joined without
     * newlines. The file name is appended straight onto path, just as saveLayoutCache builds dir +
     * "layout", so readers and writers must pass the same directory string.
     */
    public static String getCachedOnlineLayout(String path) {
        String cacheFileName = "layout";
        String cachedOnlineList = "";
        String fileName = "";
        StringBuilder sb = new StringBuilder();
        File file = new File(ErrorLogger.concatStrings(path, cacheFileName));
        if (file.exists()) {
            ThemeLog.d("wb","getCachedOnlineLayout file exist:" + file.getPath());
            // The read lock is taken only after the existence check. If the file is removed in
            // between, opening it throws, the error is logged and "" is returned. The lock is
            // released in finally on every path.
            cacheLock.readLock().lock();
            FileInputStream fis = null;
            BufferedInputStream bis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(file);
                bis = new BufferedInputStream(fis);
                isr = new InputStreamReader(bis, StandardCharsets.UTF_8);
                br = new BufferedReader(isr);
                while ((fileName = br.readLine()) != null) {
                    sb.append(fileName);
                }
            } catch (Exception e) {
                ThemeLog.e("wb", "getCachedOnlineLayout error: " + e.getMessage());
            }  finally {
                VivoIoUtils.closeSilently(br);
                VivoIoUtils.closeSilently(isr);
                VivoIoUtils.closeSilently(bis);
                VivoIoUtils.closeSilently(fis);
                cacheLock.readLock().unlock();
            }
        } else {
            ThemeLog.d("wb","getCachedOnlineLayout file not exist:" + file.getPath());
        }
        cachedOnlineList = sb.toString();

        return cachedOnlineList;
    }

    /**
     * Reads a per-id file written by saveListCache. Newlines are stripped, and a missing file or a
     * read error gives "", as in getCachedOnlineLayout, but cacheLock is not taken, so the read
     * can overlap a write to the same file.
     */
    public static String getCachedOnlineList(String id, String path) {
        String cacheFileName = String.valueOf(id);
        String cachedOnlineList = "";
        StringBuffer sb = new StringBuffer();
        File file = new File(ErrorLogger.concatStrings(path, cacheFileName));
        if (file.exists()) {
            FileInputStream fis = null;
            BufferedInputStream bis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(file);
                bis = new BufferedInputStream(fis);
                isr = new InputStreamReader(bis, "UTF-8");
                br = new BufferedReader(isr);
                String fileName = "";
                while ((fileName = br.readLine()) != null) {
                    sb.append(fileName);
                }
            } catch (Exception e) {
                ThemeLog.e("wb", "getCachedOnlineList error: " + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(br);
                VivoIoUtils.closeSilently(isr);
                VivoIoUtils.closeSilently(bis);
                VivoIoUtils.closeSilently(fis);
            }
        }
        cachedOnlineList = sb.toString();

        return cachedOnlineList;
    }

    /**
     * Requires a non-null context. The folder sits under the app's internal cache directory.
     */
    public static String getGlideCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/glidecache";
    }

    /**
     * The key is "cache" followed directly by the wallpaper types, the filter subtypes and the
     * special wallpaper ids, all joined by "_" in that order. Example: types {1, 2}, subTypes {3}
     * and filterIds {"a"} give "cache1_2_3_a". A non-custom selector, null custom info or
     * all-empty arrays give plain "cache". param must be non-null.
     */
    public static String getWallpaperPageCacheKey(ResListVO param) {
        StringBuilder cacheKey = new StringBuilder();
        String cacheKeySuffix = "cache";
        cacheKey.append(cacheKeySuffix);
        ResListSelectorCustomized customized = param.getCustom();
        if (customized == null || !customized.isCustom()) {
            return cacheKey.toString();
        }
        ResListSelectorCustomized.CustomInfo customInfo = customized.getCustomInfo();
        if (customInfo == null) {
            ThemeLog.i("wb", "getPageCacheKey :" + cacheKey);
            return cacheKey.toString();
        }
        int[] types = customInfo.getRecommendWallpaperTypes();
        int[] subTypes = customInfo.getFilterSubTypes();
        String[] filterIds = customInfo.getFilterSpecialWallpaper();

        StringJoiner idsStr = new StringJoiner("_");
        if (types != null && types.length > 0) {
            for (int type : types) {
                idsStr.add(Integer.toString(type));
            }
        }
        if (subTypes != null && subTypes.length > 0) {
            for (int subType : subTypes) {
                idsStr.add(Integer.toString(subType));
            }
        }
        if (filterIds != null && filterIds.length > 0) {
            for (String id : filterIds) {
                idsStr.add(id);
            }
        }
        cacheKey.append(idsStr);
        ThemeLog.i("wb", "getPageCacheKey :" + cacheKey);
        return cacheKey.toString();
    }

    /**
     * Returns an empty list without touching disk before Android P, or when the basic service type
     * is active and resType is not 135. Otherwise it reads the layout cache chosen by resType and
     * updateResCache and converts the parsed ResItems to ThemeItems.
     */
    public static List<ThemeItem> loadDataFromCacheInner(boolean updateResCache, int resType) {
        List<ThemeItem> list = new ArrayList<>();
        String layoutData = "";
        ArrayList<ResItem> resItems = null;
        try {
            if (!ThemeUtils.isAndroidPorLater()) {
                return list;
            }
            if (SharedPrefUtils.isBasicServiceType() && resType != 135) {
                ThemeLog.i("wb","loadDataFromCacheInner: not network");
                return list;
            }
            String path = StorageManagerWrapper.getInstance().getLocalResourceCachePath(resType, updateResCache);
            layoutData = getCachedOnlineLayout(path);
            ThemeLog.i("wb", "loadDataFromCachePath: " + path);
            if (!TextUtils.isEmpty(layoutData)) {
                resItems = GsonUtil.json2List(layoutData, ResItem.class);
                list = ThemeResUtils.resItemToThemeItem(resItems);
            }
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("loadDataFromCache, ex:"), "wb");
        }
        // This is reached only after a cache read was attempted. A missing or empty file, a parse
        // failure or an empty parsed list posts a CropActionRunnable with the flag and the raw
        // text, which may be "". The caller still gets the empty list right away.
        if (resItems == null || resItems.isEmpty()) {
            ThemeLog.i("wb", "loadDataFromCachePath resItems is null");
            ThreadManager.getInstance().postRunnable(new CropActionRunnable(updateResCache, null, layoutData, 10));
        }
        ThemeLog.i("wb", "loadDataFromCacheInner: final size:" + list.size() + " value: " + list);
        return list;
    }

    /**
     * Returns null when the ROM 15 check fails. Otherwise it returns a map, which is empty if the
     * layout file is missing, empty or unparsable. It always reads the updateResCache=true
     * directory, the same one that saveEditResourceByPageTypeToCache writes.
     */
    public static Map<String, List<EditThemeOnlineSingleVo>> loadEditThemeCacheByPageType(int resourceType) {
        Map<String, List<EditThemeOnlineSingleVo>> map = new HashMap<>();
        if (OsVersionUtils.isSystemRom15Version()) {
            String path = StorageManagerWrapper.getInstance().getLocalResourceCachePath(resourceType, true);
            String layoutContent = getCachedOnlineLayout(path);
            ThemeLog.e("wb", "loadEditThemeCacheByPageType path:" + path + "  ,data：" + layoutContent);
            try {
                if (!TextUtils.isEmpty(layoutContent)) {
                    map = JsonUtils2.json2Map(layoutContent, EditThemeOnlineSingleVo.class);
                }
            } catch (Exception e) {
                ErrorLogger.logExceptionError(e, new StringBuilder("loadEditResourceFromCache, ex:"), "wb");
            }
        } else {
            return null;
        }
        return map;
    }

    /**
     * Writes the whole list with no change event applied.
     */
    public static String saveDataToCache(List<ThemeItem> list, boolean updateResCache, int resType) {
        return updateDataToCache(list, updateResCache, resType, null);
    }

    /**
     * Serializes the map and overwrites the layout file in the updateResCache=true directory for
     * the type. Serialization errors are logged here, and write errors inside saveLayoutCache.
     */
    public static void saveEditResourceByPageTypeToCache(Map<String, List<EditThemeOnlineSingleVo>> map,
                                                         int resourceType) {
        try {
            String response = JsonUtils2.map2Json(map, EditThemeOnlineSingleVo.class);
            String path = StorageManagerWrapper.getInstance().getLocalResourceCachePath(resourceType, true);
            saveLayoutCache(path, response);
            ThemeLog.d("wb", "saveEditResourceToCache, path:" + path + " , response:" + response);
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("saveDataToCache, ex:"), "wb");
        }
    }

    /**
     * Overwrites dir + "layout" while holding the write lock, so no getCachedOnlineLayout call in
     * this process can read at the same time. Returns null if the failure comes before the file is
     * created; otherwise it returns the file, even when the later write failed.
     */
    public static File saveLayoutCache(String dir, String content) {
        // 写入
        File file = null;
        OutputStreamWriter out = null;
        BufferedWriter bw = null;
        String cacheFileName = "layout";
        FileOutputStream fos = null;
        cacheLock.writeLock().lock();
        try {
            //路径检测
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                ThemeFileUtils.mkThemeDirs(fileDir);
            }

            //创建文件，创建成功后才作为结果返回
            String path = dir + cacheFileName;
            File layoutFile = new File(path);
            if (layoutFile.exists()) {
                layoutFile.delete();// 写入时按照覆盖方式
            }
            ThemeFileUtils.createNewThemeFile(layoutFile);
            file = layoutFile;

            // Append mode on a newly created empty file has the same effect as overwriting.
            // OutputStreamWriter uses the platform default charset, which on Android is UTF-8, so
            // it matches the UTF-8 reader.
            fos = new FileOutputStream(file, true);
            out = new OutputStreamWriter(fos);
            bw = new BufferedWriter(out);

            bw.write(content);
            bw.flush();
        } catch (Exception e) {
            ThemeLog.e("wb", "saveLayoutCache error: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(bw);
            VivoIoUtils.closeSilently(out);
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, file);
            cacheLock.writeLock().unlock();
        }
        return file;
    }

    /**
     * Follows the same overwrite steps as saveLayoutCache, but for any file name and without
     * cacheLock. A null or empty response returns null and keeps any existing file. Responses
     * shorter than three characters are still written, after an extra log call.
     */
    public static File saveListCache(String dir, String cacheFileName, String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        } else if (response.length() < 3) {
            androidx.profileinstaller.c_2.r("saveListCache: ", cacheFileName, " -- ", response, "wb");
        }

        // 写入
        File file = null;
        OutputStreamWriter out = null;
        BufferedWriter bw = null;
        FileOutputStream fos = null;
        try {
            //路径检测
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                ThemeFileUtils.mkThemeDirs(fileDir);
            }

            //创建文件，创建成功后才作为结果返回
            String path = dir + cacheFileName;
            File listFile = new File(path);
            if (listFile.exists()) {
                listFile.delete();// 写入时按照覆盖方式
            }
            ThemeFileUtils.createNewThemeFile(listFile);
            file = listFile;

            fos = new FileOutputStream(file, true);
            out = new OutputStreamWriter(fos);
            bw = new BufferedWriter(out);

            bw.write(response);
            bw.flush();
        } catch (Exception e) {
            ThemeLog.httpe("wb", "saveListCache error: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(bw);
            VivoIoUtils.closeSilently(out);
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, file);
        }
        return file;
    }

    /**
     * Stores the response under the same path and subdirectory that deleteCacheFile removes from.
     */
    public static void saveOnlineListCache(int resourceType, String onlineid, String response) {
        String path = StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, resourceType);
        String name = "detailscache_v5_new/";
        saveListCache(path + name, onlineid, response);
    }

    public static String updateDataToCache(List<ThemeItem> list, boolean updateResCache, int resType,
                                    ResChangedEventMessage msg) {
        String response = "";
        if (!ThemeUtils.isAndroidPorLater()) {
            return response;
        }
        // When msg carries an item and the list is non-empty, a change type of 3 returns "" and
        // nothing is written. Otherwise the first list item with the same resId is adjusted in
        // place before the list is serialized. With an empty list, the adjustment is skipped.
        if (msg != null && msg.getItem() != null) {
            if (!CommonUtils2.getInstance().isListEmpty(list)) {
                if (msg.getChangedType() == 3) {
                    return response;
                }
                response = "";
                // 调整列表中与消息对应的条目
                ThemeItem msgItem = msg.getItem();
                ThemeLog.d("wb", "updateDataToCache, msg:" + msg);
                for (ThemeItem item : list) {
                    // The event item's resId must be non-null, because equals is called on it.
                    // Matching stops at the first equal id.
                    if (msgItem.getResId().equals(item.getResId())) {
                        ResChangedEventMessage.adjustItemWithResChangedEvent(item, msg);
                        break;
                    }
                }
            }
        }
        ArrayList<ResItem> resItems = new ArrayList<>();
        if (msg != null) {
            ThemeLog.d("wb", "updateDataToCache, changeType:" + msg.getChangedType() + ", changeItemName:" + msg.getItem().getName());
        }

        // The entire list is converted, not just the changed item, so each call rewrites the full
        // layout file.
        ThemeResUtils.themeItemToResItems(list, resItems);

        androidx.compose.material.ripple.n_2.x(new StringBuilder("updateDataToCache ----- fromSetting:").append(updateResCache)
                .append(" ,type:"), resType, "wb");

        // Returns the JSON that was passed to saveLayoutCache, or "" if serialization threw. A
        // failure inside saveLayoutCache is logged there, and the JSON is still returned.
        try {
            response = JsonUtils2.bean2Json(resItems);
            String pathKey = StorageManagerWrapper.getInstance().getLocalResourceCachePath(resType, updateResCache);
            saveLayoutCache(pathKey, response);
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("saveDataToCache, ex:"), "wb");
        }
        MiscHelpers.logDebugConcat("response:", response, "wb");

        return response;
    }

}
