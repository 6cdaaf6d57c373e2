/*
 * Prepares the cashier WebView in two steps. syncCookie writes account, SDK, night-mode, font and
 * OS cookies for a page's origin, and initWebSetting configures the WebView's bridge, clients and
 * settings. syncPluginWebCookie takes the open id and user token from a PayDiscountRequest and
 * passes them to syncCookie. initWebSetting wires one CashierPageListener into the JavaScript
 * bridge, the chrome client and the view client. Both entry points return silently when a required
 * argument is null.
 */
package com.vivo.wallet.pay.plugin.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.collection.x_2;

import app.format.TextHelper;

import com.vivo.wallet.pay.plugin.model.PayDiscountRequest;

import pay.webbridge.CashierPageListener;
import pay.webbridge.ProgressChromeClient;
import pay.webbridge.PayWebJs;
import pay.webbridge.PayWebViewClient;

public class WebCommonUtil {

    private static final String TAG = "WebCommonUtil";

    public static void syncPluginWebCookie(Context context, String url, PayDiscountRequest payDiscountRequest){
        // Only the context and request are checked here; a null or malformed url is handled inside
        // syncCookie.
        if (context == null || payDiscountRequest==null) {
            return;
        }
        syncCookie(context,url,payDiscountRequest.getOpenId(),payDiscountRequest.getUserToken());
    }

    /**
     * 同步 cookie
     *
     * @param url
     */
    public static void syncCookie(Context context, String url,String openId,String userToken) {
        String schemaUrl = null;
        try {
            Uri mUri = Uri.parse(url);
            schemaUrl = mUri.getScheme() + "://" + mUri.getHost();
        } catch (Exception e) {
            schemaUrl = url;
        }
        if (TextUtils.isEmpty(schemaUrl)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) return;
        cookieManager.setAcceptCookie(true);
        // The open id and user token are each set twice: once with a Domain of
        // SDKConstants.ServerApiDomain, and once with no Domain attribute, which makes that cookie
        // host-only for schemaUrl.
        String openidCookieWithDomainStr = TextHelper.appendTwoStrings(new StringBuilder()
                .append("vivo_account_cookie_iqoo_openid=")
                .append(openId)
                .append("; Domain="), SDKConstants.ServerApiDomain,
                "; path=/;");

        String openidCookieWithoutDomainStr = TextHelper.concatThree("vivo_account_cookie_iqoo_openid=",
                openId,
                "; path=/;");
        String vivoTonkenCookieWithDomainStr = TextHelper.appendTwoStrings(
                TextHelper.newBuilderThree("vivo_account_cookie_iqoo_vivotoken=",
                        userToken,
                        "; Domain="), SDKConstants.ServerApiDomain,
                "; path=/;");
        String vivoTonkenCookieWithoutDomainStr = TextHelper.concatThree("vivo_account_cookie_iqoo_vivotoken=",
                userToken,
                "; path=/;");
        // The SDK version is a fixed literal inside the cookie text, not a value read at runtime.
        String paySdkVersionCookieStr = TextHelper.appendTwoStrings(new StringBuilder()
                .append("vivo_pay_sdk_cookie_version=2360")
                .append("; Domain="), SDKConstants.ServerApiDomain,
                "; path=/;");

        // The host application's package name is sent as a domain-scoped cookie so the server can
        // see which app embeds the page.
        String paySdkPackageCookieStr = TextHelper.appendTwoStrings(new StringBuilder()
                .append("vivo_pay_sdk_with_package_name=")
                .append(context.getPackageName())
                .append("; Domain="), SDKConstants.ServerApiDomain,
                "; path=/;");

        // The night-mode value is logged. It feeds both the domain-scoped mode cookie and the
        // x_2.l call below.
        int nightMode = SdkUtils.getPluginNightMode();
        String paySdkPluginModeCookieStr = TextHelper.appendTwoStrings(TextHelper.newBuilderWithInt(
                "vivo_pay_sdk_plugin_mode=",
                nightMode,
                "; Domain="), SDKConstants.ServerApiDomain,
                "; path=/;");

        String noDomainPaySdkPluginModeCookieStr = x_2.l("vivo_pay_sdk_plugin_mode=",
                nightMode,
                "; path=/;");
        WLog.i(TAG, "sync mode:" + nightMode);

        int curLevel = AdaptUtils.getCurFontLevel(context);
        // The font level is capped at 5 before it feeds the app-scale and vvc_font_level cookies;
        // a current level of 7 is sent as 5. vvc_big_font instead carries the result of
        // isCurFontLevelAboveFive.
        int fontLevel = (curLevel > 5) ? 5 : curLevel;
        String fontScaleSystemCookieStr = TextHelper.appendTwoStrings(new StringBuilder()
                .append("vvc_sysFontScaleRatio=")
                .append(AdaptUtils.getSysFontScaleStr(context))
                .append("; Domain="), SDKConstants.ServerApiDomain,
                "; path=/;");
        String fontScaleAppCookieStr = TextHelper.appendTwoStrings(new StringBuilder()
                .append("vvc_appFontScaleRatio=")
                .append(AdaptUtils.getAppScale(fontLevel))
                .append("; Domain="), SDKConstants.ServerApiDomain,
                "; path=/;");
        // The maximum ratio is fixed at 1.25, the same upper value that initWebSetting passes to
        // setFontMultiple.
        String fontScaleMaxCookieStr = TextHelper.appendTwoStrings(new StringBuilder()
                .append("vvc_maxFontScaleRatio=1.25")
                .append("; Domain="), SDKConstants.ServerApiDomain,
                "; path=/;");
        String fontLevelCookieStr = TextHelper.appendTwoStrings(TextHelper.newBuilderWithInt(
                "vvc_font_level=",
                fontLevel,
                "; Domain="), SDKConstants.ServerApiDomain,
                "; path=/;");
        String isOverFontCookieStr = TextHelper.appendTwoStrings(new StringBuilder()
                .append("vvc_big_font=")
                .append(AdaptUtils.isCurFontLevelAboveFive(context))
                .append("; Domain="), SDKConstants.ServerApiDomain,
                "; path=/;");
        String osVersionCookieStr = TextHelper.appendTwoStrings(new StringBuilder()
                .append("vvc_os_version=")
                .append(SdkUtils.getRomVersion())
                .append("; Domain="), SDKConstants.ServerApiDomain,
                "; path=/;");
        // All fourteen cookies are set on the same schemaUrl. flush then writes the cookie store
        // to persistent storage.
        cookieManager.setCookie(schemaUrl, openidCookieWithDomainStr);
        cookieManager.setCookie(schemaUrl, openidCookieWithoutDomainStr);
        cookieManager.setCookie(schemaUrl, vivoTonkenCookieWithDomainStr);
        cookieManager.setCookie(schemaUrl, vivoTonkenCookieWithoutDomainStr);
        cookieManager.setCookie(schemaUrl, paySdkVersionCookieStr);
        cookieManager.setCookie(schemaUrl, paySdkPackageCookieStr);
        cookieManager.setCookie(schemaUrl, paySdkPluginModeCookieStr);
        cookieManager.setCookie(schemaUrl, noDomainPaySdkPluginModeCookieStr);
        cookieManager.setCookie(schemaUrl, fontScaleSystemCookieStr);
        cookieManager.setCookie(schemaUrl, fontScaleAppCookieStr);
        cookieManager.setCookie(schemaUrl, fontScaleMaxCookieStr);
        cookieManager.setCookie(schemaUrl, fontLevelCookieStr);
        cookieManager.setCookie(schemaUrl, isOverFontCookieStr);
        cookieManager.setCookie(schemaUrl, osVersionCookieStr);
        cookieManager.flush();
    }

