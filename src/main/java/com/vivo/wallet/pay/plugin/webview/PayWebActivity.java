/*
 * Hosts the cashier web page in a PayWebView and serves as both the page's JavaScript host and its
 * web callback. parseIntentArgs reads the launch intent and builds currentUrl: type 1 appends
 * either open-pay request fields or PayRequestInfo fields as query parameters, type 2 builds a
 * page URL from a VCoinRequest, and missing request data finishes the activity. syncCookies copies
 * openId, userToken and reportAppId from whichever request was read and syncs cookies for
 * currentUrl. onCreate loads that URL after super.onCreate returns. A back press goes to the
 * page's coupon handler first, then to filtered web history, and otherwise to closePage; non-http
 * links are handed to other activities as intents.
 */
package com.vivo.wallet.pay.plugin.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.format.TextHelper;

import com.evmerel.theme.apply.tryuse.DisplayCompatUtils;
import com.vivo.nsr.core.DispatchRunnable;
import com.vivo.themeprocess.plugins.MultiTaskRunnable;
import com.vivo.wallet.pay.plugin.R;
import com.vivo.wallet.pay.plugin.model.AbstractPayRequest;
import com.vivo.wallet.pay.plugin.model.IOpenPayRequest;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import com.vivo.wallet.pay.plugin.model.PrePayRequest;
import com.vivo.wallet.pay.plugin.model.VCoinRequest;
import com.vivo.wallet.pay.plugin.util.ReportUtils;
import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.util.WLog;
import com.vivo.wallet.pay.plugin.util.WebCommonUtil;
import com.vivo.wallet.pay.plugin.view.PayWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;

import pay.webbridge.CouponCloseCallback;
import pay.webbridge.PayWebHost;
import pay.webbridge.PayWebJs;
import webcallback.WebCallBack;

public class PayWebActivity extends CashierLauncher implements PayWebHost, WebCallBack {
    /**
     * 1 for a payment request and 2 for a VCoinRequest, read from the intent with a default of 1;
     * any other value builds no URL. Only type 2 turns on the web view's back-history filtering.
     */
    public int activityType;
    public ProgressBar progressBar;
    public VCoinRequest vCoinRequest;
    /**
     * Starts as the request's base URL and, after parseIntentArgs, holds that base plus the built
     * query; reload and a failed weixin launch load it again.
     */
    public String currentUrl;
    /**
     * Read from the intent with a default of 1 and passed unchanged into the report sent from
     * onCreate.
     */
    public int payTypeInfo;
    public String openId;
    /**
     * Starts empty rather than null; syncCookies may replace it with a request's token, which
     * every later cookie sync uses.
     */
    public String userToken = "";
    /**
     * For type 1, exactly one of this field and openPayRequest is filled, chosen by the isopenpay
     * extra.
     */
    public PayRequestInfo payRequestInfo;
    public IOpenPayRequest openPayRequest;
    /**
     * Set when shouldOverrideUrlLoading starts another activity, and cleared on the next onResume
     * that has both views.
     */
    public boolean startedExternalActivity = false;
    /**
     * Day-mode bar color, stored in setupLayout before updateSystemBarColor first reads it.
     */
    public int defaultBarColor;
    public LinearLayout titleLayout;
    public TextView titleView;
    public ImageView backButton;
    public String reportAppId;

    @Override
    public final void onNightModeChanged(boolean isNightMode) {
        // Only a title bar with visibility 0 is recolored; otherwise the call changes nothing. The
        // background takes the other mode's text-color resource, so text and background colors
        // swap when the mode flips.
        if (this.titleLayout.getVisibility() == 0) {
            this.titleView.setTextColor(getResources().getColor(isNightMode ? R.color.pay_plugin_title_night_text_color : R.color.pay_plugin_title_text_color));
            this.backButton.setImageResource(isNightMode ? R.drawable.pay_plugin_web_back_night_icon : R.drawable.pay_plugin_web_back_icon);
            this.titleLayout.setBackgroundColor(getResources().getColor(isNightMode ? R.color.pay_plugin_title_text_color : R.color.pay_plugin_title_night_text_color));
        }
    }

