/*
 * Sets up a CommonWebView to show an ad landing page. It installs the chrome and web clients,
 * registers JavaScript bridges under several names, tags the surrounding views for the full-screen
 * swap in AdHtmlWebChromeClient, and configures settings and cookies. When the ad's first button
 * has status 0, it also builds a bottom download button. Callers take the layout from
 * getWebViewContainer, start with loadUrl, forward onPause, onResume and onActivityResult, and end
 * with clear. Requests from the page reach the host through mH5Callback, which runs JavaScript
 * results in the WebView and routes dismiss actions to the IActionDismiss when one is set.
 */
package com.vivo.adsdk.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.adsdk.R;
import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.api.IDownloadCondition;
import com.vivo.adsdk.ads.api.IDownloadProgressListener;
import com.vivo.adsdk.ads.api.IProgressListener;
import com.vivo.adsdk.common.absInterfaces.IStartActivityListener;
import com.vivo.adsdk.common.adview.TextProgressBar;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.AdButtonInfo;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.AdjustResizeHelper;
import com.vivo.adsdk.common.web.h5.AdInfoBridge;
import com.vivo.adsdk.common.web.h5.H5Manager;
import com.vivo.adsdk.common.web.h5.ShareBridge;
import com.vivo.ic.webview.CommonWebView;

import java.util.List;

public class WebViewHepler {

    /**
     * Creates a fresh CommonWebView on the activity and delegates to the full constructor.
     */
    public WebViewHepler(Activity context, ADModel model, View contentView,
                         View webViewRoot, TextView titleView, IStartActivityListener listener) {
        this(context, new CommonWebView(context), model, contentView, webViewRoot, titleView, listener);
    }

