/*
 * Chooses which advertising identifier to report and with what value. getCurrentSymbol returns
 * nothing when the system-level report option is off. Otherwise it picks asid when the DP level
 * from VgcSdkManager is 100 and gaid in every other case. getGaid never returns an empty string,
 * because it falls back first to a saved value and then to a fixed constant.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeUiHelper;
import com.vivo.vgc.VgcSdkManager;

/**
 * 用于上报手机的广告id
 */
public abstract class AdIdHelper {
    /**
     * 获取asid
     */
    public static String getAsid() {
        return ThemeUiHelper.getAsid();
    }

    /**
     * 获取gaid，为空时取上次保存的值，仍为空时返回默认值
     */
    public static String getGaid() {
        // The live value comes first; "last_ad_id" in shared preferences is read only when the
        // live value is null or empty.
        String gaid = app.price.GaidUtils.getInstance().getGaidInfo().getGaid();
        if (TextUtils.isEmpty(gaid)) {
            gaid = SharedPrefUtils.getStringSPValue("last_ad_id", "");
        }
        if (TextUtils.isEmpty(gaid)) {
            // A fixed constant is the last fallback, so callers and report fields never receive an
            // empty gaid.
            gaid = "12345678912345";
        }
        return gaid;
    }

    /**
     * @return {key, value}
     */
    public static String[] getCurrentSymbol() {
        // Both slots start as null, so a caller that gets the early return sees {null, null}, not
        // empty strings.
        String[] keyvalue = new String[2];
        if (!DataGatherUtils.isSystemReportOptionOpen()) {
            //用户关闭了系统级数据上报选项
            return keyvalue;
        }
        // The same DP-level test as in getGaidSymbol decides here which key and value pair is
        // returned.
        if (VgcSdkManager.getDPlevel() == 100) {
            // DP等级为100时上报asid
            keyvalue[0] = "asid";
            keyvalue[1] = getAsid();
        } else {
            // 否则上报gaid
            keyvalue[0] = "gaid";
            keyvalue[1] = getGaid();
        }
        return keyvalue;
    }

    /**
     * DP等级为100时返回空，否则返回gaid
     */
    public static String getGaidSymbol() {
        if (VgcSdkManager.getDPlevel() == 100) {
            return "";
        } else {
            return getGaid();
        }
    }
}
