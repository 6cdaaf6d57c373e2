/*
 * Hosts a web page inside a tab fragment and manages the loading, error and empty states around
 * it. Becoming visible triggers createWebView then loadUrl, which resolves the shared page URL,
 * sets cookies when needed and starts the load; a later hideLoading call marks the page as loaded,
 * while a 30-second message on mHandler shows the error view if no such call arrives. The static
 * mUrlLoaded flag is shared by every instance and gates reloading, error recovery and teardown.
 * MyHtmlWebViewClient answers requests from bundled fonts, then from a disk cache with a preload
 * interceptor, then from its superclass.
 */
package com.evmerel.theme.h5module.discovery;

import com.evmerel.theme.DataGather.VivoDataReporter;
import app.format.TextHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.profileinstaller.c_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.h5module.R;
import com.evmerel.theme.h5module.cache.CacheConfig;
import com.evmerel.theme.h5module.cache.CacheRequest;
import com.evmerel.theme.h5module.cache.Chain;
import com.evmerel.theme.h5module.cache.DefaultMimeTypeFilter;
import com.evmerel.theme.h5module.cache.DefaultPreloadUriStarter;
import com.evmerel.theme.h5module.cache.FastCacheMode;
import com.evmerel.theme.h5module.cache.ResourceInterceptor;
import com.evmerel.theme.h5module.cache.WebResource;
import com.evmerel.theme.h5module.cache.WebViewCache;
import com.evmerel.theme.h5module.cache.WebViewCacheImpl;
import com.evmerel.theme.h5module.utils.H5WorkHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.CookieHelper;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.component.ListLoadingView;
import com.vivo.analytics.VivoDataReport;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.ic.webview.model.FontMultipleModel;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.account.BusinessAbilityHelper;
import app.maintab.search.OnSearchKeyChangeListener;
import app.service.RouteNavigator;
import app.task.FontSizeUtils;
import wallpaper2.MiscHelpers;

import localres.LocalResState;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

