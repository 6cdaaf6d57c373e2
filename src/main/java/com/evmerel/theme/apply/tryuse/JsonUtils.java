/*
 * Keeps per-resource-type records of trial use, member (VIP) use and a member widget's start and
 * end times, each stored twice: as plain JSON in a file under ThemeConstants.TRYUSE_INFO_DIR and
 * as an encrypted JSON string in a preference store. Public getters read the preference copy first
 * and fall back to the file only when the chosen value is empty or zero. Setters load both copies,
 * change the chosen field in each, write the preference copy, then overwrite the file, and report
 * only the file write. The themeType integer picks the field through if-chains whose branches
 * differ from method to method. TryUseEntry, VipUseEntry and VipUseWidgetEntry are the in-memory
 * forms, converted to and from JSON by matching helper pairs. A separate file keeps a growing list
 * of key to package id pairs.
 */
package com.evmerel.theme.apply.tryuse;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.ProviderPrefs;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wallpaper2.MiscHelpers;

/**
 * All members are static and nothing is cached in memory. Every getter re-reads the preference
 * and, when needed, the file, so each call sees the stores as they are at that moment. No method
 * takes a lock.
 */
public class JsonUtils {

    /**
     * Mutable holder for one snapshot of the trial record. For each resource kind it holds up to
     * three fields: the last applied id, the trial start time and the id in use during the trial.
     * The defaults of empty string and 0 are what the getters treat as absent, so a freshly built
     * entry makes every lookup fall through to the file.
     */
    public static class TryUseEntry {
        // You can call it original use id
        String vivotheme_lasttheme_id = "";// 主题资源最后一次主题的id
        /**
         * The diy id is the only last-id field with no trial counterpart. setLastApplyId writes it
         * for type 10, and also for type 1, where the two stores get different values.
         */
        String vivotheme_lastdiy_id = "";// diy 主辑最后一次id
        String vivotheme_lastfont_id = "";// 字体资源最后一次主题的id
        String vivotheme_lastunlock_id = "";// 锁屏资源最后一次主题的id
        String vivotheme_lastwallpaper_id = "";// 壁纸资源最后一次主题的id
        String vivotheme_lastime_id = "";// 输入法资源最后一次主题的id
        String vivotheme_lastclock_id = "";// 时钟资源最后一次主题的id
        String vivotheme_lasticons_id = "";// 图标资源最后一次主题的id
        String vivotheme_last_control_center_id = "";// 控制中心资源最后一次主题的id

        public String getLastControlCenterId() {
            return vivotheme_last_control_center_id;
        }

        public void setLastControlCenterId(String controlCenterId) {
            this.vivotheme_last_control_center_id = controlCenterId;
        }

        /**
         * A value of 0 means no trial time is recorded. getTryuseTime falls back to the file on 0,
         * and getRestoreResId returns a trial id only when its time is above 0. Negative values
         * are stored as given and count as not running for getRestoreResId.
         */
        long vivotheme_tryuse_theme_time = 0;// 主题资源试用时间
        long vivotheme_tryuse_font_time = 0;// 字体资源试用时间
        long vivotheme_tryuse_unlock_time = 0;// 锁屏资源试用时间
        long vivotheme_tryuse_wallpaper_time = 0;// 壁纸资源试用时间
        long vivotheme_tryuse_ime_time = 0;// 输入法资源试用时间
        long vivotheme_tryuse_clock_time = 0;// 时钟资源试用时间
        long vivotheme_tryuse_icons_time = 0;// 图标资源试用时间
        long vivotheme_tryuse_control_center_time = 0;// 控制中心资源试用时间

        // Use id in trial use period
        String vivotheme_tryuse_theme_id = "";// 主题资源试用期间的id
        /**
         * These ids are stored and read independently of the matching times. Nothing here clears
         * an id when its time is reset, so an id can remain after its trial time has gone back to
         * 0.
         */
        String vivotheme_tryuse_font_id = "";// 字体资源试用期间的id
        String vivotheme_tryuse_unlock_id = "";// 锁屏资源试用期间的id
        String vivotheme_tryuse_wallpaper_id = "";// 壁纸资源试用期间的id
        String vivotheme_tryuse_ime_id = "";// 输入法资源试用期间的id
        String vivotheme_tryuse_clock_id = "";// 时钟资源试用期间的id
        String vivotheme_tryuse_icons_id = "";// 图标资源试用期间的id
        String vivotheme_tryuse_control_center_id = "";// 控制中心资源试用期间的id

        public String getLastClockId() {
            return vivotheme_lastclock_id;
        }

        public void setLastClockId(String vivotheme_lastclock_id) {
            this.vivotheme_lastclock_id = vivotheme_lastclock_id;
        }

        public String getLastDiyId() {
            return vivotheme_lastdiy_id;
        }

        public void setLastDiyId(String vivotheme_lastdiy_id) {
            this.vivotheme_lastdiy_id = vivotheme_lastdiy_id;
        }

        public String getLastFontId() {
            return vivotheme_lastfont_id;
        }

        public void setLastFontId(String vivotheme_lastfont_id) {
            this.vivotheme_lastfont_id = vivotheme_lastfont_id;
        }

        public String getLastIconsId() {
            return vivotheme_lasticons_id;
        }

        public void setLastIconsId(String vivotheme_lasticons_id) {
            this.vivotheme_lasticons_id = vivotheme_lasticons_id;
        }

        public String getLastImeId() {
            return vivotheme_lastime_id;
        }

        public void setLastImeId(String vivotheme_lastime_id) {
            this.vivotheme_lastime_id = vivotheme_lastime_id;
        }

        public String getLastThemeId() {
            return vivotheme_lasttheme_id;
        }

        public void setLastThemeId(String vivotheme_lasttheme_id) {
            this.vivotheme_lasttheme_id = vivotheme_lasttheme_id;
        }

        public String getLastUnlockId() {
            return vivotheme_lastunlock_id;
        }

        public void setLastUnlockId(String vivotheme_lastunlock_id) {
            this.vivotheme_lastunlock_id = vivotheme_lastunlock_id;
        }

        public String getLastWallpaperId() {
            return vivotheme_lastwallpaper_id;
        }

        public void setLastWallpaperId(String vivotheme_lastwallpaper_id) {
            this.vivotheme_lastwallpaper_id = vivotheme_lastwallpaper_id;
        }

        public String getTryUseControlCenterId() {
            return vivotheme_tryuse_control_center_id;
        }

        public long getTryUseControlCenterTime() {
            return vivotheme_tryuse_control_center_time;
        }

        public String getTryuseClockId() {
            return vivotheme_tryuse_clock_id;
        }

        public long getTryuseClockTime() {
            return vivotheme_tryuse_clock_time;
        }

        public String getTryuseFontId() {
            return vivotheme_tryuse_font_id;
        }

        public long getTryuseFontTime() {
            return vivotheme_tryuse_font_time;
        }

        public String getTryuseIconsId() {
            return vivotheme_tryuse_icons_id;
        }

        public long getTryuseIconsTime() {
            return vivotheme_tryuse_icons_time;
        }

        public String getTryuseImeId() {
            return vivotheme_tryuse_ime_id;
        }

        public long getTryuseImeTime() {
            return vivotheme_tryuse_ime_time;
        }

        public String getTryuseThemeId() {
            return vivotheme_tryuse_theme_id;
        }

        public long getTryuseThemeTime() {
            return vivotheme_tryuse_theme_time;
        }

        public String getTryuseUnlockId() {
            return vivotheme_tryuse_unlock_id;
        }

        public long getTryuseUnlockTime() {
            return vivotheme_tryuse_unlock_time;
        }

        public String getTryuseWallpaperId() {
            return vivotheme_tryuse_wallpaper_id;
        }

        public long getTryuseWallpaperTime() {
            return vivotheme_tryuse_wallpaper_time;
        }

        public void setTryUseControlCenterId(String vivotheme_tryuse_control_center_id) {
            this.vivotheme_tryuse_control_center_id = vivotheme_tryuse_control_center_id;
        }

        public void setTryUseControlCenterTime(long vivotheme_tryuse_control_center_time) {
            this.vivotheme_tryuse_control_center_time = vivotheme_tryuse_control_center_time;
        }

        public void setTryuseClockId(String vivotheme_tryuse_clock_id) {
            this.vivotheme_tryuse_clock_id = vivotheme_tryuse_clock_id;
        }

        public void setTryuseClockTime(long vivotheme_tryuse_clock_time) {
            this.vivotheme_tryuse_clock_time = vivotheme_tryuse_clock_time;
        }

        public void setTryuseFontId(String vivotheme_tryuse_font_id) {
            this.vivotheme_tryuse_font_id = vivotheme_tryuse_font_id;
        }

