/*
 * Static helpers for ad analytics: dumpMaiDianInfo logs each query parameter of a URL on its own
 * line when the dump flag is on, reportAdRequestTimeOut reports a failed ad request with its
 * resource id and name through DataGatherManager, and sendReqStrict forwards a GET through
 * UpLoader.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import app.format.TextHelper;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public class ThemeAdDataCollect {
    /**
     * False, so dumpMaiDianInfo returns immediately unless this is changed.
     */
    private static boolean NEED_DUMP_MAIDIAN = false;
    private static String TAG = "WeatherAdDataCollect";

    public static void dumpMaiDianInfo(String url) {
        if (!NEED_DUMP_MAIDIAN) {
            return;
        }

        try {
            // A URL without "?" leaves one element, so index 1 throws and the catch logs it; only
            // the text between the first and second "?" is split.
            String[] stringListVar = url.split("\\?");
            String[] stringList = stringListVar[1].split("&");
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : stringList) {
                stringBuilder.append("           " + str + "\n");
            }
            ThemeLog.i("maidian", "dumpGet url : " + url + "\n" + stringBuilder.toString() + "\n\n");
        } catch (Exception e) {
            ThemeLog.i("maidian", "dumpGet ERROR " + e);
        }

    }

    public static void reportAdRequestTimeOut(String resId, String resName) {
        HashMap<String, String> extMap = c_2.n("id", "", "token", "");
        TextHelper.fillMap(9, extMap, "themetype", "positionid", resName);
        // These three keys are set directly after the map is prepared.
        extMap.put("resid", resId);
        extMap.put("status", "failed");
        extMap.put("materialids", "");
        DataGatherManager.getInstance().reportVivoData("024|006|46|064", 1, extMap);
    }

    public static void sendReqStrict(String url, int tyep) {
        try {
            // Any exception, including a null UpLoader instance, is caught and logged rather than
            // thrown.
            UpLoader.getInstance().get(url, tyep);
        } catch (Exception err) {
            TextHelper.appendAndLogError(err, new StringBuilder("sendReqStrict: "), TAG);
        }
    }
}
