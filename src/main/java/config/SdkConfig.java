package config;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide configuration of the web pages the app opens (web view clients and settings, JS
 * interfaces, progress bar, session and navigation-bar handling) and the user id that network
 * captures carry. Unset values keep their defaults; reset restores them when a web page closes.
 */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    /** The user id added to captured requests, or null when none is known. */
    public String uid;

    private boolean sessionEnabled;
    private Object sessionConfig;
    private boolean adjustNavigationBar;
    private boolean useSystemWebView;
    private boolean swipeRefreshEnabled;
    private boolean progressHidden;
    private boolean progressBarDisabled;
    private boolean shareUrlOnly;
    private String appPackageName;
    private final Map<String, Object> jsInterfaces = new HashMap<>();
    private com.vivo.v5.webkit.WebViewClient v5WebViewClient;
    private com.vivo.v5.webkit.WebChromeClient v5WebChromeClient;
    private com.vivo.v5.webkit.WebSettings v5WebSettings;
    private android.webkit.WebViewClient systemWebViewClient;
    private android.webkit.WebChromeClient systemWebChromeClient;
    private android.webkit.WebSettings systemWebSettings;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isSessionEnabled() {
        return sessionEnabled;
    }

    public Object getSessionConfig() {
        return sessionConfig;
    }

    public boolean isAdjustNavigationBar() {
        return adjustNavigationBar;
    }

    public boolean isUseSystemWebView() {
        return useSystemWebView;
    }

    public boolean isSwipeRefreshEnabled() {
        return swipeRefreshEnabled;
    }

    public boolean isProgressHidden() {
        return progressHidden;
    }

    public boolean isProgressBarDisabled() {
        return progressBarDisabled;
    }

    public boolean isShareUrlOnly() {
        return shareUrlOnly;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    /** The objects added to each page's web view as JS interfaces, by name. */
    public Map<String, Object> getJsInterfaces() {
        return jsInterfaces;
    }

    public com.vivo.v5.webkit.WebViewClient getV5WebViewClient() {
        return v5WebViewClient;
    }

    public com.vivo.v5.webkit.WebChromeClient getV5WebChromeClient() {
        return v5WebChromeClient;
    }

    public com.vivo.v5.webkit.WebSettings getV5WebSettings() {
        return v5WebSettings;
    }

    public android.webkit.WebViewClient getSystemWebViewClient() {
        return systemWebViewClient;
    }

    public android.webkit.WebChromeClient getSystemWebChromeClient() {
        return systemWebChromeClient;
    }

    public android.webkit.WebSettings getSystemWebSettings() {
        return systemWebSettings;
    }

    /** Drops the per-page clients, settings and JS interfaces; the user id stays. */
    public void reset() {
        sessionEnabled = false;
        sessionConfig = null;
        adjustNavigationBar = false;
        useSystemWebView = false;
        swipeRefreshEnabled = false;
        progressHidden = false;
        progressBarDisabled = false;
        shareUrlOnly = false;
        jsInterfaces.clear();
        v5WebViewClient = null;
        v5WebChromeClient = null;
        v5WebSettings = null;
        systemWebViewClient = null;
        systemWebChromeClient = null;
        systemWebSettings = null;
    }
}