        public void setTryuseFontTime(long vivotheme_tryuse_font_time) {
            this.vivotheme_tryuse_font_time = vivotheme_tryuse_font_time;
        }

        public void setTryuseIconsId(String vivotheme_tryuse_icons_id) {
            this.vivotheme_tryuse_icons_id = vivotheme_tryuse_icons_id;
        }

        public void setTryuseIconsTime(long vivotheme_tryuse_icons_time) {
            this.vivotheme_tryuse_icons_time = vivotheme_tryuse_icons_time;
        }

        public void setTryuseImeId(String vivotheme_tryuse_ime_id) {
            this.vivotheme_tryuse_ime_id = vivotheme_tryuse_ime_id;
        }

        public void setTryuseImeTime(long vivotheme_tryuse_ime_time) {
            this.vivotheme_tryuse_ime_time = vivotheme_tryuse_ime_time;
        }

        public void setTryuseThemeId(String vivotheme_tryuse_theme_id) {
            this.vivotheme_tryuse_theme_id = vivotheme_tryuse_theme_id;
        }

        public void setTryuseThemeTime(long vivotheme_tryuse_theme_time) {
            this.vivotheme_tryuse_theme_time = vivotheme_tryuse_theme_time;
        }

        public void setTryuseUnlockId(String vivotheme_tryuse_unlock_id) {
            this.vivotheme_tryuse_unlock_id = vivotheme_tryuse_unlock_id;
        }

        public void setTryuseUnlockTime(long vivotheme_tryuse_unlock_time) {
            this.vivotheme_tryuse_unlock_time = vivotheme_tryuse_unlock_time;
        }

        public void setTryuseWallpaperId(String vivotheme_tryuse_wallpaper_id) {
            this.vivotheme_tryuse_wallpaper_id = vivotheme_tryuse_wallpaper_id;
        }

        public void setTryuseWallpaperTime(long vivotheme_tryuse_wallpaper_time) {
            this.vivotheme_tryuse_wallpaper_time = vivotheme_tryuse_wallpaper_time;
        }
    }

    /**
     * Carrier for one key and package id pair. It is only built inside convertToJson(String,
     * String) and turned straight into a JSON object. The stored array therefore holds plain
     * objects with the fields named by APPLY_OLD_PACKAGE_KEY and APPLY_OLD_PACKAGE_ID, not
     * serialized instances of this class.
     */
    public static class ApplyPackageIdEntity {
        String key;
        String packageId;

        public String getKey() {
            return key;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }
    }

    // 记录试用相关信息。存储于文件和sp中。
    // 包括会员主题、字体、时钟等开始试用时间，以及试用时对应的相应的id
    private static final String TAG = "JsonUtils";

    /**
     * Despite the .xml suffix, this file holds the single JSON object produced by
     * convertToJson(TryUseEntry), followed by a newline. The other record files in this directory
     * use the same one-object-plus-newline layout.
     */
    private static final String TRYUSE_INFO_PATH = ThemeConstants.TRYUSE_INFO_DIR + "/tryuse_info.xml";
    /**
     * The preference copy of the member record lives in this store under SP_KEY_VIP_USE_DIGEST, as
     * the encrypted output of vipUseEntry2JsonStr. Readers decrypt it before parsing.
     */
    private static final String SP_NAME_VIP_USE_INFO = "vip_use_info";
    private static final String SP_KEY_VIP_USE_DIGEST = "vip_use_digest";
    // 会员试用组件
    private static final String VIP_USE_WIDGET_INFO_PATH = ThemeConstants.TRYUSE_INFO_DIR + "/vip_use_widget_info.xml";
    /**
     * Keys inside the widget JSON. The file and preference copies both use them, because both are
     * built by convertVipUseWidgetEntryToJson.
     */
    private static final String VIP_USE_WIDGET_START_TIME_TAG = "vip_use_widget_start_time";
    private static final String VIP_USE_WIDGET_END_TIME_TAG = "vip_use_widget_end_time";
    /**
     * Key of the encrypted widget JSON inside the MMKV store named vipUseWidgetInfo. The store
     * name is a literal repeated in clearVipUseWidgetInfoSp, getVipUseWidgetEntryForSp and
     * writeVipUseWidgetEntryToSp, so all three must change together.
     */
    private static final String SP_VIPUSE_WIDGET_KEY_INFO = "SP_VIPUSE_WIDGET_KEY_INFO";

    private static final int SP_MODE = Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;
    private static final String VIP_USE_INFO_PATH = ThemeConstants.TRYUSE_INFO_DIR + "/vip_use_info.xml";
    /**
     * Holds a JSON array of key and package id objects. Unlike the other records it has no
     * preference copy, so getApplyId reads only this file.
     */
    private static final String APPLY_OLD_PACKAGE_IDS = ThemeConstants.TRYUSE_INFO_DIR + "/apply_old_package_ids.xml";

    /**
     * Field names inside each array object. Renaming either one makes getString throw on entries
     * written earlier. getApplyId catches that and skips the entry, so old pairs silently stop
     * matching.
     */
    private static final String APPLY_OLD_PACKAGE_KEY = "key";
    private static final String APPLY_OLD_PACKAGE_ID = "packageId";
    /**
     * Member record keys, shared by the file and preference copies, since both are written by
     * vipUseEntry2JsonStr and parsed by jsonStr2VipEntry. Only the five kinds that have fields in
     * VipUseEntry have keys.
     */
    private static final String VIP_USE_THEME_ID_TAG = "vip_use_theme_id";
    private static final String VIP_USE_FONT_ID_TAG = "vip_use_font_id";
    private static final String VIP_USE_CLOCK_ID_TAG = "vip_use_clock_id";
    private static final String VIP_USE_ICONS_ID_TAG = "vip_use_icons_id";
    private static final String VIP_USE_CONTROL_CENTER_ID_TAG = "vip_use_control_center_id";
    private static final String VIP_USE_THEME_START_TIME_TAG = "vip_use_theme_time";
    private static final String VIP_USE_FONT_START_TIME_TAG = "vip_use_font_time";
    private static final String VIP_USE_CLOCK_START_TIME_TAG = "vip_use_clock_time";
    private static final String VIP_USE_ICONS_START_TIME_TAG = "vip_use_icons_time";
    private static final String VIP_USE_CONTROL_CENTER_START_TIME_TAG = "vip_use_control_center_time";
    /**
     * 在sp和tryUseInfo.xml，设置相关试用时间的键
     */
    private static final String TRYUSE_THEME_TIME_TAG = "tryuse_theme_time";
    /**
     * Changing any tag orphans the values stored under the old name. optLong and optString read
     * missing keys as 0 and empty string, which the getters then treat as absent.
     */
    private static final String TRYUSE_FONT_TIME_TAG = "tryuse_font_time";
    private static final String TRYUSE_UNLOCK_TIME_TAG = "tryuse_unlock_time";
    private static final String TRYUSE_WALLPAPER_TIME_TAG = "tryuse_wallpaper_time";
    private static final String TRYUSE_IME_TIME_TAG = "tryuse_ime_time";
    private static final String TRYUSE_CLOCK_TIME_TAG = "tryuse_clock_time";
    private static final String TRYUSE_ICONS_TIME_TAG = "tryuse_icons_time";
    private static final String TRYUSE_CONTROL_CENTER_TIME_TAG = "tryuse_control_center_time";

    /**
     * Last applied id keys. convertToEntry reads them with optString, so a value stored as a
     * number comes back as its text form instead of failing.
     */
    private static final String LASTTHEME_ID_TAG = "lasttheme_id";
    private static final String LASTDIY_ID_TAG = "lastdiy_id";
    private static final String LASTFONT_ID_TAG = "lastfont_id";
    private static final String LASTUNLOCK_ID_TAG = "lastunlock_id";
    private static final String LASTWALLPAPER_ID_TAG = "lastwallpaper_id";
    private static final String LASTIME_ID_TAG = "lastime_id";
    private static final String LASTCLOCK_ID_TAG = "lastclock_id";
    private static final String LASTICONS_ID_TAG = "lasticons_id";
    private static final String LAST_CONTROL_CENTER_ID_TAG = "last_control_center_id";

    private static final String TRYUSE_THEME_ID_TAG = "tryuse_theme_id";
    private static final String TRYUSE_FONT_ID_TAG = "tryuse_font_id";
    private static final String TRYUSE_UNLOCK_ID_TAG = "tryuse_unlock_id";
    private static final String TRYUSE_WALLPAPER_ID_TAG = "tryuse_wallpaper_id";
    private static final String TRYUSE_IME_ID_TAG = "tryuse_ime_id";
    private static final String TRYUSE_CLOCK_ID_TAG = "tryuse_clock_id";
    private static final String TRYUSE_ICONS_ID_TAG = "tryuse_icons_id";
    private static final String TRYUSE_CONTROL_CENTER_ID_TAG = "tryuse_control_center_id";

