/*
 * Keeps disk caches of theme resource lists per theme type and clears them. saveDataToCache turns
 * ThemeItems into ResItems, serializes them to JSON with GsonUtil and writes the text to a
 * "layout" file through saveLayoutCache. loadDataFromCacheInner reads that same file back through
 * getCachedOnlineLayout and converts it back into ThemeItems. Every cache directory comes from
 * StorageManagerWrapper, keyed by theme type and a boolean variant. clearLocalCacheIfNeed does
 * part of its clearing on the calling thread and posts the rest to ThreadManager.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.StartupTaskRunnable;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.ResItem;

import com.evmerel.theme.download.LogHelper;
import text2.ConcatUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ThemeCacheUtils {
    private static final String TAG = "p3";

    public static final int[] resourceTypes = {1, 4, 5, 9, 3, 2, 6, 7, 14, 99, 12};

    /**
     * Syncs the secure "cur_font_type" value with the other settings table. Both reads use fontId
     * as the default. A write happens only when the two values differ and the non-secure value is
     * not that default. With fontId 0, secure 3 and setting 5, secure becomes 5. With setting 0,
     * nothing is written, because a missing value and a stored 0 look the same. A null context
     * does nothing.
     */
    public static void changeSettingProviderFontId(Context context, long fontId) {
        if (context == null) {
            return;
        }
        long secureLong = SettingsHelper.getSecureLong(context, "cur_font_type", fontId);
        long longValue = SettingsHelper.getLong(context, "cur_font_type", fontId);
        ThemeLog.i(TAG, "changeSettingProviderFontId: secureLong == " + secureLong + ", settingLong == " + longValue);
        if (secureLong != longValue && longValue != fontId) {
            SettingsHelper.putSecureLong(context, "cur_font_type", longValue);
        }
    }

    /**
     * Both path variants (true and false) are removed, so the caller does not need to know which
     * variant was used when the cache was written.
     */
    public static void clearCacheByType(int themeType) {
        ThemeLog.d(TAG, "clearCacheByType: " + themeType);
        ThemeDirUtils.deleteFileDir(StorageManagerWrapper.getInstance().getLocalResourceCachePath(themeType, true));
        ThemeDirUtils.deleteFileDir(StorageManagerWrapper.getInstance().getLocalResourceCachePath(themeType, false));
    }

    /**
     * Only the direct children of the inner directory are deleted, and the directory itself stays.
     * File.delete does not remove a non-empty subdirectory, so nested content can remain. An empty
     * save path skips all work.
     */
    public static void clearInnerDir(int themeType) {
        String resSavePath = StorageManagerWrapper.getInstance().getResSavePath(themeType);
        if (!TextUtils.isEmpty(resSavePath)) {
            File file = new File(resSavePath + InnerItzLoader.INNER_DIR);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        if (file2.exists()) {
                            file2.delete();
                            ThemeLog.d(TAG, "clearInnerDir file:" + file2.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    public static void clearLocalCache(int themeType) {
        ThemeLog.d(TAG, "clearLocalCache -- " + themeType);
        // The internal cache directory for the type goes through
        // ThemeUtils.deleteNotOnlineCacheFile first; then both local resource cache variants are
        // removed.
        ThemeUtils.deleteNotOnlineCacheFile(new File(StorageManagerWrapper.getInstance().getInternalCachePath(themeType)));
        clearCacheByType(themeType);
    }

    /**
     * Does nothing when fontChanged is false. Otherwise the font setting sync and the
     * inner-directory clearing for types 1, 5 and 4 finish before this method returns.
     */
    public static void clearLocalCacheIfNeed(boolean fontChanged) {
        if (fontChanged) {
            // A default of 0 means the secure value is only overwritten when the non-secure table
            // holds a non-zero font id.
            changeSettingProviderFontId(ThemeApp.getInstance(), 0L);
            clearInnerDir(1);
            clearInnerDir(5);
            clearInnerDir(4);

            // Fetched here and captured as final so the posted Runnable can use it.
            final StorageManagerWrapper storageWrapper = StorageManagerWrapper.getInstance();
            // Type 2 is cleared on the calling thread. The other types and the app cache
            // directories are cleared later on the ThreadManager thread, so callers cannot rely on
            // them being gone when this method returns.
            clearLocalCache(2);
            ThreadManager.getInstance().postRunnable(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ThemeCacheUtils.clearLocalCache(1);
                    ThemeCacheUtils.clearLocalCache(3);
                    ThemeCacheUtils.clearLocalCache(5);
                    ThemeCacheUtils.clearLocalCache(4);
                    ThemeCacheUtils.clearLocalCache(7);
                    ThemeCacheUtils.clearLocalCache(9);
                    ThemeCacheUtils.clearLocalCache(6);
                    ThemeCacheUtils.clearLocalCache(12);
                    // After the per-type caches, the external cache directory, the internal cache
                    // directory and the Android data path are all emptied.
                    ThemeUtils.deleteAllFiles(ThemeApp.getInstance().getExternalCacheDir());
                    ThemeUtils.deleteAllFiles(ThemeApp.getInstance().getCacheDir());
                    ThemeUtils.deleteAllFiles(new File(storageWrapper.getAndroidDataPath()));
                    int[] types = ThemeCacheUtils.resourceTypes;
                    ThemeLog.d(TAG, "clearLocalCache.");
                }
            });
        }
    }

    public static void clearOnlineCache() {
        // The actual work is the shared StartupTaskRunnable.CLEAR_ONLINE_CACHE task, run on the
        // ThreadManager thread.
        ThreadManager.getInstance().postRunnable(StartupTaskRunnable.CLEAR_ONLINE_CACHE);
    }

    /**
     * The path is joined to "layout" with no separator, the same way saveLayoutCache builds it, so
     * the path should end with a separator. Lines are appended without newline characters. A
     * missing file returns "". A read error is logged, and whatever was read before it is
     * returned.
     */
    public static String getCachedOnlineLayout(String path) {
        StringBuilder sb = new StringBuilder();
        File file = new File(ConcatUtils.concatTwo(path, "layout"));
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            BufferedInputStream bufferedInputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileInputStream = new FileInputStream(file);
                bufferedInputStream = new BufferedInputStream(fileInputStream);
                inputStreamReader = new InputStreamReader(bufferedInputStream, "UTF-8");
                bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "getCachedOnlineLayout error: " + e.getMessage());
            } finally {
                // Readers and streams are closed from the outermost wrapper inward. Each one is
                // closed separately, so one that failed to open, and is still null, does not stop
                // the others from closing.
                VivoIoUtils.closeSilently(bufferedReader);
                VivoIoUtils.closeSilently(inputStreamReader);
                VivoIoUtils.closeSilently(bufferedInputStream);
                VivoIoUtils.closeSilently(fileInputStream);
            }
        }
        return sb.toString();
    }

    /**
     * Works like getCachedOnlineLayout, but with a caller-chosen file name. String.valueOf turns a
     * null filename into the text "null".
     */
    public static String getCachedOnlineList(String filename, String path) {
        StringBuffer stringBuffer = new StringBuffer();
        File file = new File(ConcatUtils.concatTwo(path, String.valueOf(filename)));
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            BufferedInputStream bufferedInputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileInputStream = new FileInputStream(file);
                bufferedInputStream = new BufferedInputStream(fileInputStream);
                inputStreamReader = new InputStreamReader(bufferedInputStream, "UTF-8");
                bufferedReader = new BufferedReader(inputStreamReader);
                for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                    stringBuffer.append(readLine);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "getCachedOnlineList error: " + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(bufferedReader);
                VivoIoUtils.closeSilently(inputStreamReader);
                VivoIoUtils.closeSilently(bufferedInputStream);
                VivoIoUtils.closeSilently(fileInputStream);
            }
        }
        return stringBuffer.toString();
    }


    /**
     * Returns null below Android P or when the network is disconnected. It returns an empty list
     * when the layout file is missing or empty, or when parsing fails. Callers can therefore tell
     * "not attempted" (null) apart from "nothing cached" (empty).
     */
    public static List<ThemeItem> loadDataFromCacheInner(boolean isScreenWallpaper, int themeType) {
        if (!ThemeUtils.isAndroidPorLater()) {
            return null;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.i(TAG, "loadDataFromCacheInner: not network");
            return null;
        }
        String cachedOnlineLayout = getCachedOnlineLayout(StorageManagerWrapper.getInstance().getLocalResourceCachePath(themeType, isScreenWallpaper));
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(cachedOnlineLayout)) {
                // This assignment happens only when parsing succeeds. If json2List or the
                // conversion throws, the empty list created above is returned.
                arrayList = ThemeResUtils.resItemToThemeItem(GsonUtil.json2List(cachedOnlineLayout, ResItem.class));
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("loadDataFromCache, ex:"), TAG);
        }
        return arrayList;
    }

    /**
     * z selects the cache path variant and i the theme type, matching the arguments that
     * loadDataFromCacheInner passes to getLocalResourceCachePath. The returned JSON can be logged
     * or reused by the caller.
     */
    public static String saveDataToCache(List<ThemeItem> list, boolean z, int i) {
        ThemeLog.d(TAG, "fromSetting:" + z + " ,type:" + i);
        ArrayList<ResItem> arrayList = new ArrayList<>();
        // The conversion runs before the version check, so it happens even when the method then
        // returns "" below Android P.
        ThemeResUtils.themeItemToResItems((ArrayList) list, arrayList);
        if (!ThemeUtils.isAndroidPorLater()) {
            return "";
        }
        String str = "";
        try {
            // saveLayoutCache catches its own exceptions. The catch below therefore only sees
            // serialization failures, and in that case "" is returned. A failed file write still
            // returns the JSON.
            str = GsonUtil.bean2Json(arrayList);
            saveLayoutCache(StorageManagerWrapper.getInstance().getLocalResourceCachePath(i, z), str);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("saveDataToCache, ex:"), TAG);
        }
        LogHelper.logDebugPair("response:", str, TAG);
        return str;
    }

    
    /**
     * Creates the directory if it is missing. Any existing "layout" file is deleted and recreated,
     * so opening the stream in append mode still writes into an empty file, and the call acts as
     * an overwrite. Returns null if an exception occurs before the file is assigned. Otherwise it
     * returns the file, even if writing it failed.
     */
    public static File saveLayoutCache(String path, String str) {
        File file = null;
        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutputStream = null;
        try {
            File file2 = new File(path);
            if (!file2.exists()) {
                ThemeDirUtils.mkThemeDirs(file2);
            }
            String concatTwo = path + "layout";

            file2 = new File(concatTwo);
            if (file2.exists()) {
                file2.delete();
            }
            ThemeDirUtils.createNewThemeFile(file2);
            file = file2;
            fileOutputStream = new FileOutputStream(file, true);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(str);
            bufferedWriter.flush();
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveLayoutCache error: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(bufferedWriter);
            VivoIoUtils.closeSilently(outputStreamWriter);
            // The file output stream is closed through a helper that also receives the file. When
            // an early failure leaves the file null, the helper gets null.
            VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, file);
        }
        return file;
    }

    
    /**
     * Null or empty content returns null without touching the disk, so an empty response never
     * replaces an existing cached list. Otherwise it works like saveLayoutCache, writing to path +
     * filename.
     */
    public static File saveListCache(String path, String filename, String str) {
        File file = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutputStream = null;
        try {
            File file2 = new File(path);
            if (!file2.exists()) {
                ThemeDirUtils.mkThemeDirs(file2);
            }
            String concatTwo = path + filename;
            file2 = new File(concatTwo);
            if (file2.exists()) {
                file2.delete();
            }
            ThemeDirUtils.createNewThemeFile(file2);
            file = file2;
            fileOutputStream = new FileOutputStream(file, true);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(str);
            bufferedWriter.flush();
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveListCache error: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(bufferedWriter);
            VivoIoUtils.closeSilently(outputStreamWriter);
            VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, file);
        }
        return file;
    }
}
