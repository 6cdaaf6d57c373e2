/*
 * Prepares click-monitor URLs for sending. replaceClickMonitorUriParams swaps each known
 * double-underscore macro for a device value, a fixed value or "UNKNOWN". md5 produces the
 * uppercase hex digest used in place of the raw IMEI and OAID. Each macro is checked and replaced
 * on its own, so macros may appear in any order and every occurrence of one is replaced.
 */
package fenlavio;

import android.text.TextUtils;

import com.evmerel.theme.common.Display;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.security.MessageDigest;

public class ClickMonitorUtils {
    /**
     * 字符串md5摘要
     *
     * @param originalStr 字符串
     * @return 摘要结果
     */
    public static String md5(String originalStr) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(originalStr)) {
            return "";
        }

        String resultStr = "";
        try {
            byte[] b = MessageDigest.getInstance("MD5")
                    .digest(originalStr.getBytes());
            for (int i = 0, len = b.length; i < len; i++) {
                // Masking with 0xFF keeps negative bytes from sign-extending: byte -1 gives "ff",
                // not "ffffffff". The next line pads single digits, e.g. 0x0A becomes "0a", so a
                // full result is 32 characters.
                String tempStr = Integer.toHexString(b[i] & 0xFF);
                tempStr = tempStr.length() == 1 ? "0" + tempStr : tempStr;
                resultStr += tempStr;
            }
            resultStr = resultStr.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns whatever was built; this is "" if the digest itself failed.
        return resultStr;
    }

    /**
     * 监测需要替换的宏
     */
    public static String replaceClickMonitorUriParams(String trackUri) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(trackUri)) {
            return trackUri;
        }
        String uri = trackUri;
        if (uri.contains("__OS__")) {
            uri = uri.replace("__OS__", "0");
        }
        // Without permission to read the identifier, the macro is left in the URL as is.
        if (uri.contains("__IMEI__") && ThemeUtils.canReadIIdentifier()) {
            String encodeIMEI = md5(ThemeUtils.IMEI_VALUE);
            uri = uri.replace("__IMEI__", TextUtils.isEmpty(encodeIMEI) ? "UNKNOWN" : encodeIMEI);
        }
        if (uri.contains("__OAID__")) {
            // Before Android Q the value is "UNKNOWN"; md5 of an empty OAID yields "".
            uri = uri.replace("__OAID__", ThemeUtils.isAndroidQorLater() ? md5(ThemeUtils.getOAID()) : "UNKNOWN");
        }
        if (uri.contains("__UA__")) {
            uri = uri.replace("__UA__", ThemeUtils.getUserAgent());
        }
        if (uri.contains("__TS__")) {
            // The timestamp is taken at call time, so a URL that is substituted once and then
            // cached keeps its first timestamp.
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
            uri = uri.replace("__WIDTH__", String.valueOf(Display.screenWidth()));
        }
        if (uri.contains("__HEIGHT__")) {
            // Height comes from realScreenHeight, while width comes from screenWidth.
            uri = uri.replace("__HEIGHT__", String.valueOf(Display.realScreenHeight()));
        }
        if (uri.contains("__NT__")) {
            uri = uri.replace("__NT__", "UNKNOWN");
        }
        if (uri.contains("__CARRIER__")) {
            String carrier = ThemeUtils.getCarrier();
            // An empty carrier falls back to "UNKNOWN".
            uri = uri.replace("__CARRIER__", TextUtils.isEmpty(carrier) ? "UNKNOWN" : carrier);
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
}
