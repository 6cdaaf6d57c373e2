/*
 * Persists three small JSON records for the theme app: the last applied resource ids together with
 * trial ids and start times per resource type, VIP trial ids and start times, and a list of key
 * and package id pairs. The trial and VIP records are each kept twice, as encrypted text in the
 * preference provider and as plain JSON in files under ThemeConstants.TRYUSE_INFO_DIR. Most
 * getters read the preference copy first and fall back to the file copy when the field there is
 * empty or zero. Setters load both copies, change the one field chosen by an integer type code,
 * save the preference copy and then write the file, returning only the file result. The key and
 * package list lives only in a file and grows by appending.
 */
package app.tryuse;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.prefs.PreferencesProviderUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近应用、试用及应用旧包id读取json工具类
 */
public class TryuseJsonUtils {

    /**
     * All three paths sit in ThemeConstants.TRYUSE_INFO_DIR, which every write method creates when
     * it is missing. Despite the .xml suffix, each file holds one JSON text written by this class:
     * an object for the trial and VIP files, an array for the apply file.
     */
    public static final String TRYUSE_INFO_FILE = ThemeConstants.TRYUSE_INFO_DIR + "/" + "tryuse_info.xml"; // 最近应用及试用信息
    public static final String VIP_USE_INFO_FILE = ThemeConstants.TRYUSE_INFO_DIR + "/" + "vip_use_info.xml"; // vip应用信息
    public static final String APPLY_OLD_PACKAGE_FILE = ThemeConstants.TRYUSE_INFO_DIR + "/" + "apply_old_package_ids.xml"; // 应用旧包id及key值

    /**
     * Holds VIP trial state for three resource types, one start time and one id each; getVipUseId,
     * getVipUseStartTime and the record methods map type code 1 to the theme fields, 4 to font and
     * 7 to clock, and no other code selects any field.
     */
    public static class VipUseEntry {
        public long themeVipUseStartTime; // 主题vip试用时间
        public long fontVipUseStartTime;  // 字体vip试用时间
        public long clockVipUseStartTime; // 锁屏时钟vip试用时间
        public String themeVipUseId; // 主题vip试用id
        public String fontVipUseId;  // 字体vip试用id
        public String clockVipUseId; // 锁屏时钟vip试用id

        public String getClockVipUseId() {
            return clockVipUseId;
        }

        public long getClockVipUseStartTime() {
            return clockVipUseStartTime;
        }

        public String getFontVipUseId() {
            return fontVipUseId;
        }

        public long getFontVipUseStartTime() {
            return fontVipUseStartTime;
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

        public void setFontVipUseId(String fontVipUseId) {
            this.fontVipUseId = fontVipUseId;
        }

        public void setFontVipUseStartTime(long fontVipUseStartTime) {
            this.fontVipUseStartTime = fontVipUseStartTime;
        }

        public void setThemeVipUseId(String themeVipUseId) {
            this.themeVipUseId = themeVipUseId;
        }

        public void setThemeVipUseStartTime(long themeVipUseStartTime) {
            this.themeVipUseStartTime = themeVipUseStartTime;
        }

        /**
         * Every field starts at 0 or the empty string, so an entry built when nothing is stored
         * reads the same as one parsed from JSON with all keys missing, and the TextUtils.isEmpty
         * and == 0 checks in the getters never meet null.
         */
        public VipUseEntry() {
            themeVipUseStartTime = 0L;
            fontVipUseStartTime = 0L;
            clockVipUseStartTime = 0L;
            themeVipUseId = "";
            fontVipUseId = "";
            clockVipUseId = "";
        }

    }

    /**
     * Holds the last applied id for seven resource types and, for six of them, a trial pair of
     * start time and id. getRestoreResId treats a trial id as live only while its time is above 0.
     * The same shape is stored in the preference copy and in TRYUSE_INFO_FILE, both through
     * convertToJson and convertToEntry.
     */
    public static class TryuseEntry {
        public String lastThemeId; //   最近应用主题
        public String lastDiyId; //   最近应用diy
        public String lastFontId; // 最近应用字体
        public String lastUnlockId; // 最近应用解锁样式
        public String lastWallpaperId; // 最近应用视频壁纸
        public String lastImeId; // 最近应用输入法
        public String lastClockId; // 最近应用锁屏时钟
        public long tryuseThemeTime; // 主题试用开始时间
        public long tryuseFontTime;  // 字体试用开始时间
        public long tryuseUnlockTime; // 解锁样式试用开始时间
        public long tryuseWallpaperTime; // 视频壁纸试用开始时间
        public long tryuseImeTime; // 输入法试用开始时间
        public long tryuseClockTime; // 锁屏时钟试用开始时间
        public String tryuseThemeId; //  时间>0，试用中主题
        public String tryuseFontId; // 时间>0，试用中字体
        public String tryuseUnlockId; // 时间>0，试用中解锁样式
        public String tryuseWallpaperId; // 时间>0，试用中视频壁纸
        public String tryuseImeId; //  时间>0，试用中输入法
        public String tryuseClockId; //  时间>0，试用中锁屏时钟

        public String getLastClockId() {
            return lastClockId;
        }

        public String getLastDiyId() {
            return lastDiyId;
        }

        public String getLastFontId() {
            return lastFontId;
        }

        public String getLastImeId() {
            return lastImeId;
        }

        public String getLastThemeId() {
            return lastThemeId;
        }

        public String getLastUnlockId() {
            return lastUnlockId;
        }

        public String getLastWallpaperId() {
            return lastWallpaperId;
        }

        public String getTryuseClockId() {
            return tryuseClockId;
        }

        public long getTryuseClockTime() {
            return tryuseClockTime;
        }

        public String getTryuseFontId() {
            return tryuseFontId;
        }

