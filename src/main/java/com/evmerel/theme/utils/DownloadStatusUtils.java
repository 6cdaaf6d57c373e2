/*
 * Keeps per-resource download and online-content statistics as a JSON map of string fields, stored
 * under the resource key in the "CoreDataPackage" MMKV instance. Each setter logs its value and
 * passes it to saveData, which reads the stored JSON, parses it with mapToMap, merges the field
 * and writes the JSON back through saveDownloadStatusData. Network type and signal strength are
 * read from system services at the moment a setter is called. getDownloadStatusDataField reads one
 * field and can remove it, and clearSharedPreferences drops a resource's whole record.
 */
package com.evmerel.theme.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evmerel.theme.download.LogHelper;

public class DownloadStatusUtils {
    /**
     * Log tag for ThemeLog and ExposeLogUtils; the LogHelper calls pass the same text as a
     * literal.
     */
    private static final String SPFILENAME2 = "CoreDataPackageUtils";

    /**
     * Returns the raw JSON stored under the key, with "" as the default for a missing key. Any
     * exception or error is logged and also yields "", so callers cannot tell a read failure from
     * an absent record.
     */
    public static String getResourceDownloadResultInformation(String str) {
        try {
            return MMKV.mmkvWithID("CoreDataPackage", 2).decodeString(str, "");
        } catch (Exception e6) {
            ThemeLog.e(SPFILENAME2, "getBooleanValue error:", e6);
            return "";
        } catch (Throwable th) {
            ExposeLogUtils.appendThrowableError(th, new StringBuilder("getBooleanValue throwable:"), SPFILENAME2);
            return "";
        }
    }

    /**
     * True when the key has no record or an empty one; saveData uses this to choose between
     * starting a new map and merging into the stored one.
     */
    public static boolean compareCurrentSettings(String str) {
        return TextUtils.isEmpty(getResourceDownloadResultInformation(str));
    }

    /**
     * Maps a dBm reading to levels 1 to 5 in 10 dB steps: -85 gives 5, -95 gives 4, -105 gives 3,
     * -115 gives 2 and -125 gives 1. getSignalStrength returns 0 when it has no reading, and 0
     * maps to level 5.
     */
    public static int getSignalLevel(int i6) {
        return i6 >= -89 ? 5 : i6 >= -99 ? 4 : i6 >= -109 ? 3 : i6 >= -119 ? 2 : 1;
    }

    /**
     * Returns the dBm of the first cell that TelephonyManager reports. It returns 0 when coarse
     * location permission is not granted, when the list is null or empty, or when the first cell
     * is not GSM, CDMA or LTE.
     */
    public static int getSignalStrength() {
        TelephonyManager telephonyManager = (TelephonyManager) ThemeApp.getInstance().getSystemService("phone");
        int iCheckSelfPermission = ContextCompat.checkSelfPermission(ThemeApp.getInstance(), "android.permission.ACCESS_COARSE_LOCATION");
        int dbm = 0;
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (iCheckSelfPermission == 0) {
            List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
            if (allCellInfo != null && !allCellInfo.isEmpty()) {
                // Only the first entry is read; other cells in the list are ignored.
                CellInfo next2 = allCellInfo.get(0);
                if (next2 instanceof CellInfoGsm) {
                    dbm = ((CellInfoGsm) next2).getCellSignalStrength().getDbm();
                } else if (next2 instanceof CellInfoCdma) {
                    dbm = ((CellInfoCdma) next2).getCellSignalStrength().getDbm();
                } else if (next2 instanceof CellInfoLte) {
                    dbm = ((CellInfoLte) next2).getCellSignalStrength().getDbm();
                }
            }
        }
        return dbm;
    }

    /**
     * calculateSignalLevel with 5 levels gives 0 to 4, and that value is then divided by 20 and
     * rounded up. Level 0 gives 0, and levels 1 to 4 each give 1.
     */
    public static int getWifiSignalStrength() {
        WifiManager wifiManager = (WifiManager) ThemeApp.getInstance().getSystemService("wifi");
        int iCalculateSignalLevel = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
        int i6 = iCalculateSignalLevel / 20;
        return iCalculateSignalLevel % 20 > 0 ? i6 + 1 : i6;
    }

