/*
 * Hosts an H5 page in a WebView and connects it to the app's account, payment, download and
 * navigation services. onCreateView builds the WebView with a caching client and a chrome client
 * that asks the user about location. For load URLs that pass the Utils host checks, it also adds a
 * JS interface whose VipJsCallBack turns page requests into handler messages or direct calls.
 * handleMessage does the queued UI work, while callJsMethod and onPurchaseResult send results back
 * to the page as JavaScript. Payment callbacks keyed by mHashCode carry single-item and bundle
 * orders through ownership check, payment, authorization and download, and onDestroy tears it all
 * down.
 */
package com.evmerel.theme.h5module.viparea;

import app.account.BusinessAbilityHelper;
import app.builder.DownloadVOBuilder;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.exposure.ThreadRunner;
import app.fold.FoldScreenUtils;
import app.price.MathUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.service.RouteNavigator;
import app.task.FontSizeUtils;
import ffpm.FFPMHelper;
import eldetia.FeatureViewModel;
import listener.PaymentCallback;
import listener.PaymentResultListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.h5module.R;
import com.evmerel.theme.h5module.cache.CacheConfig;
import com.evmerel.theme.h5module.cache.CacheRequest;
import com.evmerel.theme.h5module.cache.Chain;
import com.evmerel.theme.h5module.cache.DefaultPreloadUriStarter;
import com.evmerel.theme.h5module.cache.FastCacheMode;
import com.evmerel.theme.h5module.cache.NoImageMimeTypeFilter;
import com.evmerel.theme.h5module.cache.ResourceInterceptor;
import com.evmerel.theme.h5module.cache.WebResource;
import com.evmerel.theme.h5module.cache.WebViewCache;
import com.evmerel.theme.h5module.cache.WebViewCacheImpl;
import com.evmerel.theme.h5module.jsinterface.BaseJsInterface;
import com.evmerel.theme.h5module.manager.H5CpdServiceManager;
import com.evmerel.theme.h5module.task.H5UndownLoadTask;
import com.evmerel.theme.h5module.utils.H5NightModeUtils;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.h5module.utils.H5WorkHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.CookieHelper;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.operation.htmlinfo.HtmlOrderListItem;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.coupon.CouponBean;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.entry.DiyCheckBoughtEntry;
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import account2.KeyUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.NetworkChangeListener;
import com.evmerel.theme.utils.NetworkChangeRegistrar;
import com.evmerel.theme.utils.AccountStateListener;
import com.evmerel.theme.utils.ThemeAccountManager;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.widget.MyWebView;
import com.vivo.analytics.VivoDataReport;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.ic.webview.model.FontMultipleModel;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base for the H5 fragments, so subclasses must supply the view, URL and loading or error
 * hooks. The listener interfaces it implements make this fragment the receiver of account,
 * network, handler, payment and local-data callbacks, and all of them read and update the shared
 * fields below.
 */
