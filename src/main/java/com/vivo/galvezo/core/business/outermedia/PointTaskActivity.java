/*
 * Hosts a web page whose address and toolbar title arrive as intent extras. It reuses a
 * prerendered WebView from the NSR pool when one is ready for that address; otherwise it creates a
 * fresh one and hands it to the pool's prepare handler. Both paths attach a JsInterfaceImpl bridge
 * under the name pointjsbridge before the page loads. The activity registers itself with
 * PointHolder.instance as an account login listener in onCreate and removes itself in onDestroy;
 * in between, an account change rewrites the login cookies and reloads openUrl. onDestroy also
 * tells page callbacks the page closed, tears the WebView down and asks the pool to prepare again.
 */
package com.vivo.galvezo.core.business.outermedia;

import android.app.Activity;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.profileinstaller.e_2;
import androidx.transition.c0_2;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.ic.multiwebview.CommonWebView;
import android.webkit.WebSettings;
import com.vivo.nsr.core.NsrConfiguration;
import com.vivo.nsr.core.NsrConfigHolder;
import com.vivo.nsr.core.NsrData;
import com.vivo.nsr.core.NsrManager;
import com.vivo.galvezo.R;
import com.vivo.galvezo.listener.IAccountLoginCallback;
import com.vivo.galvezo.listener.IPointTaskPageCallback;