    /**
     * 初始化 WebView
     *
     * @param context
     * @param fastWebView
     */
    public static void initWebSetting(Context context, WebView fastWebView, PayWebJs payWebJs, CashierPageListener payWebViewClientListener) {
        // Returns before touching anything if any argument is null, so the WebView is never left
        // partly configured by this method.
        if (context == null || fastWebView == null || payWebJs == null || payWebViewClientListener == null)
            return;

        // The bridge, the chrome client and the view client all receive this same listener, so
        // page events from all three reach one place.
        payWebJs.pageListener = payWebViewClientListener;
        // js 代理类
        fastWebView.addJavascriptInterface(payWebJs, "vivoJsBridge");

        // webview 状态监听器
        ProgressChromeClient progressChromeClient = new ProgressChromeClient();
        progressChromeClient.listener = payWebViewClientListener;
        fastWebView.setWebChromeClient(progressChromeClient);
        PayWebViewClient payWebViewClient = new PayWebViewClient();
        // The values 0.0f and 1.25f are passed as given; 1.25 matches the vvc_maxFontScaleRatio
        // cookie written by syncCookie.
        payWebViewClient.setFontMultiple(context, fastWebView, true, 0.0f, 1.25f);
        payWebViewClient.setPayWebViewClientListener(payWebViewClientListener);
        fastWebView.setWebViewClient(payWebViewClient);

        // 下载监听器
        fastWebView.setDownloadListener(new WebViewDownloadListener(context));
        WebSettings fastSettings = fastWebView.getSettings();
        // Default cache mode is used, and DOM storage and database storage are enabled so the
        // page's storage APIs work. Zoom controls are off and network images are not blocked.
        fastSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        fastSettings.setDomStorageEnabled(true);
        fastSettings.setDatabaseEnabled(true);
        fastSettings.setBuiltInZoomControls(false);
        fastSettings.setBlockNetworkImage(false);
        fastSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        fastSettings.setUseWideViewPort(true);
        fastSettings.setLoadWithOverviewMode(true);
        // JavaScript must be on for the page to call the vivoJsBridge object added above.
        fastSettings.setJavaScriptEnabled(true);
        fastSettings.setSavePassword(false);
        String packageName = context.getPackageName();
        // The user agent gets a prefix: vivo_wallet_android when the package name is empty or
        // equals the one package named here, and vivo_<package>_android otherwise. A host package
        // com.a.b yields vivo_com.a.b_android, then a space, then the existing user agent.
        if (TextUtils.isEmpty(packageName) || "com.android.bbkmusic".equals(packageName)) {
            packageName = "vivo_wallet_android";
        } else {
            packageName = TextHelper.concatThree("vivo_", packageName, "_android");
        }
        fastSettings.setUserAgentString(TextHelper.newBuilderTwo(packageName, " ").append(fastSettings.getUserAgentString()).toString());
        fastSettings.setDefaultTextEncodingName("UTF-8");
        fastSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
