/*
 * Drives a plugin WebView page for pay discounts. initData reads the request and display flags
 * from an Intent or Bundle and builds mLoadUrl, and setPayWebInfo supplies the WebView and JS
 * bridge. startLoadUrl, reload and in-page http navigation all go through loadUrl, which adds a
 * Referer header. As the CashierPageListener it reacts to page events: a finished page gets the
 * theme pushed to the H5 side, and a load error hands the current discount info to VivoPayTask and
 * shows a toast. initData must succeed and setPayWebInfo must run before loading, because loadUrl
 * returns early while mWebView is null and mLoadUrl stays null until initUrl runs.
 */
package com.vivo.wallet.pay.plugin.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import app.display.util.MiscUtils;

import darkmode.ForceDarkUtils;

import com.vivo.videoeditorsdk.camera.CameraCompat;
import com.vivo.wallet.pay.plugin.R;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.PayDiscountRequest;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import com.vivo.wallet.pay.plugin.view.PayWebView;

import java.util.HashMap;
import java.util.Map;

import pay.webbridge.CashierPageListener;
import pay.webbridge.PayWebJs;

public class PluginWebHelper implements CashierPageListener {
    private static final String TAG = "PluginWebHelper";
    private final Activity mActivity;
    private PayWebView mWebView;
    private PayWebJs mPayWebJs;

    /**
     * Request read by initData; besides the page URL it supplies bizContent for the query and is
     * passed to cookie sync.
     */
    private PayDiscountRequest mPayDiscountRequest;
    private boolean mIsPaymentShow;
    private boolean mIsDiscountShow;
    /**
     * Read from the launch data and used only when it is passed to
     * VivoPayTask.tryReleasePayDiscountResult on destroy.
     */
    private int mLoadCount;
    /**
     * Appended to the URL as startLoadTime only when positive, so a missing extra (0) adds no
     * parameter.
     */
    private long mStartLoadTime;
    /**
     * Full page URL with query, reused by reload and by cookie sync.
     */
    private String mLoadUrl;

    public PluginWebHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns false for null or any other Parcelable type, and whenever parsing fails, leaving
     * mLoadUrl unset.
     */
    public boolean initData(Parcelable parcelable) {
        if (parcelable instanceof Intent) {
            return parseIntent((Intent) parcelable);
        } else if (parcelable instanceof Bundle) {
            return parseBundle((Bundle) parcelable);
        }

        return false;
    }

    private void initUrl() {
        // Marks the request as an initial one only when neither the payment view nor the discount
        // view is already shown.
        mPayDiscountRequest.setIsInitRequest(!mIsDiscountShow && !mIsPaymentShow);
        mLoadUrl = mPayDiscountRequest.getUrl();
        // A request without its own URL falls back to the default discount page.
        if (TextUtils.isEmpty(mLoadUrl)) {
            mLoadUrl = SDKConstants.VIVO_PAY_DISCOUNT_URL;
        }
        // Parameters are added through Uri.Builder and the builder's query is appended after "?".
        // For a base URL with no query, both flags false and no start time, the result is
        // base?isPaymentShow=0&isDiscountShow=0&bizContent=<value>.
        Uri.Builder uriBuilder = Uri.parse(mLoadUrl).buildUpon();
        uriBuilder.appendQueryParameter("isPaymentShow",
                mIsPaymentShow ? "1" : "0");
        uriBuilder.appendQueryParameter("isDiscountShow",
                mIsDiscountShow ? "1" : "0");
        if (mStartLoadTime > 0) {
            uriBuilder.appendQueryParameter("startLoadTime",
                    String.valueOf(mStartLoadTime));
        }
        uriBuilder.appendQueryParameter("bizContent", mPayDiscountRequest.getBizContent());
        String params = uriBuilder.build().getQuery();
        mLoadUrl = mLoadUrl + "?" + params;
    }

    /**
     * A missing request or any exception returns false so the caller can abandon the page.
     */
    private boolean parseBundle(Bundle bundle) {
        try {
            mPayDiscountRequest = bundle.getParcelable("key_pay_request_info");
            mIsPaymentShow = bundle.getBoolean("key_is_payment_show", false);
            mIsDiscountShow = bundle.getBoolean("key_is_discount_show", false);
            mLoadCount = bundle.getInt("key_discount_load_count");
            mStartLoadTime = bundle.getLong("key_discount_start_time");
            if (mPayDiscountRequest == null) {
                WLog.e(TAG, "mPayDiscountRequest is null");
                return false;
            }
            initUrl();
        } catch (Exception err) {
            PluginUtils.appendMessageAndWLogError(err, new StringBuilder("initData error:"), TAG);
            return false;
        }

        return true;
    }

