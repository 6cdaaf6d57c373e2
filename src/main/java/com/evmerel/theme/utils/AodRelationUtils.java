/*
 * Captures the AOD state before a theme trial and answers questions about it later.
 * backupAodInfoBeforeTryuse asks getCurrentAodInfo for a JSON string built from the clock content
 * provider and writes it under group "try_use", key "tryuse_theme_aod_info". getRelationAodType,
 * rollBackAodWhenEndTry and isAodRelatesLockAndDesktop read that same group and key back through
 * ProviderPrefs, defaulting to "" when nothing is stored. getSetFrom is the shared reader for the
 * "setFrom" marker in that JSON. The decisions also consult try-use wallpaper records, a stored
 * live-wallpaper component and the in-use wallpaper service.
 */
package com.evmerel.theme.utils;


import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.clock.NightPearlUtils;
import wallpaper2.MiscHelpers;
import app.prefs.ProviderPrefs;
import router.ServiceLocator;

import org.json.JSONObject;

public abstract class AodRelationUtils {

    /**
     * Returns "" in each of these cases: smart AOD is unsupported for the screen, no provider
     * client is available, the provider call returns null, no branch below matches, or any
     * exception is thrown. Otherwise it returns JSON taken from the bundle that the
     * "get_current_aod_data" call returns.
     */
    public static String getCurrentAodInfo() {
        try {
            if (!NightPearlUtils.isSmartAodSupportedForScreen()) {
                return "";
            }
            // An unstable client is acquired for the clock URI, and null here means no provider
            // answers for that URI.
            ContentProviderClient providerClient = ThemeApp.getInstance().getContentResolver().acquireUnstableContentProviderClient(ThemeConstants.CUSTOM_THEME_CLOCK_URI);
            if (providerClient == null) {
                ThemeLog.d("ResRelationUtils", "getCurrentAodInfo providerClient is null ");
                return "";
            }
            BaseBundle aodData = providerClient.call("get_current_aod_data", null, null);
            if (aodData == null) {
                ThemeLog.d("ResRelationUtils", "getCurrentAodInfo currentAodData is null ");
                return "";
            } else if (ThemeUtils.isNightPearlSupportFullScreenAod()) {
                int styleType = aodData.getInt("style_type", -1);
                int aodType = aodData.getInt("aod_type", -1);
                if (aodType == 1) {
                    if (aodData.containsKey("full_aod_data")) {
                        String fullAodStr = aodData.getString("full_aod_data");
                        ThemeLog.d("ResRelationUtils", "getCurrentAodInfo fullAodStr" + fullAodStr);
                        if (!TextUtils.isEmpty(fullAodStr)) {
                            JSONObject fullAodJson = new JSONObject(fullAodStr);
                            fullAodJson.put("aod_type", aodType);
                            return fullAodJson.toString();
                        }
                    }
                } else if (aodType == 0) {
                    if (styleType == 1) {
                        if (aodData.containsKey("aod_data")) {
                            String followInfoStr = aodData.getString("aod_data");
                            ThemeLog.d("ResRelationUtils", "getCurrentAodInfo followInfoStr" + followInfoStr);
                            if (!TextUtils.isEmpty(followInfoStr)) {
                                JSONObject followJson = new JSONObject(followInfoStr);
                                followJson.put("aod_type", aodType);
                                followJson.put("style_type", styleType);
                                return followJson.toString();
                            }
                        }
                    } else if (styleType == 2) {
                        if (aodData.containsKey("aod_change_data")) {
                            String changeInfoStr = aodData.getString("aod_change_data");
                            ThemeLog.d("ResRelationUtils", "getCurrentAodInfo changeInfoStr" + changeInfoStr);
                            if (!TextUtils.isEmpty(changeInfoStr)) {
                                JSONObject changeJson = new JSONObject(changeInfoStr);
                                changeJson.put("aod_type", aodType);
                                changeJson.put("style_type", styleType);
                                return changeJson.toString();
                            }
                        }
                    } else if (styleType == 0 && aodData.containsKey("aod_out_data")) {
                        String outInfoStr = aodData.getString("aod_out_data");
                        ThemeLog.d("ResRelationUtils", "getCurrentAodInfo outInfoStr" + outInfoStr);
                        if (!TextUtils.isEmpty(outInfoStr)) {
                            JSONObject outJson = new JSONObject(outInfoStr);
                            outJson.put("aod_type", aodType);
                            outJson.put("style_type", styleType);
                            return outJson.toString();
                        }
                    }
                }
            } else if (aodData.containsKey("aod_data")) {
                String aodStr = aodData.getString("aod_data");
                ThemeLog.d("ResRelationUtils", "getCurrent from aod aodStr " + aodData);
                if (!TextUtils.isEmpty(aodStr)) {
                    JSONObject aodJson = new JSONObject(aodStr);
                    // setFrom may come from "extra", but filePath is always read from the top
                    // level. So {"extra":{"setFrom":1},"filePath":""} is rejected and the method
                    // falls through to "".
                    int setFrom = getSetFrom(aodJson);
                    if (setFrom == 2) {
                        return aodStr;
                    }
                    if (setFrom == 1 && !TextUtils.isEmpty(aodJson.optString("filePath"))) {
                        return aodStr;
                    }
                }
            }
        } catch (Exception e) {
            PluginUtils.appendExceptionAndError(e, new StringBuilder("isAodRelatesLockAndDesktop error: "), "ResRelationUtils");
        }
        return "";
    }

