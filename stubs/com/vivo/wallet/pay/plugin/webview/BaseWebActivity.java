package com.vivo.wallet.pay.plugin.webview;

// Stands in for com.vivo.wallet.pay.plugin.webview.BaseWebActivity of the vendor SDK, which the build lacks.
public class BaseWebActivity {
    public static Object SdkManager;
    public static Object SdkConfig;
    public static Object NavigationBarHelper;
    public static Object Logger2;
    public static Object NetworkStateMonitor;
    public static Object UrlUtil;
    public Object webView;
    public static Object isNavBarVisibleGlobal;
    public Object pageState;
    public Object refreshLayout;
    public Object refreshEnabled;
    public Object v5WebView;
    public Object systemWebView;
    public Object pendingRefresh;
    public Object navBarAdjustEnabled;
    public static class HybridJsBridge {
    }

    public static class PageReadyListener {
    }

    public static class WebViewSetupListener {
    }

    public static class ErrorLayout {
        public void showNetworkAbnormal() {}
        public void showNetworkStatusAbnormal() {}
        public void showNotConnected() {}
    }

    public static class AccountJsBridge {
    }

    public static class BrowserJsBridge {
    }

    public static class DownloadJsBridge {
    }

    public static class V5WebViewClient {
    }

    public static class PageErrorListener {
    }

    public static class ProgressListener {
    }

    public static class V5WebChromeClient {
    }

    public static class SystemWebViewClient {
    }

    public static class SystemWebChromeClient {
        public Object setProgressListener(Object p0) { return null; }
    }

}
