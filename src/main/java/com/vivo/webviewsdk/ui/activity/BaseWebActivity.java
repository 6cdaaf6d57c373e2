/*
 * Hosts one web page in an activity, building either a V5WebView or a SystemWebView depending on
 * SdkConfig; every later call goes to whichever exists, checking the V5 one first. onCreate runs
 * init, which builds the views, installs clients and JS bridges, loads the page through the
 * subclass's loadUrl and registers for navigation bar changes, then parses the intent for title
 * and share data. Network loss, page errors and invalid URLs swap the web view for an error view,
 * and pull-to-refresh and the error page's retry both go back through refreshContent. onDestroy
 * releases the session, bar listener, web view and shared SdkConfig.
 */
package com.vivo.webviewsdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vivo.v5.webkit.WebView;
import com.vivo.webviewsdk.R;
import com.vivo.webviewsdk.ui.webview.SystemWebView;
import com.vivo.webviewsdk.ui.webview.V5WebView;
import com.vivo.webviewsdk.ui.webview.WebProgressBar;
import com.vivo.webviewsdk.ui.widget.InvalidUrlErrorLayout;
import com.vivo.webviewsdk.ui.widget.NetWorkErrorContainer;
import com.vivo.webviewsdk.ui.widget.NetWorkErrorLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import config.SdkConfig;
import com.vivo.webviewsdk.SdkManager;
import com.vivo.webviewsdk.jsbridge.AccountJsInterface;
import com.vivo.webviewsdk.jsbridge.BrowserJsBridge;
import com.vivo.webviewsdk.jsbridge.DownloadJsBridge;
import com.vivo.webviewsdk.jsbridge.HybridJsBridge;

import com.vivo.webviewsdk.ui.client.ErrorListener;
import com.vivo.webviewsdk.ui.client.ProgressListener;
import com.vivo.webviewsdk.ui.client.SystemWebChromeClient;
import com.vivo.webviewsdk.ui.client.SystemWebViewClient;
import com.vivo.webviewsdk.ui.client.VivoWebChromeClient;
import com.vivo.webviewsdk.ui.client.VivoWebViewClient;

import errorpage.ErrorLayout;

import app.task.Logger2;
import com.vivo.webviewsdk.util.NavigationBarHelper;
import network.NetworkStateMonitor;
import com.vivo.webviewsdk.util.UrlUtil;
import com.vivo.webviewsdk.util.WebSessionManager;

public abstract class BaseWebActivity extends BaseFragmentActivity implements NavigationBarHelper.NavigationBarCallback
{

    public static final String TAG = "BaseWebActivity";

    /**
     * Intent extra keys. Of these, handleIntent reads TITLE_NAME_KEY, NEED_CHANGE_TITLE_KEY and
     * the three share text and image keys; the share keys also serve as URI query parameter names.
     */
    public static final String RES_URL_KEY = "resUrl";
    public static final String TITLE_NAME_KEY = "title_name";
    public static final String SWIPE_REFRESH_KEY = "enable_swipe_refresh";

    public static final String ADJUST_NAV_BAR_KEY = "enable_adjust_nav_bar";

    /**
     * 进来携带参数是否支持分享
     */
    public static final String IS_SHARE_KEY = "is_share";

    /**
     * 拿到分享标题
     */
    public static final String SHARE_TITLE_KEY = "share_title";

    /**
     * 拿到的分享图片的URL
     */
    public static final String SHARE_IMG_URL_KEY = "share_img_url";

    public static final String SHARE_DES_KEY = "share_des";

    public static final String NEED_CHANGE_TITLE_KEY = "is_need_change_title";

    /**
     * Static, so it is shared by every instance of this activity; onDestroy sets it to null rather
     * than back to "".
     */
    public static String staticTitleCache = "";

    /**
     * Static and shared across instances. The default web view clients set it to true on the first
     * overridden navigation, and nothing in this class sets it back to false.
     */
    public static boolean hasNavigated;

    public WebProgressBar progressBar;

    public NetWorkErrorLayout networkErrorLayout;

    /**
     * 错误容器，使用VISIBILITY属性的切换
     */
    public NetWorkErrorContainer errorContainer;

    public ViewStub errorViewStub;

    public InvalidUrlErrorLayout loadErrorView;

    public String sourceUrl;

