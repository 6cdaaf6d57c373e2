/*
 * Records timing, network and download measurements as strings in one multi-process MMKV store,
 * then turns them into maps for the reporting events. Page and list loads work in two steps. First
 * a start time is saved under a key built from the item or list, and onlineURLEndLoadReport stores
 * the request duration under a second key. The load methods then read both values, report the
 * differences, mark the page key with "10086" and blank the request key. Per-resource download
 * facts are stored either as single values under suffixed keys or, through saveData, as fields of
 * a JSON map kept under the resource id. Every read and write goes through
 * getResourceDownloadResultInformation and saveDownloadStatusData, which catch storage failures
 * instead of throwing.
 */
package com.evmerel.theme.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.util.AppUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import com.evmerel.theme.download.LogHelper;
import app.format.TextHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Static helpers that keep page load, request and download measurements as strings through MMKV,
 * always with the arguments 2 and "CoreDataPackage", and that build the maps passed to
 * VivoDataReporter.
 */
public abstract class CoreDataPackageUtils {

   /**
    * Returns true when nothing usable is stored under the key: it is absent, holds "", or the read
    * failed, since the reader turns all three into "". saveData uses this to decide whether to
    * start a new JSON map.
    */
   public static boolean compareCurrentSettings(String key) {
        boolean isEmpty = true;

        if (!(TextUtils.isEmpty(getResourceDownloadResultInformation(key)))) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        return isEmpty;
    }

    /**
     * Builds the key under which a details page start time lives. For example, resId "abc" gives
     * "StartLoadTime#abc". A null item is tolerated and gives just "StartLoadTime#".
     */
    public static String generateDetailsPageTimeKey(ThemeItem themeItem) {
        StringBuilder builder = null;
        String resId = "";

        builder = new StringBuilder();
        builder.append("StartLoadTime#");

        if (themeItem != null) {
            resId = themeItem.getResId();
        }

        builder.append(resId);

        return builder.toString();
    }

    /**
     * Key for the request duration of a list, e.g. listType 5, resType 1, pfrom 3 gives
     * "RecommendedConfiguration5#13". The single "#" keeps it apart from
     * generateOnlineListingTimeKey, which would give "RecommendedConfiguration5##13" for the same
     * list. resListInfo must be non-null.
     */
    public static String generateInquireTimeKey(ResListUtils.ResListInfo resListInfo) {
        StringBuilder builder = null;

        builder = new StringBuilder();
        builder.append("RecommendedConfiguration");
        builder.append(resListInfo.listType);
        builder.append("#");
        builder.append(resListInfo.resType);
        builder.append(resListInfo.pfrom);

        return builder.toString();
    }

    /**
     * Key for the start time of a list page. It differs from generateInquireTimeKey only by the
     * double "##", so the two values for one list never overwrite each other.
     */
    public static String generateOnlineListingTimeKey(ResListUtils.ResListInfo resListInfo) {
        StringBuilder builder = null;

        builder = new StringBuilder();
        builder.append("RecommendedConfiguration");
        builder.append(resListInfo.listType);
        builder.append("##");
        builder.append(resListInfo.resType);
        builder.append(resListInfo.pfrom);

        return builder.toString();
    }

    /**
     * Key for a details page request duration, e.g. resId "abc" gives "abcapi11one". Unlike
     * generateDetailsPageTimeKey, this dereferences themeItem directly, so callers must pass a
     * non-null item.
     */
    public static String generateRequestTimeKey(ThemeItem themeItem) {
        StringBuilder builder = null;

        builder = new StringBuilder();
        builder.append(themeItem.getResId());
        builder.append("api11one");

        return builder.toString();
    }

    /**
     * These key builders combine a resource id with a fixed suffix through
     * TextHelper.concatStrings, giving each resource its own slot per download measurement.
     */
    public static String getDownLoadErrorTypeKey(String resId) {
        return TextHelper.concatStrings(resId, "RESOURCE_DOWNLOAD_ERROR_TYPE");
    }

