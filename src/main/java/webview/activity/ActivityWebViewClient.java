/*
 * Routes WebView callbacks into a BaseWebActivity. Each URL navigation sets the global nav-bar
 * flag to true and loads the URL in the same view. A finished page sets pageState to -1, stops the
 * pull-to-refresh spinner and, if webViewShow is set, notifies it with showCallBackId.
 */
package webview.activity;

import com.vivo.v5.webkit.WebView;
import com.vivo.webviewsdk.ui.activity.BaseWebActivity;

import app.jsbridge.WebJsInterface;
import app.mirafen.util.DebugLog;
import app.webview.BaseWebViewClient;

/**
 * 自定义WebViewClient，处理一些通用回调
 **/
public class ActivityWebViewClient extends BaseWebViewClient {

    public final BaseWebActivity activity;

    public ActivityWebViewClient(BaseWebActivity activity, String deeplink) {
        super(deeplink);
        this.activity = activity;
    }

    /**
     * 开始加载网页.
     *
     * @param view    view
     * @param request 路由
     * @return 始终返回false
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String request) {
        if (!BaseWebActivity.isNavBarVisibleGlobal) {
            BaseWebActivity.isNavBarVisibleGlobal = true;
        }
        DebugLog.debug("BaseWebViewClient", "shouldOverrideUrlLoading request: " + request);
        view.loadUrl(request);
        return false;
    }


    /**
     * 页面加载完成接口.
     *
     * @param view  view
     * @param title 页面url
     */
    @Override
    public void onPageFinished(WebView view, String title) {
        DebugLog.debug("BaseWebViewClient", "onPageFinished");
        activity.pageState = -1;
        activity.refreshLayout.setRefreshing(false);
        // The cast needs webViewShow to be a WebJsInterface; any other type throws
        // ClassCastException here.
        if (activity.webViewShow != null) {
            ((WebJsInterface) activity.webViewShow).notifyPageShow(activity.showCallBackId);
        }
    }
}