    /**
     * Reads the same keys as parseBundle with 0 and false as defaults, and builds the URL only
     * once the request is known to be non-null.
     */
    private boolean parseIntent(Intent intent) {
        try {
            mPayDiscountRequest = intent.getParcelableExtra("key_pay_request_info");
            mIsPaymentShow = intent.getBooleanExtra("key_is_payment_show", false);
            mIsDiscountShow = intent.getBooleanExtra("key_is_discount_show", false);
            mLoadCount = intent.getIntExtra("key_discount_load_count", 0);
            mStartLoadTime = intent.getLongExtra("key_discount_start_time", 0);
            if (mPayDiscountRequest == null) {
                WLog.e(TAG, "mPayDiscountRequest is null");
                return false;
            }
            initUrl();
        } catch (Exception err) {
            PluginUtils.appendMessageAndWLogError(err, new StringBuilder("initData error:"), TAG);
            return false;
        }

        return true;
    }

    public void initNavigationBarColor(Window window) {
        // Leaves the color alone when the navigation bar is raised, unless three-key navigation is
        // in use.
        if (SdkUtils.isNavBarRaised() && !SdkUtils.isThreeKeyNavigation(mActivity)) {
            return;
        }

        int color;
        // Plugin night mode 0 takes the default bar color, 1 takes white and every other value
        // takes black.
        if (SdkUtils.getPluginNightMode() == 0) {
            color = mActivity.getResources().getColor(R.color.pay_plugin_navigation_bar_color);
        } else if (SdkUtils.getPluginNightMode() == 1) {
            color = mActivity.getResources().getColor(R.color.pay_plugin_all_white);
        } else {
            color = mActivity.getResources().getColor(R.color.pay_plugin_all_black);
        }

        SdkUtils.setNavigationBarColor(window, color);
    }

    public void initNightMode() {
        // Dark settings are applied only from Android Q on and only after setPayWebInfo has
        // supplied the WebView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || null == mWebView) {
            return;
        }