    @Override
    public final void handleBackPressed() {
        // First choice: if payJs has a pending "backPressed" entry, the page's closeCoupon
        // handling takes the press, and nothing else runs.
        PayWebView webView = this.webView;
        if (webView != null) {
            PayWebJs payWebJs = this.payJs;
            if (payWebJs != null && !TextUtils.isEmpty("backPressed")) {
                HashSet hashSet = payWebJs.pendingSet;
                if (hashSet != null && hashSet.contains("backPressed")) {
                    SdkUtils.isDefinedMethod(webView, "closeCoupon", new CouponCloseCallback(this));
                    return;
                }
            }
        }
        PayWebView payWebView = this.webView;
        // Only pages with filtering enabled (type 2) get a history step; for type 1 the press goes
        // straight to closePage.
        if (payWebView != null && payWebView.handleBackPress) {
            int steps = 0;
            // syncCookieForPreviousPage(false) returns the current history index or -1, so steps
            // becomes -1 for any index except 0, including when no history list exists; for
            // example, index 3 gives -1 and index 0 gives 0.
            if (syncCookieForPreviousPage(false) != 0) {
                steps = -1;
            }
            PayWebView payWebView2 = this.webView;
            if (payWebView2.handleBackPress) {
                // With steps -1, the filtered check refuses an about:blank predecessor; canGoBack
                // applies the same filter, so neither branch lands on about:blank.
                if (steps < 0 && payWebView2.canGoBackOrForward(steps)) {
                    payWebView2.goBackOrForward(steps);
                    return;
                } else if (payWebView2.canGoBack()) {
                    payWebView2.goBack();
                    return;
                }
            }
            PayWebView payWebView3 = this.webView;
            if (payWebView3 != null && payWebView3.canGoBack()) {
                syncCookieForPreviousPage(true);
                this.webView.goBack();
                return;
            }
        }
        // Reached when no coupon handler takes the press and no history step was taken.
        closePage();
    }

    @Override
    public final void setupLayout() {
        setContentView(R.layout.pay_plugin_web_layout);
        int color = getResources().getColor(R.color.pay_plugin_wallet_common_white);
        // Stored before updateSystemBarColor, which reads it as the day-mode color.
        this.defaultBarColor = color;
        updateSystemBarColor();
        SdkUtils.initWindowInsets(this, findViewById(R.id.pay_root_view));
    }