    /**
     * Maps the backed-up AOD and the try-use wallpaper to a relation code: 3, 2, 1 or -1. An empty
     * or unparsable backup makes the JSONObject constructor throw, so the method returns -1
     * without looking at any wallpaper.
     */
    public static int getRelationAodType() {
        String backAodInfo = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_aod_info", "");
        boolean isAodWallpaper = true;
        MiscHelpers.logConcat("getRelationAodType backAodInfoString=", backAodInfo, "ResRelationUtils");
        try {
            // A backup with setFrom 2 wins over every wallpaper check.
            if (getSetFrom(new JSONObject(backAodInfo)) == 2) {
                return 3;
            }
            // On fold devices, the code comes from the "type" of the try-use wallpaper record
            // stored under key "101": type 2 gives 2, type 13 gives 1, and any other type gives
            // -1. If no wallpaper info is stored, the method falls through to -1.
            if (CommonUtils2.getInstance().isFold()) {
                String wallpaperInfo = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info");
                if (!TextUtils.isEmpty(wallpaperInfo)) {
                    JSONObject wallpaperJson = new JSONObject(wallpaperInfo);
                    int type = ((ThemeWallpaperInfoInUse) JsonUtils2.json2Bean(wallpaperJson.optString(String.valueOf(101)), ThemeWallpaperInfoInUse.class)).type;
                    if (type == 2) {
                        return 2;
                    }
                    return type == 13 ? 1 : -1;
                }
            } else {
                // On other devices, the stored live-wallpaper component decides. The first listed
                // package gives 2, the second gives 1, and a missing component or any other
                // package gives -1.
                String componentStr = ThemeApp.getInstance().getSharedPreferences("tryuse", 0).getString("tryuse_livewallpaper_component", "");
                ComponentName component = TextUtils.isEmpty(componentStr) ? null : ComponentName.unflattenFromString(componentStr);
                if (component != null) {
                    if (!TextUtils.equals(component.getPackageName(), "com.vivo.livewallpaper.box") && !TextUtils.equals(component.getPackageName(), "com.vivo.livewallpaper.behaviorskylight")) {
                        isAodWallpaper = false;
                    }
                    if (isAodWallpaper) {
                        return TextUtils.equals(component.getPackageName(), "com.vivo.livewallpaper.box") ? 2 : 1;
                    }
                }
            }
        } catch (Exception e) {
            PluginUtils.appendExceptionAndError(e, new StringBuilder("getRelationAodType error: "), "ResRelationUtils");
        }
        return -1;
    }

    /**
     * Returns the stored backup as is, or "" when none exists. Reading it does not clear it.
     */
    public static String rollBackAodWhenEndTry() {
        return ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_aod_info", "");
    }

    // "setFrom" is read from the nested "extra" object when present.
    public static int getSetFrom(JSONObject jsonObject) {
        JSONObject extra = jsonObject.optJSONObject("extra");
        if (extra != null) {
            jsonObject = extra;
        }
        // A missing key yields -1. Once "extra" exists, the top level is ignored:
        // {"setFrom":2,"extra":{}} returns -1.
        return jsonObject.optInt("setFrom", -1);
    }

    /**
     * Writes the result even when it is "", so a failed lookup replaces any earlier backup with an
     * empty one.
     */
    public static void backupAodInfoBeforeTryuse() {
        String currentAodInfo = getCurrentAodInfo();
        MiscHelpers.logConcat("backupAodInfoBeforeTryuse currentAodInfo =", currentAodInfo, "ResRelationUtils");
        MmkvUtils.putStringValue("try_use", "tryuse_theme_aod_info", currentAodInfo);
    }

