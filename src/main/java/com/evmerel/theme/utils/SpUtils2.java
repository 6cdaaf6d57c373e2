/*
 * Stores and reads the theme app's small persistent settings through static helpers over Android
 * SharedPreferences and MmkvUtils. Most on/off flags go through putBooleanSPValue and
 * getBooleanSpValue on the app's default preference store; other data lives in named files such as
 * the user style list, label widths, preview image paths, app task records and a digest map. App
 * task records pass from cacheAppTaskInfo, which stamps an expiry time, to getAppTaskCache, which
 * removes expired ones and exports the rest as a JSON array. The AIGC notification flag is written
 * to both the default store and MMKV and reads true only when both agree.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.UserManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.common.ResUseStatusInfo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.presenter.CropActionRunnable;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.prefs.ProviderPrefs;
import com.evmerel.theme.download.LogHelper;
import logging.ErrorLogger;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; each helper opens its store anew through
 * ApplicationHolder.getInstance() on every call, so all methods can be called from anywhere once
 * the application object exists.
 */
public abstract class SpUtils2 {
    /**
     * Reads the flag that cacheMobileFlag writes to the same h5_mobile_play_flag file, answering
     * false until it has been saved once.
     */
    public static boolean canMobilePlay() {
        boolean canMobilePlay = ApplicationHolder.getInstance().getSharedPreferences("h5_mobile_play_flag", 0).getBoolean("canMobilePlay", false);
        LogHelper.logBoolean("mobilePlay == ", canMobilePlay, "SharedPrefUtils");
        return canMobilePlay;
    }

    /**
     * Reverses saveUserStyle: the stored text "3,7,12" splits into ["3","7","12"] and becomes [3,
     * 7, 12], with each piece converted by NumberUtils.parseInt. When nothing or "" is stored it
     * returns null rather than an empty list, so callers must check for null.
     */
    public static List<Integer> getUserStyle() {
        String userStyles = ApplicationHolder.getInstance().getSharedPreferences("user_style", 0).getString("userStyles", "");
        if (TextUtils.isEmpty(userStyles)) {
            return null;
        }
        String[] arrays = userStyles.split(",");
        List<Integer> styleIds = new ArrayList<>();
        for (int i = 0; i < arrays.length; i++) {
            int styleId = NumberUtils.parseInt(arrays[i]);
            styleIds.add(styleId);
        }

        return styleIds;
    }