    @Override
    public final void parseIntentArgs() {
        // Without an intent no URL is built, and currentUrl stays null for the later load.
        if (getIntent() == null) {
            return;
        }
        // Both extras default to 1, so an intent without them is treated as a payment request.
        this.activityType = getIntent().getIntExtra("key_pay_webactivity_type", 1);
        this.payTypeInfo = getIntent().getIntExtra("key_pay_tye_info", 1);
        int i = this.activityType;
        if (1 == i) {
            // isopenpay chooses how the same extra key is read: as a Parcelable IOpenPayRequest or
            // as a Serializable PayRequestInfo.
            boolean booleanExtra = getIntent().getBooleanExtra("isopenpay", false);
            if (booleanExtra) {
                this.openPayRequest = (IOpenPayRequest) getIntent().getParcelableExtra("key_pay_request_info");
            } else {
                this.payRequestInfo = (PayRequestInfo) getIntent().getSerializableExtra("key_pay_request_info");
            }
            // The activity finishes before currentUrl is assigned, so it stays null.
            if ((!booleanExtra && this.payRequestInfo == null) || (booleanExtra && this.openPayRequest == null)) {
                WLog.e("PayWebActivity", "payRequestInfo is null finish");
                finish();
                return;
            }
            if (booleanExtra) {
                this.currentUrl = this.openPayRequest.getUrl();
            } else {
                this.currentUrl = this.payRequestInfo.getUrl();
            }
            Uri parse = Uri.parse(this.currentUrl);
            Uri.Builder buildUpon = parse.buildUpon();
            if (booleanExtra) {
                buildUpon.appendQueryParameter("version", this.openPayRequest.getVersion());
                buildUpon.appendQueryParameter("appId", this.openPayRequest.getAppId());
                buildUpon.appendQueryParameter("signType", this.openPayRequest.getSignType());
                buildUpon.appendQueryParameter("timestamp", this.openPayRequest.getTimestamp());
                buildUpon.appendQueryParameter("method", this.openPayRequest.getMethod());
                try {
                    String bizContent = this.openPayRequest.getBizContent();
                    // Null request fields are sent as empty values, so each key is still present
                    // in the query.
                    if (bizContent == null) {
                        bizContent = "";
                    }
                    // bizContent, sign and clientBizContent are URL-encoded here and encoded again
                    // by appendQueryParameter, so the page receives them encoded twice: a space
                    // becomes '+' and then '%2B'. The plain fields are encoded only once.
                    buildUpon.appendQueryParameter("bizContent", URLEncoder.encode(bizContent, "UTF-8"));
                    String sign = this.openPayRequest.getSign();
                    if (sign == null) {
                        sign = "";
                    }
                    buildUpon.appendQueryParameter("sign", URLEncoder.encode(sign, "UTF-8"));
                    if (!TextUtils.isEmpty(this.openPayRequest.getClientBizContent())) {
                        buildUpon.appendQueryParameter("clientBizContent", URLEncoder.encode(this.openPayRequest.getClientBizContent(), "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    WLog.d("PayWebActivity", "exception " + e.getMessage());
                    e.printStackTrace();
                }
                // Pre-pay requests also send useFrontInterface=true.
                if (this.openPayRequest instanceof PrePayRequest) {
                    buildUpon.appendQueryParameter("useFrontInterface", "true");
                }
            } else {
                // Read outside the try, so tradeType and expiredTime are appended even if encoding
                // fails; each is "" when its key is absent from extInfo.
                String extInfoParam = getExtInfoParam("expiredTime");
                String extInfoParam2 = getExtInfoParam("tradeType");
                try {
                    String extInfo = this.payRequestInfo.getExtInfo();
                    if (extInfo == null) {
                        extInfo = "";
                    }
                    buildUpon.appendQueryParameter("extInfo", URLEncoder.encode(extInfo, "UTF-8"));
                    String signData = this.payRequestInfo.getSignData();
                    if (signData == null) {
                        signData = "";
                    }
                    buildUpon.appendQueryParameter("sign", URLEncoder.encode(signData, "UTF-8"));
                    String notifyUrl = this.payRequestInfo.getNotifyUrl();
                    if (notifyUrl == null) {
                        notifyUrl = "";
                    }
                    // notifyUrl is not pre-encoded, unlike extInfo and sign, so it is encoded only
                    // once.
                    buildUpon.appendQueryParameter("notifyUrl", notifyUrl);
                } catch (UnsupportedEncodingException e2) {
                    WLog.d("PayWebActivity", "exception " + e2.getMessage());
                    e2.printStackTrace();
                }
                // commodityType is never copied from the request; the key is added, fixed at "0",
                // only when the request's value is empty.
                if (TextUtils.isEmpty(this.payRequestInfo.getCommodityType())) {
                    buildUpon.appendQueryParameter("commodityType", "0");
                }
                String signType = this.payRequestInfo.getSignType();
                if (signType == null) {
                    signType = "";
                }
                buildUpon.appendQueryParameter("signType", signType);
                String appId = this.payRequestInfo.getAppId();
                if (appId == null) {
                    appId = "";
                }
                buildUpon.appendQueryParameter("appId", appId);
                buildUpon.appendQueryParameter("tradeType", extInfoParam2);
                String outTradeOrderNo = this.payRequestInfo.getOutTradeOrderNo();
                if (outTradeOrderNo == null) {
                    outTradeOrderNo = "";
                }
                // Query keys differ from request field names: outTradeOrderNo is sent as
                // merchantOrderNo, productDesc as commodityDesc, amount as tradeAmount and
                // productId as productIds.
                buildUpon.appendQueryParameter("merchantOrderNo", outTradeOrderNo);
                String productDesc = this.payRequestInfo.getProductDesc();
                if (productDesc == null) {
                    productDesc = "";
                }
                buildUpon.appendQueryParameter("commodityDesc", productDesc);
                String amount = this.payRequestInfo.getAmount();
                if (amount == null) {
                    amount = "";
                }
                buildUpon.appendQueryParameter("tradeAmount", amount);
                String productId = this.payRequestInfo.getProductId();
                if (productId == null) {
                    productId = "";
                }
                buildUpon.appendQueryParameter("productIds", productId);
                String source = this.payRequestInfo.getSource();
                if (source == null) {
                    source = "";
                }
                buildUpon.appendQueryParameter("source", source);
                String enablePayCoupon = this.payRequestInfo.getEnablePayCoupon();
                if (enablePayCoupon == null) {
                    enablePayCoupon = "";
                }
                // The key is spelled enablePaycoupon, with a lowercase c.
                buildUpon.appendQueryParameter("enablePaycoupon", enablePayCoupon);
                buildUpon.appendQueryParameter("expiredTime", extInfoParam);
            }
            // Only the built query is kept and joined to the base with '?'; for example, a base of
            // .../pay with version 1.0 and appId a1 gives .../pay?version=1.0&appId=a1&....
            String query = buildUpon.build().getQuery();
            this.currentUrl = this.currentUrl + "?" + query;
        } else if (2 == i) {
            // Type 2 always starts from a fixed base page; only appId, which is never null, and a
            // non-empty pageReturnUrl are added.
            this.vCoinRequest = (VCoinRequest) getIntent().getParcelableExtra("key_pay_request_info");
            if (this.vCoinRequest == null) {
                WLog.e("PayWebActivity", "vCoinRequest is null finish");
                finish();
                return;
            }
            this.currentUrl = "https://wallet.example/finance-vcoin-recharge/#/recharge";
            // The base contains a '#' fragment, so getQuery on the built URI returns only the
            // added parameters, and joining them after the base puts them inside the fragment, as
            // in .../#/recharge?appId=a1.
            Uri parse2 = Uri.parse("https://wallet.example/finance-vcoin-recharge/#/recharge");
            Uri.Builder buildUpon2 = parse2.buildUpon();
            buildUpon2.appendQueryParameter("appId", this.vCoinRequest.getAppId() != null ? this.vCoinRequest.getAppId() : "");
            if (!TextUtils.isEmpty(this.vCoinRequest.getUrl())) {
                buildUpon2.appendQueryParameter("pageReturnUrl", this.vCoinRequest.getUrl());
            }
            String query2 = buildUpon2.build().getQuery();
            this.currentUrl = this.currentUrl + "?" + query2;
        }
        // screenShowType 2 requests orientation 0, 4 leaves the orientation as it is, and any
        // other value, including the default, requests orientation 1.
        int intExtra = getIntent().getIntExtra("screenShowType", 1);
        if (intExtra == 2) {
            setRequestedOrientation(0);
        } else if (intExtra != 4) {
            setRequestedOrientation(1);
        }
    }

    @Override
    public final void bindViews() {
        PayWebView payWebView = (PayWebView) findViewById(R.id.pay_layer_web);
        this.webView = payWebView;
        SdkUtils.setNightMode(payWebView, 0);
        this.progressBar = (ProgressBar) findViewById(R.id.pay_progress_bar);
        this.titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        // The title bar starts hidden; onPageFinished shows it only for URLs that carry showTitle.
        this.titleLayout.setVisibility(8);
        // The title bar's back button follows the same path as a system back press.
        this.backButton.setOnClickListener(v -> handleBackPressed());
    }

    @Override
    public final void initWebView() {
        super.initWebView();
        // payJs is dereferenced here, so it must exist once super.initWebView returns; this
        // activity then answers the page's bridge calls.
        this.payJs.host = this;
        // History filtering is enabled only for type 2 pages, which is what gives
        // handleBackPressed its history branch.
        this.webView.setHandleBackPress(2 == this.activityType);
    }

    public final void updateSystemBarColor() {
        boolean isNightMode = SdkUtils.isNightMode(this);
        int color = this.defaultBarColor;
        // Night mode replaces the stored day color with the black resource for every bar.
        if (isNightMode) {
            color = getResources().getColor(R.color.pay_plugin_all_black);
        }
        SdkUtils.setStatusBarColor(this, color, !isNightMode);
        // In edge-to-edge mode, the root view is painted in the bar color as well, and status bar
        // contrast is turned off.
        if (SdkUtils.isEdgeToEdgeFeature(this)) {
            DisplayCompatUtils.disableStatusBarContrast(getWindow());
            findViewById(R.id.pay_root_view).setBackgroundColor(color);
        }
        // setNavigationBarContrastEnforced exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        SdkUtils.setNavigationBarColor(this, color);
    }

    @Override
    public final void syncCookies() {
        int i = this.activityType;
        if (1 == i) {
            IOpenPayRequest iOpenPayRequest = this.openPayRequest;
            // An open-pay request supplies credentials only when it is an AbstractPayRequest; an
            // open-pay request of another class leaves openId null and userToken empty, because
            // payRequestInfo is not filled on that path.
            if (iOpenPayRequest != null && (iOpenPayRequest instanceof AbstractPayRequest)) {
                this.openId = ((AbstractPayRequest) iOpenPayRequest).getOpenId();
                this.userToken = ((AbstractPayRequest) this.openPayRequest).getUserToken();
                this.reportAppId = ((AbstractPayRequest) this.openPayRequest).getReportAppId();
            } else if (this.payRequestInfo != null) {
                this.openId = this.payRequestInfo.getOpenId();
                this.userToken = this.payRequestInfo.getUserToken();
                this.reportAppId = this.payRequestInfo.getReportAppId();
            }
        } else if (2 == i && this.vCoinRequest != null) {
            this.openId = this.vCoinRequest.getOpenId();
            this.userToken = this.vCoinRequest.getUserToken();
            this.reportAppId = this.vCoinRequest.getReportAppId();
        }
        // Runs even when no request supplied credentials, and needs currentUrl from
        // parseIntentArgs.
        WebCommonUtil.syncCookie(this, this.currentUrl, this.openId, this.userToken);
    }

    // Returns the value that follows "key=" in extInfo, up to the next '&'.
    public final String getExtInfoParam(String str) {
        // Requires a non-null payRequestInfo, which holds on the PayRequestInfo path that calls
        // it. For example, with extInfo "a=1&expiredTime=30&b=2" and the key expiredTime, skipping
        // the key's length plus one drops "expiredTime=", which leaves "30&b=2", and cutting at
        // '&' gives "30". A key in the last position returns the rest of the string.
        if (!TextUtils.isEmpty(this.payRequestInfo.getExtInfo()) && this.payRequestInfo.getExtInfo().contains(str)) {
            String extInfo = this.payRequestInfo.getExtInfo();
            String substring = extInfo.substring(extInfo.indexOf(str) + str.length() + 1);
            return substring.contains("&") ? substring.substring(0, substring.indexOf("&")) : substring;
        }
        return "";
    }

    // Returns the current history index; when asked, syncs cookies for the previous entry.
    public final int syncCookieForPreviousPage(boolean z) {
        PayWebView payWebView = this.webView;
        String str = null;
        if (payWebView == null) {
            // -1 means there is no web view or no history list; handleBackPressed treats it like
            // any non-zero index.
            return -1;
        }
        WebBackForwardList copyBackForwardList = payWebView.copyBackForwardList();
        int i = -1;
        if (copyBackForwardList != null) {
            int currentIndex = copyBackForwardList.getCurrentIndex();
            // At index 0 there is no previous entry, so no cookie sync happens and 0 is returned.
            if (currentIndex > 0) {
                WebHistoryItem itemAtIndex = copyBackForwardList.getItemAtIndex(currentIndex - 1);
                if (itemAtIndex != null) {
                    str = itemAtIndex.getUrl();
                }
                // With z false only the index is computed, which is how handleBackPressed probes
                // the history before navigating.
                if (!TextUtils.isEmpty(str) && z) {
                    WebCommonUtil.syncCookie(this, str, this.openId, this.userToken);
                }
            }
            i = currentIndex;
        }
        return i;
    }

    public final void loadUrl(String str) {
        WLog.i("PayWebActivity", "PayWebActivity loadUrl");
        if (this.webView == null) {
            return;
        }
        // The bar is shown at 10 before the page reports any progress.
        this.progressBar.setVisibility(0);
        this.progressBar.setProgress(10);
        // Posting defers the load to the web view's message queue, so it runs after the current
        // call returns.
        this.webView.post(() -> this.webView.loadUrl(str));
    }

    @Override // android.app.Activity
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateSystemBarColor();
        refreshNightMode();
        updateWindowLayout();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // currentUrl and webView must be set by the time super.onCreate returns; with a null
        // webView, loadUrl does nothing.
        loadUrl(this.currentUrl);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("frontend_type", "1");
        // The report uses openId and reportAppId as they stand at this point; they are null unless
        // syncCookies has already run.
        ReportUtils.reportCashierData(this, this.openId, "00188|033", this.payTypeInfo, this.reportAppId, hashMap);
    }

    @Override
    public final void onPageFinished(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // A non-empty showTitle parameter becomes the visible title; an http(s) URL
                // without it hides the title bar, and other URLs leave the bar as it was.
                String queryParameter = Uri.parse(str).getQueryParameter("showTitle");
                if (!TextUtils.isEmpty(queryParameter)) {
                    this.titleLayout.setVisibility(0);
                    this.titleView.setText(queryParameter);
                } else if (str.startsWith("http") || str.startsWith("https")) {
                    this.titleLayout.setVisibility(8);
                    this.titleView.setText("");
                }
            } catch (Exception e) {
                WLog.i("PayWebActivity", "handleWebTitle:", e);
                if (str.startsWith("http") || str.startsWith("https")) {
                    this.titleLayout.setVisibility(8);
                    this.titleView.setText("");
                }
            }
        }
        // A delayed task of 500 ms is posted on every finish, even for an empty URL.
        this.progressBar.postDelayed(new MultiTaskRunnable(6, this), 500L);
        refreshNightMode();
    }

