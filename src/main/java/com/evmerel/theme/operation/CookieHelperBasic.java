/*
 * Copies cookies saved per ring domain into the WebView CookieManager, adds device and app fields,
 * and saves cookies back from it. The public setRingCookie reads the "ring_cookie_info"
 * preferences for each key from getHostKeys and parses the stored string into name/value pairs. It
 * merges the itc_ fields over those pairs, then doFlushCookie adds the vvc_ fields and writes each
 * pair with path "/". saveRingCookie reads the CookieManager's cookie for the same keys and stores
 * the non-empty ones, so cookies a page set are available to the next setRingCookie call.
 */
package com.evmerel.theme.operation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.ic.webview.model.FontMultipleModel;
import com.vivo.ic.webview.util.FontUtil;
import com.vivo.ic.webview.util.SystemBarEdgeManager;
import com.vivo.ic.webview.util.SystemProperties;
import com.vivo.ic.webview.util.ThemeIconUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookieHelperBasic {
    public static final String TAG = "H5-CookieHelperBasic-IM";

    /**
     * One base map is built for all keys, and the same map object is reused for every domain in
     * the loop.
     */
    public static void setRingCookie(Context context, String url, FontMultipleModel m) {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences(
                "ring_cookie_info", 0);
        List<String> allDomainList = getHostKeys(url);
        HashMap<String, String> baseCookieMap = generateKuYinBaseCookieMap();
        for (String key : allDomainList) {
            // A key with no saved entry reads as empty and takes the else branch of the private
            // overload.
            String cookieStr = sharedPreferences.getString(key, "");
            setRingCookie(context, key, cookieStr, baseCookieMap, m);
        }
    }

    /**
     * Parses a stored "a=1; b=2" string: splitting on ';' and then '=' gives a→"1" and b→"2". The
     * name is trimmed but the value is kept as is. A part that does not split into exactly two
     * pieces, such as "flag" or "t=x=y", is dropped.
     */
    private static void setRingCookie(Context context, String url, String cookieStr,
                                      HashMap<String, String> baseCookieMap, FontMultipleModel m) {
        if (!TextUtils.isEmpty(cookieStr)) {
            HashMap<String, String> cookieMap = new HashMap<>();
            String[] cookie = cookieStr.split(";");
            if (cookie != null && cookie.length > 0) {
                for (String curCookie : cookie) {
                    String[] temCookie = curCookie.split("=");
                    if (temCookie != null && temCookie.length == 2) {
                        cookieMap.put(temCookie[0].trim(), temCookie[1]);
                    }
                }
            }
            // This runs after parsing, so an itc_ value always replaces a stored cookie of the
            // same name.
            cookieMap.putAll(baseCookieMap);
            doFlushCookie(context, url, cookieMap, m);
        } else {
            ThemeLog.nof(TAG, "cookieStr is empty");
            // The shared base map itself is passed here, so getCommonWebViewBaseCookies writes the
            // vvc_ keys into it, and later domains in the same loop receive them through putAll.
            doFlushCookie(context, url, baseCookieMap, m);
        }
    }

    private static void doFlushCookie(Context context, String url, HashMap<String, String> cookieMap, FontMultipleModel m) {

        try {
            // This runs before writing, so the vvc_ fields override any stored cookie of the same
            // name.
            getCommonWebViewBaseCookies(cookieMap, m);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            ThemeLog.d(TAG, "url is " + url);
            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                // Each pair is set as its own cookie string, scoped to path "/" for the given host
                // key.
                cookieManager.setCookie(url, entry.getKey() + "=" + entry.getValue() + ";path=/;");
            }
            // CookieSyncManager is created here, before getInstance is called on the worker
            // thread, and the sync itself runs off the calling thread.
            CookieSyncManager.createInstance(context);
            ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                @Override
                public void run() {
                    CookieSyncManager.getInstance().sync();
                }
            });
        } catch (Exception e) {
            // Any failure while setting cookies is logged and dropped, so the caller gets no
            // error.
            n_2.w("e:", e, TAG);
        }
    }

    /**
     * Fields shared by every ring domain: the AAID, the app's version code and the SDK level, for
     * example "34" on API 34.
     */
    private static HashMap<String, String> generateKuYinBaseCookieMap() {
        HashMap<String, String> cookieMap = new HashMap<>();
        cookieMap.put("itc_vaid", ThemeUtils.getAAID());
        cookieMap.put("itc_app_vercode", String.valueOf(ThemeUtils.getAppVersionCode()));
        cookieMap.put("itc_av", String.valueOf(Build.VERSION.SDK_INT));
        return cookieMap;
    }

    /**
     * Fills the given map in place. The OS style, navigation-bar and font entries are added only
     * when their conditions hold, so a map may lack them. Every put replaces any existing value of
     * the same name.
     */
    public static void getCommonWebViewBaseCookies(HashMap<String, String> cookieMap, FontMultipleModel m) {
        cookieMap.put("vvc_ac", ThemeUtils.getAppVersion());
        cookieMap.put("vvc_cc", "");
        cookieMap.put("vvc_encode", "");
        cookieMap.put("vvc_locale", "");
        cookieMap.put("vvc_blur_material", String.valueOf(SystemProperties.getMaterialBlurVersion()));
        cookieMap.put("vvc_blur_realtimestate", String.valueOf(SystemProperties.getRealtimeBlurState(ThemeApp.getInstance())));

        if (ThemeIconUtils.isAboveOrEqualOS14()) {
            cookieMap.put("vvc_os_style", ThemeIconUtils.getSystemColorAndCornerProperty());
        }

        if (SystemBarEdgeManager.getInstance().isSystemBarEdgeDevice()) {
            cookieMap.put("vvc_navigation_bar_height"
                    , String.valueOf(SystemBarEdgeManager.getInstance().getNavigationBarGestureHeight(ThemeApp.getInstance())));
            cookieMap.put("vvc_navigation_bar_type"
                    , String.valueOf(SystemBarEdgeManager.getInstance().getNavigationBarGestureStatus(ThemeApp.getInstance())));
        }

        // Font ratios are sent only when a model is given and enabled, so a null model skips all
        // three.
        if(m!=null && m.isEnable()){
            cookieMap.put("vvc_sysFontScaleRatio", String.valueOf(FontUtil.getSystemFontSizeMultiple()));
            cookieMap.put("vvc_appFontScaleRatio", String.valueOf(m.getAppFontScaleRatio()));
            cookieMap.put("vvc_maxFontScaleRatio", String.valueOf(m.getMaxFontScaleRatio()));
        }

    }

    // The url's own domain first, then every configured ring domain that differs from it
    private static List<String> getHostKeys(String url) {
        // With this loop, a url whose domain is also listed in diyring_domain yields that domain
        // once, not twice.
        String domain = CookieHelper.getDomain(url);
        ArrayList allDomainList = n_2.o(domain);
        String[] extraDomainList = ThemeApp.getInstance().getResources().getStringArray(R.array.diyring_domain);
        if (extraDomainList != null && extraDomainList.length > 0) {
            for (String extraDomain : extraDomainList) {
                if (!TextUtils.equals(extraDomain, domain)) {
                    allDomainList.add(extraDomain);
                }
            }
        }
        return allDomainList;
    }

    /**
     * Cookies are looked up by host key, not by the full url. A key with no cookie keeps its
     * previously saved value rather than being cleared.
     */
    public static void saveRingCookie(String url) {
        List<String> hostKeys = getHostKeys(url);
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("ring_cookie_info", 0).edit();
            for (String key : hostKeys) {
                String cookie = cookieManager.getCookie(key);
                if (!TextUtils.isEmpty(cookie)) {
                    editor.putString(key, cookie);
                }
            }
            // All keys are written in one edit, and apply stores them asynchronously.
            editor.apply();
        } catch (Exception e) {
            n_2.w("e:", e, TAG);
        }
    }
}