    private static final String SP_TRYUSE = "tryuse_info";
    /**
     * SP里存储的试用信息的键名
     */
    private static final String SP_TRYUSE_KEY = "pt_info";


    /**
     * 关于最后一次的id，会变化
     * tryuse相关的id是，在试用资源期间不会变化
     */
    public static String convertToJson(TryUseEntry entry) {
        // Writes all 25 fields into one object: 9 last ids, 8 trial ids and 8 times. The result is
        // used both for the file and, encrypted, for the preference copy, so the two stores share
        // one layout. A null id has its key removed by JSONObject.put and reads back as an empty
        // string. On any exception the method returns an empty string, which writeToFile and
        // writeToSp take as a signal to write nothing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(LASTTHEME_ID_TAG, entry.getLastThemeId());
            jsonObject.put(LASTDIY_ID_TAG, entry.getLastDiyId());
            jsonObject.put(LASTFONT_ID_TAG, entry.getLastFontId());
            jsonObject.put(LASTUNLOCK_ID_TAG, entry.getLastUnlockId());
            jsonObject.put(LASTWALLPAPER_ID_TAG, entry.getLastWallpaperId());
            jsonObject.put(LASTIME_ID_TAG, entry.getLastImeId());
            jsonObject.put(LASTCLOCK_ID_TAG, entry.getLastClockId());
            jsonObject.put(LASTICONS_ID_TAG, entry.getLastIconsId());
            jsonObject.put(LAST_CONTROL_CENTER_ID_TAG, entry.getLastControlCenterId());

            jsonObject.put(TRYUSE_THEME_ID_TAG, entry.getTryuseThemeId());
            jsonObject.put(TRYUSE_FONT_ID_TAG, entry.getTryuseFontId());
            jsonObject.put(TRYUSE_UNLOCK_ID_TAG, entry.getTryuseUnlockId());
            jsonObject.put(TRYUSE_WALLPAPER_ID_TAG, entry.getTryuseWallpaperId());
            jsonObject.put(TRYUSE_IME_ID_TAG, entry.getTryuseImeId());
            jsonObject.put(TRYUSE_CLOCK_ID_TAG, entry.getTryuseClockId());
            jsonObject.put(TRYUSE_ICONS_ID_TAG, entry.getTryuseIconsId());
            jsonObject.put(TRYUSE_CONTROL_CENTER_ID_TAG, entry.getTryUseControlCenterId());

            jsonObject.put(TRYUSE_THEME_TIME_TAG, entry.getTryuseThemeTime());
            jsonObject.put(TRYUSE_FONT_TIME_TAG, entry.getTryuseFontTime());
            jsonObject.put(TRYUSE_UNLOCK_TIME_TAG, entry.getTryuseUnlockTime());
            jsonObject.put(TRYUSE_WALLPAPER_TIME_TAG, entry.getTryuseWallpaperTime());
            jsonObject.put(TRYUSE_IME_TIME_TAG, entry.getTryuseImeTime());
            jsonObject.put(TRYUSE_CLOCK_TIME_TAG, entry.getTryuseClockTime());
            jsonObject.put(TRYUSE_ICONS_TIME_TAG, entry.getTryuseIconsTime());
            jsonObject.put(TRYUSE_CONTROL_CENTER_TIME_TAG, entry.getTryUseControlCenterTime());
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the full new file content: the existing array from the file plus one appended pair. A
     * pair with the same key is not replaced; the new one goes after it. Example: the file holds
     * [{key:a, packageId:1}] and the call is (a, 2). The result holds both objects, and
     * getApplyId(a), scanning from index 0, still returns 1. An empty string result makes
     * saveApplyIdToFile return false.
     */
    private static String convertToJson(String key, String value) {
        ApplyPackageIdEntity applyPackageIdEntity = new ApplyPackageIdEntity();
        applyPackageIdEntity.setKey(key);
        applyPackageIdEntity.setPackageId(value);
        JSONArray applyPackageIdArray = getApplyIdArrayForFile();
        if (applyPackageIdArray == null) {
            applyPackageIdArray = new JSONArray();
        }
        try {
            JSONObject applyPackageIdObject = new JSONObject();
            applyPackageIdObject.put(APPLY_OLD_PACKAGE_KEY, applyPackageIdEntity.getKey());
            applyPackageIdObject.put(APPLY_OLD_PACKAGE_ID, applyPackageIdEntity.getPackageId());
            applyPackageIdArray.put(applyPackageIdObject);
            return applyPackageIdArray.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Removes only the preference copy of the trial record. The file copy stays, so
     * getLastApplyId, getTryuseId and getTryuseTime keep returning the file values until the file
     * itself is rewritten.
     */
    public static void clearTryUseInfoSp() {
        ThemeLog.d(TAG, "clearTryUseInfoSp..");
        ProviderPrefs.removeSpAndMMKV(ThemeApp.getInstance(), "SP_TRYUSE_KEY_INFO", SP_TRYUSE_KEY);
    }

    /**
     * Clears only the widget preference copy. getVipUseWidgetEndTime and getVipUserWigdetStartTime
     * then read 0 there and fall back to the widget file, which is left in place.
     */
    public static void clearVipUseWidgetInfoSp() {
        ThemeLog.d(TAG, "clearTryUseInfoSp..");
        MmkvUtils.clearData("vipUseWidgetInfo", SP_VIPUSE_WIDGET_KEY_INFO);
    }

    /**
     * Any parse failure yields an empty array. A corrupt file therefore reads as holding no pairs,
     * and the next saveApplyIdToFile replaces its content with just the new pair.
     */
    private static JSONArray convertToApplyIdArray(String result) {
        JSONArray applyIdArray;
        try {
            applyIdArray = new JSONArray(result);
        } catch (Exception e) {
            applyIdArray = new JSONArray();
        }
        return applyIdArray;
    }

    /**
     * Starts from a default entry and fills the fields only after the JSON parses. optString and
     * optLong never throw, so either every field is set or, when the text is null or malformed,
     * every field stays at empty string or 0. Missing keys give empty string or 0, and optLong
     * gives 0 for any value it cannot read as a number.
     */
    public static TryUseEntry convertToEntry(String json) {
        TryUseEntry entry = new TryUseEntry();
        try {
            JSONObject jsonObject = new JSONObject(json);
            entry.setLastThemeId(jsonObject.optString(LASTTHEME_ID_TAG));
            entry.setLastDiyId(jsonObject.optString(LASTDIY_ID_TAG));
            entry.setLastFontId(jsonObject.optString(LASTFONT_ID_TAG));
            entry.setLastUnlockId(jsonObject.optString(LASTUNLOCK_ID_TAG));

            entry.setLastWallpaperId(jsonObject.optString(LASTWALLPAPER_ID_TAG));

            entry.setLastImeId(jsonObject.optString(LASTIME_ID_TAG));
            entry.setLastClockId(jsonObject.optString(LASTCLOCK_ID_TAG));
            entry.setLastIconsId(jsonObject.optString(LASTICONS_ID_TAG));
            entry.setLastControlCenterId(jsonObject.optString(LAST_CONTROL_CENTER_ID_TAG));

            entry.setTryuseThemeTime(jsonObject.optLong(TRYUSE_THEME_TIME_TAG));
            entry.setTryuseFontTime(jsonObject.optLong(TRYUSE_FONT_TIME_TAG));
            entry.setTryuseUnlockTime(jsonObject.optLong(TRYUSE_UNLOCK_TIME_TAG));
            entry.setTryuseWallpaperTime(jsonObject.optLong(TRYUSE_WALLPAPER_TIME_TAG));
            entry.setTryuseImeTime(jsonObject.optLong(TRYUSE_IME_TIME_TAG));
            entry.setTryuseClockTime(jsonObject.optLong(TRYUSE_CLOCK_TIME_TAG));
            entry.setTryuseIconsTime(jsonObject.optLong(TRYUSE_ICONS_TIME_TAG));
            entry.setTryUseControlCenterTime(jsonObject.optLong(TRYUSE_CONTROL_CENTER_TIME_TAG));

            entry.setTryuseThemeId(jsonObject.optString(TRYUSE_THEME_ID_TAG));
            entry.setTryuseFontId(jsonObject.optString(TRYUSE_FONT_ID_TAG));
            entry.setTryuseUnlockId(jsonObject.optString(TRYUSE_UNLOCK_ID_TAG));
            entry.setTryuseWallpaperId(jsonObject.optString(TRYUSE_WALLPAPER_ID_TAG));
            entry.setTryuseImeId(jsonObject.optString(TRYUSE_IME_ID_TAG));
            entry.setTryuseClockId(jsonObject.optString(TRYUSE_CLOCK_ID_TAG));
            entry.setTryuseIconsId(jsonObject.optString(TRYUSE_ICONS_ID_TAG));
            entry.setTryUseControlCenterId(jsonObject.optString(TRYUSE_CONTROL_CENTER_ID_TAG));
        } catch (Exception e) {
        }

        return entry;
    }

    /**
     * json转会员使用会员主题或字体组件的实体类
     * @param jsonStr 使用会员组件的json字符串
     * @return 使用会员组件的实体类 VipUseWidgetEntry
     */
    public static VipUseWidgetEntry convertToVipUseWidgetEntry(String jsonStr) {
        // Same pattern as convertToEntry: unparsable input gives an entry with both times at 0,
        // which the widget getters read as absent.
        VipUseWidgetEntry entry = new VipUseWidgetEntry();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            entry.setVipUseWidgetStartTime(jsonObject.optLong(VIP_USE_WIDGET_START_TIME_TAG));
            entry.setVipUseWidgetEndTime(jsonObject.optLong(VIP_USE_WIDGET_END_TIME_TAG));
        } catch (Exception e) {
        }
        return entry;
    }

    /**
     * @param entry VipUseWidgetEntry
     * @return 使用会员组件的实体类 VipUseWidgetEntry转成的json字符串
     */
    private static String convertVipUseWidgetEntryToJson(VipUseWidgetEntry entry) {
        // An empty string return makes both widget writers skip writing, so the previously stored
        // value stays.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(VIP_USE_WIDGET_START_TIME_TAG, entry.getVipUseWidgetStartTime());
            jsonObject.put(VIP_USE_WIDGET_END_TIME_TAG, entry.getVipUseWidgetEndTime());
            return jsonObject.toString();
        } catch (JSONException e) {
            ThemeLog.e(TAG, "vipUseEntry2JsonStr ex:" + e.getMessage());
            return "";
        }
    }

    /**
     * @return packageId
     */
    public static String getApplyId(String key) {
        // Scans the file array from index 0 and returns the package id of the first object whose
        // key equals the argument. A null key matches nothing, because getString does not return
        // null. An object missing either field throws JSONException, which is logged and skipped
        // so the scan continues. The result is an empty string when the file is missing, empty or
        // unparsable, or holds no match.
        JSONArray applyPackageIdArray = getApplyIdArrayForFile();
        if (applyPackageIdArray != null && applyPackageIdArray.length() > 0) {
            for (int index = 0; index < applyPackageIdArray.length(); index++) {
                try {
                    JSONObject applyPackageIdObject = (JSONObject) applyPackageIdArray.get(index);
                    if (TextUtils.equals(key, applyPackageIdObject.getString(APPLY_OLD_PACKAGE_KEY))) {
                        return applyPackageIdObject.getString(APPLY_OLD_PACKAGE_ID);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Never returns null. A missing or empty file gives a new empty array, and unparsable content
     * gives an empty array through convertToApplyIdArray.
     */
    private static JSONArray getApplyIdArrayForFile() {
        String content = readFile(APPLY_OLD_PACKAGE_IDS);
        JSONArray jsonArray;
        if (!TextUtils.isEmpty(content)) {
            jsonArray = convertToApplyIdArray(content);
        } else {
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }

    /**
     * Looks the id up in the preference copy and, only if that is empty, in the file copy, with
     * the same type-to-field mapping in both. An unknown type gets an empty string after both
     * stores are read. Example: the preference holds an empty font id and the file holds 123, so
     * getLastApplyId(4) returns 123. After setLastApplyId(1, T) succeeds on both stores, the
     * preference diy id is empty and the file diy id is T, so getLastApplyId(10) returns T from
     * the file.
     */
    public static String getLastApplyId(int themeType) {
        TryUseEntry entry = getTryUseInfoEntryForSp();
        String id = "";
        if (themeType == 1) {
            id = entry.getLastThemeId();
        } else if (themeType == 10) {
            id = entry.getLastDiyId();
        } else if (themeType == 4) {
            id = entry.getLastFontId();
        } else if (themeType == 5) {
            id = entry.getLastUnlockId();
        } else if (themeType == 2) {
            id = entry.getLastWallpaperId();
        } else if (themeType == 7) {
            id = entry.getLastClockId();
        } else if (themeType == 18) {
            id = entry.getLastIconsId();
        } else if (themeType == 20) {
            id = entry.getLastControlCenterId();
        }
        // The fallback is triggered by emptiness, not by absence. An id stored as empty in the
        // preference copy still lets the file value through.
        if (TextUtils.isEmpty(id)) {
            // 如果从sp里没有，从文件读取
            TryUseEntry entryFromFile = getTryuseInfoForFile();
            if (entryFromFile != null) {
                if (themeType == 1) {
                    id = entryFromFile.getLastThemeId();
                } else if (themeType == 10) {
                    id = entryFromFile.getLastDiyId();
                } else if (themeType == 4) {
                    id = entryFromFile.getLastFontId();
                } else if (themeType == 5) {
                    id = entryFromFile.getLastUnlockId();
                } else if (themeType == 2) {
                    id = entryFromFile.getLastWallpaperId();
                } else if (themeType == 7) {
                    id = entryFromFile.getLastClockId();
                } else if (themeType == 18) {
                    id = entryFromFile.getLastIconsId();
                } else if (themeType == 20) {
                    id = entryFromFile.getLastControlCenterId();
                }
            }
        }
        return id;
    }

    /**
     * 从文件读取仍在试用中的资源id
     */
    public static String getRestoreResId(int themeType) {
        // Reads only the file copy and answers only for types 1, 4, 7, 18 and 20; every other
        // type, including 2 and 5, gets an empty string. A trial id is returned only while its
        // time is above 0. Example: with a font time of 0 and a font id F, the result is empty.
        String resId = "";
        if (!TextUtils.isEmpty(resId)) {
            return resId;
        }
        TryUseEntry entryFromFile = getTryuseInfoForFile();
        switch (themeType) {
            case 1:
                if (entryFromFile.getTryuseThemeTime() > 0) {
                    return entryFromFile.getTryuseThemeId();
                }
                break;
            case 4:
                if (entryFromFile.getTryuseFontTime() > 0) {
                    return entryFromFile.getTryuseFontId();
                }
                break;
            case 7:
                if (entryFromFile.getTryuseClockTime() > 0) {
                    return entryFromFile.getTryuseClockId();
                }
                break;
            case 18:
                if (entryFromFile.getTryuseIconsTime() > 0) {
                    return entryFromFile.getTryuseIconsId();
                }
                break;
            case 20:
                if (entryFromFile.getTryUseControlCenterTime() > 0) {
                    return entryFromFile.getTryUseControlCenterId();
                }
                break;
        }
        return resId;
    }

    /**
     * Decrypts and parses the preference copy. An empty value, a decrypt or parse failure, or any
     * other exception gives a default entry, which makes the public getters fall back to the file.
     * Reads go through ProviderPrefs, while writeToSp stores through MmkvUtils with the same store
     * name and key.
     */
    private static TryUseEntry getTryUseInfoEntryForSp() {
        try {
            String encryptContent = ProviderPrefs.getString(
                    ThemeApp.getInstance(), "SP_TRYUSE_KEY_INFO", SP_TRYUSE_KEY, "");
            if (!TextUtils.isEmpty(encryptContent)) {
                return convertToEntry(VivoSignUtils.vivoDecrypt(encryptContent));
            } else {
                return new TryUseEntry();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getTryUseInfoEntryForSp error:" + e.getMessage());
            return new TryUseEntry();
        }
    }

    /**
     * Same preference-then-file lookup as getLastApplyId, but over the trial ids. Type 10 has no
     * trial field, so it always gets an empty string.
     */
    public static String getTryuseId(int themeType) {
        TryUseEntry entry = getTryUseInfoEntryForSp();
        String id = "";
        if (themeType == 1) {
            id = entry.getTryuseThemeId();
        } else if (themeType == 4) {
            id = entry.getTryuseFontId();
        } else if (themeType == 5) {
            id = entry.getTryuseUnlockId();
        } else if (themeType == 2) {
            id = entry.getTryuseWallpaperId();
        } else if (themeType == 7) {
            id = entry.getTryuseClockId();
        } else if (themeType == 18) {
            id = entry.getTryuseIconsId();
        } else if (themeType == 20) {
            id = entry.getTryUseControlCenterId();
        }
        if (TextUtils.isEmpty(id)) {
            // 如果从sp里没有，从文件读取
            TryUseEntry entryFromFile = getTryuseInfoForFile();
            if (entryFromFile != null) {
                if (themeType == 1) {
                    id = entryFromFile.getTryuseThemeId();
                } else if (themeType == 4) {
                    id = entryFromFile.getTryuseFontId();
                } else if (themeType == 5) {
                    id = entryFromFile.getTryuseUnlockId();
                } else if (themeType == 2) {
                    id = entryFromFile.getTryuseWallpaperId();
                } else if (themeType == 7) {
                    id = entryFromFile.getTryuseClockId();
                } else if (themeType == 18) {
                    id = entryFromFile.getTryuseIconsId();
                } else if (themeType == 20) {
                    id = entryFromFile.getTryUseControlCenterId();
                }
            }
        }
        return id;
    }

    /**
     * Public and never null. A missing or empty file gives a default entry, and unparsable content
     * gives defaults through convertToEntry. The setters start from this copy, so whatever it
     * holds is carried into the next file write.
     */
    public static TryUseEntry getTryuseInfoForFile() {
        String content = readFile(TRYUSE_INFO_PATH);
        TryUseEntry entry = null;
        if (!TextUtils.isEmpty(content)) {
            entry = convertToEntry(content);
        } else {
            entry = new TryUseEntry();
        }
        return entry;
    }

    /**
     * 获取试用时间戳
     *
     * @param themeType 资源类型
     */
    public static long getTryuseTime(int themeType) {
        // A time of 0 in the preference copy sends the lookup to the file, so 0 stands for absent
        // rather than a real value. Example: the preference holds 0 for clock and the file holds
        // 500, so getTryuseTime(7) logs both reads and returns 500. Only when both copies hold 0,
        // as after setTryuseTime(7, 0) succeeds on both, does it return 0.
        TryUseEntry entry = getTryUseInfoEntryForSp();
        long time = 0;
        if (themeType == 1) {
            time = entry.getTryuseThemeTime();
        } else if (themeType == 4) {
            time = entry.getTryuseFontTime();
        } else if (themeType == 5) {
            time = entry.getTryuseUnlockTime();
        } else if (themeType == 2) {
            time = entry.getTryuseWallpaperTime();
        } else if (themeType == 7) {
            time = entry.getTryuseClockTime();
        } else if (themeType == 18) {
            time = entry.getTryuseIconsTime();
        } else if (themeType == 20) {
            time = entry.getTryUseControlCenterTime();
        }
        ThemeLog.d(TAG, "getTryuseTime themeType:" + themeType + " , time from sp:" + time);

        if (time == 0) {
            // 如果从sp里没有，从文件读取
            TryUseEntry entryFromFile = getTryuseInfoForFile();
            if (entryFromFile != null) {
                if (themeType == 1) {
                    time = entryFromFile.getTryuseThemeTime();
                } else if (themeType == 4) {
                    time = entryFromFile.getTryuseFontTime();
                } else if (themeType == 5) {
                    time = entryFromFile.getTryuseUnlockTime();
                } else if (themeType == 2) {
                    time = entryFromFile.getTryuseWallpaperTime();
                } else if (themeType == 7) {
                    time = entryFromFile.getTryuseClockTime();
                } else if (themeType == 18) {
                    time = entryFromFile.getTryuseIconsTime();
                } else if (themeType == 20) {
                    time = entryFromFile.getTryUseControlCenterTime();
                }
            }
            ThemeLog.d(TAG, "getTryuseTime themeType:" + themeType + " , time from file:" + time);
        }
        return time;
    }

    /**
     * 从文件里读取会员使用信息
     * @return VipUseEntry
     */
    private static VipUseEntry getVipUseEntryFromFile() {
        // Never null. A missing or empty file gives a default VipUseEntry, and a parse failure in
        // jsonStr2VipEntry also leaves the defaults.
        VipUseEntry entryFromFile;
        String content = readFile(VIP_USE_INFO_PATH);
        if (!TextUtils.isEmpty(content)) {
            entryFromFile = jsonStr2VipEntry(content);
        } else {
            entryFromFile = new VipUseEntry();
        }
        return entryFromFile;
    }

    /**
     * Same shape as getTryUseInfoEntryForSp. An empty value or any exception gives a default
     * entry, so getVipUseId and getVipUseStartTime fall back to the file.
     */
    private static VipUseEntry getVipUseEntryFromSp() {
        try {
            String encryptContent = ProviderPrefs.getString(ThemeApp.getInstance(), SP_NAME_VIP_USE_INFO, SP_KEY_VIP_USE_DIGEST, "");
            if (!TextUtils.isEmpty(encryptContent)) {
                return jsonStr2VipEntry(VivoSignUtils.vivoDecrypt(encryptContent));
            } else {
                return new VipUseEntry();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getVipUseEntryFromSp error:" + e.getMessage());
            return new VipUseEntry();
        }

    }

    /**
     * 获取会员试用的资源id
     * @param themeType 资源类型
     * @return String
     */
    public static String getVipUseId(int themeType) {
        // Member ids exist only for types 1, 4, 7, 18 and 20; any other type returns an empty
        // string after both copies are read. The file is consulted only when the preference id is
        // empty.
        VipUseEntry entry = getVipUseEntryFromSp();
        String id = "";
        if (themeType == 1) {
            id = entry.getThemeVipUseId();
        } else if (themeType == 4) {
            id = entry.getFontVipUseId();
        } else if (themeType == 7) {
            id = entry.getClockVipUseId();
        } else if (themeType == 18) {
            id = entry.getIconsVipUseId();
        } else if (themeType == 20) {
            id = entry.getControlCenterVipUseId();
        }
        if (TextUtils.isEmpty(id)) {
            // 如果从sp里没有，从文件读取
            VipUseEntry entryFromFile = getVipUseEntryFromFile();

            if (entryFromFile != null) {
                if (themeType == 1) {
                    id = entryFromFile.getThemeVipUseId();
                } else if (themeType == 4) {
                    id = entryFromFile.getFontVipUseId();
                } else if (themeType == 7) {
                    id = entryFromFile.getClockVipUseId();
                } else if (themeType == 18) {
                    id = entryFromFile.getIconsVipUseId();
                } else if (themeType == 20) {
                    id = entryFromFile.getControlCenterVipUseId();
                }
            }
        }
        return id;
    }

    /**
     * Same lookup as getVipUseId, but over the start times. A 0 in the preference copy means
     * absent and triggers the file read.
     */
    public static long getVipUseStartTime(int themeType) {
        VipUseEntry entry = getVipUseEntryFromSp();
        long time = 0;
        if (themeType == 1) {
            time = entry.getThemeVipUseStartTime();
        } else if (themeType == 4) {
            time = entry.getFontVipUseStartTime();
        } else if (themeType == 7) {
            time = entry.getClockVipUseStartTime();
        } else if (themeType == 18) {
            time = entry.getIconsVipUseStartTime();
        } else if (themeType == 20) {
            time = entry.getControlCenterVipUseStartTime();
        }
        if (time == 0) {
            // 如果从sp里没有，从文件读取
            VipUseEntry entryFromFile = getVipUseEntryFromFile();
            if (entryFromFile != null) {
                if (themeType == 1) {
                    time = entryFromFile.getThemeVipUseStartTime();
                } else if (themeType == 4) {
                    time = entryFromFile.getFontVipUseStartTime();
                } else if (themeType == 7) {
                    time = entryFromFile.getClockVipUseStartTime();
                } else if (themeType == 18) {
                    time = entryFromFile.getIconsVipUseStartTime();
                } else if (themeType == 20) {
                    time = entryFromFile.getControlCenterVipUseStartTime();
                }
            }
        }
        return time;
    }

    /**
     * The start and end times fall back independently. Example: the preference copy holds start
     * 100 and end 0, and the file holds start 50 and end 200. getVipUserWigdetStartTime then
     * returns 100 and this method returns 200, a pair taken from two different stores.
     */
    public static long getVipUseWidgetEndTime() {
        long endTimeForSp = getVipUseWidgetEntryForSp().getVipUseWidgetEndTime();
        if (endTimeForSp == 0) {
            // sp里没有时，从文件里读取时间
            VipUseWidgetEntry entry = getVipUseWidgetEntryForFile();
            return entry.getVipUseWidgetEndTime();
        }
        return endTimeForSp;
    }

    /**
     * Public and never null. A missing, empty or unparsable file gives both times as 0.
     */
    public static VipUseWidgetEntry getVipUseWidgetEntryForFile() {
        String content = readFile(VIP_USE_WIDGET_INFO_PATH);
        VipUseWidgetEntry entry = null;
        if (!TextUtils.isEmpty(content)) {
            entry = convertToVipUseWidgetEntry(content);
        } else {
            entry = new VipUseWidgetEntry();
        }
        return entry;
    }

    /**
     * Reads through MmkvUtils rather than ProviderPrefs and, unlike the other preference readers,
     * has no catch block. An exception from the read or the decrypt call therefore reaches callers
     * such as the public widget getters and setVipWidgetUseTime.
     */
    private static VipUseWidgetEntry getVipUseWidgetEntryForSp() {
        VipUseWidgetEntry entry = null;
        String encryptContent = MmkvUtils.getStringValue("vipUseWidgetInfo", SP_VIPUSE_WIDGET_KEY_INFO, "");
        if (!TextUtils.isEmpty(encryptContent)) {
            entry = convertToVipUseWidgetEntry(VivoSignUtils.vivoDecrypt(encryptContent));
        } else {
            entry = new VipUseWidgetEntry();
        }
        return entry;
    }

    /**
     * Mirror of getVipUseWidgetEndTime for the start time. A start of 0 stored in the preference
     * copy cannot be told apart from no value.
     */
    public static long getVipUserWigdetStartTime() {
        long startTimeForSp = getVipUseWidgetEntryForSp().getVipUseWidgetStartTime();
        if (startTimeForSp == 0) {
            // sp里没有时，从文件里读取时间
            VipUseWidgetEntry entry = getVipUseWidgetEntryForFile();
            return entry.getVipUseWidgetStartTime();
        }
        return startTimeForSp;
    }

    /**
     * Catches only JSONException, so unparsable text leaves all ten fields at their defaults.
     * optLong and optString do not throw, so after a successful parse every field is set.
     */
    private static VipUseEntry jsonStr2VipEntry(String jsonStr) {
        VipUseEntry entry = new VipUseEntry();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            entry.setThemeVipUseStartTime(jsonObject.optLong(VIP_USE_THEME_START_TIME_TAG));
            entry.setFontVipUseStartTime(jsonObject.optLong(VIP_USE_FONT_START_TIME_TAG));
            entry.setClockVipUseStartTime(jsonObject.optLong(VIP_USE_CLOCK_START_TIME_TAG));
            entry.setIconsVipUseStartTime(jsonObject.optLong(VIP_USE_ICONS_START_TIME_TAG));
            entry.setControlCenterVipUseStartTime(jsonObject.optLong(VIP_USE_CONTROL_CENTER_START_TIME_TAG));
            entry.setThemeVipUseId(jsonObject.optString(VIP_USE_THEME_ID_TAG));
            entry.setFontVipUseId(jsonObject.optString(VIP_USE_FONT_ID_TAG));
            entry.setClockVipUseId(jsonObject.optString(VIP_USE_CLOCK_ID_TAG));
            entry.setIconsVipUseId(jsonObject.optString(VIP_USE_ICONS_ID_TAG));
            entry.setControlCenterVipUseId(jsonObject.optString(VIP_USE_CONTROL_CENTER_ID_TAG));
        } catch (JSONException e) {
            ThemeLog.e(TAG, "jsonStr2VipEntry ex:" + e.getMessage());
        }
        return entry;
    }


    /**
     * @param filePath 文件路径
     * @return 文件的字符串内容
     */
    private static String readFile(String filePath) {
        // Returns an empty string when the file does not exist. Lines are appended without
        // separators, so the trailing newline the writers add is dropped and multi-line JSON is
        // joined into one line. An IOException partway through returns whatever was read so far,
        // and callers parse that text as is.
        if (!MiscHelpers.fileExists(filePath)) {
            return "";
        }
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        StringBuilder stringBuilder = new StringBuilder();
        try {
            inputStream = new FileInputStream(filePath);
            // The bytes are decoded as UTF-8 whatever the platform default is.
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(bufferedReader);
            VivoIoUtils.closeSilently(inputStreamReader);
            VivoIoUtils.closeSilently(inputStream);
        }
        return stringBuilder.toString();
    }

    /**
     * 记录会员使用使用的id
     *
     * @return boolean
     */
    public static boolean recordVipUseId(int themeType, String id) {
        // Updates the id for one member type in both copies and writes both back whole. Types
        // without a member field change nothing but still trigger both writes. The preference
        // write returns no result, so the return value reflects only the file write; true does not
        // show the preference copy was stored.
        VipUseEntry entryFromFile = getVipUseEntryFromFile();
        VipUseEntry entrySp = getVipUseEntryFromSp();

        if (themeType == 1) {
            entryFromFile.setThemeVipUseId(id);
            entrySp.setThemeVipUseId(id);
        } else if (themeType == 4) {
            entryFromFile.setFontVipUseId(id);
            entrySp.setFontVipUseId(id);
        } else if (themeType == 7) {
            entryFromFile.setClockVipUseId(id);
            entrySp.setClockVipUseId(id);
        } else if (themeType == 18) {
            entryFromFile.setIconsVipUseId(id);
            entrySp.setIconsVipUseId(id);
        } else if (themeType == 20) {
            entryFromFile.setControlCenterVipUseId(id);
            entrySp.setControlCenterVipUseId(id);
        }
        // The preference copy is written before the file. If the file write then fails, the two
        // copies disagree on this field, and getVipUseId still returns the new preference value.
        writeVipUseEntry2Sp(entrySp);
        boolean success = writeVipUseEntry2File(entryFromFile);
        ThemeLog.d(TAG, "recordVipUseId:" + id + ", themeType:" + themeType + ",ret=" + success);
        return success;
    }

    /**
     * 记录会员使用的开始时间
     *
     * @param time 时间戳
     */
    public static boolean recordVipUseTime(int themeType, long time) {
        // Same read-modify-write of both copies as recordVipUseId, applied to the start time of
        // one member type.
        VipUseEntry entryFromFile = getVipUseEntryFromFile();
        VipUseEntry entrySp = getVipUseEntryFromSp();

        if (themeType == 1) {
            entryFromFile.setThemeVipUseStartTime(time);
            entrySp.setThemeVipUseStartTime(time);
        } else if (themeType == 4) {
            entryFromFile.setFontVipUseStartTime(time);
            entrySp.setFontVipUseStartTime(time);
        } else if (themeType == 7) {
            entryFromFile.setClockVipUseStartTime(time);
            entrySp.setClockVipUseStartTime(time);
        } else if (themeType == 18) {
            entryFromFile.setIconsVipUseStartTime(time);
            entrySp.setIconsVipUseStartTime(time);
        } else if (themeType == 20) {
            entryFromFile.setControlCenterVipUseStartTime(time);
            entrySp.setControlCenterVipUseStartTime(time);
        }
        writeVipUseEntry2Sp(entrySp);
        boolean success = writeVipUseEntry2File(entryFromFile);
        ThemeLog.d(TAG, "recordVipUseTime:time:" + time + ",themeType:" + themeType + ",ret=" + success);
        return success;
    }

    /**
     * Makes sure the directory exists, builds the old array plus the new pair, and replaces the
     * file with it. Returns false when the content comes back empty or any exception occurs. The
     * close helpers in the finally block run on every path, including the early return.
     */
    public static boolean saveApplyIdToFile(String key, String value) {
        PrintWriter writer = null;
        FileWriter fileWriter = null;
        try {
            File file = new File(ThemeConstants.TRYUSE_INFO_DIR);
            if (!file.exists()) {
                ThemeFileUtils.mkThemeDirs(file);
                ThemeUtils.chmod(file);
            }

            String content = convertToJson(key, value);
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            // FileWriter truncates the existing file when it opens, so from here on the old pairs
            // exist only in the content string. A failure during the write can leave the file
            // empty or partial.
            fileWriter = new FileWriter(APPLY_OLD_PACKAGE_IDS);
            writer = new PrintWriter(fileWriter);
            writer.write(content);
            // The trailing newline is harmless on read, because readFile drops line breaks when it
            // joins lines.
            writer.println();
            writer.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            VivoIoUtils.closeSilently(fileWriter);
            VivoIoUtils.closeWriterAndChmod(writer, APPLY_OLD_PACKAGE_IDS);
        }
    }

    /**
     * @return true if success
     */
    public static boolean setLastApplyId(int themeType, String id) {
        // Loads the file copy and the sp copy separately, changes the one field for themeType in
        // each, and writes both back whole. Other fields keep whatever each store already held, so
        // a field that differs between the stores stays different. Type 10 changes only the diy
        // id. Wallpaper is picked by ResListUtils.isVideoRes, not by a fixed number as in the
        // getters. A themeType matching no branch changes nothing, but both stores are still
        // rewritten. Nothing here is synchronized: two overlapping calls each read the old state,
        // and the later write replaces the other's change.
        long startTime = System.currentTimeMillis();
        TryUseEntry entryFromFile = getTryuseInfoForFile();
        TryUseEntry entrySp = getTryUseInfoEntryForSp();

        // Type 1 also changes the diy field, differently in each store. setLastApplyId(1, T)
        // leaves the preference copy with theme T and diy empty, and the file copy with theme T
        // and diy T.
        if (themeType == 1) {
            entrySp.setLastThemeId(id);
            entryFromFile.setLastThemeId(id);
            entrySp.setLastDiyId("");
            entryFromFile.setLastDiyId(id);
        } else if (themeType == 10) {
            entrySp.setLastDiyId(id);
            entryFromFile.setLastDiyId(id);
        } else if (themeType == 4) {
            entrySp.setLastFontId(id);
            entryFromFile.setLastFontId(id);
        } else if (themeType == 5) {
            entrySp.setLastUnlockId(id);
            entryFromFile.setLastUnlockId(id);
        } else if (ResListUtils.isVideoRes(themeType)) {
            entrySp.setLastWallpaperId(id);
            entryFromFile.setLastWallpaperId(id);
        } else if (themeType == 7) {
            entrySp.setLastClockId(id);
            entryFromFile.setLastClockId(id);
        } else if (themeType == 18) {
            entrySp.setLastIconsId(id);
            entryFromFile.setLastIconsId(id);
        } else if (themeType == 20) {
            entrySp.setLastControlCenterId(id);
            entryFromFile.setLastControlCenterId(id);
        }
        // The preference copy is written first and the file second; only the file result is
        // returned and logged.
        writeToSp(entrySp);
        boolean success = writeToFile(entryFromFile);
        ThemeLog.v(TAG, "setLastApplyId themeTpye:"+themeType+", time:" + (System.currentTimeMillis() - startTime)
                +", ret:" + success);
        return success;
    }

    /**
     * Same read-modify-write of both copies as setLastApplyId, but over the trial ids, and
     * wallpaper is chosen by the fixed number 2. Type 10 and any other unmatched number change
     * nothing, yet both copies are still rewritten. Overlapping calls can overwrite each other's
     * change.
     */
    public static boolean setTryuseId(int themeType, String id) {
        long startTime = System.currentTimeMillis();
        TryUseEntry entryFromFile = getTryuseInfoForFile();

        TryUseEntry entrySp = getTryUseInfoEntryForSp();

        if (themeType == 1) {
            entrySp.setTryuseThemeId(id);
            entryFromFile.setTryuseThemeId(id);
        } else if (themeType == 4) {
            entrySp.setTryuseFontId(id);
            entryFromFile.setTryuseFontId(id);
        } else if (themeType == 5) {
            entrySp.setTryuseUnlockId(id);
            entryFromFile.setTryuseUnlockId(id);
        } else if (themeType == 2) {
            entrySp.setTryuseWallpaperId(id);
            entryFromFile.setTryuseWallpaperId(id);
        } else if (themeType == 7) {
            entrySp.setTryuseClockId(id);
            entryFromFile.setTryuseClockId(id);
        } else if (themeType == 18) {
            entrySp.setTryuseIconsId(id);
            entryFromFile.setTryuseIconsId(id);
        } else if (themeType == 20) {
            entrySp.setTryUseControlCenterId(id);
            entryFromFile.setTryUseControlCenterId(id);
        }
        writeToSp(entrySp);
        boolean success = writeToFile(entryFromFile);
        ThemeLog.v(TAG, "setTryuseThemeId themeTpye:"+themeType+", time:" + (System.currentTimeMillis() - startTime)
                +", ret:" + success + "id=" + id);
        return success;
    }

    /**
     * @param themeType 资源类型
     * @param time 时间戳
     * @return result
     */
    public static boolean setTryuseTime(int themeType, long time) {
        // Stores the trial time for one type in both copies. Once the file write succeeds, a time
        // above 0 makes getRestoreResId return the stored trial id for types 1, 4, 7, 18 and 20,
        // and 0 makes it return empty; the trial id itself is left unchanged. The branches come in
        // a different order from the other setters, but each number still maps to exactly one
        // field.
        long startTime = System.currentTimeMillis();
        TryUseEntry entryFromFile = getTryuseInfoForFile();
        TryUseEntry entrySp = getTryUseInfoEntryForSp();

        if (themeType == 1) {
            entryFromFile.setTryuseThemeTime(time);
            entrySp.setTryuseThemeTime(time);
        } else if (themeType == 4) {
            entryFromFile.setTryuseFontTime(time);
            entrySp.setTryuseFontTime(time);
        } else if (themeType == 18) {
            entryFromFile.setTryuseIconsTime(time);
            entrySp.setTryuseIconsTime(time);
        } else if (themeType == 5) {
            entryFromFile.setTryuseUnlockTime(time);
            entrySp.setTryuseUnlockTime(time);
        } else if (themeType == 2) {
            entryFromFile.setTryuseWallpaperTime(time);
            entrySp.setTryuseWallpaperTime(time);
        } else if (themeType == 7) {
            entryFromFile.setTryuseClockTime(time);
            entrySp.setTryuseClockTime(time);
        } else if (themeType == 20) {
            entryFromFile.setTryUseControlCenterTime(time);
            entrySp.setTryUseControlCenterTime(time);
        }
        writeToSp(entrySp);
        boolean success = writeToFile(entryFromFile);
        ThemeLog.v(TAG, "setTryuseTime themeTpye:"+themeType+", time:" + (System.currentTimeMillis() - startTime)
                +", ret:" + success);
        return success;
    }

    /**
     * Sets both the start and end time in both copies. After two successful writes the copies
     * agree fully, unlike the per-type setters, which change one field and keep the rest. The
     * widget preference reader has no catch block, so an exception there ends this method before
     * anything is written.
     */
    public static boolean setVipWidgetUseTime(long startTime, long endTime) {
        long stime = System.currentTimeMillis();
        VipUseWidgetEntry entryFromFile = getVipUseWidgetEntryForFile();
        VipUseWidgetEntry entrySp = getVipUseWidgetEntryForSp();

        entryFromFile.setVipUseWidgetStartTime(startTime);
        entryFromFile.setVipUseWidgetEndTime(endTime);

        entrySp.setVipUseWidgetStartTime(startTime);
        entrySp.setVipUseWidgetEndTime(endTime);

        writeVipUseWidgetEntryToSp(entrySp);
        boolean success = writeVipUseWidgetEntryToFile(entryFromFile);
        ThemeLog.v(TAG, "setVipWidgetUseTime time:" + (System.currentTimeMillis() - stime)
                + ", ret:" + success);
        return success;
    }

    /**
     * Writes all ten member fields. Any JSONException gives an empty string, which makes both
     * member writers skip writing.
     */
    private static String vipUseEntry2JsonStr(VipUseEntry entry) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(VIP_USE_THEME_START_TIME_TAG, entry.getThemeVipUseStartTime());
            jsonObject.put(VIP_USE_FONT_START_TIME_TAG, entry.getFontVipUseStartTime());
            jsonObject.put(VIP_USE_CLOCK_START_TIME_TAG, entry.getClockVipUseStartTime());
            jsonObject.put(VIP_USE_ICONS_START_TIME_TAG, entry.getIconsVipUseStartTime());
            jsonObject.put(VIP_USE_CONTROL_CENTER_START_TIME_TAG, entry.getControlCenterVipUseStartTime());
            jsonObject.put(VIP_USE_THEME_ID_TAG, entry.getThemeVipUseId());
            jsonObject.put(VIP_USE_FONT_ID_TAG, entry.getFontVipUseId());
            jsonObject.put(VIP_USE_CLOCK_ID_TAG, entry.getClockVipUseId());
            jsonObject.put(VIP_USE_ICONS_ID_TAG, entry.getIconsVipUseId());
            jsonObject.put(VIP_USE_CONTROL_CENTER_ID_TAG, entry.getControlCenterVipUseId());
            return jsonObject.toString();
        } catch (JSONException e) {
            ThemeLog.e(TAG, "vipUseEntry2JsonStr ex:" + e.getMessage());
            return "";
        }
    }

    /**
     * Replaces the trial file with the full JSON of the given entry, creating the directory first
     * if it is missing. Any exception, not only IOException, gives false. An empty JSON string
     * also gives false without opening the file, so the previous content stays.
     */
    private static boolean writeToFile(TryUseEntry entry) {
        PrintWriter writer = null;
        FileWriter fileWriter = null;
        try {
            File file = new File(ThemeConstants.TRYUSE_INFO_DIR);
            if (!file.exists()) {
                ThemeFileUtils.mkThemeDirs(file);
                ThemeUtils.chmod(file);
            }

            String content = convertToJson(entry);
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            fileWriter = new FileWriter(TRYUSE_INFO_PATH);
            writer = new PrintWriter(fileWriter);
            writer.write(content);
            writer.println();
            writer.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            VivoIoUtils.closeSilently(fileWriter);
            VivoIoUtils.closeWriterAndChmod(writer, TRYUSE_INFO_PATH);
        }
    }

    /**
     * 将试用信息的实体类加密后保存到sp
     */
    private static void writeToSp(TryUseEntry entry) {
        // Encrypts the same JSON the file gets and stores it. When the JSON is empty nothing is
        // written and the previous preference value stays. No result is returned, so callers
        // cannot tell whether this step happened.
        String jsonStr = convertToJson(entry);
        if (!TextUtils.isEmpty(jsonStr)) {
            String data2SpStr = VivoSignUtils.vivoEncrypt(jsonStr);
            // The store name is the literal SP_TRYUSE_KEY_INFO, also used by clearTryUseInfoSp and
            // getTryUseInfoEntryForSp. All three places must name the same store and key.
            MmkvUtils.putStringValue("SP_TRYUSE_KEY_INFO", SP_TRYUSE_KEY, data2SpStr);
        }
    }

    /**
     * Same write sequence as writeToFile, for the member file, but only IOException is caught. A
     * runtime exception passes through to recordVipUseId or recordVipUseTime after the finally
     * block runs.
     */
    private static boolean writeVipUseEntry2File(VipUseEntry entry) {
        PrintWriter writer = null;
        FileWriter fileWriter = null;
        try {
            File file = new File(ThemeConstants.TRYUSE_INFO_DIR);
            if (!file.exists()) {
                ThemeFileUtils.mkThemeDirs(file);
                ThemeUtils.chmod(file);
            }

            String content = vipUseEntry2JsonStr(entry);
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            fileWriter = new FileWriter(VIP_USE_INFO_PATH);
            writer = new PrintWriter(fileWriter);
            writer.write(content);
            writer.println();
            writer.flush();
            return true;
        } catch (IOException e) {
            ThemeLog.e(TAG, "writeVipUseEntry2File ex:" + e.getMessage());
            return false;
        } finally {
            VivoIoUtils.closeSilently(fileWriter);
            VivoIoUtils.closeWriterAndChmod(writer, VIP_USE_INFO_PATH);
        }
    }

    /**
     * Encrypted counterpart of the member file, stored under SP_NAME_VIP_USE_INFO through
     * MmkvUtils, while getVipUseEntryFromSp reads it through ProviderPrefs.
     */
    private static void writeVipUseEntry2Sp(VipUseEntry entry) {
        String jsonStr = vipUseEntry2JsonStr(entry);
        if (!TextUtils.isEmpty(jsonStr)) {
            String data2SpStr = VivoSignUtils.vivoEncrypt(jsonStr);
            MmkvUtils.putStringValue(SP_NAME_VIP_USE_INFO, SP_KEY_VIP_USE_DIGEST, data2SpStr);
        }
    }

    /**
     * @param entry 包含使用会员主题或字体组件的开始或结束时间的实体类
     * @return 是否写入成功
     */
    private static boolean writeVipUseWidgetEntryToFile(VipUseWidgetEntry entry) {
        // Writes the widget file in the same way as the member file. Only IOException is caught,
        // and an empty JSON string returns false before the file is opened.
        PrintWriter writer = null;
        FileWriter fileWriter = null;
        try {
            File file = new File(ThemeConstants.TRYUSE_INFO_DIR);
            if (!file.exists()) {
                ThemeFileUtils.mkThemeDirs(file);
                ThemeUtils.chmod(file);
            }

            String content = convertVipUseWidgetEntryToJson(entry);
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            fileWriter = new FileWriter(VIP_USE_WIDGET_INFO_PATH);
            writer = new PrintWriter(fileWriter);
            writer.write(content);
            writer.println();
            writer.flush();
            return true;
        } catch (IOException e) {
            ThemeLog.e(TAG, "writeVipUseEntry2File ex:" + e.getMessage());
            return false;
        } finally {
            VivoIoUtils.closeSilently(fileWriter);
            VivoIoUtils.closeWriterAndChmod(writer, VIP_USE_WIDGET_INFO_PATH);
        }
    }

    /**
     * 把包含使用会员主题或字体组件的开始或结束时间的实体类写入到sp中
     */
    private static void writeVipUseWidgetEntryToSp(VipUseWidgetEntry entry) {
        // Skips writing on empty JSON. Otherwise it stores the encrypted JSON under the same store
        // name and key that getVipUseWidgetEntryForSp and clearVipUseWidgetInfoSp use.
        String jsonStr = convertVipUseWidgetEntryToJson(entry);
        if (!TextUtils.isEmpty(jsonStr)) {
            String data2SpStr = VivoSignUtils.vivoEncrypt(jsonStr);
            MmkvUtils.putStringValue("vipUseWidgetInfo", SP_VIPUSE_WIDGET_KEY_INFO, data2SpStr);
        }
    }

    /**
     * 会员使用组件信息
     */
    public static class VipUseWidgetEntry {
        // vip使用主题或者字体的组件开始使用的时间
        long widgetVipUseStartTime = 0;
        // vip使用主题或者字体的组件即将过期的时间
        long widgetVipUseEndTime = 0;

        /**
         * Holds a single start and end pair for the member widget, not one per resource type. A 0
         * in either field means absent to the widget getters, which then read the file copy.
         */
        public long getVipUseWidgetEndTime() {
            return widgetVipUseEndTime;
        }

        public long getVipUseWidgetStartTime() {
            return widgetVipUseStartTime;
        }

        public void setVipUseWidgetEndTime(long time) {
            widgetVipUseEndTime = time;
        }

        public void setVipUseWidgetStartTime(long time) {
            widgetVipUseStartTime = time;
        }
    }

    /**
     * 会员使用信息
     */
    public static class VipUseEntry {
        // 可以记录开始的时间
        long themeVipUseStartTime = 0;// vip使用主题的开始的时间
        /**
         * Start times for the five member kinds that the recorders and getters map from types 1,
         * 4, 7, 18 and 20. The default is 0, which is read as absent.
         */
        long fontVipUseStartTime = 0;// vip使用字体的开始的时间
        long clockVipUseStartTime = 0;// vip使用时钟的开始的时间
        long iconsVipUseStartTime = 0;// vip使用图标的开始的时间
        long controlCenterVipUseStartTime = 0;// vip使用控制中心的开始的时间
        // 使用会员的id
        String themeVipUseId = "";
        /**
         * Ids are stored separately from the start times. Recording a new time leaves the id
         * unchanged, and recording an id leaves the time unchanged.
         */
        String fontVipUseId = "";
        String clockVipUseId = "";
        String iconsVipUseId = "";
        String controlCenterVipUseId = "";

        public String getClockVipUseId() {
            return clockVipUseId;
        }

        public long getClockVipUseStartTime() {
            return clockVipUseStartTime;
        }

        public String getControlCenterVipUseId() {
            return controlCenterVipUseId;
        }

        public long getControlCenterVipUseStartTime() {
            return controlCenterVipUseStartTime;
        }

        public String getFontVipUseId() {
            return fontVipUseId;
        }

        public long getFontVipUseStartTime() {
            return fontVipUseStartTime;
        }

        public String getIconsVipUseId() {
            return iconsVipUseId;
        }

        public long getIconsVipUseStartTime() {
            return iconsVipUseStartTime;
        }

        public String getThemeVipUseId() {
            return themeVipUseId;
        }

        public long getThemeVipUseStartTime() {
            return themeVipUseStartTime;
        }

        public void setClockVipUseId(String clockVipUseId) {
            this.clockVipUseId = clockVipUseId;
        }

        public void setClockVipUseStartTime(long clockVipUseStartTime) {
            this.clockVipUseStartTime = clockVipUseStartTime;
        }

        public void setControlCenterVipUseId(String controlCenterVipUseId) {
            this.controlCenterVipUseId = controlCenterVipUseId;
        }

        public void setControlCenterVipUseStartTime(long controlCenterVipUseStartTime) {
            this.controlCenterVipUseStartTime = controlCenterVipUseStartTime;
        }

        public void setFontVipUseId(String fontVipUseId) {
            this.fontVipUseId = fontVipUseId;
        }

        public void setFontVipUseStartTime(long fontVipUseStartTime) {
            this.fontVipUseStartTime = fontVipUseStartTime;
        }

        public void setIconsVipUseId(String iconsVipUseId) {
            this.iconsVipUseId = iconsVipUseId;
        }

        public void setIconsVipUseStartTime(long iconsVipUseStartTime) {
            this.iconsVipUseStartTime = iconsVipUseStartTime;
        }

        public void setThemeVipUseId(String themeVipUseId) {
            this.themeVipUseId = themeVipUseId;
        }

        public void setThemeVipUseStartTime(long themeVipUseStartTime) {
            this.themeVipUseStartTime = themeVipUseStartTime;
        }
    }
}