import pointstate.PointState;
import app.download.bridge.JsInterfaceImpl;
import app.download.bridge.WebViewWrapper;
import app.http.ByteUtils2;
import app.display.util.MiscUtils;
import belvelia.TaggedDelegate;
import point.task.PointHolder;
import point.task.PointManager;
import app.tabs.anim.DelayedTask;
import wallpaper2.MiscHelpers;
import app.util.display.ThemeUiUtils;
import app.task.Logger2;
import ai.core.LogUtil2;
import utils.MainThreadExecutor;
import app.webbridge2.WebBridgeHelper;
import app.webview.PointTaskWebViewClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class PointTaskActivity extends Activity implements IAccountLoginCallback {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read from the openUrl extra and used for the pool lookup, the first load, the cookie scope
     * and reloads. When it is null or empty, setCookies and the reload in onAccountStateChange do
     * nothing.
     */
    public String openUrl;
    public boolean needReload;
    /**
     * Holds either the pooled WebView or a freshly created one, and is set back to null once
     * onDestroy has destroyed it.
     */
    public CommonWebView webView;
    /**
     * Exposed to page scripts as pointjsbridge; its wrapper is released in onDestroy.
     */
    public JsInterfaceImpl jsBridge;
    public VToolbar toolbar;
    public String title;

    /**
     * Must run after setContentView, because it adds the WebView to lly_webView_contain. A pool
     * hit requires NSR to be enabled and initialized, openUrl to be non-empty and accepted by
     * e_2.E, and a mapped key that e_2.E also accepts.
     */
    public final void setupWebView() {
        String url = this.openUrl;
        NsrConfiguration nsrConfig = NsrConfigHolder.configuration;
        WebView innerWebView = null;
        NsrData nsrData = null;
        // try to take a prerendered WebView from the NSR pool
        if (nsrConfig.isEnabled()) {
            if (nsrConfig.isInitialized()) {
                NsrManager nsrManager = NsrManager.getInstance();
                if (nsrConfig.isInitialized() && !TextUtils.isEmpty(url) && e_2.E(url)) {
                    String nsrKey = NsrManager.findNsrUrlByOpenUrl(url);
                    if (nsrKey != null && !TextUtils.isEmpty(nsrKey) && e_2.E(nsrKey)) {
                        if (nsrConfig.debugLogEnabled) {
                            c0_2.logH5Turbo("RendaRelManager", "get nsr start \uff1a" + url + " ----> " + nsrKey);
                        } else {
                            c0_2.logH5Turbo("RendaRelManager", "get nsr start ");
                        }
                        // Expired entries are evicted before the lookup so that a stale entry is
                        // never returned; the pool maps each key to a list of entries.
                        TaggedDelegate pool = (TaggedDelegate) nsrManager.data;
                        pool.evictExpired();
                        ArrayList candidates;
                        if (TextUtils.isEmpty(nsrKey)) {
                            candidates = null;
                        } else {
                            candidates = (ArrayList) ((LinkedHashMap) pool.value).get(nsrKey);
                        }
                        // Takes the first ready entry in list order and skips the rest; for
                        // example, a list of [not ready A, ready B, ready C] yields B.
                        if (candidates != null) {
                            Iterator iterator = candidates.iterator();
                            while (iterator.hasNext()) {
                                NsrData candidate = (NsrData) iterator.next();
                                if (candidate != null && candidate.isReady()) {
                                    nsrData = candidate;
                                    break;
                                }
                            }
                        }
                        if (nsrData != null) {
                            // Removing the entry from the list keeps the same pooled WebView from
                            // being handed to a second page.
                            candidates.remove(nsrData);
                            c0_2.logH5Turbo("RendaRelManager", "nsr " + nsrData.hashCode() + " update context");
                            // rebind the pooled WebView to this activity
                            CommonWebView pooledWebView = nsrData.webView;
                            ((MutableContextWrapper) pooledWebView.getContext()).setBaseContext(this);
                            // The inner view's context is rebound as well, so both the wrapper and
                            // the inner view use this activity as their base context.
                            if (pooledWebView.getContext() instanceof MutableContextWrapper) {
                                ((MutableContextWrapper) pooledWebView.getContext()).setBaseContext(this);
                            }
                            View contentView = pooledWebView.getWebView();
                            if (contentView != null && contentView.getContext() instanceof MutableContextWrapper) {
                                ((MutableContextWrapper) contentView.getContext()).setBaseContext(this);
                            }
                            c0_2.logH5Turbo("RendaRelManager", "nsr get " + nsrData.hashCode() + " status : " + nsrData.getStatus());
                            // 0 is View.VISIBLE.
                            if (pooledWebView.getVisibility() != 0) {
                                pooledWebView.setVisibility(0);
                            }
                        }
                        if (nsrData != null) {
                            c0_2.logH5Turbo("RendaRelManager", "get nsr " + nsrData.hashCode() + " ok " + nsrKey + " status : " + nsrData.getStatus());
                        } else {
                            c0_2.logH5Turbo("RendaRelManager", "get nsr null");
                        }
                    }
                }
            }
        }

        CommonWebView cachedWebView;
        if (nsrData != null && (cachedWebView = nsrData.webView) != null) {
            Logger2.info("PointTaskActivity", "hit webView cache");
            this.webView = cachedWebView;
            WebViewWrapper wrapper = new WebViewWrapper(new WebBridgeHelper(19, cachedWebView));
            this.jsBridge = new JsInterfaceImpl(wrapper);
            nsrData.addJavascriptInterface(this.jsBridge, "pointjsbridge");
        } else {
            Logger2.info("PointTaskActivity", "miss webView cache");
            this.webView = new CommonWebView(this);
            WebViewWrapper wrapper = new WebViewWrapper(new WebBridgeHelper(19, this.webView));
            this.jsBridge = new JsInterfaceImpl(wrapper);
            this.webView.addJavascriptInterface(this.jsBridge, "pointjsbridge");
            CommonWebView createdWebView = this.webView;
            NsrConfiguration currentConfig = NsrConfigHolder.configuration;
            if (currentConfig.isEnabled()) {
                if (currentConfig.isInitialized() && createdWebView != null) {
                    // A fresh WebView goes to the pool's prepare handler only while NSR is enabled
                    // and initialized.
                    NsrManager.getInstance().addPrepareHandler(createdWebView);
                }
            }
        }

        LinearLayout container = (LinearLayout) this.findViewById(R.id.lly_webView_contain);
        // -1 is MATCH_PARENT for both width and height, so the WebView fills the container.
        container.addView(this.webView, new LinearLayout.LayoutParams(-1, -1));
        WebView settingsTarget = this.webView;
        if (settingsTarget != null) {
            WebSettings settings = settingsTarget.getSettings();
            // -1 is LOAD_DEFAULT. These settings are applied whether the view came from the pool
            // or was just created: JavaScript, DOM storage and database are on, and password
            // saving is off.
            settings.setCacheMode(-1);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setBuiltInZoomControls(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            settings.setTextSize(WebSettings.TextSize.NORMAL);
        }

        if (this.webView != null) {
            this.webView.setWebViewClient(new PointTaskWebViewClient(this, this, this.webView.getBridge(), this.webView));
        }

        CommonWebView baseWebView = this.webView;
        if (baseWebView != null) {
            View contentView = baseWebView.getWebView();
            if (contentView instanceof WebView) {
                innerWebView = (WebView) contentView;
            }

            // Forced dark rendering is switched off on the inner WebView, but only when the
            // platform reports FORCE_DARK support.
            if (innerWebView != null && MiscUtils.isFeatureSupported("FORCE_DARK")) {
                innerWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }

        // On a hit, openUrl is passed to the pooled entry's activate; on a miss, the new view
        // loads openUrl directly.
        if (nsrData != null) {
            nsrData.activate(this.openUrl, "", "");
        } else {
            this.webView.loadUrl(this.openUrl);
        }

    }

    /**
     * Writes the cookies vvc_openid, vvc_r and vvc_p for openUrl. Each value goes through
     * ByteUtils2.encode, and each cookie string is built from the key, "=", the value and
     * ";path=/;". Returns without effect when there is no WebView or openUrl is empty.
     */
    public final void setCookies(final String openId, final String appId, final String channel) {
        if (this.webView == null) {
            return;
        } else if (TextUtils.isEmpty(this.openUrl)) {
            return;
        } else {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            HashMap cookies = new HashMap();
            // The three cookies are written together or not at all; channel may be empty and is
            // still written. If openId or appId is empty, the map stays empty, the loop sets
            // nothing and only the sync runs.
            if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(appId)) {
                cookies.put("vvc_openid", ByteUtils2.encode(openId));
                cookies.put("vvc_r", ByteUtils2.encode(appId));
                cookies.put("vvc_p", ByteUtils2.encode(channel));
            }

            Iterator iterator = cookies.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                cookieManager.setCookie(this.openUrl, MiscHelpers.concatFour(key, "=", value, ";path=/;"));
            }

            // Flushes the cookies set above.
            CookieSyncManager.getInstance().sync();
            return;
        }
    }

    @Override
    public final void onAccountStateChange() {
        // The auth token is passed as the appId argument, so it ends up in the vvc_r cookie.
        // Channel falls back to "" when appInfo or its channel is null.
        PointManager manager = PointHolder.instance;
        String openId = manager.getOpenId();
        String appId = manager.getAuthToken();
        PointState appInfo = manager.appInfo;
        String channel = "";
        if (appInfo != null && appInfo.channel != null) {
            channel = manager.appInfo.channel;
        }

        // A failure to set cookies is logged, and the reload below still happens.
        try {
            this.setCookies(openId, appId, channel);
        } catch (Exception e) {
            Logger2.error("PointTaskActivity", "setCookies fail", e);
        }

        // Reloading openUrl lets the page read the new cookies; this is skipped when there is no
        // WebView or no address.
        if (this.webView != null && !TextUtils.isEmpty(this.openUrl)) {
            this.needReload = true;
            this.webView.loadUrl(this.openUrl);
        }

    }

    @Override
    public final void onBackPressed() {
        CommonWebView current = this.webView;
        // Back steps through the WebView history. When the view cannot go back or is showing
        // about:blank, the activity's normal back handling runs and finishes the activity.
        if (current != null && current.canGoBack() && !"about:blank".equals(this.webView.getUrl())) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before setupWebView, which looks up the container inside it.
        this.setContentView(R.layout.galvezo_acativity_point_task);
        Intent intent = this.getIntent();
        if (intent != null) {
            // If reading the extras fails, the error is logged and openUrl and title stay null, so
            // the activity does not crash.
            try {
                this.openUrl = intent.getStringExtra("openUrl");
                this.title = intent.getStringExtra("title");
            } catch (Exception e) {
                Logger2.error("PointTaskActivity", "getIntentData error", e);
            }
        }

        this.toolbar = (VToolbar) this.findViewById(R.id.toolbar);
        // An empty or missing title extra leaves the toolbar's own title in place.
        if (!TextUtils.isEmpty(this.title)) {
            this.toolbar.setTitle(this.title);
        }

        this.toolbar.setVisibility(0);
        this.toolbar.setNavigationIcon(3909);
        // The navigation icon finishes the activity at once and skips the WebView history that
        // onBackPressed walks.
        this.toolbar.setNavigationOnClickListener(v -> finish());
        // reading the field makes sure the system properties helper is initialized
        Method propertyGetter = LogUtil2.getPropertyMethod;
        try {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.galvezo_status_bar_color));
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            // 0x2000: light status bar, dark icons
            int flags = !c0_2.isNightModeEnabled() ? systemUiVisibility | 0x2000 : systemUiVisibility;
            window.getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {
            Logger2.error("SystemPropertiesUtils", "", e);
        }

        // Throwable is caught so that any failure while building or loading the WebView is logged
        // and the activity stays open.
        try {
            this.setupWebView();
        } catch (Throwable e) {
            Logger2.error("PointTaskActivity", "setRendaRel exception!!!", e);
        }

        // put returns the previous value for this key, so a non-null result means the activity was
        // already registered; the value is 1 in both cases.
        if ((Integer) PointHolder.instance.accountLoginCallbacks.put(this, 1) != null) {
            Logger2.warn("PointManager", "repeatedly register same accountLoginCallback instance. please check usage.");
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PointManager manager = PointHolder.instance;
        // The keys are copied into a new set first, so a callback that changes taskCallbacks while
        // handling the event does not disturb this loop.
        HashSet callbacks = new HashSet(manager.taskCallbacks.keySet());
        if (!ThemeUiUtils.isEmptyCollection(callbacks)) {
            Iterator iterator = callbacks.iterator();

            while (iterator.hasNext()) {
                IPointTaskPageCallback callback = (IPointTaskPageCallback) iterator.next();

                try {
                    // Each callback receives {"type":"5","value":{}}; a failure in one callback is
                    // logged and the rest are still notified.
                    JSONObject event = new JSONObject();
                    event.put("type", "5");
                    event.put("value", new JSONObject());
                    callback.onEvent(event.toString());
                } catch (Exception e) {
                    Logger2.error("PointTaskActivity", "postPageCloseEvent error.", e);
                }
            }
        }

        // remove returns null when this activity was never registered; that case is only logged.
        if ((Integer) PointHolder.instance.accountLoginCallbacks.remove(this) == null) {
            Logger2.warn("PointManager", "attempt to unregister a not registered accountLoginCallback instance. please check usage.");
        }

        // Any Throwable during teardown is logged, so onDestroy still completes.
        try {
            CommonWebView current = this.webView;
            if (current != null) {
                // The view is blanked and its history cleared before it is detached and destroyed.
                // The field is then nulled, so later calls such as setCookies return early.
                current.loadDataWithBaseURL((String) null, "", (String) null, "utf-8", (String) null);
                this.webView.clearHistory();
                ViewGroup parent = (ViewGroup) this.webView.getParent();
                if (parent != null) {
                    parent.removeView(this.webView);
                }

                this.webView.destroy();
                this.webView = null;
            }

            JsInterfaceImpl bridgeImpl = this.jsBridge;
            if (bridgeImpl != null) {
                // The bridge's wrapper is released after the WebView, and then the field is
                // cleared.
                WebViewWrapper jsApi = bridgeImpl.jsApi;
                if (jsApi != null) {
                    jsApi.release();
                }

                this.jsBridge = null;
            }

            String url = this.openUrl;
            // let the NSR pool prepare a WebView for the next visit
            if (NsrConfigHolder.configuration.isEnabled()) {
                c0_2.logH5Turbo("RendaRel", "nsr prepare request on page finish");
                // The task carries openUrl and is posted to the main thread handler only while NSR
                // is enabled.
                MainThreadExecutor.getHandler().post(new DelayedTask(14, url));
            }
        } catch (Throwable e) {
            Logger2.error("PointTaskActivity", "release nsr fail", e);
        }

    }
}
