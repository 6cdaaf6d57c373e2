/*
 * Provides the concrete v5 web view used by the activities. Its constructors only delegate, and
 * the BaseWebView constructors then call configureWebView here. It turns off scroll bars and
 * over-scroll, and turns off two v5 features when the engine API is present. It then applies
 * default settings unless SdkConfig supplies v5 settings, matches the page theme to the system
 * night mode and tags the user agent with the host package.
 */
package com.vivo.webviewsdk.ui.webview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.v5.webkit.WebSettings;
import com.vivo.v5.webkit.WebView;

import config.SdkConfig;


public class V5WebView extends BaseWebView {


    public V5WebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public V5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public V5WebView(Context context) {
        super(context);
    }

    /**
     * Called from the BaseWebView constructor, so nothing in it may depend on fields of this
     * class.
     */
    @Override
    public void configureWebView(WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setBackgroundColor(Color.WHITE);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        // getWebViewApi can be null, so the v5-only features are switched off only when it is
        // available.
        if (webView.getWebViewApi() != null) {
            webView.getWebViewApi().setFreeScrollEnable(false);
            webView.getWebViewApi().setBrandsPanelEnable(false);
        }
        WebSettings settings = webView.getSettings();
        // Supplied settings replace the whole default block, so the night theme and the drawing
        // cache are also skipped. The user-agent suffix below goes onto the supplied object.
        if (SdkConfig.getInstance().getV5WebSettings() != null) {
            settings = SdkConfig.getInstance().getV5WebSettings();
        } else {
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());     //设置AppCache的Path
            // getSettings() returns the same object as settings in this branch, because webView is
            // this view.
            getSettings().setDatabaseEnabled(true);                                     //开启数据库缓存API
            settings.setCacheMode(-1);                                                  //设置缓存方式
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
            settings.setMixedContentMode(2);                                            //支持https与http混合
            settings.setPluginState(WebSettings.PluginState.ON);                        //支持插件
            settings.setAllowFileAccess(false);                                       //禁止访问文件数据
            settings.setTextZoom(100);
            settings.setMediaPlaybackRequiresUserGesture(false);

            int nightMode;
            // uiMode also carries UI type bits, so the mask keeps only the night bits. NIGHT_NO
            // and NIGHT_UNDEFINED both give 0.
            if ((getContext().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                    == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
                nightMode = 1;
            } else {
                nightMode = 0;
            }
            // The night mode is read once during construction, so a later system change is not
            // applied by this code.
            settings.getExtension().setPageThemeType(nightMode);
            setDrawingCacheEnabled(true);
        }

        // An empty package name leaves the user agent unchanged; otherwise " package " and the
        // name are appended once per construction.
        if (!TextUtils.isEmpty(SdkConfig.getInstance().getAppPackageName())) {
            String ua = settings.getUserAgentString();
            settings.setUserAgentString(ua + " package " + SdkConfig.getInstance().getAppPackageName());
        }
    }

}
