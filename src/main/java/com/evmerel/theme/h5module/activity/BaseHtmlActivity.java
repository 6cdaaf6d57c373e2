/*
 * Hosts a web page in an activity. initData reads the launch intent and URL markers into fields,
 * setupView builds the title bar and a MyWebView with its settings, cache rules, cookies and
 * JavaScript bridges, and startLoadurl loads mCurrentLoadUrl once the dialog and permission checks
 * allow it. initData must run before setupView and startLoadurl, and it runs again on retry,
 * network recovery and onNewIntent, each time overwriting the per-page state. HtmlWebChrome
 * reaches the activity only through a weak reference, while the inner MyHtmlWebViewClient also
 * reads its fields directly to handle interception, navigation, errors and the page-finished
 * state. Camera or gallery pictures are decoded and sent to the page as base64, and onDestroy
 * unwinds the view, receivers and callbacks.
 */
package com.evmerel.theme.h5module.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.evmerel.theme.utils.CommonUtils2;
import app.blur.ScrollBlurCallback;
import app.blur.ScrollBlurEffect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import app.price.SecureUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.CropFuncService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.GalleryDataInfo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.h5module.H5UiManager;
import com.evmerel.theme.h5module.R;
import com.evmerel.theme.h5module.cache.CacheConfig;
import com.evmerel.theme.h5module.cache.DefaultMimeTypeFilter;
import com.evmerel.theme.h5module.cache.FastCacheMode;
import com.evmerel.theme.h5module.jsinterface.H5JsInterface;
import com.evmerel.theme.h5module.jsinterface.JsInterface;
import com.evmerel.theme.h5module.utils.H5CollineUtils;
import com.evmerel.theme.h5module.utils.H5NightModeUtils;
import com.evmerel.theme.h5module.utils.H5Utils;
import com.evmerel.theme.h5module.utils.H5WorkHelper;
import com.evmerel.theme.h5module.utils.H5WorkService;
import com.evmerel.theme.h5module.webclient.MyHtmlWebViewClientHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.CookieHelper;
import com.evmerel.theme.operation.CookieHelperBasic;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.service.AdExService;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.ShareResultCallback;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.ResListReceiverHolder;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.ShareItem;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.NetworkChangeListener;
import com.evmerel.theme.utils.NetworkChangeRegistrar;
import com.evmerel.theme.utils.AccountStateListener;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.ThemeAccountManager;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.widget.MyWebView;
import com.evmerel.theme.widget.component.ListLoadingView;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.widget.button.VButton;
import com.vivo.ic.webview.CommonJsBridge;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.ic.webview.model.FontMultipleModel;

import app.format.ColorUtils;
import app.util.AppUtils;
import app.payment.AccountUtils;
import app.service.RouteNavigator;
import app.account.BusinessAbilityHelper;
import app.task.FontSizeUtils;
import ffpm.FFPMHelper;
import localres.LocalResState;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.rx.ResultConsumer;
import io.reactivex.Observable;