    // "1" wifi, "2" 2G, "3" 3G, "4" LTE, "5" NR, "6" none or unknown
    public static String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ThemeApp.getInstance().getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, or one that is not connected, the result is "6".
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            int type = activeNetworkInfo.getType();
            // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; any other
            // connection type falls through to "6".
            if (type == 1) {
                return "1";
            }
            if (type == 0) {
                // Subtypes are TelephonyManager NETWORK_TYPE values: for example 1 GPRS and 2 EDGE
                // give "2", 3 UMTS and 8 HSDPA give "3", 13 is LTE and 20 is NR. Subtypes not
                // listed give "6".
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return "2";
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return "3";
                    case 13:
                        return "4";
                    case 20:
                        return "5";
                    default:
                        return "6";
                }
            }
            return "6";
        }
        return "6";
    }

    /**
     * Turns the field map into the JSON text that is stored for each resource key.
     */
    public static String mapToJsonString(Map<String, String> map) {
        return new Gson().toJson(map);
    }

    /**
     * Parses a stored record back into a map. Gson returns null for empty input, so an absent
     * record becomes a new, empty, writable HashMap; malformed JSON throws from Gson and is not
     * caught here.
     */
    public static Map<String, String> mapToMap(String str) {
        Map map = (Map) new Gson().fromJson(str, new TypeToken<Map<String, String>>() {
        }.getType());
        return map == null ? new HashMap() : map;
    }

    /**
     * Writes the value only when the key is missing or holds an empty string, and in both cases
     * also sets "revealAllDetails" to an empty value. A non-empty existing value leaves the map
     * untouched.
     */
    public static void pushThoroughCheck(Map<String, String> map, String str, String str2) {
        if (!map.containsKey(str)) {
            map.put(str, str2);
            map.put("revealAllDetails", "");
        } else if (map.get(str).isEmpty()) {
            map.put(str, str2);
            map.put("revealAllDetails", "");
        }
    }

    /**
     * Merges one field into the record for resource key str and writes the whole JSON back. A
     * field that is already present is not overwritten, so the first value stored for a field is
     * kept.
     */
    public static void saveData(String str, String str2, String str3) {
        // With no record yet, a one-field map is started: saveData("42", "resId", "7") stores
        // {"resId":"7"}.
        if (compareCurrentSettings(str)) {
            HashMap map = new HashMap();
            map.put(str2, String.valueOf(str3));
            saveDownloadStatusData(str, mapToJsonString(map));
            return;
        }
        // A field missing from the stored record is added, and the record is rewritten.
        Map<String, String> mapMapToMap = mapToMap(getResourceDownloadResultInformation(str));
        if (!mapMapToMap.containsKey(str2)) {
            mapMapToMap.put(str2, String.valueOf(str3));
            saveDownloadStatusData(str, mapToJsonString(mapMapToMap));
            return;
        }
        // only the suspend counter is accumulated, other existing fields are kept as they are
        if (mapMapToMap.containsKey(str2) && str2.equals("downloadSuspendTimes")) {
            // Both the stored value and the new value must parse as decimal integers, or
            // Integer.valueOf throws NumberFormatException. For example, a stored "2" plus a new
            // "3" is written back as "5".
            int iIntValue = Integer.valueOf(mapMapToMap.get("downloadSuspendTimes")).intValue();
            int iIntValue2 = Integer.valueOf(str3).intValue();
            mapMapToMap.put(str2, String.valueOf(iIntValue + iIntValue2));
            saveDownloadStatusData(str, mapToJsonString(mapMapToMap));
        }
    }

    /**
     * Like the other fixed-field setters below, this one goes through saveData, so a second call
     * for the same resource and field keeps the first value.
     */
    public static void setDownLoadCostTime(String str, String str2) {
        LogHelper.logConcat("setDownLoadCostTime :  downloadResourceId ", str, " , downloadCostTime : ", str2, "CoreDataPackageUtils");
        saveData(str, "downloadCostTime", str2);
    }

    public static void setDownLoadEndNetworkStrengths(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("setDownLoadNetworkStrengths :  downloadEndResourceId ");
        sb.append(str);
        sb.append(" , endNetworkStrengths : ");
        // Uses the Wi-Fi level when getNetworkType returns "1", otherwise the cellular dBm level.
        sb.append(getNetworkType() == "1" ? Integer.valueOf(getWifiSignalStrength()) : Integer.valueOf(getSignalLevel(getSignalStrength())));
        ThemeLog.d(SPFILENAME2, sb.toString());
        // Network type and strength are read again here, separately from the log line above, so
        // the stored value comes from its own read.
        saveData(str, "endNetworkStrengths", String.valueOf(getNetworkType() == "1" ? getWifiSignalStrength() : getSignalLevel(getSignalStrength())));
    }

    public static void setDownLoadEndNetworkType(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("setDownLoadNetworkType :  downloadStartResourceId ");
        sb.append(str);
        sb.append(" , endNetworkType : ");
        sb.append(getNetworkType());
        ThemeLog.d(SPFILENAME2, sb.toString());
        // Stored as "endNetworkType"; the start value goes through setDownLoadNetworkType as
        // "startNetworkType".
        saveData(str, "endNetworkType", getNetworkType());
    }

    public static void setDownLoadEndPriority(String str, String str2) {
        LogHelper.logConcat("setDownLoadPriority :  downloadResourceId ", str, " , downloadStartPriority : ", str2, "CoreDataPackageUtils");
        saveData(str, "downloadEndPriority", str2);
    }

    public static void setDownLoadEndTime(String str, String str2) {
        LogHelper.logConcat("setDownLoadEndTime :  downloadResourceId ", str, " , downloadEndTime : ", str2, "CoreDataPackageUtils");
        saveData(str, "endDownloadTime", str2);
    }

    public static void setDownLoadErrorType(String str, String str2) {
        LogHelper.logConcat("setDownLoadErrorType :  downloadResourceId ", str, " , downloadErrorType : ", str2, "CoreDataPackageUtils");
        saveData(str, "downloadErrorType", str2);
    }

    public static void setDownLoadFileSize(String str, String str2) {
        LogHelper.logConcat("setDownLoadFileSize :  downloadResourceId ", str, " , downloadFileSize : ", str2, "CoreDataPackageUtils");
        saveData(str, "downloadFileSize", str2);
    }

    public static void setDownLoadFrom(String str, String str2) {
        LogHelper.logConcat("setDownLoadFrom :  downloadResourceId ", str, " , downloadFrom : ", str2, "CoreDataPackageUtils");
        saveData(str, "downloadFrom", str2);
    }

    public static void setDownLoadNetworkType(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("setDownLoadNetworkType :  downloadResourceId ");
        sb.append(str);
        sb.append(" , startNetworkType : ");
        sb.append(getNetworkType());
        ThemeLog.d(SPFILENAME2, sb.toString());
        saveData(str, "startNetworkType", getNetworkType());
    }

    public static void setDownLoadPkgId(String str, String str2) {
        LogHelper.logConcat("setDownLoadPkgId :  downloadResourceId ", str, " , pkgId : ", str2, "CoreDataPackageUtils");
        saveData(str, "pkgId", str2);
    }

    public static void setDownLoadResId(String str, String str2) {
        LogHelper.logConcat("setDownLoadResId :  downloadResourceId ", str, " , resId : ", str2, "CoreDataPackageUtils");
        saveData(str, "resId", str2);
    }

    public static void setDownLoadResType(String str, String str2) {
        LogHelper.logConcat("setDownLoadResType :  downloadResourceId ", str, " , resType : ", str2, "CoreDataPackageUtils");
        saveData(str, "resType", str2);
    }

    public static void setDownLoadResult(String str, String str2) {
        LogHelper.logConcat("setDownLoadResult :  downloadResourceId ", str, " , downloadResult : ", str2, "CoreDataPackageUtils");
        saveData(str, "downloadresult", str2);
    }

    public static void setDownLoadStartNetworkStrengths(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("setDownLoadNetworkStrengths :  downloadStartResourceId ");
        sb.append(str);
        sb.append(" , startNetworkStrengths : ");
        sb.append(getNetworkType() == "1" ? Integer.valueOf(getWifiSignalStrength()) : Integer.valueOf(getSignalLevel(getSignalStrength())));
        ThemeLog.d(SPFILENAME2, sb.toString());
        saveData(str, "startNetworkStrengths", String.valueOf(getNetworkType() == "1" ? getWifiSignalStrength() : getSignalLevel(getSignalStrength())));
    }

    public static void setDownLoadStartPriority(String str, String str2) {
        LogHelper.logConcat("setDownLoadPriority :  downloadResourceId ", str, " , downloadStartPriority : ", str2, "CoreDataPackageUtils");
        saveData(str, "downloadStartPriority", str2);
    }

    public static void setDownLoadStartTime(String str, String str2) {
        LogHelper.logConcat("setDownLoadStartTime :  downloadResourceId ", str, " , startDownloadTime : ", str2, "CoreDataPackageUtils");
        saveData(str, "startDownloadTime", str2);
    }

    public static void setDownLoadSuspendTimes(String str, String str2) {
        LogHelper.logConcat("setDownLoadSuspendTimes :  downloadResourceId ", str, " , downloadSuspendTimes : ", str2, "CoreDataPackageUtils");
        // saveData adds this value to any count already stored, so it must be a decimal integer
        // string.
        saveData(str, "downloadSuspendTimes", str2);
    }

    public static void setDownLoadType(String str, String str2) {
        LogHelper.logConcat("setDownLoadType :  downloadResourceId ", str, " , downloadType : ", str2, "CoreDataPackageUtils");
        saveData(str, "downloadType", str2);
    }

    public static void setDownLoadVerifyResult(String str, String str2) {
        LogHelper.logConcat("setDownLoadCostTime :  downloadResourceId ", str, " , md5VerifyResultV3 : ", str2, "CoreDataPackageUtils");
        saveData(str, "md5VerifyResultV3", str2);
    }

    public static void setDownLoadVerifyTime(String str, String str2) {
        LogHelper.logConcat("setDownLoadCostTime :  downloadResourceId ", str, " , downloadVerifyTime : ", str2, "CoreDataPackageUtils");
        saveData(str, "downloadVerifyTime", str2);
    }

    public static void setOnlineContentListType(String str, String str2) {
        LogHelper.logConcat("setOnlineContentListType :  applicationResourcesId ", str, " , listType : ", str2, "CoreDataPackageUtils");
        saveData(str, "contentType", str2);
    }

    public static void setOnlineContentResType(String str, String str2) {
        LogHelper.logConcat("setOnlineContentResType :  applicationResourcesId ", str, " , contentResType : ", str2, "CoreDataPackageUtils");
        saveData(str, "contentResType", str2);
    }

    public static void setOnlineFullyDrawnTime(String str, String str2) {
        LogHelper.logConcat("setOnlineContentErrorType :  applicationResourcesId ", str, " , fullyDrawnTime : ", str2, "CoreDataPackageUtils");
        saveData(str, "fullyDrawnTime", str2);
    }

    public static void setOnlineNetworkStrengths(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("setOnlineContentErrorType :  applicationResourcesId ");
        sb.append(str);
        sb.append(" , getSignalLevel(getSignalStrength()) : ");
        sb.append(getSignalLevel(getSignalStrength()));
        ThemeLog.d(SPFILENAME2, sb.toString());
        // Unlike the download strength setters, this one stores the cellular level regardless of
        // the network type.
        saveData(str, "networkStrengths", String.valueOf(getSignalLevel(getSignalStrength())));
    }

    public static void setOnlineNetworkType(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("setOnlineContentErrorType :  applicationResourcesId ");
        sb.append(str);
        sb.append(" , getNetworkType() : ");
        sb.append(getNetworkType());
        ThemeLog.d(SPFILENAME2, sb.toString());
        saveData(str, "networkType", getNetworkType());
    }

    public static void setOnlineUrlType(String str, String str2) {
        LogHelper.logConcat("setOnlineContentErrorType :  applicationResourcesId ", str, " , urlType : ", str2, "CoreDataPackageUtils");
        saveData(str, "urlType", str2);
    }

    public static void setOnlineUrlTypeTime(String str, String str2) {
        LogHelper.logConcat("setOnlineContentErrorType :  applicationResourcesId ", str, " , urlTypeTime : ", str2, "CoreDataPackageUtils");
        saveData(str, "urlTypeTime", str2);
    }

    /**
     * Returns the named field, or "" when it is missing, so a missing field and an empty one look
     * the same. When z5 is true, the field is removed and the shorter record is written back, so
     * the value can be read only once.
     */
    public static String getDownloadStatusDataField(String str, String str2, boolean z5) {
        Map<String, String> mapMapToMap = mapToMap(getResourceDownloadResultInformation(str));
        if (mapMapToMap.containsKey(str2)) {
            String str3 = mapMapToMap.get(str2);
            if (z5) {
                mapMapToMap.remove(str2);
                saveDownloadStatusData(str, mapToJsonString(mapMapToMap));
            }
            return str3;
        }
        return "";
    }

    /**
     * Removes the whole record for the key, not a single field; errors are logged and swallowed.
     */
    public static void clearSharedPreferences(String str) {
        try {
            MMKV.mmkvWithID("CoreDataPackage", 2).removeValueForKey(str);
        } catch (Exception e6) {
            ThemeLog.e(SPFILENAME2, "clearData error:", e6);
        } catch (Throwable th) {
            ExposeLogUtils.appendThrowableError(th, new StringBuilder("clearData throwable:"), SPFILENAME2);
        }
    }

    public static boolean saveDownloadStatusData(String str, String str2) {
        try {
            // Mode 2 is MMKV's multi-process mode, the same mode the read and clear methods use.
            // The encode result is returned, and any exception or error gives false.
            return MMKV.mmkvWithID("CoreDataPackage", 2).encode(str, str2);
        } catch (Exception e6) {
            ThemeLog.e(SPFILENAME2, "putBooleanValue error:", e6);
            return false;
        } catch (Throwable th) {
            ExposeLogUtils.appendThrowableError(th, new StringBuilder("putBooleanValue throwable:"), SPFILENAME2);
            return false;
        }
    }
}