        public long getTryuseFontTime() {
            return tryuseFontTime;
        }

        public String getTryuseImeId() {
            return tryuseImeId;
        }

        public long getTryuseImeTime() {
            return tryuseImeTime;
        }

        public String getTryuseThemeId() {
            return tryuseThemeId;
        }

        public long getTryuseThemeTime() {
            return tryuseThemeTime;
        }

        public String getTryuseUnlockId() {
            return tryuseUnlockId;
        }

        public long getTryuseUnlockTime() {
            return tryuseUnlockTime;
        }

        public String getTryuseWallpaperId() {
            return tryuseWallpaperId;
        }

        public long getTryuseWallpaperTime() {
            return tryuseWallpaperTime;
        }

        public void setLastClockId(String lastClockId) {
            this.lastClockId = lastClockId;
        }

        public void setLastDiyId(String lastDiyId) {
            this.lastDiyId = lastDiyId;
        }

        public void setLastFontId(String lastFontId) {
            this.lastFontId = lastFontId;
        }

        public void setLastImeId(String lastImeId) {
            this.lastImeId = lastImeId;
        }

        public void setLastThemeId(String lastThemeId) {
            this.lastThemeId = lastThemeId;
        }

        public void setLastUnlockId(String lastUnlockId) {
            this.lastUnlockId = lastUnlockId;
        }

        public void setLastWallpaperId(String lastWallpaperId) {
            this.lastWallpaperId = lastWallpaperId;
        }

        public void setTryuseClockId(String tryuseClockId) {
            this.tryuseClockId = tryuseClockId;
        }

        public void setTryuseClockTime(long tryuseClockTime) {
            this.tryuseClockTime = tryuseClockTime;
        }

        public void setTryuseFontId(String tryuseFontId) {
            this.tryuseFontId = tryuseFontId;
        }

        public void setTryuseFontTime(long tryuseFontTime) {
            this.tryuseFontTime = tryuseFontTime;
        }

        public void setTryuseImeId(String tryuseImeId) {
            this.tryuseImeId = tryuseImeId;
        }

        public void setTryuseImeTime(long tryuseImeTime) {
            this.tryuseImeTime = tryuseImeTime;
        }

        public void setTryuseThemeId(String tryuseThemeId) {
            this.tryuseThemeId = tryuseThemeId;
        }

        public void setTryuseThemeTime(long tryuseThemeTime) {
            this.tryuseThemeTime = tryuseThemeTime;
        }

        public void setTryuseUnlockId(String tryuseUnlockId) {
            this.tryuseUnlockId = tryuseUnlockId;
        }

        public void setTryuseUnlockTime(long tryuseUnlockTime) {
            this.tryuseUnlockTime = tryuseUnlockTime;
        }

        public void setTryuseWallpaperId(String tryuseWallpaperId) {
            this.tryuseWallpaperId = tryuseWallpaperId;
        }

        public void setTryuseWallpaperTime(long tryuseWallpaperTime) {
            this.tryuseWallpaperTime = tryuseWallpaperTime;
        }

        /**
         * Defaults match what convertToEntry yields for absent keys, empty ids and zero times, so
         * the getters' fallbacks treat "never stored" and "key absent" alike.
         */
        public TryuseEntry() {
            lastThemeId = "";
            lastDiyId = "";
            lastFontId = "";
            lastUnlockId = "";
            lastWallpaperId = "";
            lastImeId = "";
            lastClockId = "";
            tryuseThemeTime = 0L;
            tryuseFontTime = 0L;
            tryuseUnlockTime = 0L;
            tryuseWallpaperTime = 0L;
            tryuseImeTime = 0L;
            tryuseClockTime = 0L;
            tryuseThemeId = "";
            tryuseFontId = "";
            tryuseUnlockId = "";
            tryuseWallpaperId = "";
            tryuseImeId = "";
            tryuseClockId = "";
        }
    }

    /**
     * Key and package id pair appended to APPLY_OLD_PACKAGE_FILE; both fields stay null until set,
     * and buildApplyEntryJson is the only place here that fills one.
     */
    public static class ApplyEntry {
        public String key;
        public String packageId;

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

