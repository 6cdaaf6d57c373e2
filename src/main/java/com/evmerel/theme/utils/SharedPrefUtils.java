/*
 * Stores and reads the app's flags and small caches as Android SharedPreferences, reaching them
 * through the ThemeApp instance as context. Some values go to the default preferences file through
 * the generic put/get helpers near the top, others to named private files, and a few to MmkvUtils,
 * Settings.System or PreferencesProviderUtil. Most boolean "first" flags read as true when nothing
 * is stored, so a bubble, tip or red dot counts as unseen until a saver writes false. Writes use
 * either commit(), which blocks and reports success, or apply(), which updates memory at once and
 * writes to disk later. The preview cache is swept after seven days by clearPreviewCacheSpInfo,
 * and the app task cache is filled by cacheAppTaskInfo and pruned of expired entries by
 * getAppTaskCache.
 */
package com.evmerel.theme.utils;

import app.prefs.PreferencesProviderUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ResUseStatusInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.format.TextHelper;

/**
 * All members are static and every call fetches its preferences through ThemeApp.getInstance() or
 * a passed Context, so the application instance must exist before any of them is used.
 */
public class SharedPrefUtils {
    /**
     * These constant values are the names actually written to disk: the *_PREFS values name
     * preference files and the rest are keys inside a file. Changing a value makes data stored
     * under the old name unreachable.
     */
    private static final String VIDEO_RING_BUBBLE_KEY = "isBubbleFirst";
    private static final String VIDEO_RING_IS_FIRST = "isFirst";
    private static final String VIDEO_RING_PREFS = "video_ring";
    /**
     * saveWallpaperRows writes WALL_PAPER_ROWS inside the WALL_PAPER_PREFS file; the constants are
     * public so other code can address the same entry.
     */
    public static final String WALL_PAPER_PREFS = "wallpaper";
    public static final String WALL_PAPER_ROWS = "key_wallpaper_row";
    /**
     * The WEATHER_MODEL_PREFS file holds one comma-joined list of integers under
     * WEATHER_MODEL_TOKEN, written by saveUserStyle and parsed by getUserStyle.
     */
    public static final String WEATHER_MODEL_PREFS = "user_style";
    public static final String WEATHER_MODEL_TOKEN = "userStyles";
    private static final String TAG = "SharedPrefUtils";
    /**
     * File with one entry per package name, each holding a JSON object that carries effectiveTime
     * and startTime.
     */
    private static final String CACHE_PACKAGE_INFO = "packageInfo_list";
    private static final String ONLINE_SWITCH_STATE = "online_switch_state";
    private static final String PRIVACY_SWITCH_STATE = "privacy_switch_state";
    private static final String CPD_SWITCH_STATE = "cpd_switch_state";

    /**
     * Name of a preference file; the keys inside it are chosen by the callers of the digest
     * methods.
     */
    private static final String DIGEST3_CHECK = "digest3_check";
    private static final String HORIZONTAL_MENU_RECOMMEND_TASK_MALL_RED_DOT = "RED_DOT_FIRST_SHOW_OF_HORIZONTAL_MENU";

    private static final String SHOW_NOTIFICATION_DIALOG = "notification_dialog";
    private static final String VIDEO_RING_TIPS = "showSolbeDorTips";
    private static final String NIGHT_PEARL_GUIDE_BUBBLE = "night_pearl_guide_bubble";
    private static final String LOCK_SCREEN_GUIDE_BUBBLE = "lock_screen_guide_bubble";

    private static final String CUSTOM_MASH_UP_BUBBLE_FIRST = "CUSTOM_MASH_UP_BUBBLE_FIRST";

    private static final String MY_COLLECT_RED_DOT_FIRST = "MY_COLLECT_RED_DOT_FIRST";

    private static final String GOLD_POINTS_MERGE_BUBBLE_FIRST = "gold_points_merge_bubble_first";

    /**
     * Used as a key in the default preferences file, not as a file name.
     */
    private static final String CHMOD_FILE = "DEFAULT_SYSTEM_THEME_PATH";

    private static final String GUIDED_BUBBLES_PREFS = "guided_bubbles";