    public static void saveUserStyle(List<Integer> styleIds) {
        SharedPreferences prefs = ApplicationHolder.getInstance().getSharedPreferences("user_style", 0);
        if (styleIds != null && styleIds.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < styleIds.size(); i++) {
                // A comma goes in front of every element except the first, so [3, 7, 12] becomes
                // "3,7,12" with no trailing separator.
                if (builder.length() == 0) {
                    builder.append(styleIds.get(i));
                } else {
                    builder.append(",");
                    builder.append(styleIds.get(i));
                }
            }
            prefs.edit().putString("userStyles", builder.toString()).apply();
        } else {
            // A null or empty list is stored as "", which getUserStyle later turns into null.
            prefs.edit().putString("userStyles", "").apply();
        }
    }

    /**
     * Does nothing unless both strings are non-empty; packageInfo must be JSON object text,
     * otherwise the JSONException is caught and nothing is stored.
     */
    public static void cacheAppTaskInfo(String packageName, String packageInfo, long effectiveTime, long startTime) {
        if (!TextUtils.isEmpty(packageInfo) && !TextUtils.isEmpty(packageName)) {
            try {
                SharedPreferences prefs = ApplicationHolder.getInstance().getSharedPreferences("packageInfo_list", 0);
                // The first record for a package wins: an existing non-empty entry is kept and the
                // new times are dropped, until getAppTaskCache deletes that entry once it has
                // expired.
                if (!TextUtils.isEmpty(prefs.getString(packageName, ""))) {
                    return;
                }

                JSONObject packageObj = new JSONObject(packageInfo);
                // getAppTaskCache compares effectiveTime with System.currentTimeMillis(), so it
                // must be an absolute epoch time in milliseconds, not a duration.
                packageObj.put("effectiveTime", effectiveTime);
                packageObj.put("startTime", startTime);
                String strPkg = packageObj.toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(packageName, strPkg).apply();
                ThemeLog.d("SharedPrefUtils", " key == " + packageName + "   info == " + strPkg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setLocalAndDownloadShowIsFirst(boolean isFirst) {
        putBooleanSPValue("local_and_download_first", isFirst);
    }

    /**
     * Defaults to true, so the first-show state holds until setLocalAndDownloadShowIsFirst(false)
     * is saved.
     */
    public static boolean getLocalAndDownloadShowIsFirst() {
        return getBooleanSpValue("local_and_download_first", true);
    }

    public static void cacheMobileFlag(boolean canMobilePlay) {
        SharedPreferences prefs = ApplicationHolder.getInstance().getSharedPreferences("h5_mobile_play_flag", 0);
        prefs.edit().putBoolean("canMobilePlay", canMobilePlay).apply();
    }

    public static void saveFlipExternalScreenWallpaperFirstState(boolean isFirst) {
        putBooleanSPValue("flip_external_screen_wallpaper_first_state", isFirst);
    }

    /**
     * getBooleanSpValue already catches Exception; this outer catch also covers Errors, and both
     * paths answer true, so an unreadable store counts as the first time.
     */
    public static boolean getFlipExternalScreenWallpaperIsFirst() {
        try {
            return getBooleanSpValue("flip_external_screen_wallpaper_first_state", true);
        } catch (Throwable th) {
            return true;
        }
    }

    public static void saveFlipExternalScreenWallpaperGuideState(boolean isFirst) {
        putBooleanSPValue("flip_external_screen_wallpaper_guide_first_state", isFirst);
    }

    public static boolean getFlipExternalScreenWallpaperGuideIsFirst() {
        try {
            return getBooleanSpValue("flip_external_screen_wallpaper_guide_first_state", true);
        } catch (Throwable th) {
            return true;
        }
    }

    /**
     * Writes the credential-protected default store with asynchronous apply. Before the user
     * unlocks, getBooleanSpValue reads the device-protected copy, which none of these writers
     * update, so a flag saved here reads as its default until unlock.
     */
    public static void putBooleanSPValue(String key, boolean value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance());
        SharedPreferences.Editor mEditor = defaultSharedPreferences.edit();
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    /**
     * Same store and effect as putStringSPValue; both persist with apply.
     */
    public static void putStringSPValueApply(String str, String str2) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance()).edit();
        edit.putString(str, str2);
        edit.apply();
    }

    /**
     * Same store and effect as putBooleanSPValue.
     */
    public static void putBooleanSPValueApply(String str, boolean z) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance()).edit();
        edit.putBoolean(str, z);
        edit.apply();
    }

    public static void putIntSPValue(String key, int value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance());
        SharedPreferences.Editor mEditor = defaultSharedPreferences.edit();
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    /**
     * Editor.remove deletes the key whatever type its value has, so this clears string, long or
     * boolean entries as well as ints.
     */
    public static void removeIntSPValue(String key) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance());
        SharedPreferences.Editor mEditor = defaultSharedPreferences.edit();
        mEditor.remove(key);
        mEditor.apply();
    }

    public static void putLongSPValue(String key, long value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance());
        SharedPreferences.Editor mEditor = defaultSharedPreferences.edit();
        mEditor.putLong(key, value);
        mEditor.apply();
    }

    public static void putStringSPValue(String key, String value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance());
        SharedPreferences.Editor mEditor = defaultSharedPreferences.edit();
        mEditor.putString(key, value);
        mEditor.apply();
    }

    /**
     * Unlike getBooleanSpValue, this and the next two getters read the credential-protected
     * default store with no unlock check and no catch, so any failure reaches the caller.
     */
    public static long getLongSPValue(String key, long defaultValue) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance());
        return defaultSharedPreferences.getLong(key, defaultValue);
    }

    public static String getStringSPValue(String key, String defaultValue) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance());
        return defaultSharedPreferences.getString(key, defaultValue);
    }

    public static int getIntSPValue(String key, int defaultValue) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance());
        return defaultSharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Any Exception, including a failed unlock check or a value of another type under the key,
     * makes it return the caller's default z.
     */
    public static boolean getBooleanSpValue(String str, boolean z) {
        try {
            // Before the user unlocks the device only device-protected storage is readable
            SharedPreferences sp = UserManager.get(ApplicationHolder.getInstance()).isUserUnlocked() ?
                    PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance()) :
                    PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getInstance().createDeviceProtectedStorageContext());
            return sp.getBoolean(str, z);
        } catch (Exception ex) {
            c_2.C(ex, new StringBuilder("getBooleanSpValue : "), "SharedPrefUtils");
            return z;
        }
    }

    /**
     * The key joins the id and suffix as text, so 42 with "_land" reads "42_land". 0 comes back
     * both when nothing is stored and when the read fails, so a saved width of 0 looks the same as
     * a missing one.
     */
    public static int getInterspersedLabelWidth(int baseResId, String extra) {
        try {
            String key = baseResId + extra;
            return ApplicationHolder.getInstance().getSharedPreferences("interspersed_list_label_width", 0).getInt(key, 0);
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("getInterspersedLabelWidth ex:"), "SharedPrefUtils");
            return 0;
        }
    }

    /**
     * Uses the same key rule as getInterspersedLabelWidth; failures are logged and the width is
     * not saved.
     */
    public static void saveInterspersedLabelWidth(int baseResId, String extra, int width) {
        try {
            String key = baseResId + extra;
            SharedPreferences.Editor edit = ApplicationHolder.getInstance().getSharedPreferences("interspersed_list_label_width", 0).edit();
            edit.putInt(key, width).apply();
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("saveInterspersedLabelWidth ex:"), "SharedPrefUtils");
        }
    }

    public static void saveShowNotificationDialog(boolean z) {
        putBooleanSPValueApply("notification_dialog", z);
    }

    /**
     * Unset reads as true through getBooleanSpValue; false comes back only when a Throwable
     * escapes that call.
     */
    public static boolean canShowNotificationDialog() {
        try {
            return getBooleanSpValue("notification_dialog", true);
        } catch (Throwable e) {
        }
        return false;
    }

    public static void saveChmodFile() {
        // Only ever stores true; getChmodFile answers false until this has run.
        putBooleanSPValue("DEFAULT_SYSTEM_THEME_PATH", true);
    }

    public static boolean getChmodFile() {
        try {
            return getBooleanSpValue("DEFAULT_SYSTEM_THEME_PATH", false);
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Uses the separate js_surface file and commit, which writes synchronously and returns whether
     * the value reached disk.
     */
    public static boolean putJsStringSPValue(String key, String value) {
        try {
            SharedPreferences sharedPreferences = ApplicationHolder.getInstance().getSharedPreferences("js_surface", 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(key, value);
            return edit.commit();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * On an exception it returns "" rather than the caller's value.
     */
    public static String getJsStringSPValue(String key, String value) {
        try {
            return ApplicationHolder.getInstance().getSharedPreferences("js_surface", 0).getString(key, value);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Counts calls per push source, package and directory key and returns true on every third one.
     * Trace: stored 0 becomes 1 and returns false, 1 becomes 2 and returns false, 2 becomes 3, is
     * reset to 0 and returns true.
     */
    public static boolean accumulatedPushHandleFailures(Context context, int fromPush, String packageName, String strongReachDir) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("push_handle_fail_statistics", 0);
            String cacheKey = fromPush + "_" + packageName + "_" + strongReachDir;
            int failureCount = prefs.getInt(cacheKey, 0);
            // Caps the increment at 3, so a count can never pass the value that triggers the
            // reset.
            if (3 > failureCount) {
                failureCount += 1;
            }

            SharedPreferences.Editor editor = prefs.edit();
            // Resetting to 0 before returning true starts the next run of three from scratch.
            if (3 == failureCount) {
                editor.putInt(cacheKey, 0).apply();
                return true;
            } else {
                editor.putInt(cacheKey, failureCount).apply();
            }
        } catch (Throwable e) {
            n_2.C(e, new StringBuilder("accumulatedPushHandleFailures ex:"), "SharedPrefUtils");
        }

        return false;
    }

    /**
     * Kept in its own resource_details file and defaulting to true; any failure also answers true.
     */
    public static boolean getResourceDetailsIsFirst() {
        try {
            return ApplicationHolder.getInstance().getSharedPreferences("resource_details", 0).getBoolean("isResourceDetails", true);
        } catch (Throwable e) {
        }
        return true;
    }

    public static void saveResourceDetailsIsFirst(boolean isFirst) {
        try {
            ApplicationHolder.getInstance().getSharedPreferences("resource_details", 0).edit().putBoolean("isResourceDetails", isFirst).apply();
        } catch (Throwable th) {
        }
    }

    public static boolean getMyCollectRedDotIsFirst() {
        return getBooleanSpValue("MY_COLLECT_RED_DOT_FIRST", true);
    }

    public static void saveMyCollectRedDotIsFirst(boolean isFirst) {
        putBooleanSPValue("MY_COLLECT_RED_DOT_FIRST", isFirst);
    }

    /**
     * One boolean under key "try" in the try_guided_bubbles file, true until
     * saveTryGuidedBubblesIsFirst stores false.
     */
    public static boolean getTryGuidedBubblesIsFirst(String str) {
        try {
            return ApplicationHolder.getInstance().getSharedPreferences("try_guided_bubbles", 0).getBoolean("try", true);
        } catch (Throwable th) {
            return true;
        }
    }

    public static void saveTryGuidedBubblesIsFirst(String str, boolean isFirst) {
        try {
            ApplicationHolder.getInstance().getSharedPreferences("try_guided_bubbles", 0).edit().putBoolean("try", isFirst).apply();
        } catch (Throwable th) {
        }
    }

    /**
     * One boolean under key "collect" in the guided_bubbles file, defaulting to true.
     */
    public static boolean getGuidedBubblesIsFirst(String str) {
        try {
            return ApplicationHolder.getInstance().getSharedPreferences("guided_bubbles", 0).getBoolean("collect", true);
        } catch (Throwable th) {
            return true;
        }
    }

    public static void saveGuidedBubblesIsFirst(String str, boolean isFirst) {
        try {
            ApplicationHolder.getInstance().getSharedPreferences("guided_bubbles", 0).edit().putBoolean("collect", isFirst).apply();
        } catch (Throwable th) {
        }
    }

    public static boolean getCustomMashUpIsFirst() {
        return getBooleanSpValue("CUSTOM_MASH_UP_BUBBLE_FIRST", true);
    }

    public static void saveCustomMashUpIsFirst(boolean isFirst) {
        putBooleanSPValue("CUSTOM_MASH_UP_BUBBLE_FIRST", isFirst);
    }

    /**
     * Stored under "isFirst" in preview_raster, a separate file from the res_preview flag below
     * even though the key name matches.
     */
    public static boolean getPreviewRasterIsFirst() {
        try {
            return ApplicationHolder.getInstance().getSharedPreferences("preview_raster", 0).getBoolean("isFirst", true);
        } catch (Throwable th) {
            return true;
        }
    }

    public static void savePreviewRasterIsFirst(boolean isFirst) {
        try {
            ApplicationHolder.getInstance().getSharedPreferences("preview_raster", 0).edit().putBoolean("isFirst", isFirst).apply();
        } catch (Throwable th) {
        }
    }

    public static boolean getResPreviewIsFirst() {
        try {
            return ApplicationHolder.getInstance().getSharedPreferences("res_preview", 0).getBoolean("isFirst", true);
        } catch (Throwable th) {
            return true;
        }
    }

    /**
     * Writes the image path under packageId in preview_img and, for videos, a true flag in
     * preview_video. Both files are wiped by clearPreviewCacheSpInfo once a week has passed.
     */
    public static void savePreviewImg(String packageId, String file, boolean isVideo) {
        try {
            ApplicationHolder.getInstance().getSharedPreferences("preview_img", 0).edit().putString(packageId, file).apply();
            if (isVideo) {
                ApplicationHolder.getInstance().getSharedPreferences("preview_video", 0).edit().putBoolean(packageId, true).apply();
            }
        } catch (Throwable th) {
        }
    }

    public static void savePreviewImgSync(String packageId, String file, boolean isVideo) {
        // Does not write here; it posts a CropActionRunnable carrying the same three arguments to
        // ThreadManager.
        ThreadManager.getInstance().postRunnable(new CropActionRunnable(packageId, file, isVideo, 5));
    }

    /**
     * Returns defaultImg when no path is saved for packageId or the read throws.
     */
    public static String getPreviewImg(String packageId, String defaultImg) {
        try {
            return ApplicationHolder.getInstance().getSharedPreferences("preview_img", 0).getString(packageId, defaultImg);
        } catch (Throwable e) {
            return defaultImg;
        }
    }

    /**
     * The first call only records the current time, because the clear timestamp starts at 0. The
     * timestamp key lives in the same preview_img file as the package paths.
     */
    public static void clearPreviewCacheSpInfo() {
        try {
            SharedPreferences previewImgSpInfo = ApplicationHolder.getInstance().getSharedPreferences("preview_img", 0);
            long clearTime = previewImgSpInfo.getLong("clear_preview_time", 0);
            long nowTime = System.currentTimeMillis();
            // Preview caches are cleared once at least 7 days have passed
            if (clearTime == 0) {
                previewImgSpInfo.edit().putLong("clear_preview_time", nowTime).apply();
            } else if (Math.abs(nowTime - clearTime) / 86400000L >= 7) {
                // Editor.clear() is applied before the puts of the same edit, so the fresh
                // timestamp survives the wipe.
                previewImgSpInfo.edit().clear().putLong("clear_preview_time", nowTime).apply();
                ApplicationHolder.getInstance().getSharedPreferences("preview_video", 0).edit().clear().apply();
            }

            // The video URL file keeps its own timestamp, which is stamped on the first call just
            // as preview_img is.
            SharedPreferences previewVideoUrlSpInfo = ApplicationHolder.getInstance().getSharedPreferences("preview_videoUrl", 0);
            if (previewVideoUrlSpInfo.getLong("clear_preview_video_time", 0) == 0) {
                previewVideoUrlSpInfo.edit().putLong("clear_preview_video_time", nowTime).apply();
            } else if (Math.abs(nowTime - clearTime) / 86400000L >= 7) {
                previewVideoUrlSpInfo.edit().clear().putLong("clear_preview_video_time", nowTime).apply();
            }
        } catch (Throwable th) {
        }
    }

    public static void saveVideoUrl(String key, String value) {
        try {
            ApplicationHolder.getInstance().getSharedPreferences("preview_videoUrl", 0).edit().putString(key, value).apply();
        } catch (Throwable th) {
        }
    }

    /**
     * Returns "" both for a missing key and on failure.
     */
    public static String getVideoUrl(String key) {
        try {
            return ApplicationHolder.getInstance().getSharedPreferences("preview_videoUrl", 0).getString(key, "");
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Reads the flag savePreviewImg sets; false when it was never saved or after the weekly clear.
     */
    public static boolean getPreviewVideo(String key, boolean isVideo) {
        try {
            return ApplicationHolder.getInstance().getSharedPreferences("preview_video", 0).getBoolean(key, false);
        } catch (Throwable th) {
            return isVideo;
        }
    }

    /**
     * Builds a ResUseStatusInfo from the package id, start time and status, and stores it as JSON
     * text through GsonUtil and MmkvUtils under the last_use_info group.
     */
    public static void saveLastResInfo(int themeType, String pkgId, long startTime, int resStatus) {
        ResUseStatusInfo record = new ResUseStatusInfo();
        record.setPkgId(pkgId);
        record.setUseStartTime(startTime);
        record.setResStatus(resStatus);
        MmkvUtils.putStringValue("last_use_info", ErrorLogger.concat("themeType_", themeType), GsonUtil.bean2Json(record));
    }

    public static ResUseStatusInfo getLastUseResInfo(Context context, int themeType) {
        // The lookup key is "themeType_" plus the type, e.g. themeType 2 gives "themeType_2". The
        // writer's key must produce the same text for a saved record to be found.
        String resInfo = ProviderPrefs.getString(context, "last_use_info", "themeType_" + themeType, "");
        return GsonUtil.json2Bean(resInfo, ResUseStatusInfo.class);
    }

    public static void saveShowOnlineContentDialog(boolean flag) {
        putBooleanSPValue("showOnlineContentDialog", flag);
    }

    /**
     * Defaults to false, so the dialog stays hidden until saveShowOnlineContentDialog(true) is
     * stored.
     */
    public static boolean canShowOnlineContentDialog() {
        try {
            return getBooleanSpValue("showOnlineContentDialog", false);
        } catch (Throwable e) {
        }
        return false;
    }

    public static void saveCpdSwitchState(boolean z) {
        putBooleanSPValue("cpd_switch_state", z);
    }

    /**
     * Defaults to true, and any Throwable also answers true.
     */
    public static boolean getCpdSwitchState() {
        try {
            return getBooleanSpValue("cpd_switch_state", true);
        } catch (Throwable e) {
        }
        return true;
    }

    public static void saveNewCropViewPreviewLockAndDeskTipsState(boolean flag) {
        putBooleanSPValue("new_crop_view_preview_lock_and_desk_tips_state", flag);
    }

    /**
     * Defaults to true; failures are logged and also answer true.
     */
    public static boolean getNewCropViewPreviewLockAndDeskTipsState() {
        try {
            return getBooleanSpValue("new_crop_view_preview_lock_and_desk_tips_state", true);
        } catch (Throwable th) {
            n_2.C(th, new StringBuilder("getNewCropViewPreviewLockAndDeskTipsState ex:"), "SharedPrefUtils");
            return true;
        }
    }

    public static void saveImageCropViewNeedScrollDeskTipsDialog(boolean flag) {
        putBooleanSPValue("new_image_crop_view_need_scroll_desk_tips_dialog", flag);
    }

    public static boolean getImageCropViewNeedScrollDeskTipsDialog() {
        try {
            return getBooleanSpValue("new_image_crop_view_need_scroll_desk_tips_dialog", true);
        } catch (Throwable th) {
            n_2.C(th, new StringBuilder("getImageCropViewNeedScrollDeskTipsDialog ex:"), "SharedPrefUtils");
            return true;
        }
    }

    /**
     * Defaults to true until saveRedDotFirstShowOfHorizontalMenu stores false.
     */
    public static boolean getRedDotFirstShowOfHorizontalMenu() {
        try {
            return getBooleanSpValue("RED_DOT_FIRST_SHOW_OF_HORIZONTAL_MENU", true);
        } catch (Throwable th) {
            n_2.C(th, new StringBuilder("getRedDotFirstShowOfHorizontalMenu ex:"), "SharedPrefUtils");
            return true;
        }
    }

    public static void saveRedDotFirstShowOfHorizontalMenu(boolean z) {
        putBooleanSPValue("RED_DOT_FIRST_SHOW_OF_HORIZONTAL_MENU", z);
    }

    /**
     * Row count goes to key_wallpaper_row in the wallpaper file; failures are swallowed.
     */
    public static void saveWallpaperRows(int wallpaperRows) {
        try {
            ApplicationHolder.getInstance().getSharedPreferences("wallpaper", 0).edit().putInt("key_wallpaper_row", wallpaperRows).apply();
        } catch (Throwable th) {
        }
    }

    /**
     * Walks every entry of packageInfo_list, deletes the expired ones and returns the live ones as
     * JSON array text.
     */
    public static String getAppTaskCache() {
        try {
            SharedPreferences prefs = ApplicationHolder.getInstance().getSharedPreferences("packageInfo_list", 0);
            Map<String, ?> allData = prefs.getAll();
            String appTaskCache = "";
            if (allData != null) {
                SharedPreferences.Editor editor = prefs.edit();
                JSONArray arr = new JSONArray();
                for (String key : allData.keySet()) {
                    Object value = allData.get(key);
                    // Values that are not strings are skipped and left in place.
                    if (value instanceof String) {
                        String info = (String) value;
                        ThemeLog.i("SharedPrefUtils", "getAppTaskCache: value == " + info);
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            // Entries without effectiveTime are neither exported nor removed.
                            if (jsonObject.has("effectiveTime")) {
                                long effectiveTime = jsonObject.optLong("effectiveTime");
                                long timeStamp = System.currentTimeMillis();
                                // Expired entries are dropped from the cache
                                if (timeStamp >= effectiveTime) {
                                    // Each removal is applied as soon as it is found rather than
                                    // batched at the end.
                                    editor.remove(key).apply();
                                } else {
                                    // Each exported element has the form {"key": package,
                                    // "apkInfo": stored object, "effectiveTime": ms, "startTime":
                                    // ms}, with startTime present only when it was stored.
                                    JSONObject keyPackageInfo = new JSONObject();
                                    keyPackageInfo.put("key", key);
                                    keyPackageInfo.put("apkInfo", jsonObject);
                                    keyPackageInfo.put("effectiveTime", effectiveTime);
                                    if (jsonObject.has("startTime")) {
                                        keyPackageInfo.put("startTime", jsonObject.optLong("startTime"));
                                    }
                                    arr.put(keyPackageInfo);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed entry is skipped and stays stored, so it is logged again
                            // on every call.
                            e.printStackTrace();
                        }
                    }
                }
                // Returns "" rather than "[]" when no entry is live.
                if (arr.length() > 0) {
                    appTaskCache = arr.toString();
                }
            }
            ThemeLog.d("SharedPrefUtils", "appTaskCache === " + appTaskCache);
            return appTaskCache;
        } catch (Throwable e2) {
            ThemeLog.d("SharedPrefUtils", "Throwable error");
            return "";
        }
    }

    public static void saveServiceType(int serviceType) {
        MmkvUtils.putIntValue("permission_service_type", serviceType);
        // Service type 2 also sets the AIGC first-state flag to false in both stores.
        if (serviceType == 2) {
            saveAigcChangeNotificationFirstState(false);
        }
    }

    /**
     * Returns false without writing when either argument is empty; otherwise commit writes
     * synchronously and its result says whether the value reached disk.
     */
    public static boolean saveDigest3CheckInfo(String md5, String mp3) {
        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(mp3)) {
            SharedPreferences sp = ApplicationHolder.getInstance().getSharedPreferences("digest3_check", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(md5, mp3);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * An empty key returns "" without opening the store; a missing key also gives "".
     */
    public static String getDigest3CheckInfo(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return "";
        }
        SharedPreferences sp = ApplicationHolder.getInstance().getSharedPreferences("digest3_check", 0);
        String mp3 = sp.getString(md5, "");
        return mp3;
    }

    public static void saveDatagatherOpenid(String openid) {
        try {
            // Stores the id under key_openid in the datagather_expose_info file; failures are
            // swallowed.
            ApplicationHolder.getInstance().getSharedPreferences("datagather_expose_info", 0).edit().putString("key_openid", openid).apply();
        } catch (Throwable th) {
        }
    }

    public static void saveAigcChangeNotificationFirstState(boolean isFirst) {
        // Writes the flag to the default store and to MMKV; only the MMKV write's result is
        // logged.
        putBooleanSPValue("aigc_change_notification_first_state", isFirst);
        PluginUtils.infoWithBoolean("saveAigcChangeNotificationFirstState:",
                MmkvUtils.putBooleanValue("aigc_change_notification_first_state", isFirst), "SharedPrefUtils");
    }

    public static boolean getAigcChangeNotificationFirstState() {
        try {
            boolean mSpValue = getBooleanSpValue("aigc_change_notification_first_state", true);
            boolean mMkvValue = MmkvUtils.getBooleanValue("aigc_change_notification_first_state", true);
            ThemeLog.i("SharedPrefUtils", "saveAigcChangeNotificationFirstState spFirstState:" + mSpValue + ";mMkvFirstState:" + mMkvValue);
            // True only when both stores say true: sp true and MMKV false gives false, so a false
            // written to either store hides the notification.
            return mSpValue && mMkvValue;
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("getAigcChangeNotificationFirstState e:"), "SharedPrefUtils");
        }
        // Reached only after a caught Exception, which answers true.
        return true;
    }

    public static boolean isBasicServiceType() {
        // Overseas devices always answer false, before any stored state is read.
        boolean isInernational = DeviceTypeUtils.isOverseas();
        if (isInernational) {
            return false;
        }
        // 3 is the default for an unset type and sends the answer through the consent checks
        // below; any other stored value answers true only when it is 1, e.g. 2 gives false.
        int serviceType = MmkvUtils.getIntValue("permission_service_type", 3);
        if (serviceType == 3) {
            boolean needShowUserInstructionDialog = false;
            try {
                // Lite devices answer false while the type is unset.
                if (DeviceTypeUtils.getInstance().isLite()) {
                    return false;
                }
                int privacyPolicyVersion = MmkvUtils.getIntWithSp("privacy_policy_version", -1);
                int userInstructionsVersion = MmkvUtils.getIntWithSp("user_instructions_version", -1);
                boolean showUserInstructions = MmkvUtils.getBooleanValue("show_userinstructions", true);
                // No dialog is needed when show_userinstructions is false and either both stored
                // versions are at least the current constants or either constant equals 1. Unset
                // stored versions read as -1, so they pass only through the equals-1 branch.
                if (!showUserInstructions && (ThemeConstants.PRIVACY_POLICY_VERSION <= privacyPolicyVersion
                        && ThemeConstants.USER_INSTRUCTIONS_VERSION <= userInstructionsVersion
                        || ThemeConstants.PRIVACY_POLICY_VERSION == 1 || ThemeConstants.USER_INSTRUCTIONS_VERSION == 1)) {
                    needShowUserInstructionDialog = false;
                } else {
                    needShowUserInstructionDialog = true;
                }

                if (needShowUserInstructionDialog) {
                    // Even when the dialog is needed, the answer is then taken from
                    // need_to_connect_network, defaulting to true.
                    needShowUserInstructionDialog = MmkvUtils.getBooleanWithSp("need_to_connect_network", true);
                }
            } catch (Exception e) {
                // After an exception the method returns whatever value was set before the throw,
                // which starts as false.
                ThemeLog.d("SharedPrefUtils", "needShowUserInstructionDialogIm:" + e.getLocalizedMessage());
            }

            return needShowUserInstructionDialog;
        }
        return serviceType == 1;
    }

    /**
     * Defaults to true, and a failure also answers true.
     */
    public static boolean getPrivacySwitchState() {
        try {
            return getBooleanSpValue("privacy_switch_state", true);
        } catch (Throwable th) {
            return true;
        }
    }

    /**
     * Read through MmkvUtils.getBooleanWithSp with default true; failures are logged and answer
     * true.
     */
    public static boolean getOnlineSwitchState() {
        try {
            return MmkvUtils.getBooleanWithSp("online_switch_state", true);
        } catch (Throwable th) {
            n_2.C(th, new StringBuilder("getOnlineSwitchState e:"), "SharedPrefUtils");
            return true;
        }
    }

    /**
     * These four shortcut switches default to false and are each paired with the set method that
     * follows them.
     */
    public static boolean isDesktopShortcutFontEnabled() {
        try {
            return getBooleanSpValue("desktop_shortcut_font_switch_state", false);
        } catch (Throwable th) {
            n_2.C(th, new StringBuilder("isDesktopShortcutFontEnabled e:"), "SharedPrefUtils");
            return false;
        }
    }

    public static void setDesktopShortcutFontFlag(boolean flag) {
        putBooleanSPValue("desktop_shortcut_font_switch_state", flag);
    }

    public static boolean isDesktopShortcutWallpaperEnabled() {
        try {
            return getBooleanSpValue("desktop_shortcut_wallpaper_switch_state", false);
        } catch (Throwable th) {
            n_2.C(th, new StringBuilder("isDesktopShortcutWallpaperEnabled e:"), "SharedPrefUtils");
            return false;
        }
    }

    public static void setDesktopShortcutWallpaperFlag(boolean flag) {
        putBooleanSPValue("desktop_shortcut_wallpaper_switch_state", flag);
    }

    public static boolean isDesktopShortcutLiveWallpaperEnabled() {
        try {
            return getBooleanSpValue("desktop_shortcut_live_wallpaper_switch_state", false);
        } catch (Throwable th) {
            n_2.C(th, new StringBuilder("isDesktopShortcutLiveWallpaperEnabled e:"), "SharedPrefUtils");
            return false;
        }
    }

    public static void setDesktopShortcutLiveWallpaperFlag(boolean flag) {
        putBooleanSPValue("desktop_shortcut_live_wallpaper_switch_state", flag);
    }

    public static boolean isDesktopShortcutWidgetEnabled() {
        try {
            return getBooleanSpValue("desktop_shortcut_widget_switch_state", false);
        } catch (Throwable th) {
            n_2.C(th, new StringBuilder("isDesktopShortcutWidgetEnabled e:"), "SharedPrefUtils");
            return false;
        }
    }

    public static void setDesktopShortcutWidgetFlag(boolean flag) {
        putBooleanSPValue("desktop_shortcut_widget_switch_state", flag);
    }

    public static void setSettingSixPercent(boolean flag) {
        // Stored only in MMKV, not in the default preference store.
        MmkvUtils.putBooleanValue("isSettingSixPercent", flag);
    }

    public static boolean isSettingSixPercent() {
        // Unset reads as true, but a Throwable answers false.
        try {
            return MmkvUtils.getBooleanValue("isSettingSixPercent", true);
        } catch (Throwable th) {
            return false;
        }
    }
}