    /**
     * Returns the full JSON array text of the apply file with one new object holding key and
     * packageId appended, without writing anything; saveApplyIdToFile writes the result. Keys are
     * not checked for duplicates, so saving key "a" twice, with package "p1" then "p2", yields two
     * items, and getApplyId("a") returns "p1" because it stops at the first match. Any exception
     * while building gives the empty string, which the caller treats as failure.
     */
    public static String buildApplyEntryJson(String key, String packageId) {
        ApplyEntry applyEntry = new ApplyEntry();
        applyEntry.setKey(key);
        applyEntry.setPackageId(packageId);

        // Reads the current array from disk on each call; loadApplyArray never returns null, so a
        // missing file starts a new one-item array, and a corrupt file is then replaced by that
        // one-item array when saved.
        JSONArray applyArray = loadApplyArray();
        try {
            JSONObject jsonItem = new JSONObject();
            jsonItem.put("key", applyEntry.getKey());
            jsonItem.put("packageId", applyEntry.getPackageId());
            applyArray.put(jsonItem);

            return applyArray.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parses APPLY_OLD_PACKAGE_FILE into a JSONArray, returning a new empty array when the file is
     * missing, empty or not valid array JSON, so callers can use length() and put() without null
     * checks.
     */
    public static JSONArray loadApplyArray() {
        String result = readFileText(APPLY_OLD_PACKAGE_FILE);
        if (!TextUtils.isEmpty(result)) {
            try {
                return new JSONArray(result);
            } catch (Exception e) {
                return new JSONArray();
            }
        }

        return new JSONArray();
    }

    /**
     * Reads the encrypted trial record from the preference provider, decrypts it and parses it
     * with convertToEntry. An unset preference returns the default entry without calling the
     * decrypt step; whatever the decrypt step returns goes to convertToEntry, whose catch-all
     * turns unparsable text into the default entry too.
     */
    public static TryuseEntry loadTryuseInfoFromSp() {
        String infoSpText = PreferencesProviderUtil.getString(ThemeApp.getInstance(), "SP_TRYUSE_KEY_INFO", "pt_info", "");
        if (!TextUtils.isEmpty(infoSpText)) {
            String tryUseInfoStr = VivoSignUtils.vivoDecrypt(infoSpText);
            return convertToEntry(tryUseInfoStr);
        } else {
            return new TryuseEntry();
        }
    }

    /**
     * Removes only the preference copy; TRYUSE_INFO_FILE stays intact, so later calls such as
     * getTryuseId find empty fields in the default preference entry and fall back to the file
     * values.
     */
    public static void clearTryUseInfoSp() {
        ThemeLog.d("JsonUtils", "clearTryUseInfoSp..");
        PreferencesProviderUtil.remove(ThemeApp.getInstance(), "SP_TRYUSE_KEY_INFO", "pt_info");
    }

    /**
     * optString and optLong give "" and 0 for absent keys, so a partial object fills what it has
     * and leaves the rest at defaults. Invalid JSON, or any input that makes the JSONObject
     * constructor throw, is swallowed by the catch-all and the default entry is returned; the
     * result is never null.
     */
    public static TryuseEntry convertToEntry(String tryuseInfoStr) {
        TryuseEntry tryUseEntry = new TryuseEntry();
        try {
            JSONObject jsonObject = new JSONObject(tryuseInfoStr);
            // Key strings must stay identical to those in convertToJson, including the unseparated
            // "lasttheme_id" style; a mismatch would silently read the default for that field.
            tryUseEntry.setLastThemeId(jsonObject.optString("lasttheme_id"));
            tryUseEntry.setLastDiyId(jsonObject.optString("lastdiy_id"));
            tryUseEntry.setLastFontId(jsonObject.optString("lastfont_id"));
            tryUseEntry.setLastUnlockId(jsonObject.optString("lastunlock_id"));
            tryUseEntry.setLastWallpaperId(jsonObject.optString("lastwallpaper_id"));
            tryUseEntry.setLastImeId(jsonObject.optString("lastime_id"));
            tryUseEntry.setLastClockId(jsonObject.optString("lastclock_id"));
            tryUseEntry.setTryuseThemeTime(jsonObject.optLong("tryuse_theme_time"));
            tryUseEntry.setTryuseFontTime(jsonObject.optLong("tryuse_font_time"));
            tryUseEntry.setTryuseUnlockTime(jsonObject.optLong("tryuse_unlock_time"));
            tryUseEntry.setTryuseWallpaperTime(jsonObject.optLong("tryuse_wallpaper_time"));
            tryUseEntry.setTryuseImeTime(jsonObject.optLong("tryuse_ime_time"));
            tryUseEntry.setTryuseClockTime(jsonObject.optLong("tryuse_clock_time"));
            tryUseEntry.setTryuseThemeId(jsonObject.optString("tryuse_theme_id"));
            tryUseEntry.setTryuseFontId(jsonObject.optString("tryuse_font_id"));
            tryUseEntry.setTryuseUnlockId(jsonObject.optString("tryuse_unlock_id"));
            tryUseEntry.setTryuseWallpaperId(jsonObject.optString("tryuse_wallpaper_id"));
            tryUseEntry.setTryuseImeId(jsonObject.optString("tryuse_ime_id"));
            tryUseEntry.setTryuseClockId(jsonObject.optString("tryuse_clock_id"));
        } catch (Exception e) {
        }
        return tryUseEntry;
    }

    /**
     * Serializes every field, the ime and diy ones included, under the keys convertToEntry reads.
     * A null entry makes the first getter throw, and the catch-all returns "", which
     * writeTryuseInfoToFile and saveTryuseInfoToSp both treat as nothing to save.
     */
    public static String convertToJson(TryuseEntry tryuseEntry) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lasttheme_id", tryuseEntry.getLastThemeId());
            jsonObject.put("lastdiy_id", tryuseEntry.getLastDiyId());
            jsonObject.put("lastfont_id", tryuseEntry.getLastFontId());
            jsonObject.put("lastunlock_id", tryuseEntry.getLastUnlockId());
            jsonObject.put("lastwallpaper_id", tryuseEntry.getLastWallpaperId());
            jsonObject.put("lastime_id", tryuseEntry.getLastImeId());
            jsonObject.put("lastclock_id", tryuseEntry.getLastClockId());
            jsonObject.put("tryuse_theme_id", tryuseEntry.getTryuseThemeId());
            jsonObject.put("tryuse_font_id", tryuseEntry.getTryuseFontId());
            jsonObject.put("tryuse_unlock_id", tryuseEntry.getTryuseUnlockId());
            jsonObject.put("tryuse_wallpaper_id", tryuseEntry.getTryuseWallpaperId());
            jsonObject.put("tryuse_ime_id", tryuseEntry.getTryuseImeId());
            jsonObject.put("tryuse_clock_id", tryuseEntry.getTryuseClockId());
            jsonObject.put("tryuse_theme_time", tryuseEntry.getTryuseThemeTime());
            jsonObject.put("tryuse_font_time", tryuseEntry.getTryuseFontTime());
            jsonObject.put("tryuse_unlock_time", tryuseEntry.getTryuseUnlockTime());
            jsonObject.put("tryuse_wallpaper_time", tryuseEntry.getTryuseWallpaperTime());
            jsonObject.put("tryuse_ime_time", tryuseEntry.getTryuseImeTime());
            jsonObject.put("tryuse_clock_time", tryuseEntry.getTryuseClockTime());
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Plain file copy of the VIP record, read without decryption; a missing or empty file yields
     * the default entry.
     */
    public static VipUseEntry loadVipUseInfoFromFile() {
        String vipUseInfoText = readFileText(VIP_USE_INFO_FILE);
        if (!TextUtils.isEmpty(vipUseInfoText)) {
            return parseVipUseEntry(vipUseInfoText);
        } else {
            return new VipUseEntry();
        }
    }

    /**
     * Encrypted preference copy of the VIP record, decrypted before parsing; an unset preference
     * yields the default entry without calling the decrypt step.
     */
    public static VipUseEntry loadVipUseInfoFromSp() {
        String vipUseInfoText = PreferencesProviderUtil.getString(ThemeApp.getInstance(), "vip_use_info", "vip_use_digest", "");
        if (!TextUtils.isEmpty(vipUseInfoText)) {
            String decodedVipUseInfo = VivoSignUtils.vivoDecrypt(vipUseInfoText);
            return parseVipUseEntry(decodedVipUseInfo);
        } else {
            return new VipUseEntry();
        }
    }

    /**
     * Fills a VipUseEntry from JSON, with absent keys left at "" or 0 through optString and
     * optLong. Only JSONException is caught and logged; the entry returned then keeps its
     * constructor defaults.
     */
    public static VipUseEntry parseVipUseEntry(String tryuseInfoStr) {
        VipUseEntry vipUseEntry = new VipUseEntry();
        try {
            JSONObject jsonObject = new JSONObject(tryuseInfoStr);
            vipUseEntry.setThemeVipUseStartTime(jsonObject.optLong("vip_use_theme_time"));
            vipUseEntry.setFontVipUseStartTime(jsonObject.optLong("vip_use_font_time"));
            vipUseEntry.setClockVipUseStartTime(jsonObject.optLong("vip_use_clock_time"));
            vipUseEntry.setThemeVipUseId(jsonObject.optString("vip_use_theme_id"));
            vipUseEntry.setFontVipUseId(jsonObject.optString("vip_use_font_id"));
            vipUseEntry.setClockVipUseId(jsonObject.optString("vip_use_clock_id"));
        } catch (JSONException e) {
            ThemeLog.e("JsonUtils", "jsonStr2VipEntry ex:" + e.getMessage());
        }

        return vipUseEntry;
    }

    /**
     * Inverse of parseVipUseEntry with the same six keys. Only JSONException is caught, so a null
     * entry throws NullPointerException to the caller instead of returning "".
     */
    public static String vipUseEntryToJson(VipUseEntry vipUseEntry) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vip_use_theme_time", vipUseEntry.getThemeVipUseStartTime());
            jsonObject.put("vip_use_font_time", vipUseEntry.getFontVipUseStartTime());
            jsonObject.put("vip_use_clock_time", vipUseEntry.getClockVipUseStartTime());
            jsonObject.put("vip_use_theme_id", vipUseEntry.getThemeVipUseId());
            jsonObject.put("vip_use_font_id", vipUseEntry.getFontVipUseId());
            jsonObject.put("vip_use_clock_id", vipUseEntry.getClockVipUseId());
            return jsonObject.toString();
        } catch (JSONException e) {
            ThemeLog.e("JsonUtils", "vipUseEntry2JsonStr ex:" + e.getMessage());
            return "";
        }
    }