@Route(path = "/h5module/DiscoveryFragment")
public class DiscoveryFragment
  extends Fragment
  implements DiscoveryWebView.JScallbacks, ThemeStateListener
{
  /**
   * These values match the literals in mHandler (0 and 102) and the type argument of
   * addLoadingView (0 or 1).
   */
  private static final int HIDE_LOADING = 0;
  private static final int MESSAGE_RELOAD = 102;
  private static final int NOT_SET_TIME_OUT = 0;
  private static final int SET_TIME_OUT = 1;
  private static final String TAG = "DiscoveryFragment";
  /**
   * Public and static, so every instance shares it; getWebViewUrl fills it only while it is empty,
   * so once set it stays.
   */
  public static String DISCOVERY_WEB_URL = "";
  /**
   * Static, so it outlives the instance: it is set by hideLoading with a type other than 1,
   * cleared by main-frame errors, createWebView and destroy, and stops loadUrl from loading again
   * while true.
   */
  private static boolean mUrlLoaded;
  private FontMultipleModel mFontMultipleModel;
  private ListLoadingView mListLoadingView;
  /**
   * The account openid seen at the last check, compared in onResume to detect a login, logout or
   * account switch.
   */
  private String mLoginedOpenId;
  private OnSearchKeyChangeListener mOnSearchKeyChangeListener;
  private RelativeLayout mRootLayout;
  private LinearLayout mWebViewLayout = null;
  protected Context mContext;
  private ListEmptyView mEmptyView = null;
  protected boolean mIsVisibleToUser = false;
  /**
   * Set after requestWebViewData starts one load and cleared only when loadUrl finds no web view,
   * so onResume retries at most once per such reset.
   */
  private boolean hasRequest = false;
  /**
   * Result of the host check on the last URL started; reload and the page's own navigation refresh
   * cookies only when it was true.
   */
  private boolean mNeedCookie = false;
  private NetworkStateMonitor mReceiverManager = null;
  private DiscoveryWebView mWebView;
  private MyHtmlWebViewClient webViewClient = null;
  /**
   * Dispatches HIDE_LOADING (0), which passes arg1 on to hideLoading, and MESSAGE_RELOAD (102).
   * destroy() only empties it: the main tabs' pager adds the same fragment again after destroying it.
   */
  private Handler mHandler = new Handler()
  {
    public void handleMessage(Message message)
    {
      int what = message.what;
      if (what == 0)
      {
        int i = message.arg1;
        hideLoading(i);
      }
      else if (what == 102)
      {
        reload();
      }
    }
  };
  public View mRoot;
  
  public DiscoveryFragment() {}
  
  /**
   * Shows the error view with the given type and hides the web view; the view is created and
   * attached on first use and reused afterwards until removeEmptyView drops it.
   */
  private void addErrorView(int paramInt)
  {
    ThemeLog.debug("DiscoveryFragment", "addEmptyView: mEmptyView=" + mEmptyView + ",type=" + paramInt);
    if (mEmptyView == null)
    {
      mEmptyView = new ListEmptyView(mContext);
      mEmptyView.setResType(101);
      mEmptyView.setEmptyClickListener(new ListEmptyView.EmptyClickListener()
      {
        // The network is checked again on tap: offline re-shows the error, otherwise loading
        // restarts with type 0, which posts no timeout.
        public void emptyClick()
        {
          if (NetworkUtilities.isNetworkNotConnected())
          {
            ThemeLog.debug("DiscoveryFragment", "emptyClick(), isNetworkNotConnected :");
            DiscoveryFragment.this.addErrorView(13);
          }
          else if (mEmptyView != null)
          {
            mEmptyView.hide();
            DiscoveryFragment.this.loadUrl();
            DiscoveryFragment.this.addLoadingView(0);
          }
        }
      });
      if (mRootLayout != null)
      {
        // WRAP_CONTENT both ways; verbs 10 and 14 are ALIGN_PARENT_TOP and CENTER_HORIZONTAL,
        // boolean rules that count any non-zero value as true.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams.addRule(10, mEmptyView.getId());
        localLayoutParams.addRule(14, mEmptyView.getId());
        mRootLayout.addView(mEmptyView, localLayoutParams);
      }
      // On first creation the view was never hidden, so setting the text suffices; the reuse
      // branch must also call show().
      mEmptyView.setEmptyText(false, false, paramInt, null);
    }
    else
    {
      mEmptyView.setEmptyText(false, false, paramInt, null);
      mEmptyView.show();
    }
    if (mWebView != null) {
      mWebView.setVisibility(8);
    }
  }
  
  /**
   * Type 1 arms the timeout: after 30000 ms mHandler calls hideLoading(1), which shows the error
   * view, unless a hideLoading call with another type has removed the message first.
   */
  private void addLoadingView(int paramInt)
  {
    if (mListLoadingView == null)
    {
      mListLoadingView = new ListLoadingView(mContext);
      // The view starts fully transparent.
      mListLoadingView.setAlpha(0.0F);
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
      if (mRootLayout != null) {
        mRootLayout.addView(mListLoadingView, localLayoutParams);
      }
      mListLoadingView.show();
      if (paramInt == 1)
      {
        // Time out the loading view after 30 seconds
        Message localMessage = Message.obtain();
        localMessage.what = 0;
        localMessage.arg1 = paramInt;
        if (mHandler != null) {
          mHandler.sendMessageDelayed(localMessage, 30000L);
        }
      }
    }
    else
    {
      mListLoadingView.show();
      if (paramInt == 1)
      {
        Message localMessage = Message.obtain();
        localMessage.what = 0;
        localMessage.arg1 = paramInt;
        if (mHandler != null) {
          mHandler.sendMessageDelayed(localMessage, 30000L);
        }
      }
    }
  }
  
  /**
   * Fallback order: the existing value, then ThemeUriUtils.DISCOVER_PAGE_URL, then the stored
   * "discovery_page_url" preference; if all are empty it stays empty and webviewStartLoadUrl shows
   * an error.
   */
  private void getWebViewUrl()
  {
    if (TextUtils.isEmpty(DISCOVERY_WEB_URL))
    {
      DISCOVERY_WEB_URL = ThemeUriUtils.DISCOVER_PAGE_URL;
      if (TextUtils.isEmpty(DISCOVERY_WEB_URL))
      {
        ThemeLog.debug("DiscoveryFragment", "DISCOVER_PAGE_URL empty ");
        DISCOVERY_WEB_URL = SharedPrefUtils.getStringSPValue("discovery_page_url", "");
      }
    }
  }
  
  /**
   * TextUtils.equals treats two nulls as equal, so a reload happens only when the openid really
   * changes, including from a value to null on logout.
   */
  private void handleLoginResult()
  {
    String str = BusinessAbilityHelper.getAccountInfo("openid");
    if (!TextUtils.equals(str, mLoginedOpenId))
    {
      reload();
      mLoginedOpenId = str;
    }
  }
  
  /**
   * Safe to call again: each lookup happens only while its field is null, and nothing happens
   * before onCreateView has set mRoot.
   */
  private void initView()
  {
    if (mRoot == null) {
      return;
    }
    if (mRootLayout == null) {
      mRootLayout = ((RelativeLayout)mRoot.findViewById(R.id.list_layout));
    }
    if (mWebViewLayout == null) {
      mWebViewLayout = ((LinearLayout)mRoot.findViewById(R.id.webview_layout));
    }
  }
  
  /**
   * Registered as a cache interceptor: a preloaded URL found in the disk cache is answered
   * directly, and every other case, including a cache miss, passes the request on down the chain.
   */
  public static WebResource resolvePreloadResource(Chain paramChain)
  {
    CacheRequest localCacheRequest = paramChain.getRequest();
    String str = localCacheRequest.getUrl();
    DefaultPreloadUriStarter localStarter = DefaultPreloadUriStarter.INSTANCE;
    if (localStarter.isPreload(str))
    {
      WebResource localWebResource = localStarter.getPreloadHelper().getFromDiskCache(str);
      if (localWebResource != null) {
        return localWebResource;
      }
      return paramChain.process(localCacheRequest);
    }
    return paramChain.process(localCacheRequest);
  }
  
  /**
   * Once the page has loaded, calling this again loads nothing and only shows a toast when the
   * network is down.
   */
  private void loadUrl()
  {
    getWebViewUrl();
    if (mWebView == null)
    {
      ThemeLog.debug("DiscoveryFragment", "webview is null");
      // Clearing the flag lets requestWebViewData in onResume try again once a web view exists.
      hasRequest = false;
      return;
    }
    if (NetworkUtilities.isNetworkNotConnected())
    {
      ThemeLog.debug("DiscoveryFragment", "loadUrl(), isNetworkNotConnected :");
      addErrorView(13);
      return;
    }
    c_2.s(new StringBuilder("loadUrl(), mUrlLoaded:").append(mUrlLoaded).append(", url: "), DISCOVERY_WEB_URL, "DiscoveryFragment");
    if (!mUrlLoaded) {
      webviewStartLoadUrl();
    } else if (NetworkUtilities.isNetworkDisConnect()) {
      ToastUtils.showNetworkErrorToast();
    }
  }
  
  /**
   * Cookies are rewritten without the padding extras, using the font model kept from
   * createWebView, before the page reloads.
   */
  private void reload()
  {
    ThemeLog.debug("DiscoveryFragment", "reload");
    if (mNeedCookie) {
      CookieHelper.setCookies(mContext, DISCOVERY_WEB_URL, null, mFontMultipleModel);
    }
    if (mWebView != null) {
      mWebView.reload();
    }
  }
  
  private void removeEmptyView()
  {
    if ((mEmptyView != null) && (mRootLayout != null))
    {
      mRootLayout.removeView(mEmptyView);
      mEmptyView = null;
    }
  }
  
  /**
   * Runs from onResume only for a visible fragment whose page has not loaded and whose one retry
   * is unused.
   */
  private void requestWebViewData()
  {
    if ((!mUrlLoaded) && (!hasRequest) && (mIsVisibleToUser))
    {
      ThemeLog.debug("DiscoveryFragment", "onResume: start load url again");
      webviewStartLoadUrl();
      hasRequest = true;
    }
  }
  
  /**
   * Loads only with a URL, a web view and a valid context; otherwise it shows error type 14 when
   * offline and 13 when online.
   */
  private void webviewStartLoadUrl()
  {
    if ((!TextUtils.isEmpty(DISCOVERY_WEB_URL)) && (mWebView != null) && (ContextUtils2.isContextValid(mContext)))
    {
      mNeedCookie = Utils.isVivoUrlHost(DISCOVERY_WEB_URL);
      StringBuilderUtils.logNofBoolean("isVivoUrlHost", mNeedCookie, "DiscoveryFragment");
      if (mNeedCookie)
      {
        float f1 = 0.0F;
        // The intent carries no action; it only bundles the openid, token and padding extras that
        // CookieHelper.setCookies writes into cookies.
        Intent localIntent = new Intent();
        localIntent.putExtra("vvc_openid", BusinessAbilityHelper.getAccountInfo("openid"));
        localIntent.putExtra("vvc_r", BusinessAbilityHelper.getAccountInfo("vivotoken"));
        try
        {
          // Padding extras are added only while the hosting activity matches the
          // "/BizCommonUI/Theme" route and is not finishing.
          if ((RouteNavigator.isInstance(getActivity(), "/BizCommonUI/Theme")) && (!getActivity().isFinishing()))
          {
            CommonUiService localCommonUiService = RouteNavigator.getService(CommonUiService.class);
            if (CommonUtils2.getInstance().isEnableBlur(getContext()))
            {
              float f2 = 0.0F;
              if (localCommonUiService != null) {
                f2 = localCommonUiService.getMainTabFragmentAppBarLayoutHeight(getActivity());
              }
              // Pixel heights become dp strings, so with no service both paddings stay at 0 and
              // the extras read "0".
              int k = (int)DensityUtil.px2dp((int)f2);
              localIntent.putExtra("paddingtop", String.valueOf(k));
            }
            if (localCommonUiService != null) {
              f1 = localCommonUiService.getTabLayoutSNAPSHOTHeight(getActivity());
            }
            int m = (int)DensityUtil.px2dp((int)f1);
            localIntent.putExtra("paddingbottom", String.valueOf(m));
          }
        }
        catch (Exception localException)
        {
          ThemeLog.error("DiscoveryFragment", "webviewStartLoadUrl err:", localException);
        }
        CookieHelper.setCookies(mContext, DISCOVERY_WEB_URL, localIntent, mFontMultipleModel);
      }
      if (mWebView != null) {
        mWebView.loadUrl(DISCOVERY_WEB_URL);
      }
      if (mEmptyView != null) {
        mEmptyView.hide();
      }
    }
    else if (NetworkUtilities.isNetworkNotConnected())
    {
      addErrorView(14);
    }
    else
    {
      addErrorView(13);
    }
  }
  
  /**
   * Hides the web view and shows loading with type 1, so the page gets 30 seconds before the error
   * view appears.
   */
  public void addLoading()
  {
    if (mWebView != null) {
      mWebView.setVisibility(8);
    }
    addLoadingView(1);
  }
  
  /**
   * Teardown order matters: overlay views are removed, the network receiver unregistered, the web
   * view stopped, emptied and destroyed before its client's cache is released and the client
   * detached, then queued messages, the shared loaded flag and all cookies are cleared.
   */
  public void destroy()
  {
    ThemeLog.debug("DiscoveryFragment", "destroy");
    removeEmptyView();
    removeLoadingView();
    if (mReceiverManager != null)
    {
      mReceiverManager.unRegisterReceiver(getContext());
      mReceiverManager = null;
    }
    if (mWebView != null)
    {
      // Stopping is only done for a page already marked as loaded.
      if (mUrlLoaded) {
        mWebView.stopLoading();
      }
      mWebView.removeAllViews();
      mWebView.destroy();
      if (webViewClient != null) {
        webViewClient.destroy();
      }
      mWebView.setWebViewClient(null);
      webViewClient = null;
      mWebView = null;
    }
    if (mWebViewLayout != null)
    {
      mWebViewLayout.removeAllViews();
      mWebViewLayout = null;
    }
    if (mHandler != null)
    {
      // A null token removes every pending message, both loading timeouts and queued reloads.
      mHandler.removeCallbacksAndMessages(null);
    }
    mUrlLoaded = false;
    CookieHelper.removeAllCookies(mContext);
    VivoDataReport.getInstance().registerWebview(null);
  }
  
  /**
   * Type 1 comes from the loading timeout and shows the error; any other type marks the page
   * loaded, reveals the web view and cancels a pending timeout.
   */
  public void hideLoading(int paramInt)
  {
    PluginUtils.appendIntAndDebug("hideLoading: type=", paramInt, "DiscoveryFragment");
    hideLoadingView();
    if (paramInt == 1)
    {
      addErrorView(13);
    }
    else
    {
      mUrlLoaded = true;
      hideEmptyView();
      if (mHandler != null) {
        mHandler.removeMessages(0);
      }
    }
  }
  
  /**
   * The web view becomes visible only once the page counts as loaded, so an earlier call just
   * hides the error.
   */
  private void hideEmptyView()
  {
    if (mEmptyView != null) {
      mEmptyView.hide();
    }
    if ((mWebView != null) && (mUrlLoaded)) {
      mWebView.setVisibility(0);
    }
  }
  
  private void hideLoadingView()
  {
    if (mListLoadingView != null) {
      mListLoadingView.hide();
    }
  }
  
  private void initData()
  {
    mLoginedOpenId = BusinessAbilityHelper.getAccountInfo("openid");
  }
  
  /**
   * Without a login it opens the account screen, casting mContext, which onCreate set to the
   * activity; with a login, removing before sending folds repeated calls into one queued reload.
   */
  public void login()
  {
    ThemeLog.debug("DiscoveryFragment", "login");
    if (!BusinessAbilityHelper.isLogin())
    {
      BusinessAbilityHelper.toVivoAccount((Activity)mContext);
    }
    else if (mHandler != null)
    {
      mHandler.removeMessages(102);
      mHandler.sendEmptyMessage(102);
    }
  }
  
  /**
   * A missing client is rebuilt with font settings only, with no cache mode or interceptor as
   * createWebView adds, and the page's changeThemeConfig script is then run to pick up the new
   * configuration.
   */
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    try
    {
      if (mWebView != null)
      {
        if (webViewClient == null)
        {
          webViewClient = new MyHtmlWebViewClient(mContext, mWebView, mWebView);
          webViewClient.setFontMultiple(true, -1.0F, FontSizeUtils.getMaxFontScaleRatio());
        }
        if (webViewClient != null)
        {
          mWebView.setWebViewClient(webViewClient);
          mWebView.loadUrl("javascript:changeThemeConfig()");
        }
      }
    }
    catch (Exception localException)
    {
      ThemeLog.error("DiscoveryFragment", "onConfigurationChanged err: ", localException);
    }
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    DataReportHelper.initVCodeSdk();
    // The activity serves as the context for views, cookies and the account screen; it is null
    // until this runs, so createWebView does nothing before.
    mContext = getActivity();
    mReceiverManager = new NetworkStateMonitor(this);
    mReceiverManager.registerReceiver(getContext(), 0);
  }
  
  /**
   * The inflated root is kept and reused when the view is created again; re-applying the current
   * visibility hint starts the web view and load if the tab is visible.
   */
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    if (mRoot == null) {
      mRoot = paramLayoutInflater.inflate(R.layout.discovery_list_layout, paramViewGroup, false);
    }
    setUserVisibleHint(getUserVisibleHint());
    return mRoot;
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    destroy();
  }
  
  public void onHomeKey() {}
  
  public void onLocalResStateChange(LocalResState paramLocalResState) {}
  
  /**
   * A load starts only when the monitor's previous state is 0, the new type is not 0 and nothing
   * has loaded; the page is told of every change, e.g. type 1 runs onNetworkChange('1').
   */
  public void onNetworkChange(int paramInt)
  {
    PluginUtils.verboseWithInt("onNetworkChange networkType:", paramInt, "DiscoveryFragment");
    if ((mReceiverManager.getOldNetworkState() == 0) && (paramInt != 0) && (!mUrlLoaded)) {
      loadUrl();
    }
    if (mWebView != null) {
      mWebView.evaluateJavascript("javascript:onNetworkChange('" + String.valueOf(paramInt) + "')", null);
    }
  }
  
  public void onPause()
  {
    super.onPause();
    if (mWebView != null) {
      mWebView.onPause();
    }
  }
  
  /**
   * The login check runs first and may reload; offline shows the error and skips
   * requestWebViewData.
   */
  public void onResume()
  {
    super.onResume();
    handleLoginResult();
    if (mWebView != null)
    {
      mWebView.onResume();
      if (NetworkUtilities.isNetworkNotConnected())
      {
        ThemeLog.debug("DiscoveryFragment", "onResume(), isNetworkNotConnected :");
        addErrorView(13);
        return;
      }
      if (mWebViewLayout != null) {
        requestWebViewData();
      }
    }
  }
  
  public void onRingPlayingStateChange(String paramString) {}
  
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    initView();
    initData();
  }
  
  /**
   * Unlike hideLoadingView, this releases and detaches the view, so the next addLoadingView builds
   * a new one.
   */
  public void removeLoadingView()
  {
    if (mListLoadingView != null)
    {
      mListLoadingView.release();
      if (mRootLayout != null) {
        mRootLayout.removeView(mListLoadingView);
      }
      mListLoadingView = null;
    }
  }
  
  public void scrollToTop()
  {
    try
    {
      // WebView.getWebViewClient() exists only from Android O (API 26), so the version check must
      // come first. The page is scrolled to 0,0 natively and also told through its own scrollToTop().
      if ((ThemeUtils.isAndroidOorLater()) && (mWebView != null) && (mWebView.getWebViewClient() != null))
      {
        ThemeLog.debug("DiscoveryFragment", "scrollToTop: ");
        mWebView.scrollTo(0, 0);
        mWebView.loadUrl("javascript:scrollToTop()");
      }
    }
    catch (Exception localException)
    {
      ThemeLog.error("DiscoveryFragment", "scrollToTop err: ", localException);
    }
  }
  
  public void setOnSearchKeyChangeListener(OnSearchKeyChangeListener paramOnSearchKeyChangeListener)
  {
    mOnSearchKeyChangeListener = paramOnSearchKeyChangeListener;
  }
  
  /**
   * Each time the fragment becomes visible it notifies the search listener with 101, makes sure a
   * web view exists, tries to load and reports an exposure; becoming hidden only records the flag.
   */
  public void setUserVisibleHint(boolean paramBoolean)
  {
    super.setUserVisibleHint(paramBoolean);
    mIsVisibleToUser = paramBoolean;
    if ((mOnSearchKeyChangeListener != null) && (mIsVisibleToUser)) {
      mOnSearchKeyChangeListener.onSearchKeyChange(101);
    }
    if (mIsVisibleToUser)
    {
      createWebView();
      loadUrl();
      VivoDataReporter.getInstance().reportRecommendPageExpose(101);
    }
  }
  
  /**
   * Does nothing while a web view exists or before onCreate has set mContext; any exception is
   * logged and the fragment stays without a fully set up client.
   */
  private void createWebView()
  {
    if ((mWebView == null) && (mContext != null))
    {
      ThemeLog.debug("DiscoveryFragment", "createWebView init WebView");
      mUrlLoaded = false;
      try
      {
        mWebView = new DiscoveryWebView(mContext);
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.setBackgroundColor(0);
        // -1 is WebSettings.LOAD_DEFAULT and 1 is LOAD_CACHE_ELSE_NETWORK, so a disconnected
        // device prefers cached pages.
        int i = -1;
        if (NetworkUtilities.isNetworkDisConnect()) {
          i = 1;
        }
        mWebView.getSettings().setCacheMode(i);
        // The disk cache lives in the app cache directory under "custom", with
        // DefaultMimeTypeFilter choosing which resources go in it.
        CacheConfig localCacheConfig = new CacheConfig.Builder(ThemeApp.getInstance()).setCacheDir(ThemeApp.getInstance().getCacheDir() + File.separator + "custom").setExtensionFilter(new DefaultMimeTypeFilter()).build();
        // Built only after the cache mode is set, because the client's constructor reads the cache
        // mode and user agent from the web view settings.
        webViewClient = new MyHtmlWebViewClient(mContext, mWebView, mWebView);
        webViewClient.setCacheMode(FastCacheMode.FORCE, localCacheConfig);
        webViewClient.setFontMultiple(true, -1.0F, FontSizeUtils.getMaxFontScaleRatio());
        mFontMultipleModel = webViewClient.getFontMultipleModel();
        // Serve preloaded pages from the disk cache when available
        webViewClient.addResourceInterceptor(paramAnonymousChain -> DiscoveryFragment.resolvePreloadResource(paramAnonymousChain));
        mWebView.setWebViewClient(webViewClient);
        mWebView.setCallbacks(this);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        // Called again because this can run from setUserVisibleHint before onViewCreated has
        // looked up the layouts.
        initView();
        if (mWebViewLayout != null) {
          mWebViewLayout.addView(mWebView, localLayoutParams);
        }
        VivoDataReport.getInstance().registerWebview(mWebView);
        if (DataReportHelper.initVCodeSdk()) {
          H5WorkHelper.reflectiveRegisterWebview(mWebView);
        }
      }
      catch (Exception localException)
      {
        TextHelper.logException(localException, new StringBuilder("initView e is "), "DiscoveryFragment");
      }
    }
  }
  
  /**
   * The web view client for this page: it answers requests from bundled fonts or its disk cache
   * and switches the fragment between error and loaded states on page events.
   */
  public class MyHtmlWebViewClient
    extends HtmlWebViewClient
  {
    private static final String METHOD_GET = "GET";
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    /**
     * Handles caching for shouldInterceptRequest; setCacheMode and addResourceInterceptor
     * configure it and destroy releases it.
     */
    private WebViewCache mWebViewCache;
    /**
     * Taken from the settings once at construction; later changes to the web view's cache mode do
     * not reach the cache.
     */
    private int mWebViewCacheMode;
    private String mUserAgent;
    /**
     * Held weakly, so this client does not keep the activity alive; shouldOverrideUrlLoading
     * checks it is still valid before use.
     */
    private WeakReference<Context> mReference;
    
    public MyHtmlWebViewClient(Context paramContext, IBridge paramIBridge, CommonWebView paramCommonWebView)
    {
      super(paramContext, paramIBridge, paramCommonWebView);
      mWebViewCache = new WebViewCacheImpl(paramContext);
      WebSettings localWebSettings = paramCommonWebView.getSettings();
      mWebViewCacheMode = localWebSettings.getCacheMode();
      mUserAgent = localWebSettings.getUserAgentString();
      mReference = new WeakReference<>(paramContext);
    }
    
    /**
     * Only http and https GET requests are looked up; the scheme compare is case-sensitive after
     * trimming, the method compare is not, and null lets the request go on.
     */
    private WebResourceResponse loadFromWebViewCache(WebResourceRequest paramWebResourceRequest)
    {
      String str1 = paramWebResourceRequest.getUrl().getScheme().trim();
      String str2 = paramWebResourceRequest.getMethod().trim();
      if (((!TextUtils.equals("http", str1)) && (!TextUtils.equals("https", str1))) || (!str2.equalsIgnoreCase("GET"))) {
        return null;
      }
      return mWebViewCache.getResource(paramWebResourceRequest, mWebViewCacheMode, mUserAgent);
    }
    
    private WebResourceResponse onIntercept(WebView paramWebView, WebResourceRequest paramWebResourceRequest)
    {
      return loadFromWebViewCache(paramWebResourceRequest);
    }
    
    public void addResourceInterceptor(ResourceInterceptor paramResourceInterceptor)
    {
      if (mWebViewCache != null) {
        mWebViewCache.addResourceInterceptor(paramResourceInterceptor);
      }
    }
    
    /**
     * The script bridge is allowed only while the current page URL is non-empty and passes the
     * same host check used for cookies.
     */
    public boolean checkJsBridgeSource(WebView paramWebView)
    {
      if (paramWebView == null) {
        return false;
      }
      String str = paramWebView.getUrl();
      return (!TextUtils.isEmpty(str)) && (Utils.isVivoUrlHost(str));
    }
    
    public void destroy()
    {
      if (mWebViewCache != null) {
        mWebViewCache.destroy();
      }
    }
    
    /**
     * These overrides return no identity or login data from the client; account values reach the
     * page only as cookies set through CookieHelper.
     */
    public String getElapsedtime()
    {
      return null;
    }
    
    public String getImei()
    {
      return null;
    }
    
    public String getOpenId()
    {
      return null;
    }
    
    public String getToken()
    {
      return null;
    }
    
    public String getUfsid()
    {
      return null;
    }
    
    public String getUserName()
    {
      return null;
    }
    
    public String getValueForCookies(HashMap<String, String> paramHashMap)
    {
      return null;
    }
    
    public boolean isLogin()
    {
      return false;
    }
    
    /**
     * Hides the error view only when the page already counts as loaded; otherwise the web view
     * stays hidden until hideLoading runs.
     */
    public void onPageFinished(WebView paramWebView, String paramString)
    {
      super.onPageFinished(paramWebView, paramString);
      ThemeLog.debug("DiscoveryFragment", "onPageFinished,mUrlLoaded=" + DiscoveryFragment.mUrlLoaded);
      if (DiscoveryFragment.mUrlLoaded) {
        DiscoveryFragment.this.hideEmptyView();
      }
    }
    
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
      super.onPageStarted(paramWebView, paramString, paramBitmap);
      MiscHelpers.logDebugConcat("onPageStarted s =", paramString, "DiscoveryFragment");
    }
    
    /**
     * Only main-frame failures count; the loaded flag is cleared so a later loadUrl or network
     * change loads the page again.
     */
    public void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError)
    {
      super.onReceivedError(paramWebView, paramWebResourceRequest, paramWebResourceError);
      if (paramWebResourceRequest.isForMainFrame())
      {
        ThemeLog.debug("DiscoveryFragment", "onReceiverdError new ");
        if (DiscoveryFragment.this.mWebView != null)
        {
          DiscoveryFragment.this.mWebView.setVisibility(8);
          DiscoveryFragment.this.hideLoadingView();
          DiscoveryFragment.mUrlLoaded = false;
          DiscoveryFragment.this.addErrorView(13);
        }
      }
    }
    
    /**
     * The crashed view is detached and destroyed, and returning true tells WebView the app handled
     * the crash so the process is not killed; if that fails, the superclass decides.
     */
    public boolean onRenderProcessGone(WebView paramWebView, RenderProcessGoneDetail paramRenderProcessGoneDetail)
    {
      ThemeLog.error("DiscoveryFragment", "onRenderProcessGone, view=" + paramWebView + ", detail=" + paramRenderProcessGoneDetail);
      if (paramWebView != null) {
        try
        {
          ViewParent localViewParent = paramWebView.getParent();
          if ((localViewParent instanceof ViewGroup)) {
            ((ViewGroup)localViewParent).removeView(paramWebView);
          }
          paramWebView.destroy();
          return true;
        }
        catch (Exception localException)
        {
          ThemeLog.error("DiscoveryFragment", "Fail to destroy view", localException);
        }
      }
      return super.onRenderProcessGone(paramWebView, paramRenderProcessGoneDetail);
    }
    
    public void setCacheMode(FastCacheMode paramFastCacheMode, CacheConfig paramCacheConfig)
    {
      if (mWebViewCache != null) {
        mWebViewCache.setCacheMode(paramFastCacheMode, paramCacheConfig);
      }
    }
    
    /**
     * Order of lookup: bundled font responses first, then the disk cache with its interceptors,
     * then the superclass.
     */
    public WebResourceResponse shouldInterceptRequest(WebView paramWebView, WebResourceRequest paramWebResourceRequest)
    {
      WebResourceResponse localWebResourceResponse1 = ThemeUtils.interceptFontLoadUrl(paramWebResourceRequest.getUrl().toString());
      if (localWebResourceResponse1 != null) {
        return localWebResourceResponse1;
      }
      WebResourceResponse localWebResourceResponse2 = onIntercept(paramWebView, paramWebResourceRequest);
      if (localWebResourceResponse2 != null) {
        return localWebResourceResponse2;
      }
      return super.shouldInterceptRequest(paramWebView, paramWebResourceRequest);
    }
    
    /**
     * Every path returns the superclass result; URLs passing the host check first have their
     * cookies refreshed while the context is still valid.
     */
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
      if ((mReference != null) && (ContextUtils2.isContextValid(mReference.get())))
      {
        if (Utils.isVivoUrlHost(paramString))
        {
          CookieHelper.setCookies(mReference.get(), paramString, null, DiscoveryFragment.this.mFontMultipleModel);
          return super.shouldOverrideUrlLoading(paramWebView, paramString);
        }
        return super.shouldOverrideUrlLoading(paramWebView, paramString);
      }
      return super.shouldOverrideUrlLoading(paramWebView, paramString);
    }
  }
}