    /**
     * Returns true only in the specific matches below. It returns false when the backup is empty,
     * when no rule matches, or when anything throws.
     */
    public static boolean isAodRelatesLockAndDesktop(boolean lockApplied, boolean desktopApplied) {
        String backAodInfo = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_aod_info", "");
        MiscHelpers.logConcat("isAodRelatesLockAndDesktop backAodInfoString= ", backAodInfo, "ResRelationUtils");
        try {
            if (!TextUtils.isEmpty(backAodInfo)) {
                JSONObject aodJson = new JSONObject(backAodInfo);
                int setFrom = getSetFrom(aodJson);
                // On full-screen-capable devices, the method returns false when the current style
                // is full AOD, when aod_type is 1, or when aod_type is 0 with a style_type other
                // than 1 (&& binds tighter than ||). optInt defaults missing tags to 0. So an
                // untagged backup reads as aod_type 0, style_type 0 and gives false.
                if (ThemeUtils.isNightPearlSupportFullScreenAod()) {
                    int aodType = aodJson.optInt("aod_type");
                    int styleType = aodJson.optInt("style_type");
                    if (ThemeUtils.currentIsFullAodStyle() || aodType == 1 || aodType == 0 && styleType != 1) {
                        return false;
                    }
                }
                // On fold devices the two flags are ignored, and the wallpaper records under keys
                // "102" and "104" must both exist. If they match, true comes either from setFrom 2
                // with applyScene 9, or from setFrom 1 when "101" matches "103", "102" matches
                // "101", and the mainAodId of "101" equals the backup's "id". The "id" defaults to
                // 0 when missing.
                if (CommonUtils2.getInstance().isFold()) {
                    String wallpaperInfo = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info");
                    ThemeLog.d("ResRelationUtils", "isAodRelatesLockAndDesktop infoStr= " + wallpaperInfo);
                    if (!TextUtils.isEmpty(wallpaperInfo)) {
                        JSONObject wallpaperJson = new JSONObject(wallpaperInfo);
                        String inUse102Str = wallpaperJson.optString(String.valueOf(102));
                        if (!TextUtils.isEmpty(inUse102Str)) {
                            ThemeWallpaperInfoInUse inUse102 = JsonUtils2.json2Bean(inUse102Str, ThemeWallpaperInfoInUse.class);
                            String inUse104Str = wallpaperJson.optString(String.valueOf(104));
                            if (!TextUtils.isEmpty(inUse104Str)) {
                                ThemeWallpaperInfoInUse inUse104 = JsonUtils2.json2Bean(inUse104Str, ThemeWallpaperInfoInUse.class);
                                if (inUse102.isSameAs(inUse104)) {
                                    if (setFrom == 2 && inUse102.applyScene == 9) {
                                        return true;
                                    }
                                    if (setFrom == 1) {
                                        String inUse101Str = wallpaperJson.optString(String.valueOf(101));
                                        String inUse103Str = wallpaperJson.optString(String.valueOf(103));
                                        if (!TextUtils.isEmpty(inUse101Str) && !TextUtils.isEmpty(inUse103Str)) {
                                            ThemeWallpaperInfo inUse101 = (ThemeWallpaperInfoInUse) JsonUtils2.json2Bean(inUse101Str,
                                                    ThemeWallpaperInfoInUse.class);
                                            if (inUse101.isSameAs((ThemeWallpaperInfoInUse) JsonUtils2.json2Bean(inUse103Str,
                                                    ThemeWallpaperInfoInUse.class)) && inUse102.isSameAs(inUse101)) {
                                                int aodId = aodJson.optInt("id");
                                                if (inUse101.aodInfo.mainAodId == aodId) {
                                                    ThemeLog.d("ResRelationUtils",
                                                            "isAodRelatesLockAndDesktop SET_AOD_FROM_THEME is same ");
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                } else if (inUse102.type == 9 && inUse104.type == 9 && setFrom == 2 && inUse102.applyScene == 9
                                        && inUse104.applyScene == 9) {
                                    return true;
                                }
                            }
                        }
                    }
                } else if (lockApplied && desktopApplied) {
                    if (setFrom == 2) {
                        return true;
                    }
                    if (setFrom == 1) {
                        String oneShotInfo = ThemeApp.getInstance().getSharedPreferences("tryuse", 0)
                                .getString("inuse_oneshot_info", "");
                        if (!TextUtils.isEmpty(oneShotInfo)
                                && JsonUtils2.json2Bean(oneShotInfo, ThemeWallpaperInfoInUse.class).applyType == 4) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            PluginUtils.appendExceptionAndError(e, new StringBuilder("isAodRelatesLockAndDesktop error ="), "ResRelationUtils");
        }
        return false;
    }

    /**
     * Defaults to true, which also covers a missing service or empty in-use info. It returns false
     * only when the in-use wallpaper under key 101 has applyType 4, the same value the one-shot
     * check above treats as related.
     */
    public static boolean needRestoreAodWhenEndTry() {
        WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
        boolean needRestore = true;
        if (wallpaperOperateService != null) {
            String wallpaperInfoInUse = wallpaperOperateService.getWallpaperInfoInUse(101);
            if (!TextUtils.isEmpty(wallpaperInfoInUse)
                    && JsonUtils2.json2Bean(wallpaperInfoInUse, ThemeWallpaperInfoInUse.class).applyType == 4) {
                needRestore = false;
            }
        }
        return needRestore;
    }
}