    /**
     * commit() writes synchronously on the caller's thread and returns true only when the new
     * value reached disk.
     */
    public static boolean putStringSPValue(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static String getStringSPValue(String key, String defValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * apply() makes the value visible to readers immediately but writes to disk in the background
     * and reports no result.
     */
    public static void putStringSPValueApply(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Written with commit(); its success result is discarded.
     */
    public static void putLongSPValue(String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLongSPValue(String key, long defValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        return sharedPreferences.getLong(key, defValue);
    }

    public static void putIntSPValue(String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntSPValue(String key, int defValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * Blocking write through commit(); most of the flag savers below delegate here.
     */
    public static void putBooleanSPValue(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putBooleanSPValueApply(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * getBoolean throws ClassCastException when the key already holds a value of another type;
     * that case is logged and defValue returned, so callers wrapping this in their own catch only
     * see Errors there.
     */
    public static boolean getBooleanSpValue(String key, boolean defValue) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
            return sharedPreferences.getBoolean(key, defValue);
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageDebug(e, TextHelper.newBuilder("getBooleanSpValue : "), TAG);
            return defValue;
        }
    }

    /**
     * The key is the position followed by value as text, e.g. position 2 and "hot" give "2hot". 0
     * is returned both for a missing entry and on failure, so a stored width of 0 cannot be told
     * apart from none.
     */
    public static int getInterspersedLabelWidth(int position,String value) {
        try {
            return ThemeApp.getInstance().getSharedPreferences("interspersed_list_label_width", Context.MODE_PRIVATE).getInt(position+value, 0);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, TextHelper.newBuilder("getInterspersedLabelWidth ex:"), TAG);
        }
        return 0;
    }

    /**
     * Writes under the same "2hot"-style key that getInterspersedLabelWidth reads, with apply().
     */
    public static void saveInterspersedLabelWidth(int position, String value, int width) {
        try {
            ThemeApp.getInstance().getSharedPreferences("interspersed_list_label_width", Context.MODE_PRIVATE)
                    .edit().putInt(position+value, width).apply();
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, TextHelper.newBuilder("saveInterspersedLabelWidth ex:"), TAG);
        }
    }

    /**
     * One flag per item string in the "bubble_popup" file; true when absent, and any Throwable is
     * swallowed with true as the result.
     */
    public static boolean getBubblePopupIsFirst(String item) {
        try{
            return ThemeApp.getInstance().getSharedPreferences("bubble_popup", Context.MODE_PRIVATE).getBoolean(item, true);
        } catch (Throwable e) {
        }
        return true;
    }

    public static void saveBubblePopupIsFirst(String item, boolean isFisrt) {
        try{
            ThemeApp.getInstance().getSharedPreferences("bubble_popup", Context.MODE_PRIVATE).edit().putBoolean(item, isFisrt).apply();
        } catch (Throwable e) {
        }
    }

    public static void saveWallpaperRows(int row) {
        try{
            ThemeApp.getInstance().getSharedPreferences(WALL_PAPER_PREFS, Context.MODE_PRIVATE).edit().putInt(WALL_PAPER_ROWS, row).apply();
        } catch (Throwable e) {
        }
    }

    /**
     * A null or empty list stores "" so getUserStyle returns null. Otherwise the elements are
     * joined with commas, a comma being added before each element once the builder is non-empty:
     * [3, 7, 12] becomes "3,7,12".
     */
    public static void saveUserStyle(List<Integer> userStyles) {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences(WEATHER_MODEL_PREFS, Context.MODE_PRIVATE);
        if (userStyles == null || userStyles.size() == 0) {
            sharedPreferences.edit().putString(WEATHER_MODEL_TOKEN, "").commit();
        } else {
            StringBuilder styles = new StringBuilder();
            for (int i = 0; i < userStyles.size(); i++) {
                if (styles.length() == 0) {
                    styles.append(userStyles.get(i));
                } else {
                    styles.append(",");
                    styles.append(userStyles.get(i));
                }
            }
            boolean success = sharedPreferences.edit().putString(WEATHER_MODEL_TOKEN, styles.toString()).commit();
            androidx.recyclerview.widget.a_2.s("userStyles == ", success, TAG);
        }
    }

    public static List<Integer> getUserStyle() {
        String styles = androidx.recyclerview.widget.a_2.d(WEATHER_MODEL_PREFS, Context.MODE_PRIVATE, WEATHER_MODEL_TOKEN, "");
        if (TextUtils.isEmpty(styles)) {
            return null;
        }
        // "3,7,12" splits into three parts, each parsed by NumberUtils.parseInt, giving [3, 7,
        // 12]. An empty or missing text returns null above rather than an empty list, so callers
        // must check for null.
        String[] styleArray = styles.split(",");
        ArrayList<Integer> userStyles = new ArrayList<>();
        for (int i = 0; i < styleArray.length; i++) {
            userStyles.add(NumberUtils.parseInt(styleArray[i]));
        }
        return userStyles;
    }

    /**
     * Only ever stores true; no method here sets this flag back to false.
     */
    public static void saveChmodFile() {
        putBooleanSPValue(CHMOD_FILE, true);
    }

    /**
     * False until saveChmodFile has run.
     */
    public static boolean getChmodFile() {
        try {
            return getBooleanSpValue(CHMOD_FILE, false);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * VIDEO_RING_PREFS holds two independent flags, VIDEO_RING_BUBBLE_KEY here and
     * VIDEO_RING_IS_FIRST below; both read as true when absent.
     */
    public static void saveVideoRingBubbleIsFirst(boolean isBubbleFirst) {
        try{
            ThemeApp.getInstance().getSharedPreferences(VIDEO_RING_PREFS, Context.MODE_PRIVATE).edit().putBoolean(VIDEO_RING_BUBBLE_KEY, isBubbleFirst).apply();
        } catch (Throwable e) {
        }
    }

    public static boolean getVideoRingIsBubbleFirst() {
        try{
            return ThemeApp.getInstance().getSharedPreferences(VIDEO_RING_PREFS, Context.MODE_PRIVATE).getBoolean(VIDEO_RING_BUBBLE_KEY, true);
        } catch (Throwable e) {
        }
        return true;
    }

    public static void saveVideoRingIsFirst(boolean isFirst) {
        try{
            ThemeApp.getInstance().getSharedPreferences(VIDEO_RING_PREFS, Context.MODE_PRIVATE).edit().putBoolean(VIDEO_RING_IS_FIRST, isFirst).apply();
        } catch (Throwable e) {
        }
    }

    public static boolean getVideoRingIsFirst() {
        try{
            return ThemeApp.getInstance().getSharedPreferences(VIDEO_RING_PREFS, Context.MODE_PRIVATE).getBoolean(VIDEO_RING_IS_FIRST, true);
        } catch (Throwable e) {
        }
        return true;
    }

    /**
     * Stored as "isfirst" in lowercase in the "live_wallpaper" file; getLiveWallpaperIsFirst must
     * read that exact key.
     */
    public static void saveLiveWallpaperIsFirst(boolean isFirst) {
        SharedPreferences.Editor editor = null;
        try {
            editor = ThemeApp.getInstance().getSharedPreferences("live_wallpaper", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isfirst", isFirst).apply();
        } catch (Throwable e) {
        }
    }

    public static boolean getLiveWallpaperIsFirst() {
        try{
            return ThemeApp.getInstance().getSharedPreferences("live_wallpaper", Context.MODE_PRIVATE).getBoolean("isfirst", true);
        } catch (Throwable e) {
        }
        return true;
    }

    /**
     * The key "isFirst" matches the video ring key's text but lives in the "res_preview" file, so
     * the two flags do not interfere.
     */
    public static void saveResPreviewIsFirst(boolean isFirst) {
        try{
            ThemeApp.getInstance().getSharedPreferences("res_preview", Context.MODE_PRIVATE).edit().putBoolean("isFirst", isFirst).apply();
        } catch (Throwable e) {
        }
    }

    /**
     * Written under "isResourceDetails" in the "resource_details" file, the key
     * getResourceDetailsIsFirst reads.
     */
    public static void saveResourceDetailsIsFirst(boolean isFirst) {
        try{
            ThemeApp.getInstance().getSharedPreferences("resource_details", Context.MODE_PRIVATE).edit().putBoolean("isResourceDetails", isFirst).apply();
        } catch (Throwable e) {
        }
    }

    public static boolean getResourceDetailsIsFirst() {
        try{
            return ThemeApp.getInstance().getSharedPreferences("resource_details", Context.MODE_PRIVATE).getBoolean("isResourceDetails", true);
        } catch (Throwable e) {
        }
        return true;
    }

    public static boolean getResPreviewIsFirst() {
        try{
            return ThemeApp.getInstance().getSharedPreferences("res_preview", Context.MODE_PRIVATE).getBoolean("isFirst", true);
        } catch (Throwable e) {
        }
        return true;
    }

    /**
     * Kept in the default preferences file through the generic helpers, so the saver below writes
     * with commit().
     */
    public static boolean getCustomMashUpIsFirst() {
        return getBooleanSpValue(CUSTOM_MASH_UP_BUBBLE_FIRST, true);
    }

    public static void saveCustomMashUpIsFirst(boolean isFirst) {
        putBooleanSPValue(CUSTOM_MASH_UP_BUBBLE_FIRST, isFirst);
    }

    public static boolean getGoldPointsMergeBubbleIsFirst() {
        return getBooleanSpValue(GOLD_POINTS_MERGE_BUBBLE_FIRST, true);
    }

    public static void saveGoldPointsMergeBubbleIsFirst(boolean isFirst) {
        putBooleanSPValue(GOLD_POINTS_MERGE_BUBBLE_FIRST, isFirst);
    }

    /**
     * One key indexes two files: preview_img holds the string and preview_video marks the key as a
     * video. The video mark is only ever set to true here, so a later call with isVideo false
     * leaves an earlier true in place until clearPreviewCacheSpInfo clears the file.
     */
    public static void savePreviewImg(String key, String value, boolean isVideo) {
        try {
            ThemeApp.getInstance().getSharedPreferences("preview_img", Context.MODE_PRIVATE).edit().putString(key, value).apply();
            if (isVideo) {
                ThemeApp.getInstance().getSharedPreferences("preview_video", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
            }
        } catch (Throwable th) {
        }
    }

    /** As savePreviewImg, but written at once (commit) rather than in the background. */
    public static void savePreviewImgSync(String key, String value, boolean isVideo) {
        try {
            ThemeApp.getInstance().getSharedPreferences("preview_img", Context.MODE_PRIVATE).edit().putString(key, value).commit();
            if (isVideo) {
                ThemeApp.getInstance().getSharedPreferences("preview_video", Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * A missing key reads as false; isOnline is returned only when reading throws.
     */
    public static boolean getPreviewVideo(String key,boolean isOnline) {
        try {
            return ThemeApp.getInstance().getSharedPreferences("preview_video", Context.MODE_PRIVATE).getBoolean(key, false);
        } catch (Throwable th) {
            return isOnline;
        }
    }

    /**
     * On the first call no stamp exists (0), so only the current time is recorded. Later calls
     * count elapsed whole days as |now - stamp| / 86400000, the milliseconds in a day, with
     * integer division: 6.9 days gives 6 and keeps the cache, 7.0 days gives 7 and clears it.
     * Math.abs lets a clock set backwards also count as elapsed time.
     */
    public static void clearPreviewCacheSpInfo() {
        try {
            SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("preview_img", Context.MODE_PRIVATE);
            long oldTime = sharedPreferences.getLong("clear_preview_time", 0L);
            long currentTime = System.currentTimeMillis();
            if (oldTime == 0) {
                sharedPreferences.edit().putLong("clear_preview_time", currentTime).apply();
            } else if (Math.abs(currentTime - oldTime) / 86400000 >= 7) {
                // An Editor applies clear() before its puts in the same apply(), whatever the call
                // order, so the fresh stamp survives the clear.
                sharedPreferences.edit().clear().putLong("clear_preview_time", currentTime).apply();
                // The video marks are cleared together with the preview strings so no mark
                // outlives its image entry.
                ThemeApp.getInstance().getSharedPreferences("preview_video", Context.MODE_PRIVATE).edit().clear().apply();
            }
            // The preview_videoUrl file keeps its own stamp under clear_preview_video_time; when
            // none is stored, the current time is recorded.
            SharedPreferences sharedPreferences2 = ThemeApp.getInstance().getSharedPreferences("preview_videoUrl", Context.MODE_PRIVATE);
            if (sharedPreferences2.getLong("clear_preview_video_time", 0L) == 0) {
                sharedPreferences2.edit().putLong("clear_preview_video_time", currentTime).apply();
            } else if (Math.abs(currentTime - oldTime) / 86400000 >= 7) {
                sharedPreferences2.edit().clear().putLong("clear_preview_video_time", currentTime).apply();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Stored in preview_videoUrl, which clearPreviewCacheSpInfo may wipe.
     */
    public static void saveVideoUrl(String key, String videoUrl) {
        try {
            ThemeApp.getInstance().getSharedPreferences("preview_videoUrl", Context.MODE_PRIVATE).edit().putString(key, videoUrl).apply();
        } catch (Throwable th) {
        }
    }

    /**
     * "" for a missing key as well as on failure.
     */
    public static String getVideoUrl(String key) {
        try {
            return ThemeApp.getInstance().getSharedPreferences("preview_videoUrl", Context.MODE_PRIVATE).getString(key, "");
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * value serves as the default when the key is missing and as the result on failure.
     */
    public static String getPreviewImg(String key, String value) {
        try {
            return ThemeApp.getInstance().getSharedPreferences("preview_img", Context.MODE_PRIVATE).getString(key, value);
        } catch (Throwable th) {
            return value;
        }
    }

    /**
     * Does nothing when either argument is empty. Only the first entry per package is kept: if a
     * value already exists the call is a no-op, so new info for that package takes effect only
     * after getAppTaskCache removes the expired entry. packageInfo must parse as a JSON object,
     * otherwise the exception is printed and nothing is stored. effectiveTime is later compared
     * with System.currentTimeMillis(), so it is an absolute time; e.g. now + 3600000 keeps the
     * entry listed for one hour.
     */
    public static void cacheAppTaskInfo(String packageName, String packageInfo, long effectiveTime, long startTime) {
        if (TextUtils.isEmpty(packageInfo) || TextUtils.isEmpty(packageName)) return;
        try {
            SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(CACHE_PACKAGE_INFO, Context.MODE_PRIVATE);
            String value = sp.getString(packageName, "");
            if (TextUtils.isEmpty(value)) {
                JSONObject packageInfoJson = new JSONObject(packageInfo);
                packageInfoJson.put("effectiveTime", effectiveTime);
                packageInfoJson.put("startTime", startTime);
                String packageInfoStr = packageInfoJson.toString();
                // commit() so the entry is on disk before the debug log reports success.
                boolean success = sp.edit().putString(packageName, packageInfoStr).commit();
                ThemeLog.debug(TAG, "success = " + success + " key == " + packageName + "   info == " + packageInfoStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a JSON array text with one object per unexpired entry: "key" (the package name),
     * "apkInfo" (the stored object, which itself still contains effectiveTime and startTime),
     * "effectiveTime", and "startTime" when present. Returns "" when nothing qualifies or on any
     * Throwable.
     */
    public static String getAppTaskCache() {
        String appTaskCache = "";
        try {
            SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(CACHE_PACKAGE_INFO, Context.MODE_PRIVATE);
            Map<String, ?> infoMap = sp.getAll();
            JSONArray ret = new JSONArray();
            if (infoMap != null) {
                SharedPreferences.Editor editor = sp.edit();
                Set<String> keys = infoMap.keySet();
                for (String packageName : keys) {
                    Object value = infoMap.get(packageName);
                    // Values that are not strings are skipped and stay stored.
                    if (!(value instanceof String)) continue;
                    String valueString = (String) value;
                    ThemeLog.info(TAG, "getAppTaskCache: value == " + valueString);
                    try {
                        JSONObject jsonObject = new JSONObject(valueString);
                        // Entries without effectiveTime are left on disk but never listed.
                        if (!jsonObject.has("effectiveTime")) {
                            continue;
                        }
                        long effectiveTime = jsonObject.optLong("effectiveTime");
                        long now = System.currentTimeMillis();
                        // Expired entries are dropped from the cache
                        if (now >= effectiveTime) {
                            // Each removal is committed at once through the shared editor, so
                            // pruning persists entry by entry even if a later entry fails.
                            editor.remove(packageName).commit();
                            continue;
                        }
                        JSONObject newObject = new JSONObject();
                        newObject.put("key", packageName);
                        newObject.put("apkInfo", jsonObject);
                        newObject.put("effectiveTime", effectiveTime);
                        if (jsonObject.has("startTime")) {
                            newObject.put("startTime", jsonObject.optLong("startTime"));
                        }
                        ret.put(newObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An empty array yields "" rather than "[]".
                if (ret.length() > 0) {
                    appTaskCache = ret.toString();
                }
            }
            ThemeLog.debug(TAG, "appTaskCache === " + appTaskCache);
            return appTaskCache;
        } catch (Throwable th) {
            ThemeLog.debug(TAG, "Throwable error");
            return "";
        }
    }

    /**
     * The system setting is written as 1 or 0 first. A failure there, such as a SecurityException
     * without settings write access, is logged, and the MMKV value, which SpUtils2 and WidgetUtils share, is still saved afterwards.
     */
    public static void saveOnlineSwitchState(boolean state) {
        try {
            ThemeLog.info(TAG, "saveOnlineSwitchState state: " + state);
            // The setting is written as 1 for true and 0 for false.
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(), "com.evmerel.theme_uninstall_disabled_show", state ? 1 : 0);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, TextHelper.newBuilder("putInt e:"), TAG);
        }
        MmkvUtils.putBooleanValue(ONLINE_SWITCH_STATE, state);
    }

    /**
     * True when nothing is stored or on any Throwable.
     */
    public static boolean getOnlineSwitchState() {
        try{
            return MmkvUtils.getBooleanWithSp(ONLINE_SWITCH_STATE, true);
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Reads the default preferences file; true when absent.
     */
    public static boolean getPrivacySwitchState() {
        try{
            return getBooleanSpValue(PRIVACY_SWITCH_STATE, true);
        } catch (Throwable e) {
            return true;
        }
    }

    public static boolean getCpdSwitchState() {
        try{
            return getBooleanSpValue(CPD_SWITCH_STATE, true);
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Commit write to the default preferences file, the value getCpdSwitchState reads with default
     * true.
     */
    public static void saveCpdSwitchState(boolean state) {
        putBooleanSPValue(CPD_SWITCH_STATE, state);
    }

    /**
     * Stored under "key_openid" in the "datagather_expose_info" file with apply().
     */
    public static void saveDatagatherOpenid(String openId) {
        try{
            ThemeApp.getInstance().getSharedPreferences("datagather_expose_info",
                    Context.MODE_PRIVATE).edit().putString("key_openid", openId).apply();
        } catch (Throwable th) {
        }
    }

    /**
     * The entry lives in "last_use_info" under a key such as "themeType_2" for themeType 2; when
     * nothing is stored the empty text "" is what reaches GsonUtil.json2Bean.
     */
    public static ResUseStatusInfo getLastUseResInfo(Context context, int themeType) {
        String json = PreferencesProviderUtil.getString(
                context, "last_use_info", "themeType_" + themeType, "");
        return GsonUtil.json2Bean(json, ResUseStatusInfo.class);
    }

    public static void saveLastResInfo(int themeType, String pkgId, long useStartTime, int resStatus) {
        // Uses the application instance as context for the overload below.
        saveLastResInfo(ThemeApp.getInstance(), themeType, pkgId, useStartTime, resStatus);
    }

    /**
     * Only pkgId, useStartTime and resStatus are set before the bean is turned into JSON. The
     * reader builds its key with plain concatenation while this writer uses TextHelper.concatInt,
     * so both must produce the same "themeType_N" text.
     */
    public static void saveLastResInfo(
            Context context, int themeType, String pkgId, long useStartTime, int resStatus) {
        ResUseStatusInfo info = new ResUseStatusInfo();
        info.setPkgId(pkgId);
        info.setUseStartTime(useStartTime);
        info.setResStatus(resStatus);
        PreferencesProviderUtil.putString(
                context, "last_use_info", TextHelper.concatInt("themeType_", themeType), GsonUtil.bean2Json(info));
    }

    public static String getDigest3CheckInfo(String key) {
        // A null or empty key returns "" without reading.
        if (TextUtils.isEmpty(key)) return "";
        return androidx.recyclerview.widget.a_2.d(DIGEST3_CHECK, Context.MODE_PRIVATE, key, "");
    }

    public static boolean saveDigest3CheckInfo(String key, String version) {
        // Returns false without writing when key or version is empty; otherwise the result is
        // commit()'s success.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(version)) return false;
        SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences(DIGEST3_CHECK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, version);
        return editor.commit();
    }

    public static boolean getRedDotFirstShowOfHorizontalMenu() {
        try{
            return getBooleanSpValue(HORIZONTAL_MENU_RECOMMEND_TASK_MALL_RED_DOT, true);
        } catch (Throwable e) {
            // Only Errors reach here, since getBooleanSpValue already catches Exceptions; the
            // result is then true.
            ExposeLogUtils.appendThrowableError(e, TextHelper.newBuilder("getRedDotFirstShowOfHorizontalMenu ex:"), TAG);
        }
        return true;
    }

    public static void saveRedDotFirstShowOfHorizontalMenu(boolean isFirst) {
        putBooleanSPValue(HORIZONTAL_MENU_RECOMMEND_TASK_MALL_RED_DOT, isFirst);
    }

    /**
     * 3 is the default and means no choice is stored; 1 returns true, and any other value, e.g. 2,
     * returns false.
     */
    public static boolean isBasicServiceType() {
        int serviceType = MmkvUtils.getIntValue("permission_service_type", 3);
        // With no choice stored yet, fall back to whether the user instruction dialog is still pending
        if (serviceType == 3) {
            if (ThemeDialogManager.needShowUserInstructionDialog()) {
                return true;
            } else {
                return false;
            }
        } else if (serviceType == 1) {
            return true;
        }
        return false;
    }

    /**
     * Storing 2 also writes the aigc notification flag as false; other values change only the
     * stored type.
     */
    public static void saveServiceType(int serviceType) {
        MmkvUtils.putIntValue("permission_service_type", serviceType);
        if (serviceType == 2) {
            saveAigcChangeNotificationFirstState(false);
        }
    }

    public static void saveShowNotificationDialog(boolean isShow) {
        // Written with apply(), unlike most savers here that use commit().
        putBooleanSPValueApply(SHOW_NOTIFICATION_DIALOG, isShow);
    }

    /**
     * True when absent; the catch returning false is reached only by an Error, since
     * getBooleanSpValue handles Exceptions itself.
     */
    public static boolean canShowNotificationDialog() {
        try{
            return getBooleanSpValue(SHOW_NOTIFICATION_DIALOG, true);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Stored under VIDEO_RING_TIPS in the default file, not in the VIDEO_RING_PREFS file.
     */
    public static void saveShowSolbeDorTips(boolean isShow) {
        putBooleanSPValue(VIDEO_RING_TIPS, isShow);
    }

    public static boolean canShowSolbeDorTips() {
        return getBooleanSpValue(VIDEO_RING_TIPS, true);
    }

    /**
     * The setter's name differs from the getter's, but both use NIGHT_PEARL_GUIDE_BUBBLE.
     */
    public static void setNightPearGuideBubbleFlag(boolean flag) {
        putBooleanSPValue(NIGHT_PEARL_GUIDE_BUBBLE, flag);
    }

    public static boolean getNightPearlGuideBubbleFlag() {
        return getBooleanSpValue(NIGHT_PEARL_GUIDE_BUBBLE, true);
    }

    public static void setLockScreenGuideBubbleFlag(boolean flag) {
        putBooleanSPValue(LOCK_SCREEN_GUIDE_BUBBLE, flag);
    }

    public static boolean getLockScreenGuideBubbleFlag() {
        return getBooleanSpValue(LOCK_SCREEN_GUIDE_BUBBLE, true);
    }

    /**
     * True once after each change of the app version (and on the first run): the stored version is
     * replaced by the current one before returning.
     */
    public static boolean isNewUpdate() {
        String appVersion = ThemeUtils.getAppVersion();
        if (TextUtils.equals(getStringSPValue("feedback_last_app_version", ""), appVersion)) {
            return false;
        }
        // putStringSPValue commits, so the new version is on disk before true is returned; its
        // success result is ignored.
        putStringSPValue("feedback_last_app_version", appVersion);
        return true;
    }

    /** Records that a desktop shortcut was created for wallpapers. */
    public static void setDesktopShortcutWallpaperFlag(boolean created) {
        putBooleanSPValue("desktop_shortcut_wallpaper_switch_state", created);
    }

    /** Records that a desktop shortcut was created for widgets. */
    public static void setDesktopShortcutWidgetFlag(boolean created) {
        putBooleanSPValue("desktop_shortcut_widget_switch_state", created);
    }

    /** Records that a desktop shortcut was created for live wallpapers. */
    public static void setDesktopShortcutLiveWallpaperFlag(boolean created) {
        putBooleanSPValue("desktop_shortcut_live_wallpaper_switch_state", created);
    }

    /** Records that a desktop shortcut was created for fonts. */
    public static void setDesktopShortcutFontFlag(boolean created) {
        putBooleanSPValue("desktop_shortcut_font_switch_state", created);
    }

    public static void saveMyCollectRedDotIsFirst(boolean isFirst) {
        putBooleanSPValue(MY_COLLECT_RED_DOT_FIRST, isFirst);
    }

    /**
     * True when absent in the default preferences file.
     */
    public static boolean getMyCollectRedDotIsFirst() {
        return getBooleanSpValue(MY_COLLECT_RED_DOT_FIRST, true);
    }

    /**
     * Two distinct keys are kept: the guide flag here and the wallpaper flag below; each saver
     * writes only its own.
     */
    public static boolean getFlipExternalScreenWallpaperGuideIsFirst() {
        try{
            return SharedPrefUtils.getBooleanSpValue("flip_external_screen_wallpaper_guide_first_state", true);
        } catch (Throwable e) {
        }
        return true;
    }

    public static void saveFlipExternalScreenWallpaperGuideState(boolean isFirstState) {
        SharedPrefUtils.putBooleanSPValue("flip_external_screen_wallpaper_guide_first_state", isFirstState);
    }

    public static boolean getFlipExternalScreenWallpaperIsFirst() {
        try{
            return SharedPrefUtils.getBooleanSpValue("flip_external_screen_wallpaper_first_state", true);
        } catch (Throwable e) {
        }
        return true;
    }

    public static void saveFlipExternalScreenWallpaperFirstState(boolean isFirstState) {
        SharedPrefUtils.putBooleanSPValue("flip_external_screen_wallpaper_first_state", isFirstState);
    }

    /**
     * One flag per caller key in the guided_bubbles file, true when absent or on failure.
     */
    public static boolean getGuidedBubblesIsFirst(String key) {
        try{
            return ThemeApp.getInstance().getSharedPreferences(GUIDED_BUBBLES_PREFS, Context.MODE_PRIVATE).getBoolean(key, true);
        } catch (Throwable e) {
        }
        return true;
    }

    public static void saveGuidedBubblesIsFirst(String key,boolean isFirst) {
        try{
            ThemeApp.getInstance().getSharedPreferences(GUIDED_BUBBLES_PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, isFirst).apply();
        } catch (Throwable e) {
        }
    }

    /**
     * Also written as false by saveServiceType(2).
     */
    public static void saveAigcChangeNotificationFirstState(final boolean isFirstState) {
        SharedPrefUtils.putBooleanSPValue("aigc_change_notification_first_state", isFirstState);
    }

    public static boolean getAigcChangeNotificationFirstState() {
        try {
            return SharedPrefUtils.getBooleanSpValue("aigc_change_notification_first_state", true);
        } catch (Throwable e) {}

        return true;
    }

    private static final String TRY_GUIDED_BUBBLES_PREFS = "try_guided_bubbles";


    /**
     * A separate file from guided_bubbles, so the same key string holds independent flags in the
     * two.
     */
    public static boolean getTryGuidedBubblesIsFirst(String key) {
        try {
            return ThemeApp.getInstance().getSharedPreferences(TRY_GUIDED_BUBBLES_PREFS, Context.MODE_PRIVATE).getBoolean(key, true);
        } catch (Throwable e) {}

        return true;
    }

    public static void saveTryGuidedBubblesIsFirst(String key, final boolean isFirst) {
        try {
            ThemeApp.getInstance().getSharedPreferences(TRY_GUIDED_BUBBLES_PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, isFirst).apply();
        } catch (Throwable e) {
        }
    }

    private static final String ONLINE_MESSAGE_DIALOG = "showOnlineContentDialog";

    public static void saveShowOnlineContentDialog(boolean isShow) {
        putBooleanSPValue(ONLINE_MESSAGE_DIALOG, isShow);
    }

    /**
     * Defaults to false, unlike most flags here, so the dialog shows only after
     * saveShowOnlineContentDialog(true).
     */
    public static boolean canShowOnlineContentDialog() {
        try {
            return getBooleanSpValue(ONLINE_MESSAGE_DIALOG, false);
        } catch (Throwable e) {}
        return false;
    }

    private static final String JS_SURFACE = "js_surface";

    /**
     * Values live in the js_surface file; a normal write returns commit()'s result.
     */
    public static boolean putJsStringSPValue(String key, String value) {
        try {
            SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences(JS_SURFACE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            return editor.commit();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * defValue is returned for a missing key.
     */
    public static String getJsStringSPValue(String key, String defValue) {
        try {
            SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences(JS_SURFACE, Context.MODE_PRIVATE);
            return preferences.getString(key, defValue);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * commit() writes the flag synchronously into the h5_mobile_play_flag file.
     */
    public static void cacheMobileFlag(boolean mobilePlay) {
        SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences("h5_mobile_play_flag", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean committed = editor.putBoolean("canMobilePlay", mobilePlay).commit();
        androidx.recyclerview.widget.a_2.s("mobilePlay == ", committed, TAG);
    }

    /**
     * False until cacheMobileFlag(true) has been stored.
     */
    public static boolean canMobilePlay() {
        SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences("h5_mobile_play_flag", Context.MODE_PRIVATE);
        boolean canMobilePlay = preferences.getBoolean("canMobilePlay", false);
        androidx.recyclerview.widget.a_2.s("mobilePlay == ", canMobilePlay, TAG);
        return canMobilePlay;
    }

    // Returns true on every third failure for the same key and then resets its counter
    public static boolean accumulatedPushHandleFailures(Context context, int accumulatedFailureCount, String failReason, String from) {
        try {
            SharedPreferences sp = context.getSharedPreferences("push_handle_fail_statistics", Context.MODE_PRIVATE);
            // All three arguments form the key, e.g. 2, "timeout" and "banner" give
            // "2_timeout_banner", so accumulatedFailureCount is part of the key, not a threshold.
            String keyWithFailureReason = accumulatedFailureCount + "_" + failReason + "_" + from;
            int failureTime = sp.getInt(keyWithFailureReason, 0);
            if (failureTime < 3) {
                failureTime++;
            }
            SharedPreferences.Editor editor = sp.edit();
            // Trace for one key: stored 0 becomes 1 and is stored, false; 1 becomes 2, false; 2
            // becomes 3, the counter is reset to 0 and true is returned.
            if (failureTime == 3) {
                editor.putInt(keyWithFailureReason, 0).apply();
                return true;
            } else {
                editor.putInt(keyWithFailureReason, failureTime).apply();
            }
        } catch (Throwable th) {
            ExposeLogUtils.appendThrowableError(th, TextHelper.newBuilder("accumulatedPushHandleFailures ex:"), TAG);
        }
        return false;
    }

    public static final String VIP_MEMBER_INFO_KEY = "member_information_query";

    /**
     * Removes the key whatever its stored type, from the default preferences file, with commit().
     */
    public static void removeIntSPValue(String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        editor.remove(key);
        editor.commit();
    }

    public static void setSettingSixPercent(boolean settingSixPercent) {
        putBooleanSPValue("setting_six_percent", settingSixPercent);
    }

    public static boolean isSettingSixPercent() {
        // Reads the same key in the default file that setSettingSixPercent writes; false when
        // absent.
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getBoolean("setting_six_percent", false);
    }

    /**
     * MEMBER_INFO, MEMBER_INFO_CACHE, MEMBER_INFO_KEY, MEMBER_ORDER_INFO_KEY and
     * VIP_MEMBER_INFO_KEY all hold "member_information_query", so every one of them addresses the
     * same stored entry.
     */
    public static final String MEMBER_INFO = "member_information_query";
    public static final String MEMBER_INFO_CACHE = MEMBER_INFO;
    public static final String LOGIN_COUPON_TYPE_KEY = "login_coupon_type";
    public static final String LOGIN_COUPON_ID_KEY = "login_coupon_id";
    public static final String LOGIN_COUPON_TOKEN_KEY = "login_coupon_token";
    public static final String LOGIN_FROM_PROM_CARD_KEY = "login_from_prom_card";
    public static final String INPUT_SKIN_ID_KEY = "input_skin_id";

    public static final String MEMBER_INFO_KEY = MEMBER_INFO;
    public static final String MEMBER_ORDER_INFO_KEY = MEMBER_INFO;

    /**
     * Kept in the default preferences file and read back with default true.
     */
    public static void setLocalAndDownloadShowIsFirst(boolean isFirst) {
        putBooleanSPValue("local_and_download_first", isFirst);
    }

    public static boolean getLocalAndDownloadShowIsFirst() {
        return getBooleanSpValue("local_and_download_first", true);
    }

    /**
     * This tips flag and the preview one below use separate keys and both read as true until
     * saved.
     */
    public static void saveImageCropViewNeedScrollDeskTipsDialog(boolean flag) {
        putBooleanSPValue("new_image_crop_view_need_scroll_desk_tips_dialog", flag);
    }

    public static boolean getImageCropViewNeedScrollDeskTipsDialog() {
        return getBooleanSpValue("new_image_crop_view_need_scroll_desk_tips_dialog", true);
    }

    public static void saveNewCropViewPreviewLockAndDeskTipsState(boolean flag) {
        putBooleanSPValue("new_crop_view_preview_lock_and_desk_tips_state", flag);
    }

    public static boolean getNewCropViewPreviewLockAndDeskTipsState() {
        return getBooleanSpValue("new_crop_view_preview_lock_and_desk_tips_state", true);
    }
}
