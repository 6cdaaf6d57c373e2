/*
 * Builds intents that open a web page in a given activity class. The shorter overloads pass fixed
 * defaults to the nine-argument getWebIntent. That method stores the title, URL and flags as
 * extras and, when the target is H5Activity, derives layout extras from markers in the URL. It
 * then attaches account values and a DataGatherInfo, adds NEW_TASK for non-Activity contexts, and,
 * when the traffic proxy is on, joins five proxy fields into one string. goToHtmlView builds such
 * an intent for H5Activity and starts it.
 */
package com.evmerel.theme.h5module.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.h5module.activity.H5Activity;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Map;

import app.account.BusinessAbilityHelper;

/**
 * 资源列表工具类
 */

public class H5ResListUtils {
    private static final String TAG = "H5ResListUtils";


    public static Intent getWebIntent(Context context, Class<?> clazz, String title, String loadUrl) {
        // Defaults: empty bannerId, cfrom 0 (not stored, since only positive values are),
        // jumpSource -1, needCookie true, paySuccess false.
        return getWebIntent(context, clazz, title, loadUrl, "", 0, -1);
    }

    private static Intent getWebIntent(Context context, Class<?> clazz, String title, String loadUrl, String bannerId,
                                       int cfrom, int diyJump) {
        return getWebIntent(context, clazz, title, loadUrl, bannerId, cfrom, diyJump, true, false);
    }

    /**
     * loadUrl must be non-null when clazz is H5Activity, because contains is called on it.
     */
    public static Intent getWebIntent(Context context, Class<?> clazz, String title,
                                      String loadUrl, String bannerId, int cfrom, int jumpSource, boolean needCookie, boolean paySuccess) {
        ThemeLog.d(TAG, "getWebIntent url:" + loadUrl + " ,title:" + title);
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        intent.putExtra("title", title);
        intent.putExtra("loadUrl", loadUrl);
        intent.putExtra("jumpsource", jumpSource);
        intent.putExtra("needCookie", needCookie);
        intent.putExtra("paySuccess", paySuccess);

        if (clazz == H5Activity.class) {
            // Markers are substring matches checked in order. A sink marker excludes the share
            // flag: "a?sink=2&is_share=1" gets hideAppTitle and fitsSystemWindows but no
            // showShareIcon. "sink=10" also matches "sink=1".
            if (loadUrl.contains("sink=1")) {
                intent.putExtra("hideAppTitle", true);
                intent.putExtra("fitsSystemWindows", true);
                intent.putExtra("goldCenter", true);
            } else if (loadUrl.contains("sink=2")) {
                intent.putExtra("hideAppTitle", true);
                intent.putExtra("fitsSystemWindows", true);
            } else if (loadUrl.contains("is_share=1")) {
                intent.putExtra("showShareIcon", true);
            }
            // The status bar marker is checked independently of the sink and share markers.
            if (loadUrl.contains("statusbar=1")) {
                intent.putExtra("statusBarColor", 1);
            } else if (loadUrl.contains("statusbar=2")) {
                intent.putExtra("statusBarColor", 2);
            }
        }
        intent.putExtra("vvc_openid", BusinessAbilityHelper.getAccountInfo("openid"));
        intent.putExtra("vvc_r", BusinessAbilityHelper.getAccountInfo("vivotoken"));
        //数据打点数据
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        // An empty bannerId or a non-positive cfrom leaves that field at its DataGatherInfo
        // default.
        if (!TextUtils.isEmpty(bannerId)) {
            gatherInfo.bannerId = bannerId;
        }
        if (cfrom > 0) {
            gatherInfo.cfrom = cfrom;
        }
        intent.putExtra("gatherInfo", gatherInfo);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Map<String, String> proxyData = null;
        if (BusinessAbilityHelper.freeDataTrafficProxy()) {
            proxyData = BusinessAbilityHelper.getVcardProxyData();
        }
        // A missing key returns null from get, and string concatenation then inserts the text
        // "null" in that slot.
        if (proxyData != null && !proxyData.isEmpty()) {
            //格式：域名、端口、流量UA串后缀、订单ID、订单加密串，以PROXY_SPLIT分隔
            String data = proxyData.get("mDomain")
                    + BusinessConstants.PROXY_SPLIT
                    + proxyData.get("mPort")
                    + BusinessConstants.PROXY_SPLIT
                    + proxyData.get("mUASuffix")
                    + BusinessConstants.PROXY_SPLIT
                    + proxyData.get("mOrderId")
                    + BusinessConstants.PROXY_SPLIT
                    + proxyData.get("mOrderKey");
            intent.putExtra("proxyData", data);
        }
        return intent;
    }

    /**
     * paySuccess is a Boolean passed to a boolean parameter, so a null value throws when it is
     * unboxed.
     */
    public static void goToHtmlView(Context context, String title, String url, String bannerId, int cfrom, Boolean paySuccess) {
        Intent intent = getWebIntent(context, H5Activity.class, title, url, bannerId, cfrom, -1, true, paySuccess);
        // The same URL is also stored under a second extra key next to loadUrl.
        intent.putExtra("needAnchorUrl", url);
        context.startActivity(intent);
    }
}