    /**
     * When true, pull-to-refresh is enabled even if SdkConfig has swipe refresh turned off (see
     * canChildScrollUp below).
     */
    public boolean scrollAllowed;

    /**
     * 是否需要适配底部虚拟导航栏
     */
    public boolean adjustNavigationBar;

    public HybridJsBridge hybridBridge;

    public PageReadyListener pageReadyListener;

    public WebViewSetupListener webViewSetupListener;

    public ViewGroup mWebViewLayout;

    public ViewGroup mContainer;

    /**
     * 刷新容器
     */
    public SwipeRefreshLayout mStatusContainer;

    /**
     * Only one of mWebView and mSystemWebView is ever created, in initViews; the other stays null
     * for the activity's life.
     */
    public V5WebView mWebView;

    public SystemWebView mSystemWebView;

    /**
     * Returned from the web view's long-click listener, so true consumes the long press and the
     * view's own long-press handling does not run.
     */
    public boolean longClickBlocked = false;

    public Handler mainHandler2 = new Handler(Looper.getMainLooper());

    public String activityTitle = "";

    public boolean needChangeTitle = false;

    public boolean mIsShare = false;

    /**
     * Last progress value passed to the progress bar. Starts at -1 and is reset to -1 when a page
     * finishes, so the first report of the next load is never dropped as a duplicate.
     */
    public int lastProgress = -1;

    /**
     * Toolbar back action: steps back in whichever web view has history and finishes the activity
     * only when neither can go back. Unlike onBackPressed, it finishes at once rather than after a
     * delay.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mWebView != null && mWebView.canGoBack())
            {
                mWebView.goBack();
            }
            else if (mSystemWebView != null && mSystemWebView.canGoBack())
            {
                mSystemWebView.goBack();
            }
            else
            {
                finish();
            }
        }
    };

    /**
     * Order matters: views must exist before clients are installed, and setupWebClients adds the
     * JS interfaces before refreshContent triggers the first loadUrl, so the page sees them on
     * that load.
     */
    private void init()
    {
        SdkManager.getInstance().init(getApplicationContext());
        initViews();
        // Registration uses the same condition that onDestroy checks before unregistering, which
        // keeps the two calls paired.
        if (SdkConfig.getInstance().isSessionEnabled() && !TextUtils.isEmpty(sourceUrl))
        {
            WebSessionManager.INSTANCE.register(this, sourceUrl, SdkConfig.getInstance().getSessionConfig());
        }
        setupWebClients();
        initDisplayMetrics();
        refreshContent();
        if (adjustNavigationBar || SdkConfig.getInstance().isAdjustNavigationBar())
        {
            // 适配虚拟导航栏
            NavigationBarHelper.getInstance(this).register(this);
        }
    }