    /**
     * Returns the whole file as one string, read as UTF-8 with line breaks dropped, since readLine
     * strips terminators and lines are appended directly; the single-line JSON these files hold
     * therefore comes back unchanged. A path the existence check rejects gives "", and an
     * IOException mid-read is printed and whatever was read so far is returned.
     */
    public static String readFileText(String filePath) {
        if (!DataGatherLogger.fileExists(filePath)) {
            return "";
        }

        StringBuilder contentTxt = new StringBuilder();
        FileInputStream fileInStream = null;
        InputStreamReader reader = null;
        BufferedReader buff = null;
        try {
            fileInStream = new FileInputStream(filePath);
            reader = new InputStreamReader(fileInStream, "UTF-8");
            buff = new BufferedReader(reader);
            String line;
            while ((line = buff.readLine()) != null) {
                contentTxt.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(buff);
            VivoIoUtils.closeSilently(reader);
            VivoIoUtils.closeSilently(fileInStream);
        }

        return contentTxt.toString();
    }

    /**
     * Looks up the package id stored for localKey, scanning from the first item and returning the
     * first match; gives "" when the array is empty, no key matches, or every matching item lacks
     * packageId. An item missing either field throws JSONException, which is printed, and the loop
     * moves on to the next item.
     */
    public static String getApplyId(String localKey) {
        JSONArray applyArray = loadApplyArray();

        if (applyArray.length() > 0) {
            for (int i = 0; i < applyArray.length(); i++) {
                try {
                    JSONObject jsonItem = (JSONObject) applyArray.get(i);
                    String jsonKey = jsonItem.getString("key");
                    if (TextUtils.equals(localKey, jsonKey)) {
                        return jsonItem.getString("packageId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    /**
     * Type codes: 1 theme, 10 diy, 4 font, 5 unlock, 2 wallpaper, 7 clock; any other code returns
     * "". The preference copy is tried first and the file copy only when that value is empty. For
     * example, after clearTryUseInfoSp, getLastApplyId(4) finds "" in the default preference entry
     * and returns lastfont_id from TRYUSE_INFO_FILE.
     */
    public static String getLastApplyId(int themeType) {
        String lastId = "";
        TryuseEntry tryuseEntryFromSp = loadTryuseInfoFromSp();

        if (themeType == 1) {
            lastId = tryuseEntryFromSp.getLastThemeId();
        } else if (themeType == 10) {
            lastId = tryuseEntryFromSp.getLastDiyId();
        } else if (themeType == 4) {
            lastId = tryuseEntryFromSp.getLastFontId();
        } else if (themeType == 5) {
            lastId = tryuseEntryFromSp.getLastUnlockId();
        } else if (themeType == 2) {
            lastId = tryuseEntryFromSp.getLastWallpaperId();
        } else if (themeType == 7) {
            lastId = tryuseEntryFromSp.getLastClockId();
        }

        // Empty here covers an unset preference, a failed parse and an id stored as ""; in each
        // case the file copy decides.
        if (TextUtils.isEmpty(lastId)) {
            TryuseEntry tryuseEntryFromFile = getTryuseInfoForFile();
            if (tryuseEntryFromFile != null) {
                if (themeType == 1) {
                    lastId = tryuseEntryFromFile.getLastThemeId();
                } else if (themeType == 10) {
                    lastId = tryuseEntryFromFile.getLastDiyId();
                } else if (themeType == 4) {
                    lastId = tryuseEntryFromFile.getLastFontId();
                } else if (themeType == 5) {
                    lastId = tryuseEntryFromFile.getLastUnlockId();
                } else if (themeType == 2) {
                    lastId = tryuseEntryFromFile.getLastWallpaperId();
                } else if (themeType == 7) {
                    lastId = tryuseEntryFromFile.getLastClockId();
                }
            }
        }

        return lastId;
    }

    /**
     * Reads only TRYUSE_INFO_FILE, never the preference copy, and returns a trial id just for type
     * codes 1, 4 and 7, and only while that type's trial time is above 0. For example, with
     * tryuse_font_id "f1" and tryuse_font_time 0 in the file, getRestoreResId(4) returns ""; with
     * time 5000 it returns "f1".
     */
    public static String getRestoreResId(int themeType) {
        String tryuseId = "";

        // 只支持主题，字体，锁屏时钟
        if (TextUtils.isEmpty(tryuseId)) {
            TryuseEntry tryuseEntryFromFile = getTryuseInfoForFile();
            if (themeType == 1) {
                if (tryuseEntryFromFile.getTryuseThemeTime() > 0) {
                    tryuseId = tryuseEntryFromFile.getTryuseThemeId();
                }
            } else if (themeType == 4) {
                if (tryuseEntryFromFile.getTryuseFontTime() > 0) {
                    tryuseId = tryuseEntryFromFile.getTryuseFontId();
                }
            } else if (themeType == 7) {
                if (tryuseEntryFromFile.getTryuseClockTime() > 0) {
                    tryuseId = tryuseEntryFromFile.getTryuseClockId();
                }
            }
        }

        return tryuseId;
    }

    /**
     * Trial id for type 1, 4, 5, 2 or 7, preference copy first, then the file copy when that is
     * empty; other codes return "". Unlike getRestoreResId it returns the id whatever the trial
     * time is.
     */
    public static String getTryuseId(int themeType) {
        String tryuseId = "";
        TryuseEntry tryuseEntryFromSp = loadTryuseInfoFromSp();

        if (themeType == 1) {
            tryuseId = tryuseEntryFromSp.getTryuseThemeId();
        } else if (themeType == 4) {
            tryuseId = tryuseEntryFromSp.getTryuseFontId();
        } else if (themeType == 5) {
            tryuseId = tryuseEntryFromSp.getTryuseUnlockId();
        } else if (themeType == 2) {
            tryuseId = tryuseEntryFromSp.getTryuseWallpaperId();
        } else if (themeType == 7) {
            tryuseId = tryuseEntryFromSp.getTryuseClockId();
        }

        if (TextUtils.isEmpty(tryuseId)) {
            TryuseEntry tryuseEntryFromFile = getTryuseInfoForFile();
            if (tryuseEntryFromFile != null) {
                if (themeType == 1) {
                    tryuseId = tryuseEntryFromFile.getTryuseThemeId();
                } else if (themeType == 4) {
                    tryuseId = tryuseEntryFromFile.getTryuseFontId();
                } else if (themeType == 5) {
                    tryuseId = tryuseEntryFromFile.getTryuseUnlockId();
                } else if (themeType == 2) {
                    tryuseId = tryuseEntryFromFile.getTryuseWallpaperId();
                } else if (themeType == 7) {
                    tryuseId = tryuseEntryFromFile.getTryuseClockId();
                }
            }
        }

        return tryuseId;
    }

    /**
     * Reads and parses the plain trial file; both an empty read and a parse failure produce a
     * default entry.
     */
    public static TryuseEntry getTryuseInfoForFile() {

        String tryUseInfoText = readFileText(TRYUSE_INFO_FILE);

        if (!TextUtils.isEmpty(tryUseInfoText)) {
            return convertToEntry(tryUseInfoText);
        } else {
            return new TryuseEntry();
        }
    }

    /**
     * Trial start time per type code, with 0 as the unset marker: a zero from the preference copy,
     * whether stored or from an absent key, triggers a read of the file copy. For example, if the
     * preference entry has tryuse_theme_time 0 and the file has 5000, getTryuseTime(1) returns
     * 5000. After setTryuseTime(1, 0) both copies hold 0, so the result is 0.
     */
    public static long getTryuseTime(int themeType) {
        long tryuseTime = 0;
        TryuseEntry tryuseEntryFromSp = loadTryuseInfoFromSp();

        if (themeType == 1) {
            tryuseTime = tryuseEntryFromSp.getTryuseThemeTime();
        } else if (themeType == 4) {
            tryuseTime = tryuseEntryFromSp.getTryuseFontTime();
        } else if (themeType == 5) {
            tryuseTime = tryuseEntryFromSp.getTryuseUnlockTime();
        } else if (themeType == 2) {
            tryuseTime = tryuseEntryFromSp.getTryuseWallpaperTime();
        } else if (themeType == 7) {
            tryuseTime = tryuseEntryFromSp.getTryuseClockTime();
        }

        if (tryuseTime == 0) {
            TryuseEntry tryuseEntryFromFile = getTryuseInfoForFile();
            if (tryuseEntryFromFile != null) {
                if (themeType == 1) {
                    tryuseTime = tryuseEntryFromFile.getTryuseThemeTime();
                } else if (themeType == 4) {
                    tryuseTime = tryuseEntryFromFile.getTryuseFontTime();
                } else if (themeType == 5) {
                    tryuseTime = tryuseEntryFromFile.getTryuseUnlockTime();
                } else if (themeType == 2) {
                    tryuseTime = tryuseEntryFromFile.getTryuseWallpaperTime();
                } else if (themeType == 7) {
                    tryuseTime = tryuseEntryFromFile.getTryuseClockTime();
                }
            }
        }

        return tryuseTime;
    }

    /**
     * VIP trial id for type 1, 4 or 7 only, preference copy first and file copy when that is
     * empty; other codes return "".
     */
    public static String getVipUseId(int themeType) {
        String vipId = "";
        VipUseEntry vipUseEntryFromSp = loadVipUseInfoFromSp();

        if (themeType == 1) {
            vipId = vipUseEntryFromSp.getThemeVipUseId();
        } else if (themeType == 4) {
            vipId = vipUseEntryFromSp.getFontVipUseId();
        } else if (themeType == 7) {
            vipId = vipUseEntryFromSp.getClockVipUseId();
        }

        if (TextUtils.isEmpty(vipId)) {
            VipUseEntry vipUseEntryFromFile = loadVipUseInfoFromFile();
            if (themeType == 1) {
                vipId = vipUseEntryFromFile.getThemeVipUseId();
            } else if (themeType == 4) {
                vipId = vipUseEntryFromFile.getFontVipUseId();
            } else if (themeType == 7) {
                vipId = vipUseEntryFromFile.getClockVipUseId();
            }
        }

        return vipId;
    }

    /**
     * VIP trial start time for type 1, 4 or 7, where 0 from the preference copy means read the
     * file copy; other codes return 0.
     */
    public static long getVipUseStartTime(int themeType) {
        long vipUseTime = 0;
        VipUseEntry vipUseEntryFromSp = loadVipUseInfoFromSp();

        if (themeType == 1) {
            vipUseTime = vipUseEntryFromSp.getThemeVipUseStartTime();
        } else if (themeType == 4) {
            vipUseTime = vipUseEntryFromSp.getFontVipUseStartTime();
        } else if (themeType == 7) {
            vipUseTime = vipUseEntryFromSp.getClockVipUseStartTime();
        }

        if (vipUseTime == 0) {
            VipUseEntry vipUseEntryFromFile = loadVipUseInfoFromFile();
            if (themeType == 1) {
                vipUseTime = vipUseEntryFromFile.getThemeVipUseStartTime();
            } else if (themeType == 4) {
                vipUseTime = vipUseEntryFromFile.getFontVipUseStartTime();
            } else if (themeType == 7) {
                vipUseTime = vipUseEntryFromFile.getClockVipUseStartTime();
            }
        }

        return vipUseTime;
    }

    /**
     * Writes the trial entry as one JSON line to TRYUSE_INFO_FILE, creating and chmodding the
     * directory first when it is missing. FileWriter without append replaces the previous content,
     * so the entry must already carry every field to keep; the setters here load the file copy and
     * change one field before calling this. Returns false when serialization gives "" or any
     * exception occurs, true otherwise.
     */
    public static boolean writeTryuseInfoToFile(TryuseEntry tryuseEntry) {
        FileWriter fw = null;
        PrintWriter out = null;
        try {
            File dir = new File(ThemeConstants.TRYUSE_INFO_DIR);
            if (!dir.exists()) {
                ThemeDirUtils.mkThemeDirs(dir);
                ThemeUtils.chmod(dir);
            }

            String tryuseInfoStr = convertToJson(tryuseEntry);
            // Checked before the FileWriter opens, so a failed serialization leaves the existing
            // file untouched.
            if (TextUtils.isEmpty(tryuseInfoStr)) {
                return false;
            }

            fw = new FileWriter(TRYUSE_INFO_FILE);
            out = new PrintWriter(fw);
            out.write(tryuseInfoStr);
            // The trailing line break is dropped again by readFileText on the next read.
            out.println();
            out.flush();
        } catch (Exception e) {
            return false;
        } finally {
            VivoIoUtils.closeSilently(fw);
            VivoIoUtils.closeWriterAndChmod(out, TRYUSE_INFO_FILE);
        }

        return true;
    }

    /**
     * Encrypts the serialized entry before storing it in the preference provider; an empty
     * serialization stores nothing and the previous preference value stays. Nothing is returned,
     * so callers cannot see a failure here.
     */
    public static void saveTryuseInfoToSp(TryuseEntry tryuseEntry) {
        String tryuseInfoStr = convertToJson(tryuseEntry);
        if (!TextUtils.isEmpty(tryuseInfoStr)) {
            String infoSpText = VivoSignUtils.vivoEncrypt(tryuseInfoStr);
            PreferencesProviderUtil.putString(ThemeApp.getInstance(), "SP_TRYUSE_KEY_INFO", "pt_info", infoSpText);
        }
    }

    /**
     * Same write pattern as writeTryuseInfoToFile for VIP_USE_INFO_FILE, but only IOException is
     * caught and logged; any other exception leaves the method after the finally block runs.
     */
    public static boolean writeVipUseInfoToFile(VipUseEntry vipUseEntry) {

        Writer fWriter = null;
        PrintWriter pWriter = null;

        try {
            File dir = new File(ThemeConstants.TRYUSE_INFO_DIR);
            if (!dir.exists()) {
                ThemeDirUtils.mkThemeDirs(dir);
                ThemeUtils.chmod(dir);
            }

            String vipUseInfoStr = vipUseEntryToJson(vipUseEntry);
            if (TextUtils.isEmpty(vipUseInfoStr)) {
                return false;
            }

            fWriter = new FileWriter(VIP_USE_INFO_FILE);
            pWriter = new PrintWriter(fWriter);
            pWriter.write(vipUseInfoStr);
            pWriter.println();
            pWriter.flush();
        } catch (IOException e) {
            ThemeLog.e("JsonUtils", "writeVipUseEntry2File ex:" + e.getMessage());
            return false;
        } finally {
            VivoIoUtils.closeSilently(fWriter);
            VivoIoUtils.closeWriterAndChmod(pWriter, VIP_USE_INFO_FILE);
        }

        return true;
    }

    /**
     * Encrypted counterpart of writeVipUseInfoToFile; skipped when vipUseEntryToJson returns "".
     */
    public static void saveVipUseInfoToSp(VipUseEntry vipUseEntry) {
        String vipUseInfoStr = vipUseEntryToJson(vipUseEntry);
        if (!TextUtils.isEmpty(vipUseInfoStr)) {
            String vipUseInfoSpText = VivoSignUtils.vivoEncrypt(vipUseInfoStr);
            PreferencesProviderUtil.putString(ThemeApp.getInstance(), "vip_use_info", "vip_use_digest", vipUseInfoSpText);
        }
    }

    /**
     * Sets the VIP id for type 1, 4 or 7 in both copies, each loaded separately so the other
     * fields in each copy keep their own stored values. An unmatched code still rewrites both
     * copies with what was loaded. The preference copy is saved first; the return value is the
     * file write result alone.
     */
    public static boolean recordVipUseId(int themeTpye, String id) {
        VipUseEntry vipUseEntryFromFile = loadVipUseInfoFromFile();
        VipUseEntry vipUseEntryFromSp = loadVipUseInfoFromSp();

        if (themeTpye == 1) {
            vipUseEntryFromFile.setThemeVipUseId(id);
            vipUseEntryFromSp.setThemeVipUseId(id);
        } else if (themeTpye == 4) {
            vipUseEntryFromFile.setFontVipUseId(id);
            vipUseEntryFromSp.setFontVipUseId(id);
        } else if (themeTpye == 7) {
            vipUseEntryFromFile.setClockVipUseId(id);
            vipUseEntryFromSp.setClockVipUseId(id);
        }

        saveVipUseInfoToSp(vipUseEntryFromSp);
        boolean result = writeVipUseInfoToFile(vipUseEntryFromFile);
        ThemeLog.v("JsonUtils", "recordVipUseId:" + id + ", themeType:" + themeTpye + ",ret=" + result);
        return result;
    }

    /**
     * Time counterpart of recordVipUseId with the same load, update, save preference, write file
     * order; passing 0 marks the time unset in both copies, so getVipUseStartTime then returns 0.
     */
    public static boolean recordVipUseTime(int themeTpye, long time) {
        VipUseEntry vipUseEntryFromFile = loadVipUseInfoFromFile();
        VipUseEntry vipUseEntryFromSp = loadVipUseInfoFromSp();

        if (themeTpye == 1) {
            vipUseEntryFromFile.setThemeVipUseStartTime(time);
            vipUseEntryFromSp.setThemeVipUseStartTime(time);
        } else if (themeTpye == 4) {
            vipUseEntryFromFile.setFontVipUseStartTime(time);
            vipUseEntryFromSp.setFontVipUseStartTime(time);
        } else if (themeTpye == 7) {
            vipUseEntryFromFile.setClockVipUseStartTime(time);
            vipUseEntryFromSp.setClockVipUseStartTime(time);
        }

        saveVipUseInfoToSp(vipUseEntryFromSp);
        boolean result = writeVipUseInfoToFile(vipUseEntryFromFile);
        ThemeLog.d("JsonUtils", "recordVipUseTime:time:" + time + ",themeType:" + themeTpye + ",ret=" + result);
        return result;
    }

    /**
     * Appends one key and package pair and rewrites APPLY_OLD_PACKAGE_FILE with the whole array;
     * this list has no preference copy. Returns false if building the JSON gives "" or any
     * exception occurs.
     */
    public static boolean saveApplyIdToFile(String localKey, String packageId) {
        FileWriter fw = null;
        PrintWriter out = null;
        try {
            File dir = new File(ThemeConstants.TRYUSE_INFO_DIR);
            if (!dir.exists()) {
                ThemeDirUtils.mkThemeDirs(dir);
                ThemeUtils.chmod(dir);
            }

            String applyInfoStr = buildApplyEntryJson(localKey, packageId);
            if (TextUtils.isEmpty(applyInfoStr)) {
                return false;
            }

            fw = new FileWriter(APPLY_OLD_PACKAGE_FILE);
            out = new PrintWriter(fw);
            out.write(applyInfoStr);
            out.println();
            out.flush();
        } catch (Exception e) {
            return false;
        } finally {
            VivoIoUtils.closeSilently(fw);
            VivoIoUtils.closeWriterAndChmod(out, APPLY_OLD_PACKAGE_FILE);
        }

        return true;
    }

    /**
     * Records the last applied id for a type code in both copies, logs the elapsed milliseconds
     * and returns the file write result. Branch order matters: codes 1, 10, 4 and 5 are tested
     * before ResListUtils.isVideoRes, so the wallpaper field is set only for a code none of those
     * match and the video check accepts, and code 7 is reached only when that check rejects it.
     */
    public static boolean setLastApplyId(int themeTpye, String id) {
        long beginTime = System.currentTimeMillis();
        boolean result = false;

        TryuseEntry tryuseEntryFromFile = getTryuseInfoForFile();
        TryuseEntry tryuseEntryFromSp = loadTryuseInfoFromSp();

        if (themeTpye == 1) {
            tryuseEntryFromSp.setLastThemeId(id);
            tryuseEntryFromFile.setLastThemeId(id);
            tryuseEntryFromSp.setLastDiyId("");
            tryuseEntryFromFile.setLastDiyId(id);
        } else if (themeTpye == 10) {
            tryuseEntryFromSp.setLastDiyId(id);
            tryuseEntryFromFile.setLastDiyId(id);
        } else if (themeTpye == 4) {
            tryuseEntryFromSp.setLastFontId(id);
            tryuseEntryFromFile.setLastFontId(id);
        } else if (themeTpye == 5) {
            tryuseEntryFromSp.setLastUnlockId(id);
            tryuseEntryFromFile.setLastUnlockId(id);
        } else if (ResListUtils.isVideoRes(themeTpye)) {
            tryuseEntryFromSp.setLastWallpaperId(id);
            tryuseEntryFromFile.setLastWallpaperId(id);
        } else if (themeTpye == 7) {
            tryuseEntryFromSp.setLastClockId(id);
            tryuseEntryFromFile.setLastClockId(id);
        }

        // The preference save comes before the file write, and its outcome is not part of result.
        saveTryuseInfoToSp(tryuseEntryFromSp);
        result = writeTryuseInfoToFile(tryuseEntryFromFile);

        long consumeTime = System.currentTimeMillis() - beginTime;
        ThemeLog.v("JsonUtils", "setLastApplyId themeTpye:" + themeTpye + ", time:" + consumeTime + ", ret:" + result);
        return result;
    }

    /**
     * Sets the trial id for type 1, 4, 5, 2 or 7 in both copies and leaves the trial time as it
     * is; for types 1, 4 and 7, getRestoreResId returns this id only once setTryuseTime has stored
     * a time above 0.
     */
    public static boolean setTryuseId(int themeTpye, String id) {
        long beginTime = System.currentTimeMillis();
        boolean result = false;

        TryuseEntry tryuseEntryFromFile = getTryuseInfoForFile();
        TryuseEntry tryuseEntryFromSp = loadTryuseInfoFromSp();

        if (themeTpye == 1) {
            tryuseEntryFromSp.setTryuseThemeId(id);
            tryuseEntryFromFile.setTryuseThemeId(id);
        } else if (themeTpye == 4) {
            tryuseEntryFromSp.setTryuseFontId(id);
            tryuseEntryFromFile.setTryuseFontId(id);
        } else if (themeTpye == 5) {
            tryuseEntryFromSp.setTryuseUnlockId(id);
            tryuseEntryFromFile.setTryuseUnlockId(id);
        } else if (themeTpye == 2) {
            tryuseEntryFromSp.setTryuseWallpaperId(id);
            tryuseEntryFromFile.setTryuseWallpaperId(id);
        } else if (themeTpye == 7) {
            tryuseEntryFromSp.setTryuseClockId(id);
            tryuseEntryFromFile.setTryuseClockId(id);
        }

        saveTryuseInfoToSp(tryuseEntryFromSp);
        result = writeTryuseInfoToFile(tryuseEntryFromFile);

        long consumeTime = System.currentTimeMillis() - beginTime;
        ThemeLog.v("JsonUtils", "setTryuseThemeId themeTpye:" + themeTpye + ", time:" + consumeTime + ", ret:" + result + "id=" + id);
        return result;
    }

    /**
     * Sets the trial start time in both copies for type 1, 4, 5, 2 or 7, keeping the id stored by
     * setTryuseId. Other codes rewrite both copies unchanged and still return the file write
     * result.
     */
    public static boolean setTryuseTime(int themeTpye, long time) {
        long beginTime = System.currentTimeMillis();
        boolean result = false;

        TryuseEntry tryuseEntryFromFile = getTryuseInfoForFile();
        TryuseEntry tryuseEntryFromSp = loadTryuseInfoFromSp();

        if (themeTpye == 1) {
            tryuseEntryFromFile.setTryuseThemeTime(time);
            tryuseEntryFromSp.setTryuseThemeTime(time);
        } else if (themeTpye == 4) {
            tryuseEntryFromFile.setTryuseFontTime(time);
            tryuseEntryFromSp.setTryuseFontTime(time);
        } else if (themeTpye == 5) {
            tryuseEntryFromFile.setTryuseUnlockTime(time);
            tryuseEntryFromSp.setTryuseUnlockTime(time);
        } else if (themeTpye == 2) {
            tryuseEntryFromFile.setTryuseWallpaperTime(time);
            tryuseEntryFromSp.setTryuseWallpaperTime(time);
        } else if (themeTpye == 7) {
            tryuseEntryFromFile.setTryuseClockTime(time);
            tryuseEntryFromSp.setTryuseClockTime(time);
        }

        saveTryuseInfoToSp(tryuseEntryFromSp);
        result = writeTryuseInfoToFile(tryuseEntryFromFile);

        long consumeTime = System.currentTimeMillis() - beginTime;
        ThemeLog.v("JsonUtils", "setTryuseTime themeTpye:" + themeTpye + ", time:" + consumeTime + ", ret:" + result);
        return result;
    }
}