public abstract class BaseH5Fragment extends Fragment implements AccountStateListener,
        NetworkChangeListener, MessageHandler2, PaymentCallback, PaymentResultListener, H5UndownLoadTask.Callbacks {
    private static final String TAG = "BaseH5Fragment";
    /**
     * Handler message codes. Each is posted to mHandler and dispatched in handleMessage, so page
     * callbacks and delayed work go through one queue. onDestroy can then drop all of them at once
     * by clearing the handler.
     */
    private static final int MESSAGE_SHOWTOAST = 101;
    private static final int MESSAGE_RELOAD = 102;
    private static final int MSG_H5_UPDATE_STATE_BAR = 105;
    private static final int MSG_H5_SHOW_EXCHANGE_DIALOG = 106;
    private static final int MSG_H5_USE_COUPON = 107;
    private static final int MSG_THIRD_APP = 109;
    private static final int MSG_GAME_VERSION_NOT_SUPPORT = 110;
    private static final int SHOW_LOADING = 111;
    private static final int HIDE_LOADING = 112;
    /**
     * LOAD_TIME_OUT is protected so subclasses can post it. handleMessage answers it by hiding
     * loading and showing error view 14, and HIDE_LOADING removes a pending LOAD_TIME_OUT first.
     */
    protected static final int LOAD_TIME_OUT = 113;
    protected static final int LOAD_TIME_OUT_SECONDS = 30000;

    /**
     * Static, so one flag is shared by every instance of this class. loadUrl, onPageStarted and
     * HIDE_LOADING clear it and onReceivedError sets it. onPageFinished reveals the page and
     * removes the error view only while it is false.
     */
    private static boolean mLoadFail = false;


    /**
     * Stays null when MyWebView construction throws in initWebView. Most users check for null, and
     * onDestroy nulls it after destroying it.
     */
    protected MyWebView mWebView;
    protected Context mContext;
    /**
     * Created in initWebView, then released and nulled in onDestroy, which is why several senders
     * check it for null first.
     */
    protected WeakReferenceHandler mHandler;

    protected String mLoadUrl;
    protected VipWebViewClient mWebViewClient;

    /**
     * Taken from the application's view model provider in initCommonMgr; jumpToFeature only checks
     * it for null before storing the JSON.
     */
    private FeatureViewModel sharedViewModel;
    /**
     * Account openid read once in initCommonMgr and passed with each resource click and download
     * report, so it keeps the value it had when the view was created.
     */
    private String mLoginedOpenId = "";

    /**
     * Set by the page through vipBuySuccess. onDestroy reads it to decide whether to post the type
     * 4 refresh event.
     */
    private boolean mVipBuySuccess = false;

    private BaseJsInterface jsInterface;

    private ThemeAccountManager mThemeAccountManager;
    /**
     * Identity hash of this fragment, set first in onCreateView and used as the key for every
     * payment manager call, check and release, so callbacks can be matched to this instance. It is
     * -1 until the view is created.
     */
    protected int mHashCode = -1;
    /**
     * Order numbers saved in onPayOrderSuccess. mOrderNumber goes to the pay-success report and
     * onPurchaseResult, and mCpOrderNumber to the payment-quit URI. Both go to startCheckPayment
     * when authorization reports no permission.
     */
    private String mCpOrderNumber = "";
    private String mOrderNumber = "";
    /**
     * At most one payment-quit task is kept. Before a new one is posted, the previous one is
     * cancelled if it is not already cancelled, and onDestroy cancels it too.
     */
    private GetPaymentQuitTask mGetPaymentQuitTask = null;
    /**
     * Background task that works over a bundle's download list. resetLoadDataTask resets its
     * callback and cancels it before a new one starts and on destroy.
     */
    private H5UndownLoadTask mLocalDataTask = null;
    /**
     * Font scaling model taken from the client in initWebView and passed with every
     * CookieHelper.setCookies call in this class.
     */
    private FontMultipleModel mFontMultipleModel;

    // 记录当前内部状态背景色，为白色？墨色？
    private boolean mIsWhite = false;

    // 当前使用的 item
    private ThemeItem mThemeItem;
    /**
     * Registered in initCommonMgr with this fragment as listener, so onNetworkChange forwards each
     * connection change to the page. onDestroy unregisters it.
     */
    private NetworkChangeRegistrar mNetworkReceiverManager;

    /**
     * Bundle order parsed in togetherPurchase. The list branches of onPaymentResult, loadLocalData
     * and onPaymentResultList all read or update it.
     */
    private HtmlOrderListItem mOrderItem;

    public BaseH5Fragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the attach context, which backs the WebView, both clients and most helper calls. When
     * it is an Activity, the client builds its cache and the chrome client can show dialogs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Order matters here. The hash code must exist before initCommonMgr builds the payment
     * managers with it, and initWebView must run before initCommonMgr registers mWebView for
     * reporting. initView runs last, so subclasses see a configured WebView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mHashCode = this.hashCode();
        View view = onSubCreateView(inflater, container, savedInstanceState);
        initWebView();
        initCommonMgr();
        initView(view);
        return view;
    }

    /**
     * Sets up the reporting SDKs and the payment managers keyed by mHashCode, with this fragment
     * as callback. It also creates a blank ThemeItem carrying the banner id from the gather info,
     * caches the openid, and registers the network receiver and account listener.
     */
    private void initCommonMgr() {
        DataReportHelper.initReportSdk();
        DataReportHelper.initVCodeSdk();
        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        BusinessAbilityHelper.constructPaymentManager(mHashCode, this, false, true, dataGatherInfo);
        mThemeItem = new ThemeItem();
        mThemeItem.setBannerId(dataGatherInfo.bannerId);
        mLoginedOpenId = BusinessAbilityHelper.getAccountInfo("openid");
        mNetworkReceiverManager = new NetworkChangeRegistrar(this);
        mNetworkReceiverManager.registerReceiver(mContext);
        mThemeAccountManager = new ThemeAccountManager();
        mThemeAccountManager.setCallback(this);

        BusinessAbilityHelper.constructVivoPayManager(mHashCode, this);
        ThemeApp themeApp = ThemeApp.getInstance();
        sharedViewModel = (FeatureViewModel) themeApp.getAppViewModelProvider(this.getActivity()).get(FeatureViewModel.class);
        // Registers mWebView with the analytics report; it is null here when construction failed,
        // and onDestroy registers null to drop it.
        VivoDataReport.getInstance().registerWebview(mWebView);
        // The reflective registration happens only when initVCodeSdk returns true on this second
        // call.
        if (DataReportHelper.initVCodeSdk()) {
            H5WorkHelper.reflectiveRegisterWebview(mWebView);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The handler is created before the WebView, so it exists even when construction throws
        // and the method returns early. The EventBus registration and mLoadUrl are also set on
        // that early path.
        mHandler = new WeakReferenceHandler(this);
        try {
            mWebView = new MyWebView(mContext);
        } catch (Exception e) {
            ThemeLog.e(TAG, "initWebView: e is ", e);
        }
        EventBusHelper.getDefault().register(this);
        mLoadUrl = getLoadUrl();

        // Without a WebView none of the settings or clients below are applied, and later code
        // relies on its own null checks.
        if (mWebView == null) {
            return;
        }

        mWebView.setHapticFeedbackEnabled(false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Offline at creation, the WebView prefers cached content over the network; otherwise it
        // uses the default policy. The choice is made once here and is not revisited by
        // onNetworkChange.
        mWebView.getSettings().setCacheMode(NetworkUtilities.isNetworkDisConnect() ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        // The client's disk cache lives in a custom folder under the app cache directory, with
        // file types filtered by CustomMimeTypeFilter.
        CacheConfig cacheConfig = new CacheConfig.Builder(ThemeApp.getInstance())
                .setCacheDir(ThemeApp.getInstance().getCacheDir() + File.separator + "custom")
                .setExtensionFilter(new CustomMimeTypeFilter())
                .build();
        // mWebView is passed both as the bridge and as the web view. setCacheMode only takes
        // effect if the client built its cache, which needs an Activity context.
        mWebViewClient = new VipWebViewClient(mContext, mWebView, mWebView);
        mWebViewClient.setCacheMode(FastCacheMode.FORCE, cacheConfig);

        // Turns font scaling on with a last scale of -1 and the device maximum from FontSizeUtils.
        // The resulting model is kept for the cookie writes.
        float lastFontScale = -1.0f;
        float maxFontScale = FontSizeUtils.getMaxFontScaleRatio();
        mWebViewClient.setFontMultiple(true, lastFontScale, maxFontScale);
        mFontMultipleModel = mWebViewClient.getFontMultipleModel();

        // resolveWebResource joins the client's cache chain, so preloaded pages can be answered
        // from disk before the request goes further.
        mWebViewClient.addResourceInterceptor(BaseH5Fragment::resolveWebResource);

        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new HtmlWebChrome(mContext));
        // JavaScript is needed for the page bridge and for the evaluateJavascript calls in
        // callJsMethod.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 防止内的文件拒危险
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Location requests from the page reach HtmlWebChrome, which asks the user before
        // answering.
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setClickable(true);
        mWebView.enableCookie(false);
        // The JS interface is added only when the load URL passes one of the two Utils host
        // checks, so pages from other hosts get no bridge. refreshData repeats this rule when the
        // URL arrives later.
        if (Utils.isVivoUrlHost(mLoadUrl) || Utils.isKuYinUrl(mLoadUrl)) {
            jsInterface = new BaseJsInterface(getActivity(), new VipJsCallBack());
            mWebView.addJavascriptInterface(jsInterface, jsInterface.getJsInterfaceName());
        }
    }

    // Serves preloaded pages from the disk cache, otherwise continues the chain.
    public static WebResource resolveWebResource(Chain chain) {
        // For a URL the preload starter knows, a disk cache hit is returned directly. A miss, or
        // any other URL, is handed to chain.process for the next step in the chain.
        CacheRequest request = chain.getRequest();
        String url = request.getUrl();

        DefaultPreloadUriStarter starter = DefaultPreloadUriStarter.INSTANCE;
        if (starter.isPreload(url)) {
            WebResource resource = starter.getPreloadHelper().getFromDiskCache(url);
            return resource != null ? resource : chain.process(request);
        } else {
            return chain.process(request);
        }
    }

    private void onPurchaseResult(String resId, String resType, String orderNumber, boolean isSuccess) {
        ThemeLog.d(TAG, "onPurchaseResult result is " + isSuccess + " mWebView is " + mWebView);
        if (mWebView != null) {
            // Builds three quoted strings and a bare boolean. For example, resId 12, type 1, order
            // A9 and success give javascript:onPurchaseResult('12','1','A9',true). This call goes
            // through loadUrl rather than callJsMethod.
            StringBuilder parameters = new StringBuilder();
            parameters.append("'").append(resId).append("',");
            parameters.append("'").append(resType).append("',");
            parameters.append("'").append(orderNumber).append("',");
            parameters.append(isSuccess);
            ThemeLog.d(TAG, "onPurchaseResult parameters is:" + parameters);
            mWebView.loadUrl("javascript:onPurchaseResult(" + parameters.toString() + ")");
        }
    }

    /**
     * Adds nothing to NoImageMimeTypeFilter; it is the extension filter handed to the cache config
     * in initWebView.
     */
    public static class CustomMimeTypeFilter extends NoImageMimeTypeFilter {
    }

    /**
     * Receives page requests from BaseJsInterface. Calls that show dialogs, toasts by code,
     * loading or navigation are posted to mHandler as messages. Status bar colour, toast text,
     * resource opening and JS calls go straight to the fragment.
     */
    public class VipJsCallBack implements BaseJsInterface.JSCallback {
        private VipJsCallBack() {
        }

        @Override
        public void switchLoading(boolean display) {
            if (display) {
                ThemeLog.d(TAG, "show loading");
                mHandler.sendEmptyMessage(SHOW_LOADING);
            } else {
                ThemeLog.d(TAG, "hide loading");
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        }

        @Override
        public void showDialog(String product, String totalGold, String methodName, String negativeMethodName) {
            Message message = Message.obtain();
            message.what = MSG_H5_SHOW_EXCHANGE_DIALOG;
            Bundle bundle = new Bundle();
            bundle.putString("product", product);
            bundle.putString("totalGold", totalGold);
            bundle.putString("methodName", methodName);
            bundle.putString("negativeMethodName", negativeMethodName);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }

        @Override
        public void jumpThirdApp(String packageName) {
            Message message = Message.obtain();
            message.what = MSG_H5_USE_COUPON;
            message.obj = packageName;
            message.arg1 = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void updateStatusBarProgress(float progress) {
            Message message = Message.obtain();
            message.what = MSG_H5_UPDATE_STATE_BAR;
            message.obj = progress;
            mHandler.sendMessageDelayed(message, 100);
        }

        @Override
        public void updateStatusBarTextColor(boolean isBlack) {
            mIsWhite = isBlack;
            BaseH5Fragment.this.updateStatusBarTextColor(isBlack);
        }

        @Override
        public void useCoupon(String useLink) {
            Message message = Message.obtain();
            message.what = MSG_H5_USE_COUPON;
            message.obj = useLink;
            message.arg1 = 0;
            mHandler.sendMessage(message);
        }

        @Override
        public void showToast(String toastText) {
            BaseH5Fragment.this.showToast(toastText);
        }

        @Override
        public void goToPreview(String resType, String htmlInfo) {
            BaseH5Fragment.this.openResource(resType);
            ThemeLog.d(TAG, "goToPreview: htmlInfo=" + htmlInfo);
            HtmlRelateInfoHelper.getInstance().parseHtmlInfo(htmlInfo);
        }

        @Override
        public void goToUpgradeVersion() {
            BusinessAbilityHelper.versionUpgradeCheck(new SoftReference<Context>(mContext), 0);
        }

        @Override
        public void vipBuySuccess() {
            mVipBuySuccess = true;
        }

        @Override
        public void goToPayedList(int payedType) {
            if (BusinessAbilityHelper.isLogin()) {
                ResListUtils.startPayedListActivity(mContext, payedType, 8);
            } else {
                BusinessAbilityHelper.toVivoAccount(getActivity());
            }
        }

        @Override
        public int getVThemeTabLayoutHeight() {
            float tabLayoutHeight = 0;

            CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
            if (commonUiService != null) {
                tabLayoutHeight = commonUiService.getTabLayoutSNAPSHOTHeight(BaseH5Fragment.this.getActivity());
            }
            float matchDensity = ContextUtils2.isContextValid(mContext) ?
                    DensityUtil.getMatchDensityValue(mContext) : DensityUtil.getMatchDensityValue(ThemeApp.getInstance());
            float density = 1.0f / matchDensity;
            float tabLayoutDpHeight = density * tabLayoutHeight;
            return (int) DensityUtil.px2dp((int) tabLayoutDpHeight);
        }

        @Override
        public void initH5UserShareView() {
        }

        @Override
        public void needFinishedWebview(boolean whetherFinished) {
        }

        @Override
        public String needSetAnchor() {
            return null;
        }

        @Override
        public void needInterceptBackAction(boolean intercept) {
        }

        @Override
        public String getAlgId() {
            return "";
        }

        @Override
        public void shareConfig(String json) {
        }

        @Override
        public void systemShareRes(String shareTitle, int shareNetWork, String wapUrl) {
        }

        @Override
        public void callJsMethodOnUi(String methodName, String parameters) {
            BaseH5Fragment.this.callJsMethod(methodName, parameters);
        }

        @Override
        public void showGameNotSupportToast() {
            mHandler.sendEmptyMessage(MSG_GAME_VERSION_NOT_SUPPORT);
        }

        @Override
        public void getGameListStatus(String params, String packageName) {
        }

        @Override
        public void downloadPic(String picUrl) {
        }

        @Override
        public void downloadImg(String picUrl) {
        }

        @Override
        public void popupNotification(boolean popupState) {
        }

        @Override
        public void savePic(StringBuffer picInfo) {
        }

        @Override
        public boolean getFoldStatus() {
            // True when FoldScreenUtils reports the inner screen.
            return FoldScreenUtils.isInnerScreen();
        }

        @Override
        public void controlCpdApk(String packageName, String downloadUrl, String changelogUrl, long fileSize, long cmlNo, String action) {

        }

        @Override
        public void controlCpdApkV2(String packageName, String md5, String downloadUrl, long fileSize, long cmlNo, String action) {

        }

        @Override
        public void cpdVersionSupportV2(String cpdServiceVersion) {

        }

        @Override
        public void getApkListStatus(String packageNames) {

        }

        @Override
        public void downloadThirdApk(String packageName, String title, String downloadUrl, String channel) {

        }

        @Override
        public void openCpdApkDetail(String packageName, String title, String adId, String channel) {

        }

        @Override
        public boolean openThirdApk(String packageName) {
            // Opening another app is refused unless mLoadUrl passes the Utils host check. The
            // check is made on the initial load URL, not on the page currently shown.
            if (!Utils.isVivoUrlHost(mLoadUrl)) {
                ThemeLog.d(TAG, "openThirdApk() is not valid url host");
                return false;
            }
            return H5CpdServiceManager.toOpenApp(BaseH5Fragment.this.getActivity(), packageName);
        }

        @Override
        public void openThirdApkV2(String packageName, boolean isActivity) {

        }

        @Override
        public void loginSkipCert(boolean useFilm, boolean useGoogle) {

        }

        @Override
        public boolean cpdVersionSupport() {
            return false;
        }

        @Override
        public void bindService() {

        }

        @Override
        public void bindGameService(String params) {

        }

        @Override
        public void login(String params) {
            // Logged out, this starts account login with the page's params. Logged in, any queued
            // MESSAGE_RELOAD is removed before a new one is sent, so back-to-back calls collapse
            // into one pending reload that rewrites cookies first.
            ThemeLog.d(TAG, "login with params is " + params);
            if (!BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.toVivoAccount(getActivity(), params);
            } else {
                if (mHandler != null) {
                    mHandler.removeMessages(MESSAGE_RELOAD);
                    mHandler.sendEmptyMessage(MESSAGE_RELOAD);
                }
            }
        }

        @Override
        public void login(boolean source) {
            // Same as above, but source = true forces account login even when the user is already
            // logged in.
            ThemeLog.d(TAG, "login");
            if (!BusinessAbilityHelper.isLogin() || source) {
                BusinessAbilityHelper.toVivoAccount(getActivity());
            } else {
                if (mHandler != null) {
                    mHandler.removeMessages(MESSAGE_RELOAD);
                    mHandler.sendEmptyMessage(MESSAGE_RELOAD);
                }
            }
        }

        @Override
        public void openResource(String resource) {
            BaseH5Fragment.this.openResource(resource);
        }

        @Override
        public void jumpThirdApkWithNormalUrl(String jumpUrl) {
            Message message1 = Message.obtain();
            message1.what = MSG_THIRD_APP;
            message1.obj = jumpUrl;
            mHandler.sendMessage(message1);
        }

        @Override
        public void jumpToFeature(String goldCentreJson) {
            // Starts the theme route class in a new task with CLEAR_TOP. The JSON goes into
            // ThemeUtils.goldCentreJson only when it is non-empty and the view model exists. Any
            // exception while starting is caught and printed.
            ThemeLog.d(TAG, "jumpToFeature: fromGoldJson = " + goldCentreJson);

            Intent goldIntent = new Intent(getActivity(), RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
            goldIntent.putExtra("fromloadfail", true);
            goldIntent.putExtra("fromGoldCentre", true);
            goldIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                if (!TextUtils.isEmpty(goldCentreJson) && sharedViewModel != null) {
                    ThemeUtils.goldCentreJson = goldCentreJson;
                }
                startActivity(goldIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void togetherPurchase(String jsonList) {
            // The parsed bundle is stored even when invalid, but only a bundle with a non-empty
            // order list starts the bundle purchase.
            mOrderItem = Utils.getItemJsonList(jsonList);
            if (mOrderItem == null || mOrderItem.getOrderList() == null || mOrderItem.getOrderList().size() <= 0) {
                return;
            }
            startUnPackPurchase();
        }

        @Override
        public void purchase(String name) {
            ThemeLog.d(TAG, "purchase json is " + name);
            // Replaces mThemeItem before checking, so a parse failure leaves it null for later
            // payment callbacks. When the connection type is 0, only the network toast appears.
            mThemeItem = Utils.parseThemeItem(name);
            if (mThemeItem != null) {
                if (canNetConnect()) {
                    startPurchase();
                    DataGatherUtils.reportH5ResClick(mThemeItem, true, mLoginedOpenId);
                }
            }
        }
    }


    /**
     * Connection type 0 counts as no network, shows the network error toast and returns false; any
     * other type returns true.
     */
    private boolean canNetConnect() {
        boolean result = true;
        int connectType = NetworkUtilities.getConnectionType();
        if (connectType == 0) {
            ToastUtils.showNetworkErrorToast();
            result = false;
        }
        ThemeLog.d(TAG, "canNetConnect return " + result);
        return result;
    }

    /**
     * First step of the single-item flow. A logged-in user gets an ownership check keyed by
     * mHashCode, whose outcome the check-bought callbacks below handle; otherwise account login
     * starts. Nothing happens while mThemeItem is null.
     */
    public void startPurchase() {
        ThemeLog.d(TAG, "startPurchase");
        if (mThemeItem != null) {
            boolean isLogin = BusinessAbilityHelper.isLogin();
            if (isLogin) {
                ThemeLog.d(TAG, "mThemeItem.getResId->" + mThemeItem.getResId()
                        + ", mThemeItem.getCategory->" + mThemeItem.getCategory());
                BusinessAbilityHelper.startCheckBought(mHashCode, mThemeItem.getResId(), mThemeItem.getCategory());
            } else {
                BusinessAbilityHelper.toVivoAccount(getActivity());
            }
        }
    }

    /**
     * Returns early if the activity is missing or destroyed. isBlack = true sets the
     * layout-stable, fullscreen and light navigation bar flags, and false adds the light status
     * bar flag as well. Both cases make the status bar transparent over the fullscreen layout.
     */
    public void updateStatusBarTextColor(boolean isBlack) {
        Activity existActivity = getActivity();
        if (existActivity == null || existActivity.isDestroyed()) {
            return;
        }
        Window window = getActivity().getWindow();
        if (window == null) {
            return;
        }
        ThemeLog.d(TAG, "white == " + isBlack);
        View decorView = window.getDecorView();
        if (isBlack) {
            if (decorView != null) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        } else {
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * A toast still waiting in the queue is removed before the new one is sent, so only the latest
     * text in a burst is shown. Nothing is shown once mHandler is null.
     */
    public void showToast(String text) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = text;
            msg.what = MESSAGE_SHOWTOAST;
            mHandler.removeMessages(MESSAGE_SHOWTOAST);
            mHandler.sendMessage(msg);
        }
    }

    public void openResource(String resource) {
        // The result of Utils.openResource replaces mThemeItem, null included. A non-null item is
        // reported with false as the second argument, where purchase passes true.
        mThemeItem = Utils.openResource(mContext, resource);
        if (mThemeItem != null) {
            DataGatherUtils.reportH5ResClick(mThemeItem, false, mLoginedOpenId);
        }
    }

    public void updateApkStatus() {
        ThemeLog.v(TAG, "updateApkStatus ");
        // Both methods forward to the page through callJsMethod; the network change sends the
        // connection type as text, so type 0 becomes '0'.
        callJsMethod("updateApkStatus", "");
    }

    @Override
    public void onNetworkChange(int connectType) {
        ThemeLog.v(TAG, "onNetworkChange networkType:" + connectType);
        callJsMethod("onNetworkChange", String.valueOf(connectType));
    }

    /**
     * Acts only while mLoadUrl is empty. It asks the subclass for the URL again, adds the JS
     * interface under the same host rule as initWebView, then loads. A non-empty URL makes this a
     * no-op.
     */
    public void refreshData() {
        if (TextUtils.isEmpty(mLoadUrl)) {
            mLoadUrl = getLoadUrl();
            if (Utils.isVivoUrlHost(mLoadUrl) || Utils.isKuYinUrl(mLoadUrl)) {
                jsInterface = new BaseJsInterface(getActivity(), new VipJsCallBack());
                mWebView.addJavascriptInterface(jsInterface, jsInterface.getJsInterfaceName());
            }
            loadUrl();
        }
    }

    /**
     * Subclass hooks. getLoadUrl supplies the page, onSubCreateView the root view, and initView
     * wires that view after the WebView exists. handleMessage, loadUrl and the client call the
     * loading and error hooks, passing error types 13 and 14.
     */
    public abstract String getLoadUrl();

    public abstract void initView(View v);

    public abstract View onSubCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showErrorView(int errorType);

    public abstract void removeErrorView();

    @Override
    public void accountLogin() {
        // Login state reaches the page through setLoginStatus as '1' on login and '0' on logoff.
        callJsMethod("setLoginStatus", String.valueOf(1));
    }

    @Override
    public void accountLogoff() {
        callJsMethod("setLoginStatus", String.valueOf(0));
    }

    @Override
    public void accountNameChange() {
    }

    /**
     * Runs the work queued by VipJsCallBack, showToast and the loading messages. Null messages and
     * unknown codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            ThemeLog.d(TAG, "handleMessage what:" + msg.what);
            switch (msg.what) {
                case MESSAGE_SHOWTOAST:
                    ToastUtils.showToast(getActivity(), String.valueOf(msg.obj));
                    break;
                case MESSAGE_RELOAD:
                    // Cookies for mLoadUrl are rewritten before the reload, so a reload after
                    // login carries the refreshed cookies.
                    CookieHelper.setCookies(mContext, mLoadUrl, null, mFontMultipleModel);
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                    break;
                case MSG_H5_UPDATE_STATE_BAR:
                    Activity existActivity = getActivity();
                    // Dropped when the activity is gone or the fragment is hidden, so a hidden
                    // page cannot restyle the status bar; onHiddenChanged applies mIsWhite once it
                    // is shown again.
                    if (existActivity == null || existActivity.isDestroyed() || isHidden()) {
                        return;
                    }
                    // obj holds the boxed Float from updateStatusBarProgress. Float.compare(...) <
                    // 0 means strictly under 0.5, so exactly 0.5 counts as not white.
                    float valueFromJs = (float) msg.obj;
                    boolean isWhite = Float.compare(valueFromJs, 0.5f) < 0;
                    mIsWhite = isWhite;
                    updateStatusBarTextColor(isWhite);
                    break;
                case MSG_H5_USE_COUPON:
                    String useLink = (String) msg.obj;
                    // arg1 was 1 from jumpThirdApp and 0 from the page's useCoupon request.
                    boolean fromJsJumpThirdApp = (msg.arg1 == 1) ? true : false;
                    useCoupon(useLink, fromJsJumpThirdApp);
                    break;
                case MSG_H5_SHOW_EXCHANGE_DIALOG:
                    Bundle data = msg.getData();
                    if (data != null) {
                        String product = data.getString("product");
                        String totalGold = data.getString("totalGold");
                        String methodName = data.getString("methodName");
                        String negativeMethodName = data.getString("negativeMethodName");
                        showExchangeDialog(product, totalGold, methodName, negativeMethodName);
                    }
                    break;
                case MSG_THIRD_APP: {
                    String pkgName = (String) msg.obj;
                    ResListUtils.checkUselinkUrl(mContext, pkgName);
                    break;
                }
                case MSG_GAME_VERSION_NOT_SUPPORT:
                    ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showGameVersionNotSupportToast();
                    break;
                case SHOW_LOADING:
                    showLoading();
                    break;
                case HIDE_LOADING:
                    // Removing the pending timeout keeps a late LOAD_TIME_OUT from replacing a
                    // loaded page with the error view.
                    mHandler.removeMessages(LOAD_TIME_OUT);
                    mLoadFail = false;
                    hideLoading();
                    break;
                case LOAD_TIME_OUT:
                    hideLoading();
                    ThemeLog.i(TAG, "handleMessage LOAD_TIME_OUT showErrorView");
                    showErrorView(14);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * A positive click calls the page method with the product. A negative click calls the method
     * name the dialog hands back with an empty string. Both go through callJsMethod.
     */
    private void showExchangeDialog(String product, String totalGold, String methodName, String negativeMethodName) {
        ThemeLog.d(TAG, "htmlProduct == " + product);
        DialogUtils.showCouponsExchangeDialog(getActivity(), product, totalGold, methodName, negativeMethodName, new DialogConfirmListener() {
            @Override
            public void onDialogPositiveClick(String product, String methodName) {
                ThemeLog.d(TAG, "htmlProduct == Update H5 page" + product);
                callJsMethod(methodName, product);
            }

            @Override
            public void onDialogNegativeClick(String methodName) {
                callJsMethod(methodName, "");
            }
        });

    }

    /**
     * Downloads mThemeItem when it has an update or is not yet downloaded, and is not already
     * downloading. It then marks the item downloading at progress 0, starts the download with the
     * given right, and also asks for authorization for charged categories. Otherwise only
     * authorization runs: a downloaded item without update, for example, just gets authorize. A
     * download report is sent either way.
     */
    private void startDownloadRes(String downloadRight, boolean isUpdate) {
        String packageId = mThemeItem.getPackageId();
        int category = mThemeItem.getCategory();
        if ((isUpdate || !mThemeItem.getFlagDownload()) && !mThemeItem.getFlagDownloading()) {
            mThemeItem.setFlagDownloading(true);
            mThemeItem.setDownloadingProgress(0);
            ResMgrFactoryProvider resMgrFactoryProvider = ResMgrFactoryProvider.getInstance();
            LogHelper.getResDownloadManager(mThemeItem, resMgrFactoryProvider)
                    .startDownloadRes(mContext, mThemeItem, new DownloadVOBuilder()
                            .setUpdate(isUpdate)
                            .setDownloadRight(downloadRight)
                            .build());
            // 付费资源走资产接口，免费资源直接下载
            if (ThemeUtils.isResCharge(category)) {
                BusinessAbilityHelper.startAuthorize(mHashCode, packageId, mThemeItem, downloadRight, false, true);
            }
            // The download time is stamped only when a download was started here.
            mThemeItem.setDownloadTime(System.currentTimeMillis());
        } else {
            BusinessAbilityHelper.startAuthorize(mHashCode, packageId, mThemeItem, downloadRight, false, true);
        }
        DataGatherUtils.reportH5ResDownload(mThemeItem, mLoginedOpenId);
    }

    /**
     * Bundle version of startDownloadRes. Every item gets right own and is downloaded under the
     * same condition, with the activity as context. A started download never asks for
     * authorization here; only skipped items do. A null or empty list does nothing.
     */
    private void startDownloadResList(ArrayList<ThemeItem> downLoadList) {
        if (downLoadList != null && downLoadList.size() > 0) {
            for (ThemeItem theme : downLoadList) {
                boolean isUpdate = theme.getHasUpdate();
                theme.setRight("own");
                String packageId = theme.getPackageId();
                int category = theme.getCategory();
                if ((isUpdate || !theme.getFlagDownload()) && !theme.getFlagDownloading()) {
                    theme.setFlagDownloading(true);
                    theme.setDownloadingProgress(0);
                    ResMgrFactoryProvider resMgrFactoryProvider = ResMgrFactoryProvider.getInstance();
                    LogHelper.getResDownloadManager(theme, resMgrFactoryProvider)
                            .startDownloadRes(getActivity(), theme, new DownloadVOBuilder()
                                    .setUpdate(isUpdate)
                                    .setDownloadRight(theme.getRight())
                                    .build());
                    theme.setDownloadTime(System.currentTimeMillis());
                } else {
                    BusinessAbilityHelper.startAuthorize(mHashCode, packageId, theme, "own", false);
                }
                DataGatherUtils.reportH5ResDownload(theme, mLoginedOpenId);
            }

        }
    }

    /**
     * Entry to the bundle flow. With items, a network and a login, it starts the list ownership
     * check (keyed by mHashCode, type 1), whose outcome is handled in onPaymentResult. Offline it
     * shows the network toast, and logged out it starts account login.
     */
    private void startUnPackPurchase() {
        ThemeLog.d(TAG, "startUnPackPurchase: ");
        ArrayList<ThemeItem> unPackArrayList = mOrderItem.getOrderList();
        if (unPackArrayList != null && unPackArrayList.size() > 0) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else {
                boolean isLogin = BusinessAbilityHelper.isLogin();
                if (isLogin) {
                    BusinessAbilityHelper.startCheckBoughtByVivoPay(mHashCode, mContext, unPackArrayList, 1);
                } else {
                    BusinessAbilityHelper.toVivoAccount(getActivity());
                }
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the day or night style to the page after a configuration change.
        H5NightModeUtils.changeDayNightMode(mWebView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, the bar follows night mode: night passes true and day passes false. When
        // shown again, the style last set by the page, kept in mIsWhite, is restored.
        if (hidden) {
            if (ThemeUtils.isNightMode()) {
                updateStatusBarTextColor(true);
            } else {
                updateStatusBarTextColor(false);
            }
        } else {
            updateStatusBarTextColor(mIsWhite);
        }
    }

    /**
     * Does nothing for an empty method name, a null parameter, a missing WebView or a detached
     * fragment. It builds, for example, javascript:setLoginStatus&&setLoginStatus('1'), which
     * evaluates the name and calls it with one quoted argument only when it is truthy. The result
     * is discarded.
     */
    public void callJsMethod(final String methodName, final String paramName) {
        ThemeLog.d(TAG, "methodName === " + methodName + "  parameters ===" + paramName);
        if (!TextUtils.isEmpty(methodName) && paramName != null && mWebView != null && isAdded()) {
            String javaScript = "javascript:" + methodName + "&&" + methodName + "('" + paramName + "')";
            mWebView.evaluateJavascript(javaScript, null);
        }
    }

    /**
     * Routes a link from the page. Empty links go home. Links not starting with http are treated
     * as deep links: status 201 sends the intent to the theme route class, -1 goes home, and any
     * other status lets JumpWorkHelper do the jump. http links are parsed into a CouponBean, and a
     * null bean goes home.
     */
    private void useCoupon(final String useLink, boolean fromJsJumpThirdApp) {
        ThemeLog.d(TAG, "useLink = " + useLink);
        if (TextUtils.isEmpty(useLink)) {
            ResListUtils.goToHome(getActivity(), false);
            return;
        }

        if (!useLink.startsWith("https") && !useLink.startsWith("http")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(useLink));
            int jumpStatus = JumpWorkHelper.getInstance().handleIntent(mContext, intent);
            if (jumpStatus == 201) {
                intent.setClass(mContext, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (jumpStatus == -1) {
                ResListUtils.goToHome(getActivity(), false);
            } else {
                JumpWorkHelper.getInstance().doJumpWork(intent, mContext);
            }
            return;
        }

        CouponBean couponBean = JsonParserUtils.getUselinkResult(fromJsJumpThirdApp, useLink);
        if (couponBean == null) {
            ResListUtils.goToHome(getActivity(), false);
            return;
        }
        int jumpType = couponBean.getJumpType();
        // Jump type 1 opens a resource list, 2 previews one item with pfrom 14, 3 opens an H5 page
        // or goToVipHome when there is no URL, and 4 calls goToVipHome. Any other type goes home.
        switch (jumpType) {
            case 1:
                ResListUtils.handleToList(this.getActivity(), couponBean.getResType(),
                        couponBean.getTitleName(), couponBean.getId(), "");
                break;
            case 2:
                ThemeItem item = new ThemeItem();
                item.setCategory(couponBean.getResType());
                item.setResId(couponBean.getId());
                item.setPfrom(14);
                ResListUtils.goToPreview(getActivity(), item);
                break;
            case 3:
                if (!TextUtils.isEmpty(couponBean.getH5Url())) {
                    // URLs marked isContainPointBusinessTask=true open through the ARouter H5
                    // activity with isPoint set in the wrapped intent; its navigation callbacks
                    // only log. Other URLs go through H5ResListUtils.goToHtmlView.
                    if (couponBean.getH5Url().contains("isContainPointBusinessTask=true")) {
                        ThemeLog.i(TAG, "useCoupon from points");
                        Intent tempIntent = ResListUtils.getWebIntentARouter(getActivity(), "", "", couponBean.getH5Url());
                        tempIntent.putExtra("isPoint", true);
                        ARouter.getInstance().build("/h5module/H5Activity")
                                .withParcelable("h5_module_activity_arouter_intent", tempIntent)
                                .navigation(getActivity(), new NavigationCallback() {
                                    @Override
                                    public void onFound(Postcard postcard) {
                                        ThemeLog.d(TAG, "onFound " + postcard.getPath());
                                    }

                                    @Override
                                    public void onLost(Postcard postcard) {
                                        ThemeLog.d(TAG, "onLost " + postcard.getPath());
                                    }

                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        ThemeLog.d(TAG, "onArrival navigation success");
                                    }

                                    @Override
                                    public void onInterrupt(Postcard postcard) {
                                        ThemeLog.d(TAG, "onInterrupt ");
                                    }
                                });
                    } else {
                        H5ResListUtils.goToHtmlView(getActivity(), "", couponBean.getH5Url(), "", -1, Boolean.FALSE);
                    }
                } else {
                    ResListUtils.goToVipHome(getActivity(), true);
                }
                break;
            case 4:
                ResListUtils.goToVipHome(getActivity(), true);
                break;
            default:
                ResListUtils.goToHome(getActivity(), false);
                break;
        }

    }

    public void onOverseasPayOrderSuccess(String resId, String resType, String orderNumber, String cpOrderNumber) {

    }

    @Override
    public void onPayOrderSuccess(String orderNumber, String cpOrderNumber, String extraInfo, CreateOrderEntry entry) {
        ThemeLog.d(TAG, "onPayOrderSuccess");
        // Skips when this fragment's payment manager is released. Saves the order numbers and
        // starts the payment plugin only when the price is above zero, so nothing is started here
        // for a free item.
        if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode)) {
            return;
        }
        if (mThemeItem != null) {
            mOrderNumber = orderNumber;
            mCpOrderNumber = orderNumber;
            if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                BusinessAbilityHelper.startPlayPluginPayment(mHashCode, getActivity(), entry, mThemeItem);
            }
        }
    }

    @Override
    public void onPayOrderFailed() {
        ThemeLog.d(TAG, "onPayOrderFailed");
        // After the same released check, the failure toast is shown only for priced items.
        if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode)) {
            return;
        }
        if (mThemeItem != null) {
            if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                ToastUtils.showPayOrderFailedToast();
            }
        }
    }

    @Override
    public void onPayOrderPriceError() {

    }

    @Override
    public void onCheckPaymentSuccess() {
        // Once the payment check passes, authorization is requested again with right own for
        // mThemeItem's package.
        if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode)) {
            return;
        }
        BusinessAbilityHelper.startAuthorize(mHashCode, mThemeItem.getPackageId(), mThemeItem, "own", false);
    }

    @Override
    public void onCheckPaymentFailed() {

    }

    @Override
    public void onCheckBoughtSuccess() {
        ThemeLog.v(TAG, "onCheckBoughtSuccess");
        // The item is already owned. A price of zero or more records it as paid; a negative price
        // skips that record. Either way it is then downloaded with right own, as an update when it
        // has one.
        if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode)) {
            return;
        }
        if (mThemeItem != null) {
            if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
                BusinessAbilityHelper.setThemeHasPayed(mContext, mThemeItem.getResId(), mThemeItem.getResSourceType());
            }
            startDownloadRes("own", mThemeItem.getHasUpdate());
        }
    }

    @Override
    public void onCheckBoughtFailed(boolean isLogin) {
        // Not owned. Overseas builds hand off to checkBoughtFailed. Otherwise, isLogin true opens
        // the confirm-order dialog directly, and false first queries point deduction, and
        // onCheckPointDeductInfo opens the dialog with that info.
        if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode)) {
            return;
        }
        if (mThemeItem == null) {
            return;
        }
        ThemeLog.v(TAG, "checkBoughtFailed rebuy:" + isLogin);
        if (ThemeUtils.isOverseas()) {
            BusinessAbilityHelper.checkBoughtFailed(mHashCode, mContext, mThemeItem, isLogin);
        } else if (isLogin) {
            BusinessAbilityHelper.showConfirmOrderDialog(mHashCode, mContext, mThemeItem, true, null, -1);
        } else {
            BusinessAbilityHelper.startCheckPointDeductInfo(mHashCode, mContext, mThemeItem);
        }
    }

    @Override
    public void onCheckBoughtError() {

    }

    @Override
    public void onPaySuccess() {
        ThemeLog.d(TAG, "onPaySuccess");
        // Reports the pay success with a cfrom derived from the category, and downloads at once
        // only on Wi-Fi or free data. It always tells the page of success through
        // onPurchaseResult. Integer.parseInt reads back the value just formatted by
        // String.valueOf.
        if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode)) {
            return;
        }
        String cfrom = String.valueOf(DataGatherUtils.getBannerH5Cfrom(mThemeItem.getCategory()));
        VivoDataReporter.getInstance().reportPaySuccessEvent(mThemeItem, mOrderNumber, Integer.parseInt(cfrom), -1);
        if (NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic()) {
            startDownloadRes("own",
                    mThemeItem.getHasUpdate());
        }
        onPurchaseResult(mThemeItem.getResId(), String.valueOf(mThemeItem.getCategory()), mOrderNumber, true);
    }

    @Override
    public void onPayFailed(String errorCode) {
        // Tells the page about the failure and cancels a running quit task. It then posts a new
        // GetPaymentQuitTask with the quit URI built from mThemeItem and mCpOrderNumber.
        ThemeLog.d(TAG, "onPayFailed");
        onPurchaseResult(mThemeItem.getResId(), String.valueOf(mThemeItem.getCategory()), mOrderNumber, false);
        if (mGetPaymentQuitTask != null && !mGetPaymentQuitTask.isCancelled()) {
            mGetPaymentQuitTask.cancel(true);
        }
        String[] params = {ThemeUriUtils.getInstance().getPaymentQuitUri(mThemeItem, mCpOrderNumber)};
        mGetPaymentQuitTask = new GetPaymentQuitTask();
        ThreadManager.getInstance().postTask(mGetPaymentQuitTask, params);
    }

    @Override
    public void onGetAuthorizeSuccess(String resId, int resCategory, String orderNumber, PaymentOptions paymentOptions) {
        // Authorization granted. For a finished download not in progress, the key is added to the
        // zip in the background, the database is updated with state 1, reflectStatusBarManager
        // gets DISABLE_NONE and the purchase is announced. Otherwise only the database is updated.
        if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode)) {
            return;
        }
        ThemeLog.v(TAG, "onGetAuthorizeSuccess buyType:" + resId + ", " + mThemeItem.getFlagDownload() + ", " + mThemeItem.getFlagDownloading());
        final String pkgId = mThemeItem.getPackageId();
        if (mThemeItem.getFlagDownload() && !mThemeItem.getFlagDownloading()) {
            final String zipPath = mThemeItem.getPath();
            // The zip key is written on a ThreadRunner thread while updateDb and the purchase
            // notice run right away, so they do not wait for the write.
            ThreadRunner.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    KeyUtils.addKeyToZip(mContext, zipPath, mThemeItem.getResSourceType(), pkgId, 2);
                }
            });

            BusinessAbilityHelper.updateDb(mHashCode, mContext, mThemeItem.getResSourceType(), pkgId, mThemeItem.getPrice(),
                    resId, 1);
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            BusinessAbilityHelper.notifyResBought(mContext, mThemeItem.getResSourceType(), pkgId);
        } else {
            BusinessAbilityHelper.updateDb(mHashCode, mContext, mThemeItem.getResSourceType(), pkgId, mThemeItem.getPrice(),
                    resId, 1);
        }
    }

    @Override
    public void onGetAuthorizeFailed(int code) {
        // Cancels mThemeItem's download as non-abnormal, keeping its update flag; unlike most
        // callbacks here it runs without the released check.
        ResMgrFactoryProvider resMgrFactoryProvider = ResMgrFactoryProvider.getInstance();
        LogHelper.getResDownloadManager(mThemeItem, resMgrFactoryProvider)
                .cancelDownload(mContext, mThemeItem, new DownloadVOBuilder()
                        .setUpdate(mThemeItem.getHasUpdate())
                        .setIsAbnormal(false)
                        .build());
    }

    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions paymentOptions) {
        // With no permission yet, the payment is checked with the saved order numbers, and
        // onCheckPaymentSuccess then retries authorization.
        if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode)) {
            return;
        }
        BusinessAbilityHelper.startCheckPayment(mHashCode, mOrderNumber, mCpOrderNumber);
    }

    @Override
    public void onTollCountryVerifyFail() {
        ToastUtils.showToast(mContext, R.string.res_is_not_support_to_buy);
    }

    @Override
    public void onSkVerifyFail() {
        // After the released check, a failed signature check clears the account info and starts
        // login again.
        if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode)) {
            return;
        }
        BusinessAbilityHelper.resetAccountInfo();
        BusinessAbilityHelper.toVivoAccount(getActivity());
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> deductInfo) {
        BusinessAbilityHelper.showConfirmOrderDialog(mHashCode, getActivity(), mThemeItem, false, deductInfo, -1);
    }

    @Override
    public void onPaymentResult(RequestType requestType, PayResult payResult) {
        // Result router for the bundle flow. A signature failure resets the account and asks for
        // login when logged in, and restarts the bundle purchase when logged out. CHECKBOUGHT:
        // FAIL loads an order, SUCCESS marks the bundle paid and authorizes, country failure
        // toasts. LOADORDER success starts the plugin payment, and GETAUTHORIZE handles no
        // permission and success. CHECKPAYMENT success authorizes, and the pay request type
        // reports to the page.
        if (BusinessAbilityHelper.isVivoPaymentManagerReleased(mHashCode)) {
            return;
        }
        ThemeLog.v(TAG, "onPaymentResult requestType:" + requestType + ", payResult:" + payResult);

        if (payResult == PayResult.SK_VERIFY_FAIL) {
            boolean isLogin = BusinessAbilityHelper.isLogin();
            if (isLogin) {
                BusinessAbilityHelper.resetAccountInfo();
                BusinessAbilityHelper.toVivoAccount(getActivity());
            } else {
                startUnPackPurchase();
            }
        } else if (requestType == RequestType.CHECKBOUGHT) {
            if (payResult == PayResult.FAIL) {
                BusinessAbilityHelper.startLoadPayOrderByVivoPay(mHashCode, mOrderItem, 1);
            } else if (payResult == PayResult.SUCCESS) {
                BusinessAbilityHelper.setThemeHasPayed(mContext, mOrderItem);
                BusinessAbilityHelper.startAuthorizeByVivoPay(mHashCode, mOrderItem);
            } else if (payResult == PayResult.TOOL_COUNTRY_VERIFY_FAI) {
                ToastUtils.showToast(mContext, com.evmerel.theme.R.string.res_is_not_support_to_buy);
            }
        } else if (requestType == RequestType.LOADORDER) {
            if (payResult == PayResult.FAIL) {
                ToastUtils.showPayOrderFailedToast();
            } else if (payResult == PayResult.SUCCESS) {
                // The plugin payment receives mContext cast to Activity, so this branch needs an
                // Activity attach context.
                CreateOrderEntry entry = BusinessAbilityHelper.getOrderEntryByVivoPay(mHashCode);
                String cpOrderNumber = entry.getCpOrderNumber();
                BusinessAbilityHelper.startPlayPluginPaymentByVivoPay(mHashCode, (Activity) mContext, entry, mOrderItem, true);
            }
        } else if (requestType == RequestType.GETAUTHORIZE) {
            if (payResult == PayResult.NO_PERMISSION) {
                CreateOrderEntry entry = BusinessAbilityHelper.getOrderEntryByVivoPay(mHashCode);
                if (entry != null) {
                    BusinessAbilityHelper.startCheckPaymentByVivoPay(mHashCode, entry.getOrderNumber(), entry.getCpOrderNumber());
                }
            } else if (payResult == PayResult.SUCCESS) {
                // Bundle downloads start only on Wi-Fi or free data, through the filtering task in
                // loadLocalData.
                if (NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic()) {
                    loadLocalData(mOrderItem);
                }
            }
        } else if (requestType == RequestType.CHECKPAYMENT) {
            if (payResult == PayResult.SUCCESS) {
                BusinessAbilityHelper.startAuthorizeByVivoPay(mHashCode, mOrderItem);
            }
        } else if (requestType == RequestType.VIVOPAY) {
            ArrayList<ThemeItem> orderList = mOrderItem.getOrderList();
            String themeIds = "";
            String themeTypes = "";
            // Joins ids and categories with commas, skipping null items. For example, items a
            // (category 1) and b (category 2) give 'a,b' and '1,2', sent to the page with an empty
            // order number.
            if (orderList != null && orderList.size() > 0) {
                for (ThemeItem theme : orderList) {
                    if (theme != null) {
                        themeIds = themeIds + (TextUtils.isEmpty(themeIds) ? theme.getResId() : "," + theme.getResId());
                        themeTypes = themeTypes + (TextUtils.isEmpty(themeTypes) ? theme.getCategory() : "," + theme.getCategory());
                    }
                }
            }
            if (payResult == PayResult.SUCCESS) {
                BusinessAbilityHelper.setThemeHasPayed(mContext, mOrderItem);
                BusinessAbilityHelper.startAuthorizeByVivoPay(mHashCode, mOrderItem);
                onPurchaseResult(themeIds, themeTypes, "", true);
            } else {
                onPurchaseResult(themeIds, themeTypes, "", false);
                // As in onPayFailed, a running quit task is cancelled and a new one posted, here
                // built from the bundle and the current entry's cp order number.
                if (mGetPaymentQuitTask != null && !mGetPaymentQuitTask.isCancelled()) {
                    mGetPaymentQuitTask.cancel(true);
                }
                CreateOrderEntry entry = BusinessAbilityHelper.getOrderEntryByVivoPay(mHashCode);
                String[] params = {ThemeUriUtils.getInstance().getPaymentQuitUri(mOrderItem, entry.getCpOrderNumber())};
                mGetPaymentQuitTask = new GetPaymentQuitTask();
                ThreadManager.getInstance().postTask(mGetPaymentQuitTask, params);
            }
        }
    }

    @Override
    public void onPaymentResultList(DiyCheckBoughtEntry diyCheckBoughtEntry) {
        // Replaces the bundle's custom items with the list from the check-bought entry.
        ArrayList<ThemeItem> items = diyCheckBoughtEntry.getOrderList();
        mOrderItem.updateDiyItems(items);
    }

    /**
     * Cancels any earlier filtering task, then starts H5UndownLoadTask on the download list with a
     * matching list of categories. Items of categories 1 and 4, for example, give [1, 4]. The
     * task's result reaches updateUnDownLoadList, and a null or empty list starts nothing. The
     * parameter hides the field of the same name.
     */
    public void loadLocalData(HtmlOrderListItem mOrderItem) {
        ThemeLog.d(TAG, "loadLocalData: ");

        resetLoadDataTask();

        ArrayList<ThemeItem> downLoadList = mOrderItem.getDownloadList();
        ArrayList<Integer> resTypelist = new ArrayList<Integer>();

        if (downLoadList != null && downLoadList.size() > 0) {
            for (ThemeItem theme : downLoadList) {
                int type = theme.getCategory();
                resTypelist.add(type);
            }
            mLocalDataTask = new H5UndownLoadTask(resTypelist, 1, downLoadList, this);
            ThreadManager.getInstance().postTask(mLocalDataTask, new String[]{""});
        }
    }

    /**
     * 重置加载本地数据线程
     */
    private void resetLoadDataTask() {
        if (mLocalDataTask != null) {
            mLocalDataTask.resetCallback();
            if (!mLocalDataTask.isCancelled()) {
                mLocalDataTask.cancel(true);
            }
        }
    }

    @Override
    public void updateUnDownLoadList(ArrayList<ThemeItem> downLoadList) {
        // Starts downloads for the list the task returned; an empty list does nothing.
        if (downLoadList.size() > 0) {
            ThemeLog.d(TAG, "updateUnDownLoadList: ");
            startDownloadResList(downLoadList);
        }
    }

    /**
     * Final, so subclasses cannot override it. After clearing mLoadFail, an empty URL shows
     * loading once if CommonUtils2.clickFlag is set, clearing the flag, and otherwise error 13. A
     * disconnected network shows error 14. A URL containing useloading=1 shows loading through the
     * JS interface, and URLs passing the host check get cookies before the load.
     */
    public final void loadUrl() {
        mLoadFail = false;
        if (TextUtils.isEmpty(mLoadUrl)) {
            ThemeLog.i(TAG, "loadUrl mLoadUrl is empty");
            if (com.evmerel.theme.utils.CommonUtils2.clickFlag) {
                showLoading();
                com.evmerel.theme.utils.CommonUtils2.clickFlag = false;
            } else {
                ThemeLog.i(TAG, "loadUrl mLoadUrl is empty showErrorView");
                showErrorView(13);
            }
            return;
        }
        if (NetworkUtilities.isNetworkDisConnect() || NetworkUtilities.isNetworkNotConnected()) {
            ThemeLog.i(TAG, "loadUrl network disconnect showErrorView");
            showErrorView(14);
            return;
        }
        if (jsInterface != null && !TextUtils.isEmpty(mLoadUrl) && mLoadUrl.contains("useloading=1")) {
            ThemeLog.i(TAG, "loadUrl useloading show loading");
            jsInterface.switchLoading(true);
        }
        if (Utils.isVivoUrlHost(mLoadUrl)) {
            CookieHelper.setCookies(mContext, mLoadUrl, null, mFontMultipleModel);
        }
        ThemeLog.i(TAG, "loadUrl start loadUrl");
        if (mWebView != null) {
            mWebView.loadUrl(mLoadUrl);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage messageEvent) {
        ThemeLog.d(TAG, "vipRefreshEvent refreshType:" + messageEvent.refreshType);
        // Delivered on the main thread. Every refresh type except 4 sends vipStatusChange to the
        // page; type 4 is the one onDestroy posts.
        if (4 != messageEvent.refreshType) {
            callJsMethod("vipStatusChange", "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }


    @Override
    public void onDestroy() {
        // Teardown order: the type 4 event is posted while this instance is still registered, and
        // it ignores that type itself. Tasks, payment callbacks, the analytics registration and
        // handler messages are released before the WebView is stopped, emptied and destroyed. The
        // account, network and EventBus listeners are removed last.
        super.onDestroy();
        // When the URL contains tryEndDialog and the page never reported a purchase, a type 4
        // event with isVipMemberQueried false is posted.
        if (!mVipBuySuccess && !TextUtils.isEmpty(mLoadUrl) && mLoadUrl.contains("tryEndDialog")) {
            RefreshVipEventMessage refreshVipEventMessage = new RefreshVipEventMessage();
            refreshVipEventMessage.refreshType = 4;
            refreshVipEventMessage.isVipMemberQueried = false;
            EventBusHelper.getDefault().post(refreshVipEventMessage);
        }

        resetLoadDataTask();
        BusinessAbilityHelper.releaseCallbackByVivoPay(mHashCode);

        VivoDataReport.getInstance().registerWebview(null);

        if (mHandler != null) {
            // Clearing all messages before release keeps queued toasts, reloads or timeouts from
            // running after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.release();
            mHandler = null;
        }

        if (mGetPaymentQuitTask != null && !mGetPaymentQuitTask.isCancelled()) {
            mGetPaymentQuitTask.cancel(true);
        }

        BusinessAbilityHelper.releaseCallback(mHashCode);

        if (mWebView != null) {
            // The JS interface, cache and clients are removed before destroy, and the field is
            // nulled so later callbacks find no WebView.
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.setScrollToTopCallBack(null);
            if (jsInterface != null) {
                mWebView.removeJavascriptInterface(jsInterface.getJsInterfaceName());
            }
            if (mWebViewClient != null) {
                mWebViewClient.destroy();
                mWebViewClient = null;
            }
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        mThemeAccountManager.resetCallback();
        if (mNetworkReceiverManager != null) {
            mNetworkReceiverManager.unRegisterReceiver(mContext);
        }
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Chrome client that asks the user before a page gets location. It holds the activity weakly,
     * and shows no prompt for a non-Activity context or once the activity has been collected.
     */
    public static class HtmlWebChrome extends HtmlWebChromeClient {
        private WeakReference<Activity> reference = null;

        public HtmlWebChrome(Context context) {
            super(context);
            if (context instanceof Activity) {
                reference = new WeakReference<Activity>((Activity) context);
            }
        }

        /**
         * The dialog text joins the allow string, the requesting origin and the locate-info
         * string. An error while building the dialog is logged and the request gets no answer.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (reference != null && reference.get() != null) {
                try {
                    VDialogToolUtils vigourDialogUtils = VDialogToolUtils.newInstance();
                    vigourDialogUtils
                            .buildVigourDialogBuilder(true, reference.get(), -1)
                            .setTitle(R.string.allow_locate_permission)
                            .setMessage(ThemeApp.getInstance().getString(R.string.allow) + " " + origin + " " + ThemeApp.getInstance().getString(R.string.get_locate_info_str))
                            .setNegativeButton(R.string.cancel,
                                    (dialog, which) -> denyGeolocationCallback(callback, origin, dialog, which))
                            .setPositiveButton(R.string.allow,
                                    (dialog, which) -> allowGeolocationCallback(callback, origin, dialog, which)).create().show();

                } catch (Exception e) {
                    ThemeLog.e(TAG, "onGeolocationPermissionsShowPrompt error:", e);
                }
            }
        }

        /**
         * Denies without retaining the decision, so the page can ask again; the allow handler
         * below grants and retains it.
         */
        public static void denyGeolocationCallback(GeolocationPermissions.Callback callback,
                                                    String origin, DialogInterface dialog, int whichButton) {
            if (callback != null) {
                callback.invoke(origin, false, false);
            }
        }

        public static void allowGeolocationCallback(GeolocationPermissions.Callback callback,
                                                     String origin, DialogInterface dialog, int whichButton) {
            if (callback != null) {
                callback.invoke(origin, true, true);
            }
        }
    }


    /**
     * The type VipWebViewClient.
     */
    public class VipWebViewClient extends HtmlWebViewClient {
        /**
         * Client used for every page. It gives account values to the base client and limits the
         * bridge to the current page's host, and writes cookies for URLs passing the host check.
         * It tracks load state for the error and night-mode handling, and answers GET requests
         * from the cache module.
         */
        private static final String SCHEME_HTTP = "http";
        private static final String SCHEME_HTTPS = "https";

        private static final String METHOD_GET = "GET";

        /**
         * WebView 的缓存模式
         */
        private int mWebViewCacheMode;

        /**
         * UserAgent
         */
        private String mUserAgent;

        /**
         * WebView 缓存模块
         */
        private WebViewCache mWebViewCache;

        /**
         * Weak reference to the activity. Without it, shouldOverrideUrlLoading blocks navigation,
         * and no cache is built in the constructor.
         */
        private WeakReference<Activity> reference = null;

        /**
         * 当前页面地址
         */
        private volatile String mCurrentPageUrl;

        /**
         * Instantiates a new VipWebViewClient.
         *
         * @param context             the context
         * @param mWebView            the web view
         * @param mWebViewAppInterace the web view appInterace
         */
        public VipWebViewClient(final Context context, IBridge mWebView, CommonWebView mWebViewAppInterace) {
            super(context, mWebView, mWebViewAppInterace);
            // Only an Activity context gets the cache module and a snapshot of the cache mode and
            // user agent from the settings. initWebView sets the cache mode before building this
            // client, so that value is the one captured.
            if (context instanceof Activity) {
                reference = new WeakReference<Activity>((Activity) context);
                mWebViewCache = new WebViewCacheImpl(context);

                WebSettings settings = mWebViewAppInterace.getSettings();
                mWebViewCacheMode = settings.getCacheMode();
                mUserAgent = settings.getUserAgentString();
            }
        }

        @Override
        public String getOpenId() {
            // The openid here and the token below come from the account helper only while logged
            // in, else an empty string.
            String openId = "";
            if (BusinessAbilityHelper.isLogin()) {
                openId = BusinessAbilityHelper.getAccountInfo("openid");
            }
            return openId;
        }

        @Override
        public boolean checkJsBridgeSource(WebView view) {
            // The bridge is allowed only for the page loaded now, which onPageStarted and
            // doUpdateVisitedHistory track in mCurrentPageUrl; with no page yet, the answer is
            // false. volatile makes each write visible to readers on other threads.
            String pageUrl = mCurrentPageUrl;
            if (TextUtils.isEmpty(pageUrl)) {
                return false;
            }
            return Utils.isVivoUrlHost(pageUrl) || Utils.isKuYinUrl(pageUrl);
        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public String getToken() {
            String token = "";
            if (BusinessAbilityHelper.isLogin()) {
                token = BusinessAbilityHelper.getAccountInfo("vivotoken");
            }
            return token;
        }

        @Override
        public Map<String, String> getExtraCookies() {
            return super.getExtraCookies();
        }


        @Override
        public String getUfsid() {
            return "";
        }

        @Override
        public String getValueForCookies(HashMap<String, String> header) {
            return null;
        }

        @Override
        public String getImei() {
            // Device id from ThemeUtilsHelperImpl's getDeviceId.
            ThemeUtilsHelperImpl themeUtilsHelper = (ThemeUtilsHelperImpl) ThemeUtilsHelperImpl
                    .getInstance();
            String imei = themeUtilsHelper.getDeviceId();
            return imei;
        }

        @Override
        public String getElapsedtime() {
            // Milliseconds since boot, including deep sleep, as text.
            return String.valueOf(SystemClock.elapsedRealtime());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Returning true blocks navigation, and false lets the WebView load the URL itself.
            // Without a live activity every URL is blocked. URLs passing the host check get
            // cookies first and, when they start with http, load in place; all others go to the
            // base client.
            boolean isVivoLoadUrl = Utils.isVivoUrlHost(s);
            if (reference != null && reference.get() != null) {
                if (isVivoLoadUrl) {
                    CookieHelper.setCookies(reference.get(), s, null, mFontMultipleModel);

                    if (s.startsWith("http")) {
                        return false;
                    }
                    return super.shouldOverrideUrlLoading(webView, s);
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }
            return true;
        }

        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public void setBaseCookies(final String loadUrl) {
            // Base cookies are written only for URLs passing the host check, and on a worker
            // thread rather than the caller's; other URLs get none.
            if (Utils.isVivoUrlHost(loadUrl)) {
                ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        VipWebViewClient.super.setBaseCookies(loadUrl);
                    }
                });
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Records the URL as the current page for checkJsBridgeSource and reapplies the day or
            // night mode.
            super.doUpdateVisitedHistory(view, url, isReload);
            mCurrentPageUrl = url;
            H5NightModeUtils.changeDayNightMode(BaseH5Fragment.this.mWebView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start clears mLoadFail, so an error on an earlier page does not keep the
            // next one hidden.
            super.onPageStarted(view, url, favicon);
            mCurrentPageUrl = url;
            ThemeLog.i(TAG, "onPageStarted ==== " + new Date().getTime());
            mLoadFail = false;
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            // Only a load without errors reveals the WebView, reapplies night mode and removes the
            // error view. After onReceivedError the error view stays up.
            super.onPageFinished(view, url);
            ThemeLog.d(TAG, "onPageFinished, mLoadFail=" + mLoadFail);
            if (!mLoadFail) {
                if (mWebView != null) {
                    H5NightModeUtils.changeDayNightMode(mWebView);
                    mWebView.setVisibility(View.VISIBLE);
                }
                removeErrorView();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older overload is called for errors of the main page. It marks the load failed
            // before showing error 14, so the following onPageFinished keeps the error view, then
            // decides whether to report.
            super.onReceivedError(view, errorCode, description, failingUrl);
            ThemeLog.e(TAG, "onReceivedError");
            mLoadFail = true;
            showErrorView(14);
            onReceivedErrorCode(errorCode, description, failingUrl);
        }

        /**
         * Host lookup errors with an empty description, or naming an unresolved name, unreachable
         * address or missing internet, are not reported. Proxy authentication errors with empty or
         * proxy-failure descriptions are skipped too, and connect and timeout errors never are
         * reported. ERROR_HOST_LOOKUP with ERR_NAME_NOT_RESOLVED is skipped, while ERROR_BAD_URL
         * is reported with code, load URL, description and failing URL.
         */
        public void onReceivedErrorCode(int errorCode, String description, String failingUrl) {
            boolean isReport = true;
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                if (TextUtils.isEmpty(description) || description.contains("ERR_NAME_NOT_RESOLVED")
                        || description.contains("ERR_ADDRESS_UNREACHABLE")
                        || description.contains("ERR_INTERNET_DISCONNECTED")) {
                    isReport = false;
                }
            }
            if (errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
                if (TextUtils.isEmpty(description) || description.contains("ERR_PROXY_CONNECTION_FAILED")
                        || description.contains("ERR_PROXY_AUTH_UNSUPPORTED")) {
                    isReport = false;
                }
            }
            if (errorCode != WebViewClient.ERROR_CONNECT && errorCode != WebViewClient.ERROR_TIMEOUT && isReport) {
                ArrayList<String> dataParams = new ArrayList<String>();
                dataParams.add(String.valueOf(errorCode));
                dataParams.add(mLoadUrl);
                dataParams.add(description);
                dataParams.add("failingUri==" + failingUrl);
                FFPMHelper.getInstance().reportFFPMData("10003_22", 2, 1, dataParams);
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Removes the dead view from its parent and destroys it, returning true to tell the
            // system the app handled the loss so the app is not killed. If that throws, the base
            // client decides.
            ThemeLog.e(TAG, "onRenderProcessGone, view=" + view + ", detail=" + detail);
            if (view != null) {
                try {
                    //把错误的webview删除掉.
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    view.destroy();
                    return true;
                } catch (Exception e) {
                    ThemeLog.e(TAG, "Fail to destroy view", e);
                }
            }
            return super.onRenderProcessGone(view, detail);
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Lookup order: the regular font, then the bold font from ThemeUtils, then the cache
            // module, then the base client. Both font lookups run before either result is checked.
            String requestUrl = request.getUrl().toString();
            WebResourceResponse resourceResponse = ThemeUtils.interceptFontLoadUrl(requestUrl);
            WebResourceResponse resourceResponseBold = ThemeUtils.interceptBoldFontLoadUrl(requestUrl);
            if (resourceResponse != null) {
                return resourceResponse;
            } else if (resourceResponseBold != null) {
                return resourceResponseBold;
            }

            WebResourceResponse response = onIntercept(view, request);
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, request);
        }

        private WebResourceResponse onIntercept(WebView view, WebResourceRequest request) {
            return loadFromWebViewCache(request);
        }

        private WebResourceResponse loadFromWebViewCache(WebResourceRequest request) {
            // Only http or https GET requests reach the cache, using the cache mode and user agent
            // captured in the constructor. A POST, or a data URL, returns null and falls through
            // to the base client.
            String scheme = request.getUrl().getScheme().trim();
            String method = request.getMethod().trim();
            if (!(scheme.equals(SCHEME_HTTP) || scheme.equals(SCHEME_HTTPS)) || !method.equalsIgnoreCase(METHOD_GET)) {
                return null;
            }
            return mWebViewCache.getResource(request, mWebViewCacheMode, mUserAgent);
        }

        /**
         * This and the next two helpers do nothing when no cache was built, which is the case for
         * a non-Activity context.
         */
        public void addResourceInterceptor(ResourceInterceptor interceptor) {
            if (mWebViewCache != null) {
                mWebViewCache.addResourceInterceptor(interceptor);
            }
        }

        public void setCacheMode(FastCacheMode mode, CacheConfig cacheConfig) {
            if (mWebViewCache != null) {
                mWebViewCache.setCacheMode(mode, cacheConfig);
            }
        }

        /**
         * Called from onDestroy before the WebView itself is destroyed.
         */
        public void destroy() {
            if (mWebViewCache != null) {
                mWebViewCache.destroy();
            }
        }
    }

}