    private void initViews()
    {
        Logger2.debug(TAG, "initViews");
        errorContainer = findViewById(R.id.net_work_error_container);
        errorContainer.setErrorView(createNetworkErrorLayout());
        mStatusContainer = findViewById(R.id.swipe_refresh);
        mWebViewLayout = findViewById(R.id.layout_webview);
        mContainer = findViewById(R.id.container);
        // The bottom padding equals the navigation bar height while the bar is shown, and 0
        // otherwise; the left, top and right padding are kept. onNavBarSwitchChange repeats this
        // whenever the bar is toggled.
        if (adjustNavigationBar || SdkConfig.getInstance().isAdjustNavigationBar())
        {
            // 适配虚拟导航栏
            if (NavigationBarHelper.getInstance(this).isNavigationBarShown())
            {
                int paddingBottom = NavigationBarHelper.getInstance(this).getNavigationBarHeight();
                mContainer.setPadding(mContainer.getPaddingLeft(), mContainer.getPaddingTop(),
                        mContainer.getPaddingRight(), paddingBottom);
                Logger2.debug(TAG, "nav on paddingBottom ==" + paddingBottom);
            }
            else
            {
                mContainer.setPadding(mContainer.getPaddingLeft(), mContainer.getPaddingTop(),
                        mContainer.getPaddingRight(), 0);
                Logger2.debug(TAG, "nav off, paddingBottom==0");
            }
        }
        // The web view type is fixed here from SdkConfig; the other field stays null, which is how
        // every later method tells which view is live.
        if (!SdkConfig.getInstance().isUseSystemWebView())
        {
            mWebView = new V5WebView(this);
            ViewGroup.LayoutParams mWebLayoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(mWebLayoutParams);
            // The progress bar belongs to the web view, so it must be taken from whichever view
            // was just created.
            progressBar = mWebView.getProgressBar();
            mWebViewLayout.addView(mWebView);
        }
        else
        {
            mSystemWebView = new SystemWebView(this);
            ViewGroup.LayoutParams mSystemLayoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mSystemWebView.setLayoutParams(mSystemLayoutParams);
            progressBar = mSystemWebView.getProgressBar();
            mWebViewLayout.addView(mSystemWebView);
        }
        errorViewStub = (ViewStub) findViewById(R.id.news_detail_invalid_url_stub);
        mStatusContainer.setColorSchemeResources(R.color.webview_sdk_refresh_top_text);
        // A pull gesture reloads through the same path as the error page's retry button.
        mStatusContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                refreshContent();
            }
        });
        mStatusContainer.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback()
        {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child)
            {
                // 未开启下拉刷新时始终拦截；开启时仅在WebView已向下滚动（scrollY > 0）时禁止下拉刷新
                if (SdkConfig.getInstance().isSwipeRefreshEnabled() || BaseWebActivity.this.scrollAllowed)
                {
                    if (SdkConfig.getInstance().isUseSystemWebView())
                    {
                        return mSystemWebView != null && mSystemWebView.getScrollY() > 0;
                    }
                    else
                    {
                        return mWebView != null && mWebView.getScrollYCompat() > 0;
                    }
                }
                else
                {
                    return true;
                }
            }
        });
        // Subclass hook, run after every shared view exists and the web view has been added to its
        // layout.
        initSubclassViews();
    }


    /**
     * Shows whichever web view exists and hides the error container. It then calls the subclass's
     * onNetworkReady, but only if connectivity is confirmed again.
     */
    public final void showWebView()
    {
        if (mWebView != null)
        {
            mWebView.setVisibility(View.VISIBLE);
        }
        else if (mSystemWebView != null)
        {
            mSystemWebView.setVisibility(View.VISIBLE);
        }
        errorContainer.hideError();
        if (NetworkStateMonitor.getInstance().isConnected())
        {
            onNetworkReady();
        }
    }


    public final void initDisplayMetrics()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * A ViewStub removes itself from the layout when inflated, so this must run only once.
     * showInvalidUrlError ensures that by calling it only while loadErrorView is still null.
     */
    public final void inflateInvalidUrlLayout()
    {
        if (errorViewStub != null)
        {
            errorViewStub.inflate();
            loadErrorView = (InvalidUrlErrorLayout) findViewById(R.id.invalid_url_layout);
        }
    }

    /**
     * 调用注入方法
     */
    @SuppressLint("JavascriptInterface")
    public void injectJsInterfaces()
    {
        // The page-ready listener runs before any interface is added. It is only invoked from
        // here, so it must be set before onCreate reaches setupWebClients.
        if (null != pageReadyListener)
        {
            pageReadyListener.onReady();
        }
        // Every object that SdkConfig supplies is exposed under its map key, whatever the URL. The
        // four built-in bridges below are added only when isUrlAllowed accepts sourceUrl.
        for (Map.Entry<String, Object> entry : SdkConfig.getInstance().getJsInterfaces().entrySet())
        {
            Logger2.debug(TAG, "js object " + entry.getValue() + " name " + entry.getKey());
            if (mWebView != null)
            {
                mWebView.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
            else if (mSystemWebView != null)
            {
                mSystemWebView.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
        }
        if (isUrlAllowed(sourceUrl))
        {
            if (mWebView != null)
            {
                // Kept in a field so onDestroy can call destroy on it; the other three bridges are
                // not kept.
                hybridBridge = new HybridJsBridge(this, mWebView);
                mWebView.addJavascriptInterface(hybridBridge, "vivoHybird");
                mWebView.addJavascriptInterface(new AccountJsInterface(this, mWebView), "vivoAccountHybrid");
                mWebView.addJavascriptInterface(new BrowserJsBridge(this), "vivoBrowserHybrid");
                mWebView.addJavascriptInterface(new DownloadJsBridge(this, mWebView), "vivoDownloadHybrid");
            }
            else if (mSystemWebView != null)
            {
                hybridBridge = new HybridJsBridge(this, mSystemWebView);
                mSystemWebView.addJavascriptInterface(hybridBridge, "vivoHybird");
                mSystemWebView.addJavascriptInterface(new AccountJsInterface(this, mSystemWebView), "vivoAccountHybrid");
                mSystemWebView.addJavascriptInterface(new BrowserJsBridge(this), "vivoBrowserHybrid");
                mSystemWebView.addJavascriptInterface(new DownloadJsBridge(this, mSystemWebView), "vivoDownloadHybrid");
            }
        }
    }

    public abstract void initSubclassViews();

    /**
     * 设置WebViewClient，WebChromeClient
     */
    public final void setupWebClients()
    {
        // Both branches follow the same order: long-click blocking, the setup listener, the page
        // client, the chrome client, then the JS interfaces. onSetup therefore runs before any
        // client is installed.
        if (mWebView != null)
        {
            mWebView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    return longClickBlocked;
                }
            });
            if (webViewSetupListener != null)
            {
                webViewSetupListener.onSetup();
            }
            // A client supplied through SdkConfig replaces the default one completely. The
            // overrides below, such as stopping the refresh spinner and routing errors to
            // showErrorView, then do not run.
            if (SdkConfig.getInstance().getV5WebViewClient() != null)
            {
                Logger2.info(TAG, "init custom WebViewClient");
                mWebView.setWebViewClient(SdkConfig.getInstance().getV5WebViewClient());
            }
            else
            {
                mWebView.setWebViewClient(new VivoWebViewClient(sourceUrl)
                {
                    @Override
                    public void onPageFinished(WebView view, String url)
                    {
                        super.onPageFinished(view, url);
                        // Reset so that the next load's first progress report always reaches the
                        // progress bar, even if it repeats the last value of this load, such as
                        // 100.
                        lastProgress = -1;
                        // Ends any pull-to-refresh spinner once the page has loaded.
                        mStatusContainer.setRefreshing(false);
                        if (webViewShow != null)
                        {
                            webViewShow.notifyShown(showCallBackId);
                        }
                    }


                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon)
                    {
                        super.onPageStarted(view, url, favicon);
                        // Stores the view's current URL in a static field of UrlUtil, shared
                        // across the process.
                        UrlUtil.currentUrl = view.getUrl();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        if (!hasNavigated)
                        {
                            hasNavigated = true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }.setWebViewClientListener((new ErrorListener()
                {
                    @Override
                    public void onError(int errorType)
                    {
                        showErrorView(errorType);
                    }
                })));
            }
            if (SdkConfig.getInstance().getV5WebChromeClient() != null)
            {
                Logger2.info(TAG, "init custom WebChromeClient");
                mWebView.setWebChromeClient(SdkConfig.getInstance().getV5WebChromeClient());
            }
            else
            {
                mWebView.setWebChromeClient(new VivoWebChromeClient().setProgressListener(new ProgressListener()
                {
                    @Override
                    public void onProgress(int newProgress)
                    {
                        // Duplicate values are skipped: reports 10, 10, 35 reach the bar as 10
                        // then 35. Nothing is drawn while SdkConfig hides progress.
                        if (!SdkConfig.getInstance().isProgressHidden())
                        {
                            if ((progressBar != null) && (lastProgress != newProgress))
                            {
                                lastProgress = newProgress;
                                progressBar.setProgress(newProgress, 2);
                            }
                        }
                    }
                }));
            }
            injectJsInterfaces();
        }
        else if (mSystemWebView != null)
        {
            mSystemWebView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    return longClickBlocked;
                }
            });
            if (webViewSetupListener != null)
            {
                webViewSetupListener.onSetup();
            }
            // The existence check here reads the V5 getters, while the values installed are the
            // system ones.
            if (SdkConfig.getInstance().getV5WebViewClient() != null)
            {
                Logger2.info(TAG, "init custom WebViewClient");
                mSystemWebView.setWebViewClient(SdkConfig.getInstance().getSystemWebViewClient());
            }
            else
            {
                // Mirror of the V5 default client for the system web view, with the same spinner,
                // progress reset, navigation flag and error routing.
                mSystemWebView.setWebViewClient(new SystemWebViewClient(sourceUrl)
                {
                    @Override
                    public void onPageFinished(android.webkit.WebView view, String url)
                    {
                        super.onPageFinished(view, url);
                        lastProgress = -1;
                        mStatusContainer.setRefreshing(false);
                        if (webViewShow != null)
                        {
                            webViewShow.notifyShown(showCallBackId);
                        }
                    }

                    @Override
                    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon)
                    {
                        super.onPageStarted(view, url, favicon);
                        UrlUtil.currentUrl = view.getUrl();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url)
                    {
                        if (!hasNavigated)
                        {
                            hasNavigated = true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }.setWebViewClientListener(new ErrorListener()
                {
                    @Override
                    public void onError(int errorCode)
                    {
                        showErrorView(errorCode);
                    }
                }));
            }
            if (SdkConfig.getInstance().getV5WebChromeClient() != null)
            {
                Logger2.info(TAG, "init custom WebChromeClient");
                mSystemWebView.setWebChromeClient(SdkConfig.getInstance().getSystemWebChromeClient());
            }
            else
            {
                mSystemWebView.setWebChromeClient(new SystemWebChromeClient().setProgressListener(new ProgressListener()
                {
                    @Override
                    public void onProgress(int newProgress)
                    {
                        if (!SdkConfig.getInstance().isProgressHidden())
                        {
                            if ((progressBar != null) && (lastProgress != newProgress))
                            {
                                lastProgress = newProgress;
                                progressBar.setProgress(newProgress, 2);
                            }
                        }
                    }
                }));
            }
            injectJsInterfaces();
        }
    }

    /**
     * Reports visibility of the error container only; the web view's own visibility is not
     * checked.
     */
    public boolean isErrorViewShown()
    {
        return errorContainer != null && errorContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * The connectivity check only chooses which view is shown; loadUrl is called either way. When
     * offline, the error page appears and the subclass still attempts the load.
     */
    public void refreshContent()
    {
        String loadUrl = sourceUrl;
        if (NetworkStateMonitor.getInstance().isConnected())
        {
            Logger2.debug(TAG, "loadWebView: hideErrorView");
            // The spinner is stopped on both branches so that a pull gesture never leaves it
            // spinning.
            mStatusContainer.setRefreshing(false);
            showWebView();
        }
        else
        {
            Logger2.debug(TAG, "loadWebView:showErrorView");
            mStatusContainer.setRefreshing(false);
            showErrorView(0);
        }
        // Nothing is loaded if neither web view was created.
        if (mWebView != null)
        {
            Logger2.debug(TAG, "loadWebView: url: " + loadUrl);
            loadUrl();
        }
        else if (mSystemWebView != null)
        {
            Logger2.debug(TAG, "load by systemWebView: url: " + loadUrl);
            loadUrl();
        }
    }

    public abstract void loadUrl();

    /**
     * Must be called before onCreate runs init, since pageReadyListener is first read in
     * injectJsInterfaces during setupWebClients.
     */
    public void setPageReadyListener(PageReadyListener pageReadyListener)
    {
        this.pageReadyListener = pageReadyListener;
    }

    /**
     * Must be set before onCreate, because onSetup is only called from setupWebClients, which init
     * runs once.
     */
    public void setWebViewSetupListener(WebViewSetupListener webViewSetupListener)
    {
        this.webViewSetupListener = webViewSetupListener;
    }


    public abstract void updateTitle(String title);

    /**
     * 加载错误
     *
     * @param errorType 0为断网，1、3、4为状态错误，其余为其他错误
     */
    public void showErrorView(final int errorType)
    {
        // The change is posted to the web view's queue, so it runs on the UI thread after pending
        // view work. That lets the page clients call this from their callbacks.
        if (mWebView == null && mSystemWebView == null)
        {
            Logger2.debug(TAG, "showErrorView: webview is null!!!");
            return;
        }
        if (mWebView != null)
        {
            mWebView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The field is read again inside the runnable because it can be cleared before
                    // the runnable runs; onDestroy posts a reset of it to null.
                    if (mWebView == null)
                    {
                        Logger2.debug(TAG, "showErrorView: post webview is null!!!");
                        return;
                    }
                    mWebView.setVisibility(View.GONE);
                    // Type 0 maps to the disconnected page, types 1, 3 and 4 to the status page,
                    // and any other value, such as 2 or -1, to the generic page.
                    if (errorType == 0)
                    {
                        errorContainer.showDisconnectedError();
                    }
                    else if (errorType == 1 || errorType == 3 || errorType == 4)
                    {
                        errorContainer.showStatusError();
                    }
                    else
                    {
                        errorContainer.showGenericError();
                    }
                }
            });
        }
        else if (mSystemWebView != null)
        {
            mSystemWebView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mSystemWebView == null)
                    {
                        Logger2.debug(TAG, "showErrorView: post webview is null!!!");
                        return;
                    }
                    mSystemWebView.setVisibility(View.GONE);
                    if (errorType == 0)
                    {
                        errorContainer.showDisconnectedError();
                    }
                    else if (errorType == 1 || errorType == 3 || errorType == 4)
                    {
                        errorContainer.showStatusError();
                    }
                    else
                    {
                        errorContainer.showGenericError();
                    }
                }
            });
        }
    }

    /**
     * For every errorType, the web view's history is cleared and the view is hidden. Only type 2
     * shows the invalid-URL layout, with its close button finishing the activity and the title
     * replaced by a string resource.
     */
    public void showInvalidUrlError(int errorType, String content)
    {
        if (mWebView == null && mSystemWebView == null)
        {
            Logger2.debug(TAG, "showErrorView: webview is null errorType: " + errorType);
            return;
        }
        if (mWebView != null)
        {
            mWebView.clearHistory();
            mWebView.setVisibility(View.GONE);
        }
        else if (mSystemWebView != null)
        {
            mSystemWebView.clearHistory();
            mSystemWebView.setVisibility(View.GONE);
        }
        if (errorType == 2)
        {
            if (loadErrorView == null)
            {
                inflateInvalidUrlLayout();
            }
            loadErrorView.setOnClickCloseListener(new InvalidUrlErrorLayout.OnCloseListener()
            {
                @Override
                public void onClose()
                {
                    finish();
                }
            });
            // The rejected URL passed in as content is shown inside the error layout.
            loadErrorView.setUrl(content);
            updateTitle(getResources().getString(R.string.webview_sdk_important));
        }
    }

    /**
     * 当网络重新可用
     */
    public abstract void onNetworkReady();

    @Override
    public void onNavBarSwitchChange()
    {
        // Uses the same condition as registration in init, so the callback does nothing when
        // adjustment is off.
        if (mContainer != null && (adjustNavigationBar || SdkConfig.getInstance().isAdjustNavigationBar()))
        {
            // Posted so the padding is read and set on the UI thread after the bar change. For
            // example, a shown bar of height 126 gives bottom padding 126, and a hidden bar gives
            // 0.
            mContainer.post(new Runnable()
            {
                @Override
                public void run()
                {

                    if (NavigationBarHelper.getInstance(BaseWebActivity.this).isNavigationBarShown())
                    {
                        int paddingBottom = NavigationBarHelper.getInstance(BaseWebActivity.this).getNavigationBarHeight();
                        mContainer.setPadding(mContainer.getPaddingLeft(), mContainer.getPaddingTop(),
                                mContainer.getPaddingRight(), paddingBottom);
                        Logger2.debug(TAG, "onNavigationBarSwitchChange nav on paddingBottom ==" + paddingBottom);

                    }
                    else
                    {
                        mContainer.setPadding(mContainer.getPaddingLeft(), mContainer.getPaddingTop(),
                                mContainer.getPaddingRight(), 0);
                        Logger2.debug(TAG, "onNavigationBarSwitchChange nav off, paddingBottom == 0");
                    }
                }
            });
        }

    }

    @Override
    public String getShareContent()
    {
        return shareDesc;
    }

    @Override
    public String getShareImageUrl()
    {
        return shareImgUrl;
    }

    /**
     * Falls back from the share title taken from the intent, to the page's title, to null when no
     * web view exists.
     */
    @Override
    public String getShareTitle()
    {
        if (!TextUtils.isEmpty(shareTile))
        {
            return shareTile;
        }
        else
        {
            if (mWebView != null)
            {
                return mWebView.getTitle();
            }
            else if (mSystemWebView != null)
            {
                return mSystemWebView.getTitle();
            }
            else
            {
                return null;
            }
        }
    }

    /**
     * Falls back from shareUrl, to the web view's current URL, to sourceUrl when the view has no
     * URL yet, to null when no web view exists.
     */
    @Override
    public String getShareUrl()
    {

        if (TextUtils.isEmpty(shareUrl))
        {
            if (mWebView != null)
            {
                if (!TextUtils.isEmpty(mWebView.getUrl()))
                    return mWebView.getUrl();
                else
                    return sourceUrl;
            }
            else if (mSystemWebView != null)
            {
                if (!TextUtils.isEmpty(mSystemWebView.getUrl()))
                    return mSystemWebView.getUrl();
                else
                    return sourceUrl;
            }
            else
            {
                return null;
            }
        }
        else
        {
            return shareUrl;
        }
    }

    /**
     * Returns the live web view as a plain View, or null before initViews or when neither was
     * created.
     */
    @Override
    public View getWebView()
    {
        if (mWebView != null)
        {
            return mWebView;
        }
        else if (mSystemWebView != null)
        {
            return mSystemWebView;
        }
        else
        {
            return null;
        }
    }

    @Override
    public void onHomeKey()
    {
        Logger2.debug(TAG, "onHomeBtnClicked");
    }

    /**
     * Sets the layout whose ids initViews looks up, so it must be applied before init runs.
     */
    @Override
    public void initContent()
    {
        setContentView(R.layout.webview_sdk_base_web_activity_layout);
    }

    /**
     * Back first steps through web history. Only when there is none is the default back handling
     * run, 20 ms later through mainHandler2. If neither web view exists, the press is ignored.
     */
    @Override
    public void onBackPressed()
    {
        if (mWebView != null)
        {
            final boolean canGoBack = mWebView.canGoBack();
            Logger2.debug(TAG, "onBackPressed, can go back: " + canGoBack);

            if (canGoBack)
            {
                mWebView.goBack();
            }
            else
            {
                mainHandler2.postDelayed(
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                BaseWebActivity.super.onBackPressed();
                            }
                        },
                        20);
            }
        }
        else if (mSystemWebView != null)
        {
            if (mSystemWebView.canGoBack())
            {
                mSystemWebView.goBack();
            }
            else
            {
                mainHandler2.postDelayed(
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                BaseWebActivity.super.onBackPressed();
                            }
                        },
                        20);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Logger2.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The views come first: handleIntent hands the intent's title to updateTitle, which
        // writes into the title bar that init builds.
        init();
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy()
    {
        // Mirrors the registration condition in init, so only a registered activity unregisters.
        if (SdkConfig.getInstance().isSessionEnabled() && !TextUtils.isEmpty(sourceUrl))
        {
            WebSessionManager.INSTANCE.unregister(this);
        }
        SdkManager.getInstance().release(getApplicationContext());
        if (adjustNavigationBar || SdkConfig.getInstance().isAdjustNavigationBar())
        {
            // 注销虚拟导航栏开关监听
            NavigationBarHelper.getInstance(this).unregister(this);
        }
        if (mWebView != null)
        {
            // Loading an empty page and clearing history before the view is detached and destroyed
            // stops the current page's content.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            mWebView.clearFocus();
            // The view is removed from its parent before destroy, so a destroyed view is not left
            // in the hierarchy.
            if (null != mWebView.getParent())
            {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            // The field is cleared in a later main-thread message rather than at once. Runnables
            // already queued, such as showErrorView's, still find it set or return early on their
            // null check.
            new Handler(getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    mWebView = null;
                }
            });
        }
        else if (mSystemWebView != null)
        {
            mSystemWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mSystemWebView.clearHistory();

            mSystemWebView.clearFocus();
            if (null != mSystemWebView.getParent())
            {
                ((ViewGroup) mSystemWebView.getParent()).removeView(mSystemWebView);
            }
            mSystemWebView.destroy();
            new Handler(getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    mSystemWebView = null;
                }
            });
        }
        super.onDestroy();

        activityTitle = null;
        staticTitleCache = null;
        needChangeTitle = false;
        // The bridge is released after super.onDestroy and after the web view is destroyed.
        if (hybridBridge != null)
        {
            hybridBridge.destroy();
        }
        // Runs last because every check above still reads SdkConfig, including the session,
        // navigation bar and client checks.
        SdkConfig.getInstance().reset();
    }

    /**
     * A reused activity parses the new intent, then reloads through the same path as a
     * pull-to-refresh.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
        refreshContent();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pauses the page and its timers and drops focus from the view and its focused child. Any
        // exception from the focus calls is logged and ignored, so onPause still completes.
        if (mWebView != null)
        {
            mWebView.onPause();
            mWebView.pauseTimers();
            try
            {
                View focusedChild = mWebView.getFocusedChild();
                if (focusedChild != null)
                {
                    focusedChild.clearFocus();
                }
                mWebView.clearFocus();
            }
            catch (Exception e)
            {
                Logger2.debug(TAG, "onPause: e = " + e);
            }
        }
        else if (mSystemWebView != null)
        {
            mSystemWebView.onPause();
            mSystemWebView.pauseTimers();
            try
            {
                View focusedChild = mSystemWebView.getFocusedChild();
                if (focusedChild != null)
                {
                    focusedChild.clearFocus();
                }
                mSystemWebView.clearFocus();
            }
            catch (Exception e)
            {
                Logger2.debug(TAG, "onPause: e = " + e);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Logger2.debug(TAG, "onResume:sourceUrl==" + sourceUrl);

        // Undoes onPause, resuming the page and its timers on whichever web view exists.
        if (mWebView != null)
        {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
        else if (mSystemWebView != null)
        {
            mSystemWebView.onResume();
            mSystemWebView.resumeTimers();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Decides whether the built-in JS bridges are exposed to a page; see injectJsInterfaces.
     */
    public boolean isUrlAllowed(String url)
    {
        Logger2.debug(TAG, "inputUrl " + url);
        return UrlUtil.isAllowedUrl(url);
    }

    public ErrorLayout createNetworkErrorLayout()
    {
        // Inflated without a parent; errorContainer adopts it in initViews.
        networkErrorLayout = (NetWorkErrorLayout) LayoutInflater.from(this).inflate(R.layout.webview_sdk_network_error_layout, null);
        networkErrorLayout.setRefreshListener(new NetWorkErrorLayout.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // If the device is still offline, refreshContent puts the disconnected error
                // straight back.
                errorContainer.hideError();
                refreshContent();
            }
        });
        return networkErrorLayout;
    }

    public String getSourceUrl()
    {
        return sourceUrl;
    }

    /**
     * 处理Intent
     *
     * @param intent
     */
    public final void handleIntent(Intent intent)
    {
        Logger2.debug(TAG, "handleIntent intent = " + intent);
        if (null != intent)
        {
            Logger2.debug(TAG, "handleIntent calenderData = " + intent.getStringExtra("customAppUri"));
            // Two paths: an intent with a data URI takes share fields from its query parameters,
            // and any other intent takes them from extras. Only the extras path sets activityTitle
            // and needChangeTitle; the URI path leaves them as they were.
            if (null != intent.getData())
            {
                Uri data = intent.getData();
                Logger2.debug(TAG, "handleIntent data = " + data);
                shareDesc = data.getQueryParameter(SHARE_DES_KEY);
                shareTile = data.getQueryParameter(SHARE_TITLE_KEY);
                try
                {
                    // Uri.getQueryParameter already decodes once, so this decodes a second time; a
                    // value sent as %252F arrives as %2F and ends as "/". An absent or empty
                    // parameter gives "". UTF-8 is a standard charset, so the catch only logs, and
                    // shareImgUrl keeps its earlier value.
                    shareImgUrl = (TextUtils.isEmpty(data.getQueryParameter(SHARE_IMG_URL_KEY))) ? ""
                            : URLDecoder.decode(data.getQueryParameter(SHARE_IMG_URL_KEY), "UTF-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    Logger2.debug(TAG, "handleIntent exception " + e.getMessage());
                }
                Logger2.debug(TAG, "url:" + sourceUrl);
            }
            else
            {
                Logger2.debug(TAG, "handleIntent: inside app");
                activityTitle = intent.getStringExtra(TITLE_NAME_KEY);
                needChangeTitle = intent.getBooleanExtra(NEED_CHANGE_TITLE_KEY, false);
                shareDesc = intent.getStringExtra(SHARE_DES_KEY);
                shareTile = intent.getStringExtra(SHARE_TITLE_KEY);
                // Extras not present yield null, so any share field missing from the intent
                // becomes null here.
                shareImgUrl = intent.getStringExtra(SHARE_IMG_URL_KEY);
                Logger2.debug(TAG, "handleIntent: activityTitle = " + activityTitle);
            }
            // Called on both paths, so on the URI path updateTitle gets whatever activityTitle
            // held before; it can also be null when the title extra is missing.
            updateTitle(activityTitle);
        }

    }
}
