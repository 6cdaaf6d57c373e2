/*
 * Mirrors BaseWebView on the platform android.webkit.WebView. Each constructor runs initView,
 * which applies configureWebView and then adds the optional progress bar. Scroll events go to a
 * BaseWebView.OnScrollChangeListener, so an activity can attach the same listener to either web
 * view type. configureWebView either applies a fixed set of defaults or takes a settings object
 * from SdkConfig, then appends the host package to the user agent.
 */
package com.vivo.webviewsdk.ui.webview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import config.SdkConfig;

public class SystemWebView extends WebView {
    public WebProgressBar progressBar;
    public  BaseWebView.OnScrollChangeListener scrollListener;

    public SystemWebView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SystemWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SystemWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        configureWebView(this);
        if (!SdkConfig.getInstance().isProgressBarDisabled()) {
            progressBar = new WebProgressBar(context);
            addView(progressBar);
        }
    }

    /**
     * Final and called from the constructors, so subclasses cannot replace this setup.
     */
    public final void configureWebView(WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setBackgroundColor(Color.WHITE);
        webView.setLayerType(WebView.LAYER_TYPE_NONE, null);
        WebSettings settings = webView.getSettings();

        // When SdkConfig holds v5 settings, the defaults below are skipped and the local reference
        // switches to SdkConfig's system settings. The user-agent step then writes to that object,
        // not to this view's own settings.
        if (SdkConfig.getInstance().getV5WebSettings() != null) {
            settings = SdkConfig.getInstance().getSystemWebSettings();
        } else {
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());     //设置AppCache的Path
            // webView is this view, so this touches the same settings object as the local
            // reference.
            getSettings().setDatabaseEnabled(true);                                     //开启数据库缓存API
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);                            //设置缓存方式
            settings.setGeolocationEnabled(true);                                       //启用地理定位
            settings.setDomStorageEnabled(true);
            settings.setDefaultTextEncodingName("UTF-8");                               //编码格式
            settings.setBuiltInZoomControls(false);                                     //隐藏缩放控件
            settings.setLoadWithOverviewMode(true);                                     //自适应屏幕
            settings.setUseWideViewPort(true);                                          //将图片调整到适合webview的大小
            settings.setJavaScriptEnabled(true);                                        //支持js
            settings.setJavaScriptCanOpenWindowsAutomatically(true);                    //支持通过JS打开新的窗口
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);                //优先加载可视页面
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);   //自适应字体
            settings.setLoadsImagesAutomatically(true);                                 //支持自动加载图片
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //支持https与http混合
            settings.setPluginState(WebSettings.PluginState.ON);                        //支持插件
            // File access stays off in the default setup even though JavaScript and automatic
            // window opening are on.
            settings.setAllowFileAccess(false);                                       //禁止访问文件数据
            settings.setTextZoom(100);
            settings.setMediaPlaybackRequiresUserGesture(false);
            // Applied only in the default branch, so views configured from SdkConfig keep the
            // drawing cache off unless it is set elsewhere.
            setDrawingCacheEnabled(true);
        }

        // Appends " package " and the name once per construction, turning a user agent UA into UA
        // + " package com.example.app". An empty name leaves it untouched.
        if (!TextUtils.isEmpty(SdkConfig.getInstance().getAppPackageName())) {
            String ua = settings.getUserAgentString();
            settings.setUserAgentString(ua + " package " + SdkConfig.getInstance().getAppPackageName());
        }
    }

    public void setOnScrollChangeListener(BaseWebView.OnScrollChangeListener onScrollChangeListener) {
        this.scrollListener = onScrollChangeListener;
    }

    public WebProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    public interface SystemScrollChangeListener {
        void onScrolledToTop(int l, int t, int oldl, int oldt);
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setBlockImage(boolean blockImage) {
        getSettings().setBlockNetworkImage(blockImage);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l,t,oldl,oldt);
        if (scrollListener == null) return;
        // A scroll that ends at t == 0 counts as reaching the top whatever the previous offset
        // was, so the listener sees onScrolledToTop again on each such event.
        if (t == 0) {
            scrollListener.onScrolledToTop(l, t, oldl, oldt);
        } else {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