    public static String getDownLoadStartNetworkStrengthsKey(String resId) {
        return TextHelper.concatStrings(resId, "RESOURCE_NETWORK_STAR_STRENGTHS");
    }

    public static String getDownLoadStartPriorityKey(String resId) {
        return TextHelper.concatStrings(resId, "RESOURCE_DOWNLOAD_START_PRIORITY");
    }

    public static String getDownLoadStartTimeKey(String resId) {
        return TextHelper.concatStrings(resId, "RESOURCE_DOWNLOAD_START_TIME");
    }

    public static String getDownLoadSuspendTimesKey(String resId) {
        return TextHelper.concatStrings(resId, "RESOURCE_DOWNLOAD_SUSPEND_TIMES");
    }

    public static String getDownLoadTypeKey(String resId) {
        return TextHelper.concatStrings(resId, "RESOURCE_DOWNLOAD_TYPE");
    }

    public static String getDownLoadVerifyResultKey(String resId) {
        return TextHelper.concatStrings(resId, "RESOURCE_DOWNLOAD_VERIFY_RESULT");
    }

    public static String getDownloadStatusDataKey(String resId) {
        return TextHelper.concatStrings(resId, "RESOURCE_NETWORK_STAR_TYPE");
    }

    /**
     * A single fixed key, not tied to any resource, so every download shares one interruption
     * timer in setDownLoadSuspendTimes.
     */
    public static String getInterruptionTimeKey() {
        return "InterruptionTimeKey";
    }

    /**
     * Maps the active connection to a code from "1" to "6". Type 1 (Wi-Fi) gives "1". Type 0
     * (mobile) is graded by subtype: 2G gives "2", 3G gives "3", LTE gives "4" and NR gives "5".
     * Any other connected type, or a mobile subtype not listed below, leaves the default "6".
     */
    public static String getNetworkType() {
        NetworkInfo activeNetworkInfo;
        int type;

        // "6" is returned when not connected or the network type is not recognised
        String networkType = "6";
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name. The manager is used without a
        // null check.
        ConnectivityManager manager = (ConnectivityManager) ThemeApp.getInstance().getSystemService("connectivity");

        // The assignment inside the condition both fetches and tests the active network, so a
        // disconnected or absent network falls through to "6".
        if ((activeNetworkInfo = manager.getActiveNetworkInfo()) != null
                && activeNetworkInfo.isConnected()) {

            int typeResult = activeNetworkInfo.getType();

            if (typeResult == 1) {

                // Wi-Fi
                networkType = "1";

            } else if (typeResult == 0) {

                // mobile network
                type = activeNetworkInfo.getSubtype();

                switch (type) {
                    case 1: // GPRS
                    case 2: // EDGE
                    case 4: // CDMA
                    case 7: // 1xRTT
                    case 11: // iDen
                        networkType = "2";
                        break;
                    case 3: // UMTS
                    case 5: // EVDO_0
                    case 6: // EVDO_A
                    case 8: // HSDPA
                    case 9: // HSUPA
                    case 10: // HSPA
                    case 12: // EVDO_B
                    case 14: // eHRPD
                    case 15: // HSPA+
                        networkType = "3";
                        break;
                    case 13: // LTE
                        networkType = "4";
                        break;
                    case 20: // NR_5G
                        networkType = "5";
                        break;
                }
            }
        }
        return networkType;
    }

    /**
     * The key read here holds whatever onlineURLEndLoadReport last stored, which is an elapsed
     * time (end minus start) rather than a clock value. Missing, empty or unparsable data gives
     * -1.
     */
    public static long getOnlineURLStartLoadTime(String key) {
        long startTime = -1;

        LogHelper.logWithKey("getOnlineURLStartLoadTime :  key ", key, "CoreDataPackageUtils");

        try {
            String resourceDownloadResultInformation = getResourceDownloadResultInformation(key);
            if (!(TextUtils.isEmpty(resourceDownloadResultInformation))) {
                startTime = Long.parseLong(resourceDownloadResultInformation);
            } else {
                startTime = -1;
            }
        } catch (Exception e) {
            // Parsing errors are logged and turned into -1, so callers never see an exception from
            // this method.
            androidx.profileinstaller.c_2.o(e, new StringBuilder("getOnlineURLStartLoadTime err : "),
                    "CoreDataPackageUtils");

            startTime = -1;
        }

        return startTime;
    }

