/*
 * Expands the placeholder macros in click-monitoring URLs. Each __NAME__ token present is replaced
 * by a device or app value, a fixed value, or the text UNKNOWN. The IMEI and OAID are passed
 * through the MD5 helper before they are inserted. The result is returned as a new string.
 */
package com.evmerel.theme.DataGather.report;

import android.text.TextUtils;

import com.evmerel.theme.common.Display;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.security.MessageDigest;

/**
 * 点击上报的监测链接中宏替换工具类
 */
public final class MonitorUrlUtils {

    /**
     * Each check runs only if its token occurs, and String.replace swaps every occurrence of it.
     * The checks run one after another on the already-rewritten string.
     */
    public static String replaceClickMonitorUriParams(String uri) {
        // A null or empty URL is returned unchanged, so callers get back exactly what they passed
        // in.
        if (TextUtils.isEmpty(uri)) {
            return uri;
        }
        if (uri.contains("__OS__")) {
            uri = uri.replace("__OS__", "0");
        }
        if (uri.contains("__IMEI__")) {
            // md5 returns an empty string for an empty IMEI or when hashing fails, which the next
            // line turns into UNKNOWN.
            String imeiMd5 = md5(ThemeUtils.imei);
            if (TextUtils.isEmpty(imeiMd5)) imeiMd5 = "UNKNOWN";
            uri = uri.replace("__IMEI__", imeiMd5);
        }
        if (uri.contains("__OAID__")) {
            // Below Android Q the token becomes UNKNOWN without reading the OAID. On Q or later
            // the hash is inserted as returned, with no UNKNOWN fallback like the IMEI's.
            String oaidMd5 = ThemeUtils.isAndroidQorLater() ? md5(ThemeUtils.getOAID()) : "UNKNOWN";
            uri = uri.replace("__OAID__", oaidMd5);
        }
        if (uri.contains("__UA__")) {
            uri = uri.replace("__UA__", ThemeUtils.getUserAgent());
        }
        if (uri.contains("__TS__")) {
            // Milliseconds since the epoch, taken separately for each URL as it is rewritten.
            uri = uri.replace("__TS__", String.valueOf(System.currentTimeMillis()));
        }
        if (uri.contains("__MEDIAID__")) {
            uri = uri.replace("__MEDIAID__", "12");
        }
        if (uri.contains("__LBS__")) {
            uri = uri.replace("__LBS__", "UNKNOWN");
        }
        if (uri.contains("__MODEL__")) {
            uri = uri.replace("__MODEL__", "UNKNOWN");
        }
        if (uri.contains("__AV__")) {
            uri = uri.replace("__AV__", ThemeUtils.getAppVersion());
        }
        if (uri.contains("__OV__")) {
            uri = uri.replace("__OV__", ThemeUriUtils.getOsVersion());
        }
        if (uri.contains("__LANG__")) {
            uri = uri.replace("__LANG__", ThemeUtils.sLocale.getLanguage());
        }
        if (uri.contains("__WIDTH__")) {
            // Width comes from screenWidth while height comes from realScreenHeight, so the two
            // values are measured differently.
            uri = uri.replace("__WIDTH__", String.valueOf(Display.screenWidth()));
        }
        if (uri.contains("__HEIGHT__")) {
            uri = uri.replace("__HEIGHT__", String.valueOf(Display.realScreenHeight()));
        }
        if (uri.contains("__NT__")) {
            uri = uri.replace("__NT__", "UNKNOWN");
        }
        if (uri.contains("__CARRIER__")) {
            String carrier = ThemeUtils.getCarrier();
            if (TextUtils.isEmpty(carrier)) carrier = "UNKNOWN";
            uri = uri.replace("__CARRIER__", carrier);
        }
        if (uri.contains("__MAC__")) {
            uri = uri.replace("__MAC__", "UNKNOWN");
        }
        if (uri.contains("__ANDROIDID__")) {
            uri = uri.replace("__ANDROIDID__", "UNKNOWN");
        }
        if (uri.contains("__REQUESTID__")) {
            uri = uri.replace("__REQUESTID__", "UNKNOWN");
        }
        if (uri.contains("__ADVERTISERID__")) {
            uri = uri.replace("__ADVERTISERID__", "UNKNOWN");
        }
        if (uri.contains("__CAMPAIGNID__")) {
            uri = uri.replace("__CAMPAIGNID__", "UNKNOWN");
        }
        if (uri.contains("__GROUPID__")) {
            uri = uri.replace("__GROUPID__", "UNKNOWN");
        }
        if (uri.contains("__ADID__")) {
            uri = uri.replace("__ADID__", "UNKNOWN");
        }
        if (uri.contains("__ADNAME__")) {
            uri = uri.replace("__ADNAME__", "UNKNOWN");
        }
        if (uri.contains("__CREATIVEID__")) {
            uri = uri.replace("__CREATIVEID__", "UNKNOWN");
        }
        if (uri.contains("__PLACETYPE__")) {
            uri = uri.replace("__PLACETYPE__", "UNKNOWN");
        }
        if (uri.contains("__KEYWORD__")) {
            uri = uri.replace("__KEYWORD__", "UNKNOWN");
        }
        return uri;
    }

    /**
     * MD5 摘要，返回大写十六进制字符串。
     */
    public static String md5(String str) {
        // Empty or null input yields an empty string rather than a hash.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String hashs = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that encoding.
            byte[] digest = md.digest(str.getBytes());
            for (byte b : digest) {
                // The mask turns the signed byte into 0..255. For example, byte -1 gives "ff", and
                // byte 1 gives "1", which is padded to "01" below.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                hashs = hashs + hex;
            }
            // The 16 digest bytes always give 32 hex characters, uppercased here.
            hashs = hashs.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns an empty string, which callers treat the same as having no
            // input.
            return "";
        }
        return hashs;
    }
}