    @Override
    public final void onProgressChanged(int i) {
        WLog.d("PayWebActivity", "new progress " + i);
        // Every progress report shows the bar again.
        this.progressBar.setVisibility(0);
        this.progressBar.setProgress(i);
    }

    @Override
    public final void onReceivedError() {
    }

    @Override // android.app.Activity
    public final void onResume() {
        ProgressBar progressBar;
        super.onResume();
        updateWindowLayout();
        PayWebView payWebView = this.webView;
        if (payWebView == null || (progressBar = this.progressBar) == null) {
            return;
        }
        // After a return from an external activity, a type 2 page that has finished loading gets
        // its progress bar hidden.
        if (this.startedExternalActivity && 2 == this.activityType && payWebView.getProgress() >= 100) {
            progressBar.setVisibility(8);
        }
        this.startedExternalActivity = false;
    }

    @Override
    public final void reload() {
        WLog.d("PayWebActivity", "reload");
        loadUrl(this.currentUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(String str) {
        // Every branch returns true, so the web view never follows a link itself; http(s) links
        // are loaded again through loadUrl.
        if (str.startsWith("alipays:") || str.startsWith("alipay")) {
            WLog.d("PayWebActivity", "shouldOverrideUrlLoading start to alipay");
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
            } catch (Exception e) {
                PluginUtils.appendMessageAndWLogError(e, new StringBuilder("shouldOverrideUrlLoading exception "), "PayWebActivity");
                Toast.makeText(this, getString(R.string.pay_plugin_alipay_uninstall_tips), 0).show();
            }
            return true;
        }
        if (str.startsWith("weixin://wap/pay?") || str.startsWith("weixin://dl/business")) {
            WLog.d("PayWebActivity", "shouldOverrideUrlLoading start to wechat");
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
            } catch (Exception e9) {
                // A failed weixin launch reloads currentUrl before the tip is shown.
                loadUrl(this.currentUrl);
                PluginUtils.appendMessageAndWLogError(e9, new StringBuilder("shouldOverrideUrlLoading exception "), "PayWebActivity");
                Toast.makeText(this, getString(R.string.pay_plugin_wechat_uninstall_tips), 1).show();
            }
            return true;
        }
        if (!str.startsWith("http") && !str.startsWith("https")) {
            // Other schemes are opened only as browsable intents with no explicit component or selector.
            Intent intent = null;
            try {
                intent = Intent.parseUri(str, 1);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
            } catch (Exception e6) {
                // A URI that cannot be parsed leaves intent null, so nothing is launched, but the
                // method still returns true.
                WLog.i("PayWebActivity", "Bad URI " + str + ": " + e6.getMessage());
            }
            if (str.startsWith("bbkaccount://") && intent != null) {
                intent.addFlags(268435456);
            }
            // The intent is started only if some activity resolves it; unresolved intents are
            // dropped silently.
            if (intent != null && getPackageManager().resolveActivity(intent, 0) != null) {
                try {
                    // startActivityIfNeeded returns false instead of starting when this activity
                    // would handle the intent itself, yet the flag is set in either case.
                    startActivityIfNeeded(intent, -1);
                    this.startedExternalActivity = true;
                } catch (Exception e7) {
                    WLog.i("PayWebActivity", "cannot start activity");
                }
            }
            return true;
        }
        // http and https links go through loadUrl, which shows the progress bar and posts the
        // load.
        loadUrl(str);
        return true;
    }
}