        WLog.i(TAG, "pluginNightMode is " + SdkUtils.getPluginNightMode());
        // With a payment or discount view shown, a fixed plugin mode wins: 1 turns forced dark
        // off, 2 turns it on, and other nonzero values change nothing. Mode 0, or no view shown,
        // follows the system through autoNightMode.
        if ((mIsDiscountShow || mIsPaymentShow) && SdkUtils.getPluginNightMode() != 0) {
            if (SdkUtils.getPluginNightMode() == 1) {
                CameraCompat.setForceDarkOff(mWebView.getSettings());
            } else if (SdkUtils.getPluginNightMode() == 2) {
                CameraCompat.setForceDarkOn(mWebView.getSettings());
            }
        } else {
            autoNightMode();
        }
    }

    public void autoNightMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || null == mWebView) {
            return;
        }

        try {
            // Algorithmic darkening is preferred when supported; otherwise force dark gets 2 when
            // the system configuration is in night mode and 0 otherwise.
            if (MiscUtils.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                ForceDarkUtils.setAlgorithmicDarkening(mWebView.getSettings(), true);
            } else if (MiscUtils.isFeatureSupported("FORCE_DARK")) {
                ForceDarkUtils.setForceDarkMode(mWebView.getSettings(),
                        (mActivity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                                == Configuration.UI_MODE_NIGHT_YES
                                ? 2 : 0);
            }
        } catch (Exception e) {
            // Failures are only logged, so a dark-mode error never reaches the caller.
            WLog.e(TAG, "autoNightMode error:", e);
        }
    }

    public void handleCloseCoupon() {
        WLog.i(TAG, "handleCloseCoupon");
        if (null == mWebView) {
            return;
        }

        // The JS function is called only after isDefinedMethod's callback reports it as defined,
        // so pages without closeCoupon are left untouched.
        SdkUtils.isDefinedMethod(mWebView, "closeCoupon",
                (isDefined) -> {
                    if (isDefined) {
                        mWebView.evaluateJavascript(
                                "javascript:closeCoupon()",
                                value -> WLog.i(TAG, "handleCloseCoupon value:" + value));
                    }
                });
    }

    @Override
    public void closePage() {
        WLog.i(TAG, "closePage：");
    }

    /**
     * 刷新H5页面
     */
    @Override
    public void reload() {
        WLog.i(TAG, "reload");
        loadUrl(mLoadUrl);
    }

    /**
     * 拦截页面内的URL跳转
     */
    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // http and https links stay in this WebView and go through loadUrl, so they carry the
        // Referer header as well.
        if (url.startsWith("http") || url.startsWith("https")) {
            loadUrl(url);
            return true;  // 新的url仍在webview打开
        }

        Intent intent = null;
        try {
            // Other schemes are parsed as intent URIs. Adding BROWSABLE and clearing the component
            // and selector lets the intent resolve only through browsable intent filters, never
            // through a named target class.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (Exception e) {
            WLog.i(TAG, "Bad URI " + url + ": " + e.getMessage());
        }

        if (intent != null) {
            // The activity is started only when something resolves the intent; a bad URI or a
            // failed start is just logged.
            if (mActivity.getPackageManager().resolveActivity(intent, 0) != null) {
                try {
                    mActivity.startActivityIfNeeded(intent, -1);
                } catch (Exception ex) {
                    WLog.i(TAG, "cannot start activity");
                }
            }
        }
        return true;  //新的url由其他activity打开，不在webview内打开
    }

    /**
     * 加载进度变化
     */
    @Override
    public void onProgressChanged(int newProgress) {

    }

    /**
     * 资源加载错误回调
     */
    @Override
    public void onReceivedError() {
        WLog.i(TAG, "onReceivedError");
        // The discount info gathered so far is passed back before the toast, so VivoPayTask
        // receives a result even when the page fails.
        returnCurrentPayDiscountInfo();
        Toast.makeText(mActivity, R.string.pay_plugin_net_error_tips, Toast.LENGTH_SHORT).show();
    }

    public void returnCurrentPayDiscountInfo() {
        if (mPayWebJs != null) {
            // Without a JS bridge, null is returned as the discount info.
            VivoPayTask.getInstance().returnPayDiscountInfo(mPayWebJs.discountInfo);
        } else {
            VivoPayTask.getInstance().returnPayDiscountInfo(null);
        }
    }

    public void tryReleaseListenerWhenDestroy() {
        // Passes the load count read in initData; it stays 0 if initData never ran or the extra
        // was absent.
        VivoPayTask.getInstance().tryReleasePayDiscountResult(mLoadCount);
    }

    /**
     * Must run before startLoadUrl, the night-mode setup and any JS call, because all of them
     * return early while mWebView is null.
     */
    public void setPayWebInfo(PayWebView webView, PayWebJs payWebJs) {
        mWebView = webView;
        mPayWebJs = payWebJs;
    }

    @Override
    public void onPageFinished(String url) {
        WLog.i(TAG, "onPageFinished");
        // The theme is pushed after every finished page, including reloads and in-WebView
        // navigation.
        notifyH5NightMode(SdkUtils.getPluginNightMode());
    }

    public void notifyH5NightMode(int mode) {
        if (null == mWebView) {
            return;
        }

        // Mode 0 follows the system's night setting, and any other mode sends "1" only for 2.
        // Before Android Q, "0" is always sent. For example, mode 2 on Q calls themeMode(1).
        String themeMode = "0"; // 深色：1，浅色：0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (0 == mode) {
                themeMode = SdkUtils.isNightMode(mActivity) ? "1" : "0";
            } else {
                themeMode = 2 == mode ? "1" : "0";
            }
        }

        final String finalThemeMode = themeMode;
        SdkUtils.isDefinedMethod(mWebView, "themeMode",
                (isDefined) -> {
                    if (isDefined) {
                        mWebView.evaluateJavascript(
                                "javascript:themeMode("
                                        + finalThemeMode + ")",
                                null);
                    }
                });
    }

    public void startLoadUrl() {
        loadUrl(mLoadUrl);
    }

    private void loadUrl(String url) {
        if (mWebView == null) {
            return;
        }

        WLog.i(TAG, "loadUrl");
        Map<String, String> extraHeaders = new HashMap<>();
        // mPayWebJs supplies the Referer for each URL, so setPayWebInfo must provide a bridge as
        // well as a WebView.
        extraHeaders.put("Referer", mPayWebJs.getReferUrl(url));
        mWebView.loadUrl(url, extraHeaders);
    }

    public void syncCookie() {
        // Needs initData to have run first, because it reads mLoadUrl and the request.
        WebCommonUtil.syncPluginWebCookie(mActivity, mLoadUrl, mPayDiscountRequest);
    }
}