    /**
     * Returns the stored start time, -1 when nothing is stored or it does not parse, and 10086
     * once the load methods have marked the key as reported.
     */
    public static long getPageStartLoadTime(String key) {
        long startTime = -1;

        LogHelper.logWithKey("getPageStartLoadTime :  key ", key, "CoreDataPackageUtils");

        try {
            String resourceDownloadResultInformation = getResourceDownloadResultInformation(key);
            if (!(TextUtils.isEmpty(resourceDownloadResultInformation)))
                startTime = Long.parseLong(resourceDownloadResultInformation);
            else
                startTime = -1;
        } catch (Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("getPageStartLoadTime err : "),
                    "CoreDataPackageUtils");
            startTime = -1;
        }
        return startTime;
    }

    /**
     * The single read path for the store. It returns the default "" when the key is absent, and
     * also when any Exception or other Throwable is raised, so callers cannot tell "missing" from
     * "failed".
     */
    public static String getResourceDownloadResultInformation(String key) {
        String value = "";

        try {
            value = MMKV.mmkvWithID("CoreDataPackage", MMKV.MULTI_PROCESS_MODE).decodeString(key, value);
        } catch (Exception e) {
            ThemeLog.e("CoreDataPackageUtils", "getBooleanValue error:", e);
            value = "";
        } catch (Throwable th) {
            androidx.compose.material.ripple.n_2.C(th, new StringBuilder("getBooleanValue throwable:"),
                    "CoreDataPackageUtils");

            value = "";
        }

        return value;
    }

    /**
     * Grades a cellular dBm reading into levels 1 to 5 by 10 dB steps. For example, -95 gives 4
     * and -120 gives 1. A 0 from getSignalStrength, meaning no reading, lands in level 5.
     */
    public static int getSignalLevel(int dbm) {
        int level;
        if (dbm >= -89) {
            level = 5;
        } else if (dbm >= -99) {
            level = 4;
        } else if (dbm >= -109) {
            level = 3;
        } else if (dbm >= -119) {
            level = 2;
        } else {
            level = 1;
        }
        return level;
    }

    /**
     * Reads dBm from the first reported cell only. Without a granted ACCESS_COARSE_LOCATION (0 is
     * PERMISSION_GRANTED), with no cells, or with a cell type other than GSM, CDMA or LTE, the
     * result stays 0.
     */
    public static int getSignalStrength() {
        int dbm = 0;

        TelephonyManager telephonyManager = (TelephonyManager) ThemeApp.getInstance().getSystemService("phone");
        if (telephonyManager == null) {
            return 0;
        }

        if (AppUtils.checkSelfPermission(ThemeApp.getInstance(),
                "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
            if (allCellInfo != null && !allCellInfo.isEmpty()) {
                CellInfo cellInfo = allCellInfo.get(0);
                if (cellInfo instanceof CellInfoGsm) {
                    dbm = ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm();
                } else if (cellInfo instanceof CellInfoCdma) {
                    dbm = ((CellInfoCdma) cellInfo).getCellSignalStrength().getDbm();
                } else if (cellInfo instanceof CellInfoLte) {
                    dbm = ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm();
                }

                return dbm;
            }
        }

        return dbm;
    }

    /**
     * calculateSignalLevel with 5 levels yields 0 to 4. That value is then split into buckets of
     * 20, rounding up when there is a remainder. The Wi-Fi manager and connection info are used
     * without null checks.
     */
    public static int getWifiSignalStrength() {
        WifiInfo connectionInfo = ((WifiManager) ThemeApp.getInstance().getSystemService("wifi")).getConnectionInfo();
        int calculatedSignalLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5);
        int bars = calculatedSignalLevel / 20;
        return calculatedSignalLevel % 20 > 0 ? bars + 1 : bars;
    }

    public static String mapToJsonString(Map<String, String> map) {
        return new Gson().toJson(map);
    }

    /**
     * Gson returns null for empty input, and a syntax error is caught. Both cases end in a fresh
     * empty HashMap, so callers always get a mutable, non-null map.
     */
    public static Map<String, String> mapToMap(String json) {
        Map<String, String> map = null;

        try {
            map = (Map) new Gson().fromJson(json,(new TypeToken<Map<String, String>>(){}).getType());
        } catch (JsonSyntaxException e) {
            ThemeLog.e("CoreDataPackageUtils", "mapToMap: e is" + e.getMessage());
            map = null;
        }

        return map == null ? new HashMap<>() : map;
    }

    /**
     * Reports a details page load once per start mark. Worked example: start 1000, endTime 1800
     * and a stored request duration of 300 give fullyDrawnTime 800, loaddifferencetime 500 and
     * Interfaceblockingtime 300. Overseas devices return at once, without reading or writing
     * anything.
     */
    public static void onlineContentDetailsPageLoad(ThemeItem themeItem, String contentErrorType, long endTime) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        String detailsPageTimeKey = generateDetailsPageTimeKey(themeItem);
        long pageStartLoadTime = getPageStartLoadTime(detailsPageTimeKey);
        String requestTimeKey = generateRequestTimeKey(themeItem);

        // "10086" marks a page whose load time has already been reported
        if (!TextUtils.equals("" + pageStartLoadTime, "10086")) {
            int category = themeItem.getCategory();
            long fullyDrawnTime = endTime - pageStartLoadTime;
            long onlineURLStartLoadTime = getOnlineURLStartLoadTime(requestTimeKey);

            HashMap<String, String> map = TextHelper.createSingleEntryMap("contentType", "5");
            map.put("contentResType", String.valueOf(category));
            map.put("fullyDrawnTime", String.valueOf(fullyDrawnTime));
            map.put("contentErrorType", contentErrorType);
            map.put("loaddifferencetime", String.valueOf(fullyDrawnTime - onlineURLStartLoadTime));
            map.put("Interfaceblockingtime", String.valueOf(onlineURLStartLoadTime));

            com.evmerel.theme.DataGather.VivoDataReporter.getInstance().onlineContentLoadingTimeEvent(map);
            ThemeLog.i("CoreDataPackageUtils", "onlineContentDetailsPageLoad : Report completed");

            // Writing the marker, and blanking the request duration, makes a repeated call skip
            // the report until a new start time is saved under the page key.
            onlineContentDetailsPageStartLoadTime(detailsPageTimeKey, "10086");
            onlineURLStartLoadTime(requestTimeKey, "");

        } else {
            ThemeLog.i("CoreDataPackageUtils", "onlineContentDetailsPageLoad : Already reported");
        }

    }

    public static void onlineContentDetailsPageStartLoadTime(String key, String time) {
        androidx.profileinstaller.c_2.r("onlineContentDetailsPageStartLoadTime :  key ", key, " , time : ", time,
                "CoreDataPackageUtils");
        saveDownloadStatusData(key, time);
    }

    /**
     * The list version of the page load report. It reads the start time from the "##" key and the
     * request duration from the "#" key, and after reporting it clears them the same way.
     */
    public static void onlineContentListLoad(ResListUtils.ResListInfo resListInfo, String contentErrorType, long endTime) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        String onlineListingTimeKey = generateOnlineListingTimeKey(resListInfo);
        long pageStartLoadTime = getPageStartLoadTime(onlineListingTimeKey);
        String inquireTimeKey = generateInquireTimeKey(resListInfo);

        if (!TextUtils.equals("" + pageStartLoadTime, "10086")) {

            long fullyDrawnTime = endTime - pageStartLoadTime;
            long onlineURLStartLoadTime = getOnlineURLStartLoadTime(inquireTimeKey);
            HashMap<String, String> map = new HashMap<>();

            // List types 5 and 6 are reported as content types "1" and "2". Any other list type is
            // sent as its own number.
            if (resListInfo.listType == 5) {
                map.put("contentType", "1");
            } else if (resListInfo.listType == 6) {
                map.put("contentType", "2");
            } else {
                map.put("contentType", "" + resListInfo.listType);
            }

            map.put("contentResType", "" + resListInfo.resType);
            map.put("fullyDrawnTime", String.valueOf(fullyDrawnTime));
            map.put("contentErrorType", contentErrorType);
            map.put("loaddifferencetime", String.valueOf(fullyDrawnTime - onlineURLStartLoadTime));
            map.put("Interfaceblockingtime", String.valueOf(onlineURLStartLoadTime));
            com.evmerel.theme.DataGather.VivoDataReporter.getInstance().onlineContentLoadingTimeEvent(map);

            ThemeLog.i("CoreDataPackageUtils", "onlineContentListLoad : Report completed");

            onlineContentDetailsPageStartLoadTime(onlineListingTimeKey, "10086");
            onlineURLStartLoadTime(inquireTimeKey, "");

        } else {
            ThemeLog.i("CoreDataPackageUtils", "onlineContentListLoad : Already reported");
        }

    }

    /**
     * Always sends the interface access event, whatever the key. A non-empty key also stores the
     * elapsed time, so a later page or list load report can read it back as Interfaceblockingtime.
     * For example, start 200 and end 450 store "250".
     */
    public static void onlineURLEndLoadReport(String key, String urlType, String networkType, String networkStrengths, String successOrFailure, long startTime, long endTime) {
        HashMap<String, String> map = androidx.profileinstaller.c_2.n("urlType", urlType, "networkType", networkType);
        map.put("networkStrengths", networkStrengths);
        long urlTypeTime = endTime - startTime;
        map.put("urlTypeTime", String.valueOf(urlTypeTime));
        map.put("successOrFailure", successOrFailure);
        com.evmerel.theme.DataGather.VivoDataReporter.getInstance().onlineInterfaceAccessEvent(map);

        ThemeLog.i("CoreDataPackageUtils", "onlineURLEndLoadReport : Report completed");

        if (TextUtils.isEmpty(key)) {
            return;
        }
        onlineURLStartLoadTime(key, String.valueOf(urlTypeTime));
    }

    public static void onlineURLStartLoadTime(String key, String time) {
        androidx.profileinstaller.c_2.r("onlineURLStartLoadTime :  key ", key, " , time : ", time, "CoreDataPackageUtils");
        saveDownloadStatusData(key, time);
    }

    /**
     * Writes value only when the key is absent or maps to "". Each time it writes, it also sets
     * "revealAllDetails" to "". An existing key must not map to null, because isEmpty is called on
     * it.
     */
    public static void pushThoroughCheck(Map<String, String> map, String key, String value) {

        if (map.containsKey(key)) {
            if (map.get(key).isEmpty()) {
                map.put(key, value);
                map.put("revealAllDetails", "");
            }
        } else {
            map.put(key, value);
            map.put("revealAllDetails", "");
        }

    }

    /**
     * Keeps one JSON map per key. The first call stores {field: value}. Later calls add fields
     * that are not there yet, and leave existing fields unchanged. The exception is
     * "downloadSuspendTimes", which is summed: stored "2" plus value "3" becomes "5".
     */
    public static void saveData(String key, String field, String value) {
        if (compareCurrentSettings(key)) {
            HashMap<String, String> map = new HashMap<>();
            map.put(field, String.valueOf(value));
            saveDownloadStatusData(key, mapToJsonString(map));
            return;
        }

        Map<String, String> savedMap = mapToMap(getResourceDownloadResultInformation(key));
        if (!savedMap.containsKey(field)) {
            savedMap.put(field, String.valueOf(value));
            saveDownloadStatusData(key, mapToJsonString(savedMap));
        } else if (savedMap.containsKey(field) && field.equals("downloadSuspendTimes")) {
            int suspendTimes = Integer.valueOf(savedMap.get("downloadSuspendTimes")).intValue();
            savedMap.put(field, String.valueOf(Integer.valueOf(value).intValue() + suspendTimes));
            saveDownloadStatusData(key, mapToJsonString(savedMap));
        }

    }

    /**
     * The single write path. It returns MMKV's encode result, and false whenever any Exception or
     * Throwable is raised, so a failed save is never thrown to callers.
     */
    public static boolean saveDownloadStatusData(String key, String value) {
        boolean saved = false;

        try {
            saved = MMKV.mmkvWithID("CoreDataPackage", MMKV.MULTI_PROCESS_MODE).encode(key, value);
        } catch (Exception e) {
            ThemeLog.e("CoreDataPackageUtils", "putBooleanValue error:", e);
            saved = false;
        } catch (Throwable th) {
            androidx.compose.material.ripple.n_2.C(th, new StringBuilder("putBooleanValue throwable:"),
                    "CoreDataPackageUtils");

            saved = false;
        }

        return saved;
    }

    /**
     * Stores the raw error type under the given key, replacing any earlier value.
     */
    public static void setDownLoadErrorType(String key, String errorType) {
        androidx.profileinstaller.c_2.r("setDownLoadErrorType :  key ", key, " , downloadType : ", errorType,
                "CoreDataPackageUtils");
        saveDownloadStatusData(key, errorType);
    }

    /**
     * getNetworkType is evaluated separately for the log and for the saved value.
     */
    public static void setDownLoadNetworkType(String key) {
        ThemeLog.d("CoreDataPackageUtils", "setDownLoadNetworkType :  key " + key + " , startNetworkType : " + getNetworkType());
        saveDownloadStatusData(key, getNetworkType());

    }

    /**
     * A Wi-Fi connection ("1") stores the Wi-Fi bucket. Every other result, including "6" for no
     * connection, stores the cellular level from 1 to 5.
     */
    public static void setDownLoadStartNetworkStrengths(String key) {

        ThemeLog.d("CoreDataPackageUtils", "setDownLoadNetworkStrengths :  key " + key + " , startNetworkStrengths : "
                + (Objects.equals(getNetworkType(), "1") ? getWifiSignalStrength() : getSignalLevel(getSignalStrength())));

        saveDownloadStatusData(key,
                String.valueOf(Objects.equals(getNetworkType(), "1") ? getWifiSignalStrength() : getSignalLevel(getSignalStrength())));
    }

    public static void setDownLoadStartPriority(String key, String priority) {
        androidx.profileinstaller.c_2.r("setDownLoadPriority :  key ", key, " , downloadStartPriority : ", priority,
                "CoreDataPackageUtils");
        saveDownloadStatusData(key, priority);
    }

    public static void setDownLoadStartTime(String key, String startTime) {
        androidx.profileinstaller.c_2.r("setDownLoadStartTime :  key ", key, " , startDownloadTime : ", startTime,
                "CoreDataPackageUtils");
        saveDownloadStatusData(key, startTime);
    }

    /**
     * The suspend count is a running sum. The first call stores suspendTimes as given, and later
     * calls add it to the stored number. If either value fails to parse, the stored count is left
     * unchanged.
     */
    public static void setDownLoadSuspendTimes(boolean clearInterruption, String key, String suspendTimes) {
        androidx.profileinstaller.c_2.r("setDownLoadSuspendTimes :  key ", key, " , downloadSuspendTimes : ", suspendTimes,
                "CoreDataPackageUtils");

        String resourceDownloadResultInformation = getResourceDownloadResultInformation(key);
        if (TextUtils.isEmpty(resourceDownloadResultInformation)) {
            saveDownloadStatusData(key, suspendTimes);
        } else {
            try {
                saveDownloadStatusData(key, String.valueOf(Integer.parseInt(resourceDownloadResultInformation) + Integer.parseInt(suspendTimes)));

            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("setDownLoadSuspendTimes : "),
                        "CoreDataPackageUtils");
            }
        }

        // With clearInterruption false, the first call stores the current time. The next call
        // overwrites it with the time elapsed since then, e.g. stored 1000 and now 4000 gives
        // "3000". With clearInterruption true, the shared key is removed.
        String interruptionTimeKey = getInterruptionTimeKey();
        if (!clearInterruption) {
            long currentTimeMillis = System.currentTimeMillis();
            String resourceDownloadResultInformation1 = getResourceDownloadResultInformation(interruptionTimeKey);

            // first call stores the interruption timestamp, the next one stores the elapsed time
            if (TextUtils.isEmpty(resourceDownloadResultInformation1)) {
                saveDownloadStatusData(interruptionTimeKey, "" + currentTimeMillis);
            } else {
                try {
                    saveDownloadStatusData(interruptionTimeKey, "" + (currentTimeMillis - Long.parseLong(resourceDownloadResultInformation1)));
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("setDownLoadSuspendTimes -- : "),
                            "CoreDataPackageUtils");
                }
            }
        } else {
            clearSharedPreferences(interruptionTimeKey);
        }

    }

    public static void setDownLoadType(String key, String downloadType) {
        androidx.profileinstaller.c_2.r("setDownLoadType :  key ", key, " , downloadType : ", downloadType, "CoreDataPackageUtils");
        saveDownloadStatusData(key, downloadType);

    }

    public static void setDownLoadVerifyResult(String key, String verifyResult) {
        androidx.profileinstaller.c_2.r("setDownLoadCostTime :  key ", key, " , md5VerifyResultV3 : ", verifyResult,
                "CoreDataPackageUtils");
        saveDownloadStatusData(key, verifyResult);

    }

    /**
     * Always stores the cellular level, even on Wi-Fi. Because it goes through saveData, only the
     * first value recorded for the resource is kept.
     */
    public static void setOnlineNetworkStrengths(String resourcesId) {
        ThemeLog.d("CoreDataPackageUtils", "setOnlineContentErrorType :  applicationResourcesId " + resourcesId + " , getSignalLevel(getSignalStrength()) : " + getSignalLevel(getSignalStrength()));
        saveData(resourcesId, "networkStrengths", String.valueOf(getSignalLevel(getSignalStrength())));

    }

    /**
     * Stored through saveData as the "networkType" field of the resource's JSON map, so later
     * calls do not replace it.
     */
    public static void setOnlineNetworkType(String resourcesId) {
        ThemeLog.d("CoreDataPackageUtils", "setOnlineContentErrorType :  applicationResourcesId " + resourcesId + " , getNetworkType() : " + getNetworkType());
        saveData(resourcesId, "networkType", getNetworkType());

    }

    /**
     * The first urlType saved for a resource wins, as saveData ignores existing fields other than
     * the suspend count.
     */
    public static void setOnlineUrlType(String resourcesId, String urlType) {
        androidx.profileinstaller.c_2.r("setOnlineContentErrorType :  applicationResourcesId ", resourcesId, " , urlType : ", urlType,
                "CoreDataPackageUtils");
        saveData(resourcesId, "urlType", urlType);

    }

    public static void setOnlineUrlTypeTime(String resourcesId, String urlTypeTime) {
        androidx.profileinstaller.c_2.r("setOnlineContentErrorType :  applicationResourcesId ", resourcesId, " , urlTypeTime : ",
                urlTypeTime, "CoreDataPackageUtils");
        saveData(resourcesId, "urlTypeTime", urlTypeTime);
    }

    /**
     * Removes one key from the MMKV store. Any error is logged and not thrown.
     */
    public static void clearSharedPreferences(String key) {

        try {
            MMKV.mmkvWithID("CoreDataPackage", MMKV.MULTI_PROCESS_MODE).removeValueForKey(key);
        } catch (Exception e) {
            ThemeLog.e("CoreDataPackageUtils", "clearData error:", e);
        } catch (Throwable th) {
            androidx.compose.material.ripple.n_2.C(th, new StringBuilder("clearData throwable:"),
                    "CoreDataPackageUtils");
        }

    }

}