import wallpaper2.WallpaperHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHtmlActivity extends VivoBaseActivity implements NetworkChangeListener, ThemeStateListener, AccountStateListener {
    private static final String TAG = "H5-BaseHtmlActivity";
    /**
     * Request code for the camera prompt made in checkCameraPermission; onRequestPermissionsResult
     * handles it, together with 1028 and 1029, itself and keeps these three codes from the base
     * activity.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 2002;
    /**
     * Values for msg.arg1 of MSG_H5_SHOWORHIND_LOADVIEW: HIDE_LOADVIEW (0) is sent when an
     * overseas page other than the app's own finishes, SHOW_LOADVIEW (1) from setupView when the
     * overseas connection works.
     */
    public static final int HIDE_LOADVIEW = 0;
    /**
     * Message ids for mHandler; of these only MSG_H5_SHOWORHIND_LOADVIEW is sent in this class,
     * and each send first removes any pending copy so only the newest show or hide stays queued.
     */
    protected static final int MSG_H5_JUMP_PAGE = 2001;
    protected static final int MSG_H5_INIT_SATUS = 2002;
    protected static final int MSG_H5_SHOWORHIND_LOADVIEW = 2003;
    protected static final int MSG_H5_DELAYED_LOADPAGE = 2004;
    protected static final int MSG_H5_SHOW_NETWORKERROR = 2005;
    /**
     * Request codes for startActivityForResult: takePhotoByCamera uses TAKE_PHOTO_FOR_AI, and
     * onActivityResult maps both codes to a picture upload.
     */
    public static final int SELECT_PHOTO_FOR_AI = 1141;
    public static final int SHOW_LOADVIEW = 1;
    public static final int TAKE_PHOTO_FOR_AI = 1140;

    /**
     * Static page-kind flags, so every instance of this class and the static HtmlWebChrome see the
     * same values; initData clears all four on each run and sets them again from the scheme or
     * intent of the page it is reading.
     */
    protected static boolean isVcard = false;

    protected static boolean isPoint = false;

    protected static boolean isWallpaper = false;

    protected static boolean isCoupons = false;

    /**
     * Also static; initData sets it to the opposite of isWallpaper, and overseas builds pass it to
     * H5NightModeUtils.loadNightCss on configuration changes, history updates and page finish.
     */
    private static boolean isIgnoreNightMode = false;

    /**
     * Path under the app data directory, the parent of getFilesDir(); forceRemoveWebviewLock
     * deletes this file on create and on destroy.
     */
    private static final String WEBVIEW_LOCK_FILE = "app_webview/webview_data.lock";
    /**
     * Computed once when the class is loaded, so every camera shot in the same process gets this
     * one display name in MediaStore.
     */
    public static String AIgc_COMMUNITY_CAMERA_PHOTO_NAME = "aigc_community_"
            + System.currentTimeMillis() + ".png";

    /**
     * Every use in this class checks it for null first, so the loading-view messages are sent only
     * once a handler has been assigned.
     */
    protected WeakReferenceHandler mHandler;
    /**
     * 标题栏
     */
    protected String mTitle;
    private ListLoadingView mListLoadingView;

    /**
     * 外部传入的 item
     */
    protected Intent mIntent;
    /**
     * -1 unless set: 1 makes initData call updateStatusBarTextColor(false) and 2 calls it with
     * true. The statusBarColor extra sets it, statusbar=1 or statusbar=2 in the URL overrides
     * that, and interruptLoadUrl and onReceivedError reuse it for full-screen pages.
     */
    private int mStatusBarColor;
    /**
     * 搜索关键字
     */
    protected String mSearchWord;
    private View mStatusBgView;
    /**
     * 网络状态管理
     */
    private NetworkChangeRegistrar mNetworkReceiverManager;

    /**
     * Share data: initShareConfig fills these from the page's JSON, and initShareView falls back
     * to the title bar text for shareName when it is empty.
     */
    private String shareUrl;
    private String shareName;
    private String shareIntroduce;
    private String sharePictureUrl = "";
    /**
     * 分享控制集
     */
    private ShareItem shareItem;
    /**
     * 分享View
     */
    RelativeLayout shareViewLayout;
    /**
     * 分享的服务
     */

    ShareService mShareService;
    /**
     * 主布局
     */
    protected RelativeLayout mWebRoot = null;

    /**
     * Parent of the WebView; setupView adds mWebView here at MATCH_PARENT, and hideAppTitle and
     * showAppTitle move it by changing its BELOW rule.
     */
    protected LinearLayout mWebViewLayout = null;

    /**
     * Created in setupView and set to null at the end of onDestroy; it stays null if construction
     * threw, which is why most callers test it first.
     */
    protected MyWebView mWebView;

    protected Window window;

    /**
     * Inner client set on mWebView; it also owns the local-cache helper, which onDestroy releases
     * through destroy().
     */
    private MyHtmlWebViewClient mWebViewClient = null;

    /**
     * Taken from mWebViewClient after setFontMultiple and passed to every cookie setter, so the
     * cookies carry the font scale data.
     */
    protected FontMultipleModel mFontMultipleModel;

    // 添加参数传递是否需要清空历史记录
    private boolean isNeedClearHistory = false;

    /**
     * h5页面
     */
    protected H5UiManager mUiManager;

    /**
     * -1 by default; 8 when jumpsource is 401, and 4 for an overseas themeurl deep link. initData
     * hands it to ThemeUtils.setStartPath and reports user entry unless it is 8.
     */
    protected int mStartPath = -1;
    /**
     * Empty unless an overseas deep link carries a pkg query parameter; onCreate sets the home
     * indicator state to 1 when the value is faq.
     */
    private String mFromPkgName = "";
    // 是否隐藏标题栏
    protected boolean hideAppTitle = false;

    private boolean showShareIcon = false; //控制标题栏分享图标显示

    private boolean isLoaded = false;

    /**
     * Closed in onDestroy when set.
     */
    private FileInputStream mLocaFontStream = null;

    protected ThemeDialogManager mDialogManager = null;

    /**
     * h5 加载的URL
     */
    protected String mCurrentLoadUrl = "";
    /**
     * 酷音来源及目标id
     */
    protected String kuyinFrom;
    protected String kuyinTargetId;
    protected boolean isFaq = false;
    protected boolean isCpdRisk = false;
    /**
     * 是否需要设置cookie
     */
    protected boolean mNeedCookie = false;
    // 标识加载 url 是失败
    protected boolean mIsLoadFailed = false;
    // 是否使用基础的重写返回
    protected boolean mUseBaseIntercept = true;
    // 是否使用接收到的标题
    protected boolean mUseReceivedTitle = true;

    // 启动来源
    protected int mJumpSource = -1;
    /**
     * Starts as an empty info object and is replaced only when the gatherInfo extra holds a
     * DataGatherInfo.
     */
    protected DataGatherUtils.DataGatherInfo mGatherInfo = new DataGatherUtils.DataGatherInfo();

    // js交互类
    protected JsInterface jsInterface = null;
    protected JsInterface downloadAdJsInterface = null;
    /**
     * One name serves both to add downloadAdJsInterface in setupView and to remove it in
     * onDestroy, so the two calls stay matched.
     */
    private static String downloadAdJsName = "downloadAdScript";

    // 是否全屏适配
    protected boolean mFitsSystemWindows = false;

    // 是否需要标题模糊
    protected boolean mIsNeedBlur = false;

    protected String mWallpaperResId = "";

    // 支付是否成功退出
    protected boolean mPaySuccess = false;

    // 当前是否全屏
    protected boolean mIsFullScreen = false;

    /**
     * Set by the goldCenter extra or by sink=1 in the load URL.
     */
    protected boolean mGoldCenter = false;

    protected boolean mIsAiArt = false;

    /**
     * 记录页面是否已创建
     */
    private boolean pointPageCreated = false;

    /**
     * initData registers this activity as its callback and onDestroy resets it.
     */
    private ThemeAccountManager mThemeAccountManager = new ThemeAccountManager();

    /**
     * 是否需要防止H5缓存
     */
    boolean mForbidCacheIntercept = false;
    /**
     * Set in onPageFinished from a JavaScript probe on non-point pages;
     * H5CollineUtils.updateWebViewNightMode receives the result.
     */
    protected boolean isUseWebViewAutoNightMode = false;
    /**
     * Read from the pageType extra: 1 marks an overseas ad page, which startLoadurl registers with
     * AdExService and onDestroy unregisters.
     */
    protected int mPageType = 0; // 0 普通页面 1 海外广告页面

    // 添加广播监听，包括安装广播
    private BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        // Registered only for full-screen pages in setupView, for package added and removed
        // actions, and unregistered in onDestroy. Broadcasts that the ThemeUtils check claims stop
        // first; any other broadcast with a non-empty action reaches updateApkStatus, an empty
        // hook in this class.
        @Override
        public void onReceive(Context context,Intent intent) {
            if(ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if(intent == null) {
                ThemeLog.v(TAG,"onReceive intent null.");
                return;
            }
            String action = intent.getAction();
            if(TextUtils.isEmpty(action)) {
                ThemeLog.v(TAG,"onReceive action empty.");
                return;
            }
            ThemeLog.v(TAG,"onReceive action:" + action);
            updateApkStatus();
        }
    };

    /**
     * Set true by MyHtmlWebViewClient.onPageFinished on the first finished load and never cleared
     * in this class.
     */
    protected boolean onPageFinished = false;
    private OnKeyDownCallBack onKeyDownCallBack;
    /**
     * Byte limit passed to WallpaperHelper.decodeSampledFile: 10 × 1024 × 1024 = 10,485,760.
     */
    private final int MAX_BITMAP_DECODE_SIZE = 10 * 1024 * 1024;

    /**
     * True when the device runs Android V or later and TaskBarManager reports the slider
     * navigation bar; computed in initData and again on each domestic onResume.
     */
    private boolean mIsNeedAdaptNavBarInAndroidV = false;//是否需要适配安卓V手机小白条

    // 当前页面是否夜间模式
    private boolean mIsCurrentNightMode;

    /**
     * Two night-mode records: mIsCurrentNightMode, above, tracks the state last applied to the FAQ
     * page and home indicator and is updated at the end of each onConfigurationChanged, while this
     * one, read from VNightModeUtils in setupView, decides whether an overseas empty view
     * recreates the activity.
     */
    protected boolean mCurrentNightMode = false;

    /**
     * 返回时是否需要回到主题
     */
    protected boolean mIsNeedBackToTheme = false;

    /**
     * Created in onCreate and registered with flag 0; onNetworkChange asks it for the previous
     * network state to detect recovery.
     */
    private ResListReceiverHolder mReceiverManager = null;
    /**
     * 是否支持金币
     */
    protected boolean isTCoin = false;
    /**
     * 是否主题自有链接
     */
    protected boolean isThemOwnUrl = false;
    /**
     * Read from the alg_id extra in initData.
     */
    protected String mAlgId = "";
    /**
     * activity实例唯一标识
     * */
    protected int mHashCode = -1;
    /**
     * 返回时是否直接关闭页面
     */
    protected boolean mNeedFinished = false;

    // 是否拦截返回按钮事件
    protected boolean mNeedInterceptBack = false;

    /**
     *需要设置锚点
     */
    protected String mNeedSetAnchorUrl;

    /**
     * Fixed answers to base-activity hooks: translucent status bar, no shared common title,
     * membership in the H5 module, and TAG as the activity tag.
     */
    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public boolean belongToH5Module() {
        return true;
    }

    @Override
    public String getActivityTag() {
        return TAG;
    }

    /**
     * Decides whether a load error is reported through FFPMHelper. Host lookup (-2,
     * WebViewClient.ERROR_HOST_LOOKUP) with an empty, DNS, unreachable or offline description, and
     * -5 with an empty or proxy description, set isNetError false and are not reported;
     * ERROR_CONNECT and ERROR_TIMEOUT are never reported. Example: -2 with ERR_NAME_NOT_RESOLVED
     * gives no report, while -2 with any other text is reported.
     */
    public void onReceivedErrorCode(int errorCode, String description, String failingUri) {
        boolean isNetError = true;
        if (errorCode == -2 && (TextUtils.isEmpty(description) || description.contains("ERR_NAME_NOT_RESOLVED") || description.contains("ERR_ADDRESS_UNREACHABLE") || description.contains("ERR_INTERNET_DISCONNECTED"))) {
            isNetError = false;
        }
        if (errorCode == -5 && (TextUtils.isEmpty(description)
                || description.contains("ERR_PROXY_CONNECTION_FAILED")
                || description.contains("ERR_PROXY_AUTH_UNSUPPORTED"))) {
            isNetError = false;
        }
        if (errorCode != WebViewClient.ERROR_CONNECT && errorCode != WebViewClient.ERROR_TIMEOUT && isNetError) {
            // Payload order: the error code, the URL this activity loaded, the description, then
            // the failing URI with its prefix.
            ArrayList<String> paramsList = new ArrayList<>();
            paramsList.add(String.valueOf(errorCode));
            paramsList.add(mCurrentLoadUrl);
            paramsList.add(description);
            paramsList.add("failingUri==" + failingUri);
            FFPMHelper.getInstance().reportFFPMData("10003_22", 2, 1, paramsList);
        }
    }

    /**
     * 往酷音h5链接添加来源、目标id和搜索词参数，链接中已有st或idx参数时不再添加
     */
    public String addKuYinParams(String url) {
        // Adds st, idx and searchWord only to URLs that Utils.isKuYinUrl accepts and only when
        // neither st= nor idx= occurs anywhere in them; overseas builds return the input
        // unchanged, and null or empty input gives an empty string. Each parameter uses ? when the
        // URL has no ? yet and & otherwise, so once st is added the next ones use &.
        if (DeviceTypeUtils.isOverseas()) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        boolean hasKuYinParams = Utils.isKuYinUrl(url);
        if (hasKuYinParams && !url.contains("st=") && !url.contains("idx=")) {
            if (!TextUtils.isEmpty(kuyinFrom)) {
                if (!url.contains("?")) {
                    url += "?" + "st=" + kuyinFrom;
                } else {
                    // 处理带#/锚点的url，参数加在锚点之前
                    if (url.contains("#/")) {
                        int index = url.indexOf("#/");
                        String urlStart = url.substring(0, index);
                        String urlEnd = url.substring(index);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(urlStart);
                        stringBuilder.append("&");
                        stringBuilder.append("st=");
                        stringBuilder.append(kuyinFrom);
                        stringBuilder.append(urlEnd);
                        url = stringBuilder.toString();
                    } else {
                        url += "&" + "st=" + kuyinFrom;
                    }

                }
            }
            if (!TextUtils.isEmpty(kuyinTargetId)) {
                if (!url.contains("?")) {
                    url += "?" + "idx=" + kuyinTargetId;
                } else {
                    if (url.contains("#/")) {
                        int index = url.indexOf("#/");
                        String urlStart = url.substring(0, index);
                        String urlEnd = url.substring(index);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(urlStart);
                        stringBuilder.append("&");
                        stringBuilder.append("idx=");
                        stringBuilder.append(kuyinTargetId);
                        stringBuilder.append(urlEnd);
                        url = stringBuilder.toString();
                    } else {
                        url += "&" + "idx=" + kuyinTargetId;
                    }
                }
            }
            if (!TextUtils.isEmpty(mSearchWord)) {
                if (!url.contains("?")) {
                    // The search word is URL-encoded by ThemeUtils.encodeUTF before it is
                    // appended, unlike st and idx, which are added as given.
                    url += "?" + "searchWord=" + ThemeUtils.encodeUTF(mSearchWord);
                } else {
                    if (url.contains("#/")) {
                        int index = url.indexOf("#/");
                        String urlStart = url.substring(0, index);
                        String urlEnd = url.substring(index);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(urlStart);
                        stringBuilder.append("&");
                        stringBuilder.append("searchWord=");
                        stringBuilder.append(ThemeUtils.encodeUTF(mSearchWord));
                        stringBuilder.append(urlEnd);
                        url = stringBuilder.toString();
                    } else {
                        url += "&" + "searchWord=" + ThemeUtils.encodeUTF(mSearchWord);
                    }
                }
            }
            ThemeLog.d(TAG, " after add kuyin params loadUrl base=" + url);
        }
        return url;
    }

    /**
     * Order matters: initData must fill the flags and URL before setContentView and setupView read
     * them, window must be set before setupView uses it for bar colors, and permissionHandle runs
     * last because it can start loading, which needs mWebView and mUiManager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeLog.nof(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        DataReportHelper.initReportSdk();
        DataReportHelper.initVCodeSdk();

        mReceiverManager = new ResListReceiverHolder(this);
        mReceiverManager.registerReceiver(this, 0);
        // Clears the WebView data lock before the first WebView is built in setupView.
        forceRemoveWebviewLock();
        initData(null);
        setContentView(R.layout.theme_html_main);
        window = this.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if(ThemeUtils.isNOrLater()) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        setupView();
        permissionHandle();

        // FAQ pages set the home indicator to -1 unless the Android V slider-bar adaptation
        // already applies; pages opened with pkg faq set it to 1.
        if (isFaq) {
            //在安卓V手机底部不自动适配的情况下，才使用底部指示条适配方案
            if(!mIsNeedAdaptNavBarInAndroidV) {
                TaskBarManager.setHomeIndicatorState(getWindow(), -1);
            }
        } else if (TextUtils.equals("faq", mFromPkgName)) {
            TaskBarManager.setHomeIndicatorState(getWindow(), 1);
        }
        // Masks uiMode with UI_MODE_NIGHT_MASK, so only the night bits decide the result.
        mIsCurrentNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        if (!DeviceTypeUtils.isOverseas()) {
            TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(),mIsCurrentNightMode,getWindow());
        }
        // Set after the first initData, so reportPointWidgetJump reports a widget entry only
        // during onCreate and not on later initData calls from retry, network recovery or
        // onNewIntent.
        pointPageCreated = true;

    }

    /**
     * Chooses whether loading may start now. When the forbidden-use dialog is shown nothing more
     * happens here; overseas with all permissions allowed, Android T and later, or a granted
     * storage permission go on to storagePermissionGrantedWrapper, and any other case leaves the
     * page unloaded here.
     */
    private void permissionHandle() {
        if (mDialogManager.showFobiddenUseDialog()) {
            return;
        }
        // 海外版本启动页面同意全部协议，则跳转处理，
        if (DeviceTypeUtils.isOverseas() && isALLPerMissionAllow()) {
            storagePermissionGrantedWrapper();
        } else {
            // 其它情况，存储权限处理
            // 安卓T以上，不需要做存储判断
            if(ThemeUtils.isAndroidTLater() || ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                storagePermissionGrantedWrapper();
            }
        }

    }

    /**
     * Loads at once only when no agreement or instruction dialog is shown; otherwise loading waits
     * for onDialogResult or for releaseUserInstructionsDialog on a later resume.
     */
    @Override
    public void storagePermissionGrantedWrapper() {
        if (DeviceTypeUtils.isOverseas()) {
            if (!showUserAllAgreementOrPrivacy(mDialogManager, 0, 0, this)) {
                startLoadurl();
            }
        } else {
            if (!mDialogManager.showUserInstructionsDialog(0, 0)) {
                startLoadurl();
            }
        }
    }

    /**
     * A continue result loads only if READ_PHONE_STATE is already granted, and a cancel finishes
     * the activity; any result arriving after finishing has begun is ignored.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (isFinishing()) {
            return;
        }
        if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            if (ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), Manifest.permission.READ_PHONE_STATE)) {
                startLoadurl();
            }
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            finish();
        }
    }

    /**
     * Builds <data dir>/app_webview/webview_data.lock from the parent of getFilesDir() and deletes
     * it if present; the delete result is not checked.
     */
    private void forceRemoveWebviewLock() {
        File lockFile = new File(getApplicationContext().getFilesDir().getParent(),
                WEBVIEW_LOCK_FILE);
        if (lockFile.exists()) {
            lockFile.delete();
        }
    }

    /**
     * 获取外部传过来的参数
     */
    public void initData(Intent intent) {
        // Reads the launch data into fields; it runs from onCreate, retries, network recovery and
        // onNewIntent, so each run overwrites the per-page state. ARouter injection comes first so
        // routed fields are filled before anything reads them.
        ARouter.getInstance().inject(this);
        mHashCode = this.hashCode();
        // The dialog manager is built on the first call and reused by later ones.
        if(null == mDialogManager){
            mDialogManager = new ThemeDialogManager(this, this);
        }
        // mIntent is kept once set, so a later call with null re-reads the same intent;
        // onNewIntent clears it before passing the new one. A non-null argument also resets the
        // static page flags and the WebView cache shield.
        if (null == mIntent) {
            if (null == intent) {
                mIntent = getIntent();
            } else {
                mIntent = intent;
                // 切换新Intent 重置特殊状态值
                isVcard = false;
                isPoint = false;
                isWallpaper = false;
                isCoupons = false;
                mNeedShieldWebViewCache = false;
            }
        }
        if(ThemeUtils.isAndroidVorLater() && TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance())){
            mIsNeedAdaptNavBarInAndroidV = true;
        } else {
            mIsNeedAdaptNavBarInAndroidV = false;
        }

        mNeedCookie = mIntent.getBooleanExtra("needCookie", false);
        mAlgId = mIntent.getStringExtra("alg_id");
        mPageType = SecureUtils.getIntExtra(mIntent, "pageType", 0);
        isTCoin = SecureUtils.getBooleanExtra(mIntent, "isTCoin", false);
        isThemOwnUrl = SecureUtils.getBooleanExtra(mIntent, "isThemeOwnUrl", false);
        ThemeLog.d(TAG, "initData mPageType = " + mPageType);
        Uri uri = mIntent.getData();

        // Overseas builds re-parse the data string before taking the scheme; both paths leave
        // scheme empty when the intent has no data URI.
        String scheme ="";
        if (DeviceTypeUtils.isOverseas()) {
            if(uri!=null){
                Uri checkUrl = Uri.parse(mIntent.getData().toString());
                scheme = checkUrl.getScheme();
            }
        }else {
            if(uri!=null){
                scheme = uri.getScheme();
            }
        }

        Object gatherInfo = ThemeUtils.getThemeSerializableExtra(mIntent, "gatherInfo");
        mJumpSource = mIntent.getIntExtra("jumpsource", -1);
        mNeedSetAnchorUrl = mIntent.getStringExtra("needAnchorUrl");

        // jumpsource 401 maps to start path 8, which later skips the user-entry report at the end
        // of this method.
        if(mJumpSource == 401) {
            mStartPath = 8;
        }
        mIsNeedBackToTheme = mIntent.getBooleanExtra("isNeedBackToTheme", false);
        // Runs before the deep-link branch, so it sees mFromPkgName from an earlier call or the
        // empty default.
        reportPointWidgetJump(mJumpSource);
        mWallpaperResId = mIntent.getStringExtra("wallpaperResId");

        if (gatherInfo != null && gatherInfo instanceof DataGatherUtils.DataGatherInfo) {
            mGatherInfo = (DataGatherUtils.DataGatherInfo) gatherInfo;
        }

        isVcard = isPoint = isWallpaper = isCoupons = false; // a page takes these from its own intent alone
        // Overseas themeurl deep links get cookies, start path 4 and jump source 6. pageType 1
        // loads the loadUrl extra as the app's own full-screen, title-less page; other deep links
        // load the url query parameter plus fragment and must carry pkg. finish() only schedules
        // closing, so the rest of this method still runs after it.
        if (DeviceTypeUtils.isOverseas() && TextUtils.equals(scheme, "themeurl")) {
            mNeedCookie = true;
            if (uri != null) {
                mStartPath = 4;
                mJumpSource = 6;
                if (mPageType == 1) {
                    mFitsSystemWindows = true;
                    hideAppTitle = true;
                    // 海外广告落地页按主题自有页面处理
                    isThemOwnUrl = true;
                    mCurrentLoadUrl = SecureUtils.getStringExtra(mIntent, "loadUrl");
                } else {
                    mCurrentLoadUrl = createAnchorUrl(uri);
                    if (TextUtils.isEmpty(mCurrentLoadUrl)) {
                        ThemeLog.v(TAG,"deeplink url is wrong, finish.");
                        finish();
                    }
                    mFromPkgName = uri.getQueryParameter("pkg");
                    ThemeLog.v(TAG,"dl->url:" + mCurrentLoadUrl + ", pkg:" + mFromPkgName);
                    if (TextUtils.isEmpty(mFromPkgName)) {
                        ThemeLog.v(TAG,"deeplink url must include pkg! or will make the logi wrong.");
                        finish();
                    }
                }
            }
        } else if (TextUtils.equals(scheme, "themevcardentrance")) {
            mCurrentLoadUrl = BusinessAbilityHelper.getVcardUrl(true, true);
            mNeedCookie = true;
            if(!DeviceTypeUtils.isOverseas()) {
                isVcard = true;
            }
        } else {
            // 标题
            mTitle = mIntent.getStringExtra("title");
            // 加载的URL
            mCurrentLoadUrl = mIntent.getStringExtra("loadUrl");

            if(!DeviceTypeUtils.isOverseas()) {
                isVcard = mIntent.getBooleanExtra("isVcard", false);
            }
            isPoint = mIntent.getBooleanExtra("isPoint",false);
            isWallpaper = mIntent.getBooleanExtra("iswallpaper", false);
            isCoupons = mIntent.getBooleanExtra("from_coupons", false);
            // If the load URL starts with the saved memberHomepageUrl preference,
            // BusinessAbilityHelper records that the membership page was the source; an empty
            // preference never matches.
            String memberHomepageUrl = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                    .getString("memberHomepageUrl", "");
            if(!TextUtils.isEmpty(memberHomepageUrl) && !TextUtils.isEmpty(mCurrentLoadUrl) && mCurrentLoadUrl.startsWith(memberHomepageUrl)) {
                BusinessAbilityHelper.setFromMembershipInterestsPage(true);
            }
        }
        mIsLoadFailed = false;
        ThemeLog.d(TAG, "mCurrentLoadUrl: " + mCurrentLoadUrl);

        // 是否隐藏标题栏
        hideAppTitle = mIntent.getBooleanExtra("hideAppTitle", false);
        showShareIcon = mIntent.getBooleanExtra("showShareIcon", false);
        mFitsSystemWindows = mIntent.getBooleanExtra("fitsSystemWindows", false);
        mStatusBarColor = mIntent.getIntExtra("statusBarColor", -1);
        mGoldCenter = mIntent.getBooleanExtra("goldCenter", false);
        kuyinFrom = mIntent.getStringExtra("kuyinFrom");
        mSearchWord = mIntent.getStringExtra("searchWord");
        kuyinTargetId = mIntent.getStringExtra("kuyinTargetId");
        ThemeLog.d(TAG, "baseHtml kuyin from:" + kuyinFrom + " kuyinTargetId:" + kuyinTargetId);
        // Query markers in the load URL adjust the layout, and the whole block is skipped when
        // hideAppTitle is already true. Example: ...?sink=1&statusbar=2 sets hideAppTitle,
        // mFitsSystemWindows and mGoldCenter and makes mStatusBarColor 2, so
        // updateStatusBarTextColor(true) follows. sink=2 is the same without gold center; sink=1
        // wins over sink=2, and either wins over is_share=1. All are plain substring tests.
        if (!hideAppTitle && !TextUtils.isEmpty(mCurrentLoadUrl)) {
            if (mCurrentLoadUrl.contains("sink=1")) {
                hideAppTitle = true;
                mFitsSystemWindows = true;
                mGoldCenter = true;
            } else if (mCurrentLoadUrl.contains("sink=2")) {
                hideAppTitle = true;
                mFitsSystemWindows = true;
            } else if (mCurrentLoadUrl.contains("is_share=1")) { // the route's builders never set it: they check a tag no caller sends
                showShareIcon = true;
            }

            if (mCurrentLoadUrl.contains("statusbar=1")) {
                mStatusBarColor = 1;
            } else if (mCurrentLoadUrl.contains("statusbar=2")) {
                mStatusBarColor = 2;
            }

            if (mCurrentLoadUrl.contains("isBlurTitle=true")) {
                mIsNeedBlur = true;
            }

            if(!TextUtils.isEmpty(mCurrentLoadUrl) && mCurrentLoadUrl.contains("tryEndDialog")){
                // tryEndDialog in the URL adds private window flags through HomeKeyUtils.
                HomeKeyUtils.addPrivateFlags(getWindow());
            }
            if (mCurrentLoadUrl.contains("itheme-ai-art")) {
                mIsAiArt = true;
            }
        }
        ThemeLog.d(TAG, "mStatusBarColor " + "==== " + mStatusBarColor);
        if (mStatusBarColor == 1) {
            updateStatusBarTextColor(false);
        }else if (mStatusBarColor == 2){
            updateStatusBarTextColor(true);
        }
        //是否用户反馈H5界面跳转
        isFaq = mIntent.getBooleanExtra("isFaq", false);
        isCpdRisk = mIntent.getBooleanExtra("cpdRisk", false);
        // FAQ launches replace the URL read above with the feedback URL, or with the CPD risk
        // detail URL when cpdRisk is set.
        if (isFaq) {
            if (isCpdRisk) {
                mCurrentLoadUrl = ThemeUriUtils.getInstance().getFeedbackCpdRiskDetailUrl();
            } else {
                mCurrentLoadUrl = ThemeUriUtils.getInstance().getFeedbackUrl();
            }
        }
        mPaySuccess = mIntent.getBooleanExtra("paySuccess", false);
        ThemeLog.d(TAG, "needCookie = " + mNeedCookie);
        // Wallpaper pages are the only ones whose night styling is not ignored.
        isIgnoreNightMode = !isWallpaper;
        ThemeUtils.setStartPath(mStartPath, mFromPkgName);
        // Path 8 pages skip this entry report; the module id 0 and duration 0 are fixed.
        if(mStartPath != 8) {//消息中心跳转不在此上报
            DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), 0 /*模块ID*/, mStartPath, 0L, mFromPkgName);
        }
        try {
            // Read after the reset for a new intent, so this extra decides the cache shield for
            // the page.
            mNeedShieldWebViewCache = mIntent.getBooleanExtra("needShieldWebViewCache", false);
        }catch (Exception e){
            ThemeLog.e(TAG,"getBooleanExtra ex:",e);
        }
        mThemeAccountManager.setCallback(this);
    }

    /**
     * 从积分小部件进入时上报用户进入
     */
    private void reportPointWidgetJump(int jumpSource) {
        // Reports a point widget entry only for jump source 23, on a cold start with
        // sIsHotActivate false, and before onCreate has finished its first pass; it records start
        // path 23 but reports path 20 with the source tab from JumpWorkHelper.
        if (jumpSource == 23) {
            ThemeLog.d(TAG, "pointPageCreated = " + pointPageCreated);
            if (!ThemeConstants.sIsHotActivate && !pointPageCreated) {
                ThemeUtils.setStartPath(23, mFromPkgName);
                ThemeLog.d(TAG, "reportPointWidgetJump");
                DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), 0, 20, 0L, mFromPkgName, 0,
                        JumpWorkHelper.getInstance().sourceTab);
            }
        }
    }

    /**
     * 创建锚点URL
     */
    private String createAnchorUrl(Uri uri) {
        if (uri == null) {
            return "";
        }

        String dlUrl = uri.toString();
        String path = "";
        int index = dlUrl.lastIndexOf("#");
        if (index >= 0 && index < dlUrl.length()) {
            path = dlUrl.substring(index);
        }

        return uri.getQueryParameter("url") + path;
    }

    /**
     * 解析H5传入的分享配置
     */
    public void initShareConfig(String shareUrlJson) {
        // Builds a fresh ShareItem on each call. url and title fall back to the loaded URL and the
        // current title when missing or null, while introduction, picture, copy link and page type
        // are set only when present. Invalid JSON leaves the new item with whatever was set before
        // the exception and keeps earlier share fields.
        ThemeLog.i(TAG, "initShareCofig: shareUrlJson" + shareUrlJson);
        shareItem = new ShareItem();
        try {
            JSONObject jsonObject = new JSONObject(shareUrlJson);
            if (!jsonObject.isNull("url")) {
                shareUrl = jsonObject.optString("url");
            } else {
                shareUrl = mCurrentLoadUrl;
            }
            shareItem.setShareUrl(shareUrl);

            if (!jsonObject.isNull("title")) {
                shareName = jsonObject.optString("title");
            } else {
                shareName = mUiManager.getTitle();
            }
            shareItem.setShareName(shareName);
            if (!jsonObject.isNull("shareIntroduce")) {
                shareIntroduce = jsonObject.optString("shareIntroduce");
                shareItem.setShareIntroduce(shareIntroduce);
            }

            if (!jsonObject.isNull("sharePictureUrl")) {
                sharePictureUrl = jsonObject.optString("sharePictureUrl");
                shareItem.setSharePictureUrl(sharePictureUrl);
            }
            //动态入口增加复制链接
            if (!jsonObject.isNull("showCopyLink")) {
                shareItem.setShowCopyLink(jsonObject.optBoolean("showCopyLink"));
            }

            if (!jsonObject.isNull("pageType")) {
                shareItem.setPageType(jsonObject.optInt("pageType"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享按钮点击事件
     */
    public void initShareView() {
        // Rebuilds the share panel from scratch: removes any earlier panel, resolves ShareService
        // through ARouter on first use, then asks it for a new layout; without the service nothing
        // is shown. The exposure report uses the title bar text and the article id parsed from
        // shareUrl.
        String title = mUiManager.getTitle();
        if (TextUtils.isEmpty(shareName)) {
            shareName = title;
        }
        if (shareViewLayout != null) {
            mWebRoot.removeView(shareViewLayout);
            shareViewLayout = null;
        }
        if (mShareService == null) {
            mShareService = ARouter.getInstance().navigation(ShareService.class);
        }
        if (mShareService == null) {
            ThemeLog.i(TAG, "initShareView: ShareService is null");
            return;
        }
        ThemeLog.d(TAG, "initShareView: shareUrl == " + shareUrl + " shareName == " + shareName + "shareIntroduce ==" + shareIntroduce);
        shareViewLayout = mShareService.exportShareViewLayout(this, shareUrl, shareName,
                shareIntroduce, mWebView, shareItem, new ShareResultCallback() {
            @Override
            public void shareBack(boolean isSuccess) {
                if (hideAppTitle && mWebView != null) {
                    mWebView.loadUrl("javascript:ShareH5Callback(" + isSuccess + ")");
                }
            }

            public void shareCancel() {
                if(shareViewLayout != null){
                    shareViewLayout.setGravity(View.GONE);
                }
            }
        });
        VivoDataReporter.getInstance().reportShareH5MenuExpose(title, Utils.getArtId(shareUrl));
    }

    /**
     * 标题栏左侧返回按钮点击
     */
    public void handleLeftbuttonClick() {
        // Title bar back button. The push-page report and the jump back to the theme home run
        // first; then point pages and pages with mNeedFinished close, and any other page steps
        // back in WebView history or closes when there is none.
        if (mJumpSource == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        if (mIsNeedBackToTheme) {
            // NEW_TASK with CLEAR_TOP brings the theme home activity forward and clears the
            // activities above it in its task.
            Intent intent = new Intent("com.vivo.action.theme.Theme");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (isPoint) {
            finish();
        } else if (mNeedFinished) {
            finish();
        } else {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * super.onBackPressed runs first and the report and theme home jump follow; steps back inside
     * WebView history are taken in onKeyDown, not here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mJumpSource == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        if (mIsNeedBackToTheme) {
            Intent intent = new Intent("com.vivo.action.theme.Theme");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        ThemeLog.d(TAG, "mFromPkgName:" + mFromPkgName + " mJumpSource:" + mJumpSource);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        if (isNightMode != mCurrentNightMode) {
            mCurrentNightMode = isNightMode;
            ThemeLog.nof(TAG, "onConfigurationChanged night mode change, mCurrentNightMode=" + mCurrentNightMode);
            if (DeviceTypeUtils.isOverseas()) {
                if (mUiManager != null && mUiManager.isEmptyViewShowing()) {
                    ThemeLog.i(TAG, "onConfigurationChanged, isEmptyViewShowing recreate()");
                    recreate();
                    return;
                }
            }
        }
        // FAQ pages toggle their night style only on a real change; overseas pages reload night
        // CSS and, from Android Q on, set or clear the light navigation bar flag; other pages call
        // changeDayNightMode on every configuration change, night or not.
        if (isFaq) {
            if (isNightMode != mIsCurrentNightMode) {
                H5NightModeUtils.toggleFaqNightMode(mWebView);
            }
        } else if (DeviceTypeUtils.isOverseas()) {
            H5NightModeUtils.loadNightCss(mWebView, isIgnoreNightMode);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                View decorView = window.getDecorView();
                if (!ThemeUtils.isNightMode()) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                } else {
                    // Keeps the other visibility flags and clears only
                    // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                            & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            }
        } else {
            H5NightModeUtils.changeDayNightMode(mWebView);
        }
        if (isNightMode != mIsCurrentNightMode && !DeviceTypeUtils.isOverseas()) {
            TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), isNightMode, getWindow());
        }
        mIsCurrentNightMode = isNightMode;
    }

    /**
     * 加载页面相关配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupView() {
        // Builds the UI in order: title bar, status background sized to the status bar height,
        // empty-view listeners, full-screen setup, then the WebView with its clients, cache rules
        // and bridges. mUiManager must exist before updateTitleBar, and mWebView before initBlur,
        // both of which follow.
        mStatusBgView = findViewById(R.id.statusbar_bg_view);
        mUiManager = new H5UiManager(this, mTitle, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        handleLeftbuttonClick();
                    }
                });
        updateTitleBar();
        mUiManager.initTitleView(showShareIcon, hideAppTitle, new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                initShareView();
                return false;
            }
        });
        // The status background's params are cast to RelativeLayout.LayoutParams, so
        // statusbar_bg_view must sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mStatusBgView.getLayoutParams();
        int statusBarHeight = ResListUtils.getStatusBarHeight(ThemeApp.getInstance());
        layoutParams.height = statusBarHeight;
        mStatusBgView.setLayoutParams(layoutParams);
        // 主布局
        mWebRoot = (RelativeLayout) findViewById(R.id.web_root);
        if (DeviceTypeUtils.isOverseas()) {
            if (mStatusBgView != null) {
                if(hideAppTitle){
                    mStatusBgView.setVisibility(View.GONE);
                }else {
                    if(MaterialYouUtils.isMaterialYouEnable(this)) {
                        mStatusBgView.setBackgroundColor(ColorUtils.getColor(this, com.evmerel.theme.R.color.material_theme_bg));
                        window.setNavigationBarColor(ColorUtils.getColor(this, com.evmerel.theme.R.color.material_theme_bg));
                    }
                }
            }
            if(mWebRoot != null && !MaterialYouUtils.isMaterialYouEnable(this)) {
                mWebRoot.setBackgroundColor(ColorUtils.getColor(this, com.evmerel.theme.R.color.vos_white_color));
            }
        }
        // 容纳 webView 的父布局容器
        mWebViewLayout = (LinearLayout) findViewById(R.id.webview_layout);

        // 设置加载错误view布局
        mUiManager.setEmptyClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 满足中断条件时阻断重新加载, 替换为网络错误提示
                if (interruptLoadUrlCondition() && !DeviceTypeUtils.isOverseas()) {
                    ThemeLog.e(TAG, "jump from ThemePointWidget, online_switch_state is colsed,  block click operation");
                    isNeedClearHistory = true;
                    isLoaded = false;
                    mUiManager.setErrorView(R.string.new_empty_network_not_connected_text,
                            OsVersionUtils.isSystemRom16Version() ? R.drawable.network_not_connect_icon_svg_os_6_0 : R.drawable.network_not_connected_icon_svg);
                } else {
                    if (NetworkUtilities.isNetworkDisConnect()) {//如果无网重试还是无网
                        mUiManager.setErrorVisibility(View.VISIBLE);
                        return;
                    }
                    initData(null);
                    isNeedClearHistory = true;
                    isLoaded = false;
                    mUiManager.hideEmptyView();
                    startLoadurl();

                    if (DeviceTypeUtils.isOverseas()) {
                        mUiManager.showLoadingView(1, window, mWebViewLayout, mWebRoot.getContext());
                    } else{
                        mUiManager.addLoadingView(mWebRoot.getContext(), mWebRoot);
                    }
                }
            }
        }, new View.OnClickListener() {

            // Network settings button; both branches call the same helper, the domestic one
            // catching any exception it throws.
            @Override
            public void onClick(View arg0) {
                if(ThemeUtils.isOverseas()) {
                    CommonUtils2.gotoNetworkSetting(BaseHtmlActivity.this);
                } else {
                    try {
                        CommonUtils2.gotoNetworkSetting(BaseHtmlActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // 网络正常时显示 Loading
        if (DeviceTypeUtils.isOverseas() && !NetworkUtilities.isNetworkNotConnected() && !NetworkUtilities.isNetworkConnectAbnormal()) {
            if(null != mHandler) {
                Message msg = mHandler.obtainMessage();
                msg.arg1 = SHOW_LOADVIEW;
                msg.what = MSG_H5_SHOWORHIND_LOADVIEW;
                mHandler.removeMessages(MSG_H5_SHOWORHIND_LOADVIEW);
                mHandler.sendMessage(msg);
            }
        }

        // Full-screen pages hide the status background and title, let H5UiManager shift for the
        // status bar, and are the only pages that register the network registrar and the package
        // receiver, so onNetworkChange from that registrar reaches only them.
        if (mFitsSystemWindows) {
            // 活动 Activity 全屏适配, 直接隐藏背景以及头部标题栏
            mStatusBgView.setVisibility(View.GONE);
            if(mUiManager != null) {
                mUiManager.adapterStatusBar(statusBarHeight);
            }
            hideAppTitle();

            mNetworkReceiverManager = new NetworkChangeRegistrar(this);
            // 监听网络连接状态
            mNetworkReceiverManager.registerReceiver(this);
            ThemeUtils.registerPackageReceivers(this,
                    new String[]{Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED},
                    mPackageReceiver);
        }
        // Domestic FAQ pages on non-fold devices let the decor view fit system windows; other
        // domestic pages pad the root for the status and navigation bars.
        if (!DeviceTypeUtils.isOverseas()) {
            if (isFaq && !CommonUtils2.getInstance().isFold()) {
                window.getDecorView().setFitsSystemWindows(true);
            } else {
                AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(mWebRoot,false,true);
            }
        } else {
            // Overseas on Android V or later: dark navigation icons in day mode from Q on, and a
            // navigation bar colored with the Material You background or plain white.
            if(AndroidFeatureAdapterUtils.isAndroidVorLater()) {
                if(!ThemeUtils.isNightMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
                if(MaterialYouUtils.isMaterialYouEnable(this)) {
                    window.setNavigationBarColor(ColorUtils.getColor(this, com.evmerel.theme.R.color.material_theme_bg));
                } else {
                    window.setNavigationBarColor(ColorUtils.getColor(this, com.evmerel.theme.R.color.vos_white_color));
                }
            }
        }

        // If MyWebView cannot be created the method returns here, leaving mWebView and both
        // clients null; later code checks mWebView before use. Point pages register the new view
        // with BusinessAbilityHelper, which onDestroy undoes.
        try {
            mWebView = new MyWebView(this);
            if(isPoint) {
                BusinessAbilityHelper.registerWebView(mWebView);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "setupView: e is " + e.getMessage());
            return;
        }
        mWebView.setFitsSystemWindows(mFitsSystemWindows);//全屏适配
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Add a webView to layout
        mWebViewLayout.addView(mWebView, params);
        // JavaScript and geolocation are on; all file access, including from file URLs, is off,
        // and media may play without a user gesture.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 显示 geolocation 地理位置
        mWebView.getSettings().setGeolocationEnabled(true);

        // 设置 WebChromeClient, 处理标题、定位权限等回调
        HtmlWebChrome webChrome = new HtmlWebChrome(BaseHtmlActivity.this);
        // The chrome client's hide-title flag is copied only for domestic builds.
        if(!DeviceTypeUtils.isOverseas()) {
            webChrome.isHideAppTitle = hideAppTitle;
        }
        mWebView.setWebChromeClient(webChrome);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.getSettings().setOffscreenPreRaster(true);//设置webview是否开启离屏渲染
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // mWebView serves as both the bridge and the CommonWebView; the client reads the view's
        // cache mode and user agent once, in its constructor.
        mWebViewClient = new MyHtmlWebViewClient(this, mWebView, mWebView);
        // Automatic font sizing is disabled unless the load URL contains BottomTabHelper.api23Url,
        // and a null URL also disables it; -1.0F and the maximum ratio from FontSizeUtils are
        // passed with that choice.
        boolean isDisableAutoSetFont = (mCurrentLoadUrl == null) || !mCurrentLoadUrl.contains(BottomTabHelper.api23Url);
        mWebViewClient.setFontMultiple(isDisableAutoSetFont, -1.0F, FontSizeUtils.getMaxFontScaleRatio());
        //获取H5交互实例对象
        mFontMultipleModel = mWebViewClient.getFontMultipleModel();
        // 酷音和积分页面不使用缓存拦截
        if (Utils.isKuYinUrl(mCurrentLoadUrl) || isPoint) {
            mForbidCacheIntercept = true;
        }
        // The JavaScript interface is added only when the Utils host check or the KuYin check
        // accepts the initial URL; pages reached later keep whatever was added here.
        boolean needAddJs = Utils.isVivoUrlHost(mCurrentLoadUrl) || Utils.isKuYinUrl(mCurrentLoadUrl);
        if (jsInterface != null && needAddJs) {
            mWebView.addJavascriptInterface(jsInterface, jsInterface.getJsInterfaceName());
            ThemeLog.d(TAG, "JsInterfaceName: " + jsInterface.getJsInterfaceName());
        }
        if (DeviceTypeUtils.isOverseas()) {//海外版防止缓存设置
            mForbidCacheIntercept = true;
            mNeedShieldWebViewCache = true;
        }

        // 设置缓存模式
        int cacheMode;
        if (!mForbidCacheIntercept) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                cacheMode = WebSettings.LOAD_DEFAULT;
            } else {
                // 断网的情况使用缓存
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
            }
            mWebView.getSettings().setCacheMode(cacheMode);
        }
        if(isWallpaper && downloadAdJsInterface != null) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebView.addJavascriptInterface(downloadAdJsInterface, downloadAdJsName);
        }

        // webView访问前先判断是否断网，若断网，不使用自带的缓存
        if (mNeedShieldWebViewCache) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        }

        // The local cache interceptor uses FORCE mode with files in the custom folder of the app
        // cache directory, filtered by DefaultMimeTypeFilter; shouldInterceptRequest consults it
        // only while mForbidCacheIntercept is false.
        if(!mForbidCacheIntercept) {
            CacheConfig config = new CacheConfig.Builder(ThemeApp.getInstance())
                    .setCacheDir(ThemeApp.getInstance()
                            .getCacheDir() + File.separator + "custom")
                    .setExtensionFilter(new DefaultMimeTypeFilter())
                    .build();
            // 设置本地缓存方式并添加本地信息拦截
            mWebViewClient.setCacheMode(FastCacheMode.FORCE, config);
            mWebViewClient.addResourceInterceptor();
        }
        mWebView.setWebViewClient(mWebViewClient);
        // Domestic vcard pages start the vcard manager and add its Java handlers to this view.
        if (isVcard && !ThemeUtils.isOverseas()) {
            BusinessAbilityHelper.themeVcardMgrInit(ThemeApp.getInstance().getApplicationContext());
            BusinessAbilityHelper.addVardJavaHandlers(mWebView);
        }

        // 直接到顶部回调
        mWebView.setScrollToTopCallBack(new MyWebView.ScrollToTopCallBack() {
            @Override
            public void onScrollToTop(boolean ret) {

                // 如果滑动到了顶部标题没有分隔线, 否则显示分隔线, 放在UI控制类中处理
                mUiManager.setTitleDividerVisibility(ret);
            }
        });

        mWebView.setClickable(true);
        mWebView.enableCookie(false);

        // 标题栏点击事件
        mUiManager.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeLog.d(TAG,"onClick: ");
                if (mWebView != null) {
                    mWebView.scrollToTop();
                    mWebView.loadUrl("javascript:scrollToTop()");
                }
            }
        });

        // Full-screen detection on every layout pass: the root counts as full screen when its
        // height equals the screen width and its width the screen height. Example: on a 1080 ×
        // 2400 screen a root 2400 wide and 1080 high sets mIsFullScreen; leaving that size clears
        // the flag and clears focus once.
        mWebRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(mWebRoot.getHeight() == ScreenUtils.screenWidth(ThemeApp.getInstance()) && mWebRoot.getWidth() == ScreenUtils.screenHeight(ThemeApp.getInstance())){
                    mIsFullScreen = true;
                } else if(mIsFullScreen){
                    mIsFullScreen = false;
                    mWebRoot.clearFocus();
                }
            }
        });
        // Registers the view with the data-report and code services when the router provides them;
        // onDestroy registers null with the data-report service.
        DomesticService service = RouteNavigator.getService(DomesticService.class);
        if (service != null) {
            service.registerWebviewForVivoDataReport(mWebView);
        }
        H5WorkService h5WorkService = RouteNavigator.getService(H5WorkService.class);
        if (h5WorkService != null) {
            h5WorkService.registerWebviewForVCode(mWebView);
        }
        // initBlur needs mWebView, so it runs after the view is built.
        initBlur();
        mCurrentNightMode = VNightModeUtils.isNightMode(this);
        ThemeLog.d(TAG, "setupViews isDark=" + mCurrentNightMode);
        // Point pages get their dark state now; other pages get theirs after each load in
        // onPageFinished.
        if (isPoint) {
            H5CollineUtils.setWebViewDark(mWebView, mCurrentNightMode);
        }
    }

    /**
     * 开始加载 URL
     */
    public void startLoadurl() {
        // Domestic builds stop here when interruptLoadUrlCondition holds; overseas builds show the
        // empty view and title instead of loading while offline, and hide the title when the page
        // asks for that.
        if (!DeviceTypeUtils.isOverseas()) {
            // 满足中断条件时阻断加载，展示无网异常
            if (interruptLoadUrlCondition()) {
                interruptLoadUrl();
                return;
            }
        } else {
            if (NetworkUtilities.isNetworkDisConnect()) {
                mUiManager.showLoadingView(0, window, mWebViewLayout, mWebRoot.getContext());
                ThemeLog.d(TAG,"startLoadurl");
                mUiManager.showEmptyView();
                showAppTitle();
                return;
            } else {
                if (hideAppTitle || mFitsSystemWindows) {
                    hideAppTitle();
                }
            }
        }

        // Nothing loads without a URL or a WebView.
        if (!TextUtils.isEmpty(mCurrentLoadUrl) && mWebView != null) {
            ThemeLog.i(TAG, "startLoadurl start ==== " + System.currentTimeMillis());
            // Cookies: KuYin URLs get the ring cookie, URLs passing the Utils host check get
            // CookieHelper cookies built with the intent, and any other URL clears mNeedCookie so
            // later reloads skip this step.
            if(mNeedCookie) {
                if (Utils.isKuYinUrl(mCurrentLoadUrl)) {
                    CookieHelperBasic.setRingCookie(this, mCurrentLoadUrl, mFontMultipleModel);
                }  else {
                    if(Utils.isVivoUrlHost(mCurrentLoadUrl)) {
                        ThemeLog.i(TAG, "startLoadurl exampleco url, setCookie");
                        CookieHelper.setCookies(this, mCurrentLoadUrl, mIntent, mFontMultipleModel);
                    } else {
                        mNeedCookie = false;
                        ThemeLog.d(TAG, "exampleco host not in url, not testmode, no cookies. mCurrentLoadUrl=" + mCurrentLoadUrl);
                    }
                }
            }

            if (mWebView != null) {

                addKuYinParams(mCurrentLoadUrl);
                //添加海外广告代码
                if (mPageType == 1) {
                    AdExService service = RouteNavigator.getService(AdExService.class);
                    if (service != null) {
                        service.registerOverseasAdWebView(mWebView);
                    }
                    mWebView.setBackgroundColor(Color.TRANSPARENT);
                }
                mWebView.loadUrl(mCurrentLoadUrl);
                ThemeLog.i(TAG, "startLoadurl end");
                // The list loading view is hidden right after loadUrl is called, not when the page
                // finishes.
                if (mListLoadingView != null) {
                    mListLoadingView.hide();
                }
            }

        }
    }

    /**
     * 此方法在加载之前判断
     *
     * @return true 从积分小部件进入且在线开关关闭或处于基础服务模式时中断加载
     */
    private boolean interruptLoadUrlCondition() {
        // True only when mIsNeedBackToTheme is set and either getOnlineSwitchState is false or
        // basic service is on; the local named isOnlineSwitchOpened holds the negated state.
        // Example: back-to-theme true and switch state false give true, so startLoadurl calls
        // interruptLoadUrl.
        boolean isJumpFromPointWidget = mIsNeedBackToTheme;
        boolean isOnlineSwitchOpened = !SharedPrefUtils.getOnlineSwitchState();
        boolean isInBasicService = SharedPrefUtils.isBasicServiceType();
        ThemeLog.v(TAG, "isJumpFromPointWidget: " + isJumpFromPointWidget + " , isOnlineSwitchOpened: " + isOnlineSwitchOpened + " , isInBasicService: " + isInBasicService);
        return isJumpFromPointWidget && (isOnlineSwitchOpened || isInBasicService);

    }

    /**
     * 进入界面没网或在线设置没打开的时候处理
     */
    public void interruptLoadUrl() {
        // Shows the blocked state: stops the H5 loading indicator, marks the load failed so
        // onPageFinished keeps the view hidden, hides the WebView and shows the interrupt view;
        // full-screen pages restore status text color, with mStatusBarColor 2 meaning true and
        // anything else false.
        if(jsInterface instanceof H5JsInterface) {
            ((H5JsInterface)jsInterface).switchLoading(false);
        }
        mIsLoadFailed = true;
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        if (mUiManager != null) {
            mUiManager.interruptLoadUrlView();
        }
        if (mFitsSystemWindows) {
            if(mStatusBarColor == 2) {
                updateStatusBarTextColor(true);
            } else {
                updateStatusBarTextColor(false);
            }
        }
    }

    @Override
    public void onPause() {
        // WebView.onPause pauses this view while the activity is paused; onResume undoes it.
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        // Overseas builds also resume WebView timers, which are shared by all WebViews in the
        // process. releaseUserInstructionsDialog may start the first load that was deferred.
        super.onResume();
        getWindow();
        if (!DeviceTypeUtils.isOverseas()) {
            mIsNeedAdaptNavBarInAndroidV = ThemeUtils.isAndroidVorLater() && TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance());
        }
        if (mWebView != null) {
            if (DeviceTypeUtils.isOverseas()) {
                mWebView.resumeTimers();
            }
            mWebView.onResume();
        }
        releaseUserInstructionsDialog();
    }

    /**
     * 是否屏蔽WebView自带缓存
     */
    protected boolean mNeedShieldWebViewCache = false;
    //各弹窗的显示逻辑都交由ThemeDialogManager管理
    private void releaseUserInstructionsDialog() {
        // Starts the load deferred by storagePermissionGrantedWrapper once the instruction dialog
        // is no longer needed and dismissUserInstructionsDialog reports it closed one.
        if(!ThemeDialogManager.needShowUserInstructionDialog()&&mDialogManager.dismissUserInstructionsDialog()){
            // 用户须知弹窗关闭后开始加载
            startLoadurl();
        }
    }

    /**
     * Stores the title for later rebuilds and forwards it to H5UiManager; mUiManager must already
     * exist.
     */
    public void changeTitle(String title) {
        mTitle = title;
        ThemeLog.d(TAG,"changeTitle, " + mTitle);
        mUiManager.changeTitle(title);
    }

    /**
     * 监听网络是否连接
     */
    @Override
    public void onNetworkChange(int networkState) {
        // Recovery is a change from old state 0 to any nonzero state: the page first gets
        // onNetworkChange with the new state, then initData re-reads the intent, history is marked
        // to clear and the page reloads behind a loading view. Other changes show the offline
        // loading state only when the network is now down or abnormal.
        if (mReceiverManager.getOldNetworkState() == 0 && networkState != 0) {
            if (mWebView != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("javascript:onNetworkChange('").append(networkState).append("')");
                mWebView.evaluateJavascript(sb.toString(), null);
            }
            initData(null);
            isNeedClearHistory = true;
            isLoaded = false;
            mUiManager.showLoadingView(1, window, mWebViewLayout, this);
            startLoadurl();
            if (mUiManager != null) {
                mUiManager.hideEmptyView();
            }
        } else {
            ThemeLog.d(TAG, "onNetworkChange: HIDE_LOADVIEW ! ");
            if(NetworkUtilities.isNetworkDisConnect() || NetworkUtilities.isNetworkConnectAbnormal()){
                mUiManager.showLoadingView(0, window, mWebViewLayout, this);
            }
        }

        //在网络状态改变的时候告知h5网络的实时状态
        if (DeviceTypeUtils.isOverseas() && mWebView != null) {
            ThemeLog.d(TAG,"onNetworkChange: initChangeNotification = " + H5Utils.getAppStateForH5(networkState));
            mWebView.evaluateJavascript("javascript:initChangeNotification(" + H5Utils.getAppStateForH5(networkState) + " )", null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData keeps an intent it already holds: drop the first so the new one is read.
        setIntent(intent);
        mIntent = null;
        initData(intent);
        adJustTitle();
        isNeedClearHistory = true;
        isLoaded = false;
        startLoadurl();
    }

    @Override
    public void onStart() {
        super.onStart();
        ThemeLog.d(TAG,"onStart: mWebView = "+mWebView);
        if (mWebView != null && DeviceTypeUtils.isOverseas()) {
            mWebView.loadUrl("javascript:onActivityStopOrStart(1)");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebView != null && !DeviceTypeUtils.isOverseas()) {
            mWebView.loadUrl("javascript:onActivityStop()");
        }
        if (mWebView != null && DeviceTypeUtils.isOverseas()) {
            mWebView.loadUrl("javascript:onActivityStopOrStart(0)");
        }
    }

    /**
     * For pages with hideAppTitle, hides the title bar and status background and drops the web
     * layout's anchor under the title; overseas pages keep their title while offline, as in
     * startLoadurl's offline path.
     */
    public void adJustTitle() {
        if(!hideAppTitle || mUiManager == null) {
            return;
        }
        if(DeviceTypeUtils.isOverseas() && NetworkUtilities.isNetworkDisConnect()){
            return;
        }
        mUiManager.setBbkTitleViewVisibly(View.GONE);
        mStatusBgView.setVisibility(View.GONE);
        hideAppTitle();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On ROM 16 domestic builds the retry and network buttons are given the same size; the
        // dialog manager receives every focus change for its privacy animation.
        super.onWindowFocusChanged(hasFocus);
        if(!DeviceTypeUtils.isOverseas() && OsVersionUtils.isSystemRom16Version()) {
            TextViewUtils.syncButtonWidthHeight((VButton)findViewById(R.id.empty_retry),
                    (VButton)findViewById(R.id.empty_set_network));
        }
        if (mDialogManager != null) {
            mDialogManager.toStartPrivacyAnim(hasFocus,getSupportFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        ThemeLog.d(TAG, "onDestroy");
        if (DeviceTypeUtils.isOverseas() && mPageType == 1 ) {
            ThemeLog.d(TAG,"unRegisterOverseasAdWebView ");
            AdExService service = RouteNavigator.getService(AdExService.class);
            if (service != null) {
                service.unRegisterOverseasAdWebView(mWebView);
            }
        }
        if (mWebView != null) {
            if(isPoint) {
                BusinessAbilityHelper.unRegisterWebView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.setScrollToTopCallBack(null);
            mWebView.setOnScrollChangeListener(null);
            if (jsInterface != null) {
                mWebView.removeJavascriptInterface(jsInterface.getJsInterfaceName());
            }
            if (downloadAdJsInterface != null) {
                mWebView.removeJavascriptInterface(downloadAdJsName);
            }
            mWebView.setWebChromeClient(null);
            if (mWebViewClient != null) {
                // 清空本地缓存信息中集合与子线程资源
                mWebViewClient.destroy();
            }
            mWebView.setWebViewClient(null);

            // The view is removed from its parent before destroy().
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        forceRemoveWebviewLock();

        if (null != mWebViewLayout) {
            mWebViewLayout.removeAllViews();
        }
        if(shareViewLayout != null && mShareService!= null){
            mShareService.clearBitmap(shareViewLayout);
            mWebRoot.removeView(shareViewLayout);
            shareViewLayout = null;
        }

        if(mDialogManager != null){
            mDialogManager.resetCallback();
        }

        if (mLocaFontStream != null) {
            try {
                mLocaFontStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mReceiverManager != null) {
            mReceiverManager.unRegisterReceiver(this);
        }
        //如果是最后一个页面的话，退出时清除cookie
        if (ThemeApp.getInstance().isLastH5Page()) {
            CookieHelper.removeAllCookies(this);
        }

        ThemeDialogManager.release();

        DomesticService service = RouteNavigator.getService(DomesticService.class);
        if (service != null) {
            // Registering null drops this view from the data-report service.
            service.registerWebviewForVivoDataReport(null);
        }
        if(this.mNetworkReceiverManager!=null){
            this.mNetworkReceiverManager.unRegisterReceiver(this);
        }
        if(mThemeAccountManager != null){
            mThemeAccountManager.resetCallback();
        }

        //取消广播注册
        if(mPackageReceiver!=null){
            ThemeUtils.unregisterReceivers(this,mPackageReceiver);
        }
        // Recycles the share bitmap only if one exists and is not yet recycled.
        if (shareItem != null && shareItem.getBitmap() != null && !shareItem.getBitmap().isRecycled()) {
            shareItem.getBitmap().recycle();
        }

        pointPageCreated = false;
        super.onDestroy();

        if(mListLoadingView!=null){
            mListLoadingView.release();
        }
        if (mUiManager != null) {
            mUiManager.release();
        }
    }

    /**
     * 初始化标题栏模糊效果
     */
    private void initBlur() {
        // Domestic only. Every scroll recomputes the blur of the title view through
        // ScrollBlurEffect and passes the top ratio to H5UiManager.initBlur. Full-screen pages
        // without a title stop after the listener; otherwise, when the URL asked for blur, blur is
        // enabled and the page is not FAQ, the title bar gives way to the web layout and the FAQ
        // adapter is applied.
        if(DeviceTypeUtils.isOverseas()){//海外没有blur插件
            return;
        }
        if (mWebView != null) {
            ScrollBlurCallback vWebViewScrollCallback = new ScrollBlurCallback() {
                @Override
                public void onScrollTopCalculated(float ratio) {
                    mUiManager.initBlur(ratio);
                }

                @Override
                public void onScrollBottomCalculated(float ratio) {

                }
            };

            ScrollBlurEffect vWebViewScrollBlur = new ScrollBlurEffect();
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    vWebViewScrollBlur.applyBlur(mWebView, mUiManager.getBbkTitleView(), null, vWebViewScrollCallback);
                }
            });
        }
        if (hideAppTitle && mFitsSystemWindows) {
            //全屏适配的页面不处理模糊
            return;
        }
        if (!isFaq && CommonUtils2.getInstance().isEnableBlur(this) && mIsNeedBlur) {
            //如果需要支持模糊，则隐藏顶部栏
            mStatusBgView.setVisibility(View.GONE);
            hideAppTitle();
            mUiManager.adapterFAQ();
        }
    }

    private void addLoadingView() {
        // Built once, centered in mWebRoot with alpha 0 and then shown; later calls show the
        // existing view again.
        if (mListLoadingView == null) {
            mListLoadingView = new ListLoadingView(this);
            mListLoadingView.setAlpha(0.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mWebRoot.addView(mListLoadingView, params);
            mListLoadingView.show();
        } else {
            mListLoadingView.show();
        }
    }

    /**
     * Replaces the BELOW rule with RelativeLayout.NO_ID so the web layout is no longer anchored
     * under R.id.titlebar; showAppTitle restores that anchor.
     */
    private void hideAppTitle() {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mWebViewLayout
                .getLayoutParams();
        layoutParams1.addRule(RelativeLayout.BELOW, RelativeLayout.NO_ID);
        mWebViewLayout.setLayoutParams(layoutParams1);
    }

    private void showAppTitle() {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mWebViewLayout
                .getLayoutParams();
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.titlebar);
        mWebViewLayout.setLayoutParams(layoutParams1);
    }

    /**
     * 在UI线程调用js方法，由子类重写
     */
    public void callJsMethodOnUi(String method, String postData) {
    }

    /**
     * 登录成功
     */
    @Override
    public void accountLogin() {
        // callJsMethodOnUi does nothing in this class; an override receives setLoginStatus with 1
        // after login and 0 after logoff.
        callJsMethodOnUi("setLoginStatus", String.valueOf(1));
    }

    /**
     * 登出账号
     */
    @Override
    public void accountLogoff() {
        callJsMethodOnUi("setLoginStatus", String.valueOf(0));
    }

    /**
     * Name changes and the ring, local resource and home key callbacks need no action here.
     */
    @Override
    public void accountNameChange() {

    }

    @Override
    public void onRingPlayingStateChange(String loadUrl) {

    }

    @Override
    public void onLocalResStateChange(LocalResState localResState) {

    }

    @Override
    public void onHomeKey() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThemeLog.d(TAG, "onActivityResult resultCode:" + resultCode + ";requestCode:" + requestCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_PHOTO_FOR_AI) {
            if (data != null && data.getData() != null) {
                // 获取图片
                Uri uri = data.getData();
                // 获取图片真实路径
                GalleryDataInfo galleryDataInfo = ThemeUtils.getGalleryInfoFromUri(BaseHtmlActivity.this, uri);
                String imgPath = galleryDataInfo.getPath();
                int degree = galleryDataInfo.getOrientationIndex();
                if (TextUtils.isEmpty(imgPath)) {
                    return;
                }
                ThemeLog.d(TAG, "ImgPath ======== " + imgPath);
                uploadPicToH5(imgPath, degree, false);
            }
        } else if (requestCode == TAKE_PHOTO_FOR_AI) {
            GalleryDataInfo galleryDataInfo = ThemeUtils.getGalleryInfoFromUri(BaseHtmlActivity.this, mPhotoUri);
            String imgPath = galleryDataInfo.getPath();
            int degree = galleryDataInfo.getOrientationIndex();
            if (TextUtils.isEmpty(imgPath)) {
                return;
            }
            ThemeLog.d(TAG, "ImgPath ======== " + imgPath);
            //此处为相机拍摄的图片，上传后删除
            uploadPicToH5(imgPath, degree, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        if (requestCode != CAMERA_PERMISSION_REQUEST_CODE && requestCode != 1028 && requestCode != 1029) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    boolean cameraShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    ThemeLog.d(TAG, "CAMERA_PERMISSION_REQUEST_CODE cameraShouldShow:" + cameraShouldShow);
                    if (!cameraShouldShow) {
                        // 用户选择不再询问后，第二次拒绝起才提示去设置中打开
                        if (SharedPrefUtils.getBooleanSpValue("need_show_camera_dialog", false)) {
                            ThemeDialogManager.showContactPermissionSettingDialog(this,
                                    getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAigcCameraPermissionStrId()), null);
                        } else {
                            SharedPrefUtils.putBooleanSPValue("need_show_camera_dialog", true);
                        }
                    }
                } else {
                    takePhoto();
                }
            }
        } else if (requestCode == 1028 || requestCode == 1029) {
            ThemeLog.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ";permissions.length:" + permissions.length);
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    // 统计已授予的图片存储权限数量，全部授予才打开相册
                    int grantedCount = 0;
                    String[] storagePermissions = ThemeUtils.STORAGE_PERMISSIONS_T_Later;
                    for (int i = 0; i < storagePermissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            for (String permission : storagePermissions) {
                                if (TextUtils.equals(permissions[i], permission)) {
                                    grantedCount++;
                                }
                            }
                        }
                    }
                    if (grantedCount == storagePermissions.length) {
                        pickPhoto();
                    }
                    return;
                }
                // When the first result is denied and either media permission no longer shows a
                // rationale, the first time only sets need_show_img_dialog; later denials open the
                // settings dialog.
                boolean imageShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_IMAGES");
                boolean videoShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_VIDEO");
                if (!imageShouldShow || !videoShouldShow) {
                    if (SharedPrefUtils.getBooleanSpValue("need_show_img_dialog", false)) {
                        ThemeDialogManager.showContactPermissionSettingDialog(this,
                                getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAigcStorageContentStrId()), null);
                    } else {
                        SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", true);
                    }
                }
            }
        }
    }


    /**
     * 使用相机拍照
     */
    public void takePhoto() {
        // Launches the camera only when the permission is held; otherwise the prompt's result
        // calls takePhoto again on grant. mPhotoUri becomes null if the launch fails.
        if (checkCameraPermission()) {
            mPhotoUri = takePhotoByCamera();
        }
    }

    protected Uri mPhotoUri;

    /**
     * 检查相机权限
     */
    private boolean checkCameraPermission() {
        // Returns true only when CAMERA is granted; otherwise it requests it with
        // CAMERA_PERMISSION_REQUEST_CODE and returns false.
        int hasCameraPermission = AppUtils.checkSelfPermission(ThemeApp.getInstance(), Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
        return false;
    }

    @SuppressLint("SecDev_Intent_07")
    private Uri takePhotoByCamera() {
        try {
            //指定文件路径,通过uri保存拍摄的图片
            ContentValues values = new ContentValues(2);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, AIgc_COMMUNITY_CAMERA_PHOTO_NAME);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, TAKE_PHOTO_FOR_AI);
            return photoUri;
        } catch (Exception e) {
            ThemeLog.e(TAG, "takePhoto exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * 选择相册
     */
    public void pickPhoto() {
    }

    /**
     * 将webView的根布局宽高重置为充满父布局
     */
    public void resetWebRootLayoutParamsInThemeHtmlActivity() {
        // Only for ThemeHtmlActivity on Android V or later with the slider navigation bar. The
        // change is posted so it runs after the current layout pass, and it casts the root's
        // params to FrameLayout.LayoutParams, so the root must sit in a FrameLayout.
        if (this instanceof ThemeHtmlActivity && mWebRoot != null && ThemeUtils.isAndroidVorLater()
                && TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance())) {
            try {
                mWebRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebRoot.getLayoutParams();
                        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        mWebRoot.setLayoutParams(layoutParams);
                    }
                });
            } catch (Exception e) {
                ThemeLog.e(TAG, "resetWebRootLayoutParams, err :" + e.getMessage());
            }
        }
    }


    // 图片压缩并上传给H5
    public void uploadPicToH5(String imgPath, int degree, boolean isCamera) {
        // Checks the type, then decodes, rotates, compresses at quality 80 and sends the picture
        // to the page as a data URL through getNativepicByBase64. The MIME type must end in jpg,
        // jpeg, png, webp, heic or heif, ignoring case; an empty type, as when CropFuncService is
        // missing, fails. Example: image/HEIC passes, image/gif shows the format toast.
        String mimeType = "";
        CropFuncService cropFuncService = RouteNavigator.getService(CropFuncService.class);
        if (cropFuncService != null) {
            mimeType = cropFuncService.queryImageMimeTypeByData(ThemeApp.getInstance(), imgPath);
        }
        //筛选掉格式校验不过的格式的文件，限定webp,png ，jpg，jpeg，heic 和heif格式的文件才进行上传
        boolean isCorrectMimeType = !TextUtils.isEmpty(mimeType) && (
                mimeType.toLowerCase().endsWith("jpg") || mimeType.toLowerCase().endsWith("jpeg") ||
                        mimeType.toLowerCase().endsWith("png") || mimeType.toLowerCase().endsWith("webp")
                        || mimeType.toLowerCase().endsWith("heic") || mimeType.toLowerCase().endsWith("heif"));
        if (!isCorrectMimeType) {
            ThemeLog.d(TAG, "wrong mimeType is " + (TextUtils.isEmpty(mimeType) ? "null" : mimeType));
            ToastUtils.showToast(this, getResources().getString(R.string.aigc_image_not_supported_this_format));
            return;
        }
        if (mWebView != null) {
            // The decoding work is posted to the WebView's queue and runs on the UI thread after
            // the current message.
            mWebView.post(new Runnable() {

                @Override
                public void run() {
                    Bitmap targetBitmap = null;
                    try {
                        try {
                            // Decodes within the screen width, real screen height and the 10 MB
                            // limit; running out of memory gives null, which ends in the format
                            // toast below.
                            targetBitmap = WallpaperHelper.decodeSampledFile(ScreenUtils.screenWidth(ThemeApp.getInstance()),
                                    ScreenUtils.realScreenHeight(ThemeApp.getInstance()), MAX_BITMAP_DECODE_SIZE, imgPath);
                        } catch (OutOfMemoryError e) {
                            ThemeLog.v("j", "Can't decode resource");
                            targetBitmap = null;
                        }
                        if (degree != 0) {
                            targetBitmap = setBitmapRotation(targetBitmap, degree);
                        }

                        if (targetBitmap == null) {
                            ThemeLog.d(TAG, "decode Bitmap From File , targetBitmap is null");
                            ToastUtils.showToast(ThemeApp.getInstance(), getResources().getString(R.string.aigc_image_not_supported_this_format));
                            return;
                        }
                        byte[] data = BitmapUtils.bmpToByteArrayWithQuality(targetBitmap, 80, true);
                        if (data == null || data.length == 0) {
                            ToastUtils.showToast(BaseHtmlActivity.this, getResources().getString(R.string.aigc_image_not_supported_this_format));
                            return;
                        }
                        // NO_WRAP keeps the base64 text free of line breaks, which would otherwise
                        // split the JavaScript string literal.
                        String str = "data:image/jpeg;base64," + Base64.encodeToString(data, Base64.NO_WRAP);
                        mWebView.evaluateJavascript("javascript:getNativepicByBase64('" + str + " ')", null);
                        // Camera pictures are removed after the upload call; gallery files are
                        // left alone.
                        if (isCamera) {
                            File file = new File(imgPath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                        ThemeLog.e(TAG,"uploadPicToH5 delete File err : ", e);
                        ToastUtils.showToast(ThemeApp.getInstance(), getResources().getString(R.string.aigc_image_not_supported_this_format));
                    } finally {
                        //及时回收bitmap
                        if (targetBitmap != null && !targetBitmap.isRecycled()) {
                            targetBitmap.recycle();
                        }
                    }
                }
            });

        }
    }

    /**
     * Rotates about the bitmap's center into a new filtered bitmap. Example: 90 degrees turns a
     * 400 × 300 bitmap into 300 × 400. Returns null if createBitmap throws.
     */
    private Bitmap setBitmapRotation(Bitmap bitmap, int degree) {
        Matrix m = new Matrix();
        m.setRotate(degree, ((float) bitmap.getWidth() / 2), ((float) bitmap.getHeight() / 2));
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (Exception ex) {
            ThemeLog.e(TAG, "setBitmapRotation--exception:" + ex.getMessage());
            return null;
        }
    }

    /**
     * 应用安装状态变化时回调，子类按需重写
     */
    public void updateApkStatus() {
    }

    /**
     * 此方法重写 为了解决titlebar 的背景色逻辑
     */
    public void updateTitleBar(){
        // Only for pages that show a title and are not full screen: overseas builds color the
        // status bar with the Material You background or white, and the title uses the OS toolbar
        // background with the black color.
        if (!mFitsSystemWindows && !hideAppTitle) {
            if (window != null && DeviceTypeUtils.isOverseas()) {
                if(MaterialYouUtils.isMaterialYouEnable(this)) {
                    window.setStatusBarColor(ColorUtils.getColor(this, com.evmerel.theme.R.color.material_theme_bg));
                } else {
                    window.setStatusBarColor(ColorUtils.getColor(this, com.evmerel.theme.R.color.vos_white_color));
                }
            }
            if (mUiManager != null) {
                mUiManager.setUseVToolbarOSBackground(true, ColorUtils.getColor(ThemeApp.getInstance(), R.color.vos_black_color));
            }
        }
    }

    /**
     * Static nested chrome client that reaches the activity only through a weak reference, so the
     * client itself holds no strong reference to it; each callback returns early once the
     * reference is cleared.
     */
    public static class HtmlWebChrome extends HtmlWebChromeClient {

        /**
         * 弱引用包装 Activity 将对象的强引用变成了弱引用
         */
        private WeakReference<BaseHtmlActivity> reference = null;
        /**
         * 是否隐藏标题
         */
        private boolean isHideAppTitle;

        public HtmlWebChrome(Context context) {
            super(context);
            // The reference is set only for Activity contexts, and the cast requires a
            // BaseHtmlActivity; otherwise it stays null and the callbacks below return early.
            if (context != null && context instanceof Activity) {
                reference = new WeakReference<BaseHtmlActivity>((BaseHtmlActivity) context);
            }
        }

        /**
         * 控制 WebView 的标题栏
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Page titles go to the title bar when mUseReceivedTitle is true; titles that
            // H5WorkHelper flags are skipped.
            super.onReceivedTitle(view, title);
            boolean hasVivoNet = H5WorkHelper.isStringHasVivoNet(title);
            if (hasVivoNet) {
                return;
            }
            if (reference == null) {
                return;
            }
            BaseHtmlActivity baseHtmlActivity = reference.get();
            if (baseHtmlActivity == null) {
                return;
            }

            if (baseHtmlActivity.mUseReceivedTitle) {
                baseHtmlActivity.mUiManager.setTitle(title);

            }
        }

        /**
         * 页面卸载前确认监听, 名片页面直接确认
         */
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            // Reads the static isVcard, so the value from the most recent initData in the process
            // decides, for every instance, whether before-unload prompts are confirmed without
            // asking.
            if (isVcard) {
                result.confirm();
                return true;
            }
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if ( reference == null) {
                return;
            }
            BaseHtmlActivity baseHtmlActivity = reference.get();
            if (baseHtmlActivity == null) {
                return;
            }
            try {
                VDialogToolUtils.newInstance()
                        .buildVigourDialogBuilder(true, baseHtmlActivity, -1)
                        .setTitle(R.string.allow_locate_permission)
                        .setMessage(ThemeApp.getInstance().getString(R.string.allow) + " " + origin + " " + ThemeApp.getInstance().getString(R.string.get_locate_info_str))
                        .setNegativeButton(R.string.cancel, (dlg, which) -> {
                            //拒绝定位权限
                            if (callback != null) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setPositiveButton(R.string.allow, (dlg, which) -> {
                            // 允许定位权限
                            if (callback != null) {
                                callback.invoke(origin, true, true);
                            }
                        })
                        .create().show();
            } catch (Exception e) {
                ThemeLog.e(TAG, "onGeolocationPermissionsShowPrompt error", e);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (reference == null) {
                return;
            }
            BaseHtmlActivity baseHtmlActivity = reference.get();

        }
    }

    // 物理键返回的逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key handling in three steps: pages that intercept back send backPrevent to the page
        // and consume the key; a registered callback runs next and lets the system take the key on
        // the member home page; otherwise, with mUseBaseIntercept, the WebView steps back in
        // history when it can, hiding the error view and clearing the failed flag.
        if (mNeedInterceptBack && keyCode == KeyEvent.KEYCODE_BACK) {
            callJsMethodOnUi("backPrevent", "");
            return true;
        }
        // 会员中心页面由回调处理返回
        if (onKeyDownCallBack != null && keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyDownCallBack.onKeycodeBack();
            // The member home URL comes from preferences, or BottomTabHelper.memberCenterH5Url
            // when that is empty; if the current URL does not contain it, handling continues below
            // after the callback.
            String memberHomepageUrl = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("memberHomepageUrl", "");
            if (TextUtils.isEmpty(memberHomepageUrl)) {
                memberHomepageUrl = BottomTabHelper.memberCenterH5Url;
            }
            if (mWebView != null && mCurrentLoadUrl != null && mCurrentLoadUrl.contains(memberHomepageUrl)) {
                return false;
            }
        }
        // 默认拦截返回键
        if (mUseBaseIntercept && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                if (mUiManager != null) {
                    // 处理后退的时候可能错误导致不显示的问题
                    mUiManager.setErrorVisibility(View.GONE);
                }
                if (mIsLoadFailed) {
                    mIsLoadFailed = false;
                }
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static interface OnKeyDownCallBack {
        void onKeycodeBack();
    }

    public void setOnKeyDownCallBack(OnKeyDownCallBack onKeyDownCallBack) {
        this.onKeyDownCallBack = onKeyDownCallBack;
    }

    /**
     * Inner WebView client: it keeps a weak reference like HtmlWebChrome, but as an inner class it
     * also reads the outer activity's fields directly.
     */
    public class MyHtmlWebViewClient extends HtmlWebViewClient {

        private static final String METHOD_GET = "GET";
        // 支持缓存的协议
        private static final String SCHEME_HTTP="http";
        private static final String SCHEME_HTTPS="https";
        private WeakReference<BaseHtmlActivity> reference = null;

        private MyHtmlWebViewClientHelper mClientHelper;

        /**
         * Cache mode and user agent, read once in the constructor and passed to every local-cache
         * lookup.
         */
        private int mWebViewCacheMode;
        private String mUserAgent;

        /**
         * The helper and the captured settings exist only for Activity contexts; otherwise the
         * cache calls below do nothing and lookups return null.
         */
        public MyHtmlWebViewClient(Context context, IBridge iBridge, CommonWebView webView) {
            super(context, iBridge, webView);
            if (context != null && context instanceof Activity) {
                reference = new WeakReference<BaseHtmlActivity>((BaseHtmlActivity) context);
                mClientHelper = new MyHtmlWebViewClientHelper(context);
                WebSettings webSettings = webView.getSettings();
                mWebViewCacheMode = webSettings.getCacheMode();
                mUserAgent = webSettings.getUserAgentString();
            }
        }

        /**
         * These three forward to the helper and do nothing without one.
         */
        public void setCacheMode(FastCacheMode fastCacheMode, CacheConfig cacheConfig) {
            if (null != mClientHelper) {
                mClientHelper.setCacheMode(fastCacheMode, cacheConfig);
            }
        }

        public void addResourceInterceptor() {
            if (null != mClientHelper) {
                mClientHelper.addResourceInterceptor();
            }
        }

        public void destroy() {
            if (null != mClientHelper) {
                mClientHelper.destroy();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            WebResourceResponse fontResponse = ThemeUtils.interceptFontLoadUrl(url);
            WebResourceResponse boldFontResponse = ThemeUtils.interceptBoldFontLoadUrl(url);
            if (fontResponse != null) {
                return fontResponse;
            } else if (boldFontResponse != null) {
                return boldFontResponse;
            } else if (mForbidCacheIntercept) {
                return super.shouldInterceptRequest(view, request);
            }

            WebResourceResponse response = onIntercept(view, request);
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * The string overload skips the font and cache handling.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        private WebResourceResponse onIntercept(WebView view, WebResourceRequest request) {
            return loadFromWebViewCache(request);
        }

        private WebResourceResponse loadFromWebViewCache(WebResourceRequest request) {
            // Only http and https GET requests are served from the helper. Example: a POST to an
            // https URL returns null, so the caller falls back to super.
            String scheme = request.getUrl().getScheme().trim();
            String method = request.getMethod().trim();
            if ((TextUtils.equals(SCHEME_HTTP, scheme) || TextUtils.equals(SCHEME_HTTPS, scheme))
                    && method.equalsIgnoreCase(METHOD_GET) && mClientHelper != null) {
                return mClientHelper.getResource(request, mWebViewCacheMode, mUserAgent);
            }
            return null;
        }

        /**
         * 国内仅对自有域名在工作线程设置基础cookie, 海外直接设置
         */
        @Override
        public void setBaseCookies(String vivoUrlWithScheme) {
            // Domestic builds set base cookies on a worker thread and only for URLs passing the
            // Utils host check; other domestic URLs get none. Overseas builds set them on the
            // calling thread. MyHtmlWebViewClient.super reaches the parent implementation from
            // inside the Runnable.
            if(!DeviceTypeUtils.isOverseas()) {
                if (Utils.isVivoUrlHost(vivoUrlWithScheme)) {
                    ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            MyHtmlWebViewClient.super.setBaseCookies(vivoUrlWithScheme);
                        }
                    });
                }
            }else{
                super.setBaseCookies(vivoUrlWithScheme);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (DeviceTypeUtils.isOverseas()) {
                H5NightModeUtils.loadNightCss(BaseHtmlActivity.this.mWebView, isIgnoreNightMode);
            } else {
                H5NightModeUtils.changeDayNightMode(BaseHtmlActivity.this.mWebView);
            }
            BaseHtmlActivity baseHtmlActivity = reference.get();
            if (baseHtmlActivity != null && baseHtmlActivity.isNeedClearHistory) {
                baseHtmlActivity.isNeedClearHistory = false;
                view.clearHistory();
            }
        }

        /**
         * 页面加载结束,显示 title
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // After each finished load: records the finish, probes the page's night-mode flag,
            // reapplies night styling, updates the title, stores the final URL, hides the loading
            // view, shows the WebView again unless the load failed, and ends the loading state.
            super.onPageFinished(view, url);
            ThemeLog.i(TAG, "onPageFinished ==== " + new Date().getTime());
            BaseHtmlActivity.this.onPageFinished = true;
            if (reference == null) {
                return;
            }
            BaseHtmlActivity baseHtmlActivity = reference.get();
            if (baseHtmlActivity == null) {
                return;
            }
            if (!isPoint) { //活动页的夜间模式逻辑
                // evaluateJavascript delivers the result as JSON text, so a true value arrives as
                // the string true; anything else, including null or undefined, counts as false.
                BaseHtmlActivity.this.mWebView.evaluateJavascript("!!window.VivoPage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (s.equals("true")) {
                            BaseHtmlActivity.this.isUseWebViewAutoNightMode = true;
                        } else {
                            BaseHtmlActivity.this.isUseWebViewAutoNightMode = false;
                        }
                        H5CollineUtils.updateWebViewNightMode(BaseHtmlActivity.this.mWebView,
                                BaseHtmlActivity.this.isUseWebViewAutoNightMode);
                    }
                });

            }
            if (DeviceTypeUtils.isOverseas()) {
                H5NightModeUtils.loadNightCss(BaseHtmlActivity.this.mWebView, isIgnoreNightMode);
            } else {
                H5NightModeUtils.changeDayNightMode(BaseHtmlActivity.this.mWebView);
            }
            if (baseHtmlActivity.mUseReceivedTitle) {
                boolean isVivoNet = H5WorkHelper.isStringHasVivoNet(view.getTitle());
                if (!isVivoNet) {
                    BaseHtmlActivity.this.mUiManager.setTitle(view.getTitle());
                }
            }

            // Records the URL that finished, which can differ from the one requested after
            // redirects; a null mCurrentLoadUrl stays null.
            if (baseHtmlActivity.mCurrentLoadUrl != null) {
                baseHtmlActivity.mCurrentLoadUrl = url;
            }
            if (baseHtmlActivity.mListLoadingView != null && baseHtmlActivity.mListLoadingView.getVisibility() == View.VISIBLE) {
                baseHtmlActivity.mListLoadingView.hide();
            }
            // A page hidden by an error stays hidden while mIsLoadFailed is true;
            // shouldOverrideUrlLoading clears that flag for the next navigation.
            if (!baseHtmlActivity.mIsLoadFailed) {
                if (baseHtmlActivity.mWebView != null && baseHtmlActivity.mWebView.getVisibility() == View.GONE) {
                    baseHtmlActivity.mWebView.setVisibility(View.VISIBLE);
                    baseHtmlActivity.mWebView.requestFocus();
                }
            }
            ThemeLog.d(TAG, "MyHtmlWebViewClient onPageFinished url: " + url);
            if (DeviceTypeUtils.isOverseas()) {
                // 非主题自有页面加载完成后隐藏加载视图
                if(null != mHandler && !isThemOwnUrl) {
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = HIDE_LOADVIEW;
                    msg.what = MSG_H5_SHOWORHIND_LOADVIEW;
                    mHandler.removeMessages(MSG_H5_SHOWORHIND_LOADVIEW);
                    mHandler.sendMessage(msg);
                }
            } else {
                if(jsInterface != null && jsInterface instanceof H5JsInterface) {
                    // Domestic pages whose URL contains useloading=1 turn the H5 loading indicator
                    // off 600 ms after finishing, on the main thread.
                    if(!TextUtils.isEmpty(mCurrentLoadUrl) && mCurrentLoadUrl.contains("useloading=1")) {
                        Observable.timer(600L,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                ((H5JsInterface)jsInterface).switchLoading(false);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ThemeLog.i(TAG, "onPageStarted ==== " + new Date().getTime());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)BaseHtmlActivity.this.mWebView
                    .getLayoutParams();
            if (url.endsWith("service-privacy-policy")) {
                layoutParams.topMargin = ResListUtils.getStatusBarHeight(mContext);
                BaseHtmlActivity.this.mWebView.setLayoutParams(layoutParams);
            } else {
                layoutParams.topMargin = 0;
                BaseHtmlActivity.this.mWebView.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (reference == null) {
                return;
            }
            BaseHtmlActivity baseHtmlActivity = reference.get();
            if (baseHtmlActivity == null) {
                return;
            }
            baseHtmlActivity.mIsLoadFailed = true;
            if (baseHtmlActivity.mWebView != null) {
                baseHtmlActivity.mWebView.setVisibility(View.GONE);
            }
            if (baseHtmlActivity.mUiManager != null) {
                baseHtmlActivity.mUiManager.setErrorVisibility(View.VISIBLE);
            }
            if (mFitsSystemWindows && !DeviceTypeUtils.isOverseas()) {
                if(mStatusBarColor == 2) {
                    updateStatusBarTextColor(true);
                } else {
                    updateStatusBarTextColor(false);
                }
            }
            ThemeLog.d(TAG, "MyHtmlWebViewClient onReceivedError errorCode=" + errorCode + ", description=" + description + ", failingUrl=" + failingUrl);
            baseHtmlActivity.onReceivedErrorCode(errorCode, description, failingUrl);

        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            BaseHtmlActivity.this.finish();
            return true;
        }

        /**
         * 如果需要自行处理跳转逻辑则在此实现
         *
         * @return true 不需要处理 super 中逻辑;false 自行使用 super 中逻辑"
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // intent: and android-app: links are consumed and not opened. Any other link clears
            // the failed state and shows the WebView. Links passing the Utils host check get
            // cookies first, and http or https ones return false so the WebView loads them itself;
            // the rest go to the parent client.
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return false;
            }
            String scheme = uri.getScheme();
            if ("intent".equalsIgnoreCase(scheme) || "android-app".equalsIgnoreCase(scheme)) {
                return true;
            }
            // Without a live activity the link is consumed and nothing loads.
            if (reference == null) {
                return true;
            }
            BaseHtmlActivity baseHtmlActivity = reference.get();
            if (baseHtmlActivity == null) {
                return true;
            }
            boolean isVivoHost = Utils.isVivoUrlHost(url);
            baseHtmlActivity.mIsLoadFailed = false;
            if (baseHtmlActivity.mWebView != null) {
                baseHtmlActivity.mWebView.setVisibility(View.VISIBLE);
            }
            if (baseHtmlActivity.mUiManager != null) {
                baseHtmlActivity.mUiManager.setErrorVisibility(View.GONE);
            }
            ThemeLog.d(TAG, "shouldOverrideUrlLoading url: " + url);
            if (isVivoHost) {
                CookieHelper.setCookies(baseHtmlActivity, url, null, BaseHtmlActivity.this.mFontMultipleModel);

                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    return false;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public CommonJsBridge buildJsInterface() {
            // Bridge calls from the page: login and share do nothing, and webViewFull calls
            // HtmlWebChromeClient.fullScreen with false.
            return new CommonJsBridge() {

                @Override
                public void login(String s, String s1) {

                }

                @Override
                public void share(String s, String s1) {

                }

                @Override
                public void webViewFull(String s, String s1) {
                    BaseHtmlActivity baseHtmlActivity = MyHtmlWebViewClient.this.reference.get();
                    if (baseHtmlActivity == null) {
                        return;
                    }

                    HtmlWebChromeClient.fullScreen(baseHtmlActivity, false, null);
                }
            };
        }

        /**
         * Always reports logged out to the parent client, whatever the account checks in getToken
         * find.
         */
        @Override
        public boolean isLogin() {
            return false;
        }

        /**
         * Token source in order: the BusinessAbilityHelper account, the AccountUtils account, the
         * vvc_r intent extra, then an empty string.
         */
        @Override
        public String getToken() {
            if (BusinessAbilityHelper.isLogin()) {
                return BusinessAbilityHelper.getAccountInfo("vivotoken");
            } else if (AccountUtils.isLogin()) {
                return AccountUtils.getAccountInfo("vivotoken");
            } else if (BaseHtmlActivity.this.mIntent != null) {
                return SecureUtils.getStringExtra(BaseHtmlActivity.this.mIntent, "vvc_r");
            } else {
                return "";
            }
        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public String getUfsid() {
            return "";
        }

        /**
         * Same order as getToken, with openid and the vvc_openid extra.
         */
        @Override
        public String getOpenId() {
            if (BusinessAbilityHelper.isLogin()) {
                return BusinessAbilityHelper.getAccountInfo("openid");
            } else if (AccountUtils.isLogin()) {
                return AccountUtils.getAccountInfo("openid");
            } else if (BaseHtmlActivity.this.mIntent != null) {
                return SecureUtils.getStringExtra(BaseHtmlActivity.this.mIntent, "vvc_openid");
            } else {
                return "";
            }
        }

        @Override
        public void setWebCallBack(WebCallBack webCallBack) {
            super.setWebCallBack(webCallBack);
        }

        @Override
        public String getValueForCookies(HashMap<String, String> value) {
            return null;
        }

        /**
         * Device id from ThemeUtilsHelperImpl.
         */
        @Override
        public String getImei() {
            return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDeviceId();
        }

        @Override
        public String getElapsedtime() {
            return String.valueOf(SystemClock.elapsedRealtime());
        }

        @Override
        public boolean checkJsBridgeSource(WebView view) {
            if (view == null) {
                return false;
            }
            String url = view.getUrl();
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            return Utils.isVivoUrlHost(url) || Utils.isKuYinUrl(url);
        }

        /**
         * The overrides from here on only delegate to HtmlWebViewClient.
         */
        @Override
        public Map<String, String> getExtraCookies() {
            return super.getExtraCookies();
        }

        @Override
        public Bitmap createBitmap(String base64, String requestId, Map<String, String> params) {
            return super.createBitmap(base64, requestId, params);
        }

        @Override
        public String getEncode(String s, String s1, Map<String, String> map) {
            return super.getEncode(s, s1, map);
        }

        @Override
        public String getMimeType(String s, String s1, Map<String, String> map) {
            return super.getMimeType(s, s1, map);
        }

        @Override
        public Bitmap.CompressFormat bitmapFormat(String s) {
            return super.bitmapFormat(s);
        }

        @Override
        public HashMap<String, String> getSchemeMaps() {
            return super.getSchemeMaps();
        }

        @Override
        public void addIntentFlag(String s, Intent intent) {
            super.addIntentFlag(s, intent);
        }

    }

    /**
     * 保存H5分享图片
     */
    public void saveH5Pic(StringBuffer sb) {
        // Saves the share picture through ShareService; it needs the panel built by initShareView
        // and does nothing when the panel or the service is missing.
        if (mShareService == null) {
            mShareService = ARouter.getInstance().navigation(ShareService.class);
        }
        if (mShareService == null) {
            ThemeLog.i(TAG, "saveH5Pic initShareView: ShareService is null");
            return;
        }
        if(shareViewLayout!=null) {
            mShareService.saveH5Pic(shareViewLayout, sb);
        }
    }
}
