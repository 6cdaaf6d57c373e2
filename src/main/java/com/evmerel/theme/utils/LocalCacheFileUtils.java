/*
 * Saves a VersionRegistry as a single JSON line at LOCAL_CACHE_PATH and reads it back.
 * buildCacheInfoJson and convertToEntry map the same six keys in both directions: three product
 * versions and three app versions. Adding a key to one of them needs the same change in the other.
 * getLocalCacheInfoForFile falls back to an empty registry, and writeToFile reports success as a
 * boolean.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.ThemeConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import app.data.model.VersionRegistry;

import org.json.JSONObject;

public class LocalCacheFileUtils {
    /**
     * Any exception while building the object gives an empty string, which writeToFile treats as
     * failure and does not write.
     */
    public static String buildCacheInfoJson(VersionRegistry versionRegistry) {
        String resultContent = "";
        try {
            JSONObject jsInner = new JSONObject();

            jsInner.put("need_to_clear_local_cache_value", versionRegistry.getProductVersion("need_to_clear_local_cache_value"));
            jsInner.put("com.evmerel.theme.version", versionRegistry.getAppVersion("com.evmerel.theme.version"));

            jsInner.put("need_to_clear_local_cache_for_offical", versionRegistry.getProductVersion("need_to_clear_local_cache_for_offical"));
            jsInner.put("com.evmerel.theme.version.offical", versionRegistry.getAppVersion("com.evmerel.theme.version.offical"));

            jsInner.put("need_to_clear_local_cache_for_wallpaper", versionRegistry.getProductVersion("need_to_clear_local_cache_for_wallpaper"));
            jsInner.put("com.evmerel.theme.version.wallpaper", versionRegistry.getAppVersion("com.evmerel.theme.version.wallpaper"));

            resultContent = jsInner.toString();
        } catch (Exception e) {
        }

        return resultContent;
    }

    /**
     * optString turns a missing key into an empty string. If the content cannot be parsed, the
     * exception is swallowed and the registry comes back with nothing set.
     */
    public static VersionRegistry convertToEntry(String content) {
        VersionRegistry versionRegistry = new VersionRegistry();

        try {
            JSONObject jsInner = new JSONObject(content);
            versionRegistry.setProductVersion("need_to_clear_local_cache_value", jsInner.optString("need_to_clear_local_cache_value"));
            versionRegistry.setAppVersion("com.evmerel.theme.version", jsInner.optString("com.evmerel.theme.version"));

            versionRegistry.setProductVersion("need_to_clear_local_cache_for_offical", jsInner.optString("need_to_clear_local_cache_for_offical"));
            versionRegistry.setAppVersion("com.evmerel.theme.version.offical", jsInner.optString("com.evmerel.theme.version.offical"));

            versionRegistry.setProductVersion("need_to_clear_local_cache_for_wallpaper", jsInner.optString("need_to_clear_local_cache_for_wallpaper"));
            versionRegistry.setAppVersion("com.evmerel.theme.version.wallpaper", jsInner.optString("com.evmerel.theme.version.wallpaper"));
        } catch (Exception e) {
        }
        return versionRegistry;
    }

    /**
     * Lines are joined with no separator. The file holds one JSON line plus a trailing newline, so
     * joining them gives back the JSON text.
     */
    public static VersionRegistry getLocalCacheInfoForFile() {
        String content = "";
        if (ExposeLogUtils.fileExists(ThemeConstants.LOCAL_CACHE_PATH)) {
            StringBuilder localCacheInfo = new StringBuilder();
            String filePath = ThemeConstants.LOCAL_CACHE_PATH;
            FileInputStream fis = null;
            InputStreamReader in = null;
            BufferedReader reader = null;
            try {
                fis = new FileInputStream(filePath);
                in = new InputStreamReader(fis, "UTF-8");
                reader = new BufferedReader(in);
                String str;
                while ((str = reader.readLine()) != null) {
                    localCacheInfo.append(str);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(reader);
                VivoIoUtils.closeSilently(in);
                VivoIoUtils.closeSilently(fis);
            }
            content = localCacheInfo.toString();
        }

        // A missing file, an empty file and a failed first read all give an empty content and a
        // new, empty VersionRegistry.
        if (!TextUtils.isEmpty(content)) {
            return convertToEntry(content);
        } else {
            return new VersionRegistry();
        }
    }

    /**
     * Returns true only after the JSON has been written and flushed. An empty JSON string or any
     * exception gives false.
     */
    public static boolean writeToFile(VersionRegistry versionRegistry) {
        FileWriter fis = null;
        PrintWriter output = null;
        try {
            // The directory and the permission change on LOCAL_CACHE_DIR_PRE are handled only when
            // the directory does not exist yet.
            File dir = new File(ThemeConstants.LOCAL_CACHE_DIR);
            if (!dir.exists()) {
                ThemeDirUtils.mkThemeDirs(dir);
                ThemeLog.i("LocalCacheFileUtils", "chmodDir : " + ThemeConstants.LOCAL_CACHE_DIR_PRE);
                ApplyThemeUtils.chmodFile(new File(ThemeConstants.LOCAL_CACHE_DIR_PRE));
            } else {
                ThemeLog.i("LocalCacheFileUtils", "has file : " + ThemeConstants.LOCAL_CACHE_DIR);
            }

            String resultContent = buildCacheInfoJson(versionRegistry);

            if (TextUtils.isEmpty(resultContent)) {
                return false;
            }
            // FileWriter without an append flag replaces any earlier contents of the file.
            fis = new FileWriter(ThemeConstants.LOCAL_CACHE_PATH);
            output = new PrintWriter(fis);
            output.write(resultContent);
            output.println();
            output.flush();
            ThemeLog.i("LocalCacheFileUtils", "2 chmodDir : " + ThemeConstants.LOCAL_CACHE_DIR_PRE);
            ApplyThemeUtils.chmodFile(new File(ThemeConstants.LOCAL_CACHE_DIR_PRE));
            return true;
        } catch (Exception e) {
        } finally {
            // Runs on every path, including the early false return, where both writers are still
            // null.
            VivoIoUtils.closeSilently(fis);
            VivoIoUtils.closeWriterAndChmod(output, ThemeConstants.LOCAL_CACHE_PATH);
        }
        return false;
    }
}