    /**
     * These three tags are what AdHtmlWebChromeClient searches for to find the content view, the
     * WebView root and the WebView during a full-screen swap.
     */
    public static final String CONTENT_VIEW_TAG = "contentView";
    public static final String WEBVIEW_TAG = "vWebView";
    public static final String WEBVIEW_ROOT_TAG = "webViewRoot";
    private static final String TAG = WebViewHepler.class.getSimpleName();
    private Context mContext;
    /**
     * True once the WebView root fills the window below the title view. The global layout listener
     * updates it.
     */
    private boolean isFullScreen;
    private CommonWebView mWebview;
    private TextProgressBar mTextProgressBar;
    private H5Manager mH5AdvertManager;
    private ADModel mADModel;
    private AdHtmlWebChromeClient mAdHtmlWebChromeClient;
    private AdWebViewClient adHtmlWebViewClient;
    private AccountJsBridge mAccountJsBridge;
    private IActionDismiss mActionDismiss;
    private BottomButtonLayout mBottomDownloadLayout;
    /**
     * Shared by the web client, H5Manager and the bottom button, so all of them write into the
     * same page and ask the same host to dismiss.
     */
    private H5Manager.ActionListener mH5Callback = new H5Manager.ActionListener() {
        @Override
        public void onResult(String jsFunction) {
            // Reads the field into a local, so clear() nulling mWebview between the check and the
            // call cannot cause a null dereference. evaluateJavascript exists from API 19, so on
            // older versions the result is dropped, and errors are ignored.
            final CommonWebView web = mWebview;
            if (web != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        web.evaluateJavascript(jsFunction, null);
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void doActionDismiss(Runnable runnable) {
            try {
                if (mActionDismiss != null) {
                    mActionDismiss.doActionDismiss(runnable);
                } else if (runnable != null) {
                    runnable.run();
                }
            } catch (Exception e) {
                VOpenLog.w(TAG, "doActionDismiss" + e.getMessage());
            }
        }
    };

    private IDownloadProgressListener iDownloadProgressListener;
    private String reqId;

    /**
     * If context, model or WebView is null, it logs and returns with every field unset, and most
     * other methods then do nothing because they check these fields. Otherwise it wires clients,
     * bridges, tags, settings, cookies, the layout listener, the download listener and, if
     * applicable, the bottom button, in that order.
     */
    public WebViewHepler(Activity context, final CommonWebView webView, ADModel webViewBean, View contentView,
                         final View webViewRoot, final TextView titleView, IStartActivityListener listener) {
        if (context == null || webViewBean == null || webView == null) {
            VOpenLog.e(TAG, "context is null or webViewBean is null");
            return;
        }

        try {
            mADModel = webViewBean;
            mContext = context;
            mWebview = webView;
            mAdHtmlWebChromeClient = new AdHtmlWebChromeClient(context, titleView);
            mWebview.setWebChromeClient(mAdHtmlWebChromeClient);
            if (listener != null) {
                webViewBean.setIStartActivityListener(listener);
            }
            // Top-view ads are identified by their screen material id. All other ads use the
            // material UUID.
            String materialId = "";
            if (ADModel.isTopView(webViewBean.getFileTag())) {
                materialId = webViewBean.getMaterialIdOfScreen();
            } else {
                materialId = webViewBean.getMaterialUUID();
            }
            adHtmlWebViewClient = new AdWebViewClient(
                    context, mWebview, mWebview, webViewBean.getToken(),
                    webViewBean.getAdUUID(),
                    webViewBean.getPositionID(), materialId, mADModel);
            adHtmlWebViewClient.setDismissHandler(mH5Callback);
            adHtmlWebViewClient.setTitleView(titleView);
            mWebview.setWebViewClient(adHtmlWebViewClient);

            mH5AdvertManager = new H5Manager(context, webViewBean, reqId, mWebview);
            mH5AdvertManager.setListener(mH5Callback);
            // The same H5Manager interface object is registered under two names, so pages using
            // either name reach it. The account bridge below is registered twice in the same way.
            mWebview.addJavascriptInterface(mH5AdvertManager.getJsInterface(), "downloadAdScript");
            mWebview.addJavascriptInterface(mH5AdvertManager.getJsInterface(), "AppWebClient");

            mWebview.addJavascriptInterface(new AdInfoBridge(webViewBean), "vivoAdvertiseMent");

            mAccountJsBridge = new AccountJsBridge(context, mWebview);
            mWebview.addJavascriptInterface(mAccountJsBridge, "AccountInfo");
            mWebview.addJavascriptInterface(mAccountJsBridge, "H5Interface");

            ShareBridge shareBridge = new ShareBridge(mWebview, webViewBean, mContext);
            mWebview.addJavascriptInterface(shareBridge, "vivoAdJsInterface");

            // webViewRoot is tagged only together with contentView. When contentView is null,
            // neither tag is set and the full-screen swap cannot find these views.
            mWebview.setTag(WEBVIEW_TAG);
            if (contentView != null) {
                contentView.setTag(CONTENT_VIEW_TAG);
                webViewRoot.setTag(WEBVIEW_ROOT_TAG);
            }
            WebSettings settings = mWebview.getSettings();
            settings.setDatabaseEnabled(true);
            settings.setGeolocationEnabled(true);
            // Geolocation database path
            String databaseDirectory = context.getApplicationContext().getDir("v_geo_db",
                    Context.MODE_PRIVATE).getPath();
            settings.setGeolocationDatabasePath(databaseDirectory);
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);

            // Accepting third-party cookies per WebView is possible only from API 21. Earlier
            // versions can only accept cookies globally.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptCookie(true);
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebview, true);
            } else {
                CookieManager.getInstance().setAcceptCookie(true);
            }

            // The root itself takes no focus, which leaves focus to inputs inside the page.
            webViewRoot.setFocusable(false);
            webViewRoot.setFocusableInTouchMode(false);
            // Compares the root's height with the window height minus the title height. For
            // example, with a 2000px window and a 100px title, a 1900px root sets isFullScreen. A
            // later, smaller height clears the flag and drops focus from the root.
            webViewRoot.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (webViewRoot.getHeight() == webViewRoot.getRootView()
                                    .getHeight() - titleView.getHeight()) {
                                isFullScreen = true;
                            } else if (isFullScreen && webViewRoot.getHeight() < webViewRoot.getRootView()
                                    .getHeight() - titleView.getHeight()) {
                                isFullScreen = false;
                                webViewRoot.clearFocus();
                            }
                        }
                    });

            AdjustResizeHelper.assistActivity(context);
            // Downloads started by the page go through AdDownloadListener, which also gets the
            // H5Manager.
            AdDownloadListener downloadListener = new AdDownloadListener(
                    context, webViewBean, mWebview, mH5AdvertManager);
            downloadListener.setDownloadProgressListener(iDownloadProgressListener);
            mWebview.setDownloadListener(downloadListener);

            // Without buttons no bottom layout is built and mBottomDownloadLayout stays null, so
            // getWebViewContainer shows only the WebView.
            List<AdButtonInfo> buttons = mADModel.getButtons();
            if (buttons == null || buttons.isEmpty()) {
                return;
            }
            // Only the first button is considered, and only a status of 0 produces the bottom
            // layout.
            AdButtonInfo button = buttons.get(0);
            if (button.getStatus() == 0) {
                mBottomDownloadLayout = (BottomButtonLayout) View.inflate(context, R.layout.bottom_btn_layout, null);
                mTextProgressBar = (TextProgressBar) mBottomDownloadLayout.findViewById(R.id.bottom_btn_progress);
                mBottomDownloadLayout.setADModel(mADModel);
                // reqId and iDownloadProgressListener are read here with whatever values they hold
                // while the constructor runs.
                mBottomDownloadLayout.setReqId(reqId);
                mBottomDownloadLayout.setH5Callback(mH5Callback);
                mBottomDownloadLayout.setTextProgressBar(mTextProgressBar);
                if (iDownloadProgressListener != null) {
                    mBottomDownloadLayout.setiDownloadProgressListener(iDownloadProgressListener);
                }
                mBottomDownloadLayout.setVisibility(View.VISIBLE);
                mBottomDownloadLayout.refresh();
                // Empty text leaves the progress bar's default text.
                if (!TextUtils.isEmpty(button.getText())) {
                    mTextProgressBar.setText(button.getText());
                }
            }
        } catch (Exception e) {
            // An error partway keeps the fields assigned before it and skips everything after.
            VADLog.e(TAG, "init webview error", e);
        }
    }

    /**
     * 是否可以回退
     */
    public boolean canGoBack() {
        // Returns false when the WebView was never set or has been cleared.
        boolean goBack = false;
        if (mWebview != null) {
            goBack = mWebview.canGoBack();
        }
        return goBack;
    }

    /**
     * Unregisters each name registered in the constructor, detaches the WebView from its parent,
     * destroys it and nulls mWebview, then releases the H5Manager. A second call only calls
     * release on the H5Manager again.
     */
    public void clear() {

        final CommonWebView webView = mWebview;
        if (webView != null) {
            webView.removeJavascriptInterface("downloadAdScript");
            webView.removeJavascriptInterface("AppWebClient");
            webView.removeJavascriptInterface("vivoAdvertiseMent");
            webView.removeJavascriptInterface("AccountInfo");
            webView.removeJavascriptInterface("H5Interface");
            webView.removeJavascriptInterface("vivoAdJsInterface");
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView.onPause();
            mWebview = null;
        }
        if (mH5AdvertManager != null) {
            mH5AdvertManager.release();
        }
    }

    /**
     * Returns null after clear or after construction returned early.
     */
    public WebView getCommonWebView() {
        return mWebview;
    }

    /**
     * 获取webView的父容器
     */
    public View getWebViewContainer() {
        // Each call builds a new vertical LinearLayout and gives the WebView weight 1, so it fills
        // the space above the bottom button. Calling it while the WebView already has a parent
        // makes addView throw.
        LinearLayout view = new LinearLayout(mContext);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams wl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        view.addView(mWebview, wl);

        if (mBottomDownloadLayout != null) {
            view.addView(mBottomDownloadLayout);
        }
        return view;
    }

    public void goBack() {
        if (mWebview != null) {
            mWebview.goBack();
        }
    }

    /**
     * Hands the URL to the web client before the load starts, so the client has it as the initial
     * URL.
     */
    public void loadUrl(String url) {
        if (adHtmlWebViewClient != null) {
            adHtmlWebViewClient.setInitialUrl(url);
        }
        final CommonWebView webView = mWebview;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAdHtmlWebChromeClient != null) {
            mAdHtmlWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * WebView.onPause exists from API 11.
     */
    public void onPause() {
        if (mWebview != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebview.onPause();
        }

    }

    /**
     * Resumes the WebView, then lets the account bridge pass the WebView and client on to a
     * SafeAccountBridge.
     */
    public void onResume() {
        if (mWebview != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebview.onResume();
        }
        if (mAccountJsBridge != null) {
            mAccountJsBridge.resumeBridge(mWebview, adHtmlWebViewClient);
        }
    }

    public void setActionDismiss(IActionDismiss actionDismiss) {
        mActionDismiss = actionDismiss;
    }

    public void setDownloadCondition(IDownloadCondition iDownloadCondition) {
        // Ignored if construction ended before the H5Manager was made.
        if (mH5AdvertManager != null) {
            mH5AdvertManager.setDownloadCondition(iDownloadCondition);
        }
    }

    public void setDownloadProgressListener(IDownloadProgressListener listener) {
        iDownloadProgressListener = listener;
    }

    /**
     * Forwarded to the web client and ignored when that client was never built.
     */
    public void setIntercept(boolean lockIntercept) {
        if (adHtmlWebViewClient != null) {
            adHtmlWebViewClient.setLockIntercept(lockIntercept);
        }
    }

    /**
     * Passes the count to the web client as its interception threshold.
     */
    public void setMaxJumps(int times) {
        if (adHtmlWebViewClient != null) {
            adHtmlWebViewClient.setInterceptThreshold(times);
        }
    }

    public void setProgressListener(IProgressListener listener) {
        if (mAdHtmlWebChromeClient != null) {
            mAdHtmlWebChromeClient.setProgressListener(listener);
        }
    }

    /**
     * Stored only. The H5Manager and bottom layout keep the value reqId held when the constructor
     * ran.
     */
    public void setReqId(String infoKey) {
        reqId = infoKey;
    }


}
