/*
 * Picks WLAN or Wi-Fi wording. Overseas devices whose language is set and is not zh_cn (any case)
 * get Wi-Fi, and everyone else gets WLAN. Null text gives "".
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

public abstract class WlanStringUtils {

    public static String checkWlanString(String originalText, String language) {
        if (originalText != null) {
            if (DeviceTypeUtils.isOverseas() && !TextUtils.isEmpty(language) && !"zh_cn".equals(language.toLowerCase())) {
                return originalText.replace("WLAN", "Wi-Fi");
            }
            return originalText.replace("Wi-Fi", "WLAN");
        }

        return "";
    }

}
