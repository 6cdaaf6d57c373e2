/*
 * Hosts a web page in an activity and connects it to native features: a JavaScript callback object
 * picked in initData turns page requests (login, sharing, picture saving, store jumps, launching
 * advertised apps, coupons, purchases) into calls on this activity. Requests that must touch views
 * either use runOnUiThread or post a Message code to mHandler, which handleMessage dispatches.
 * Results go back to the page through callJsMethod, which also goes through the handler, or
 * through callJsMethodOnUi, which evaluates script at once. Purchase state (mThemeItem, mOrderItem
 * and the order numbers) is shared by payment callbacks keyed by mHashCode, and picture downloads
 * report back through EventBus. onCreate builds the service managers and registers for events, and
 * onDestroy releases the handler, callbacks, tasks and bound services.
 */
package com.evmerel.theme.h5module.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.format.ColorUtils;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;

import app.price.CommercialUtils;
import app.price.MathUtils;
import app.price.SecureUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.H5ResDownloadEventMessage;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.h5module.bean.H5JumpBean;
import com.evmerel.theme.h5module.jsinterface.BaseJsInterface;
import com.evmerel.theme.h5module.jsinterface.H5ExJsInterface;
import com.evmerel.theme.h5module.jsinterface.H5JsInterface;
import com.evmerel.theme.h5module.jsinterface.PointJsInterface;
import com.evmerel.theme.h5module.jsinterface.RingJsInterface;
import com.evmerel.theme.h5module.manager.H5CpdServiceManager;
import com.evmerel.theme.h5module.manager.H5GameServiceManager;
import com.evmerel.theme.h5module.receiver.H5SystemShareReceiver;
import com.evmerel.theme.h5module.task.DownloadExResTask;
import com.evmerel.theme.h5module.task.H5UndownLoadTask;
import com.evmerel.theme.h5module.utils.H5CollineUtils;
import com.evmerel.theme.h5module.utils.H5FileDownloadUtils;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.h5module.utils.H5Utils;
import com.evmerel.theme.h5module.utils.H5WorkService;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.CookieHelper;
import com.evmerel.theme.operation.CpdOpenEvent;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.operation.WebDialogFixer;
import com.evmerel.theme.operation.htmlinfo.HtmlOrderListItem;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.coupon.CouponBean;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.entry.DiyCheckBoughtEntry;
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import account2.KeyUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.AdExService;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.service.FunWidgetsService;
import com.evmerel.theme.service.JumpHelperService;
import com.evmerel.theme.service.PaymentExService;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.WindowAdapterUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.CommonUtils2;
import com.google.gson.Gson;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.dialog.VDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.cpd.CpdUtils;

import listener.PaymentCallback;
import listener.PaymentResultListener;

import app.account.BusinessAbilityHelper;
import app.payment.AccountUtils;
import app.payment.JsMethodCallback;
import app.broadcast.BroadcastManager;
import app.exposure.ThreadRunner;
import app.resmgr.ResMgrFactoryProvider;
import app.builder.DownloadVOBuilder;
import app.service.RouteNavigator;
import app.fold.FoldScreenUtils;
import wallpaper2.WallpaperHelper;
import app.tasks.DeleteH5ShareFileTask;
import app.tasks.TaskFactory;
import eldetia.FeatureViewModel;

/**
 * ARouter registers the activity under this path; useCoupon navigates to the same path to open a
 * second instance for point-task pages.
 */
@Route(path = "/h5module/H5Activity")
public class H5Activity extends BaseHtmlActivity implements PaymentCallback, MessageHandler2, PaymentResultListener,
        H5UndownLoadTask.Callbacks, H5CpdServiceManager.CpdServiceCallback, H5GameServiceManager.GameServiceCallback, BaseHtmlActivity.OnKeyDownCallBack {
    /**
     * ARouter fills this field in initData under the same key that initData also reads as a
     * parcelable extra to replace mIntent.
     */
    @Autowired(name = "h5_module_activity_arouter_intent")
    public Intent mH5ModuleActivityARouterIntent;
    public static final String TAG = "H5-H5Activity";
    /**
     * Message codes 101 to 111 are handled in handleMessage. The bridge classes also send the
     * literal codes 2001 to 2005 to the same handler, so a new code must avoid both ranges.
     */
    private static final int MESSAGE_SHOWTOAST = 101;
    private static final int MESSAGE_RELOAD = 102;
    private static final int MSG_H5_SHARE_TIME_OUT = 103;
    private static final int MSG_H5_UPDATE_CPD_APK_STATE = 104;
    private static final int MSG_H5_UPDATE_STATE_BAR = 105;
    private static final int MSG_H5_SHOW_EXCHANGE_DIALOG = 106;
    private static final int MSG_H5_USE_COUPON = 107;
    private static final int MSG_H5_SHOW_UPDATE_STORE_DIALOG = 108;
    private static final int MSG_THIRD_APP = 109;
    private static final int MSG_GAME_VERSION_NOT_SUPPORT = 110;
    private static final int MSG_OPEN_WINDOW = 111;

    /**
     * Share types sent by the page to systemShareRes: type 2 shares the text at once, and type 1
     * first downloads the image and then shares the file.
     */
    private static final int SHARE_RES_TYPE_TXT = 2;
    private static final int SHARE_RES_TYPE_IMG = 1;

    public static final String GAME_CENTER_PKGNAME = "com.vivo.game";

    public static final String GAME_CENTER_DOWNLOAD_SERVICE = "com.vivo.client.download.RemoteDownloadService";

    private WebDialogFixer mWebDialogFixer;

    /**
     * Jump types compared with H5JumpBean.getJumpType in h5JumpThirdPage and with
     * CouponBean.getJumpType in useCoupon. Any value either switch does not list sends the user to
     * the home page, and USE_LINK_TYPE_MAIN is only handled by useCoupon.
     */
    public static final int USE_LINK_TYPE_LIST = 1;

    public static final int USE_LINK_TYPE_LIST_PREVIEW = 2;

    public static final int USE_LINK_TYPE_LIST_H5 = 3;

    public static final int USE_LINK_TYPE_MAIN = 4;

    public static final int USE_LINK_PACKAGE_NAME = 5;

    public static final int USE_LINK_DELINK = 6;

    public static final int USE_LINK_RECOMMENDATION = 7;

    public static final int USE_LINK_PREMIUM = 8;

    public static final String SP_SHOW_POINT_TIME_KEY = "POINT_SHOW_DIALOG_TIME";

    public static final String SP_SHOW_POINT_COUNT_KEY = "POINT_COUNT_DIALOG_TIME";

    /**
     * Milliseconds an image share may take. systemShareRes schedules MSG_H5_SHARE_TIME_OUT with
     * this delay, and starting the share chooser removes that message again.
     */
    private static final int H5_SHARE_TIME_LIMIT = 5000;
    public static final long MIN_POINT_SHOW_DIALOG_TIME = 15552000L;

    /**
     * Status bar height shared by all instances. A value of 0 means it has not been read yet, so
     * getStatusBarHeight keeps retrying until it reads a positive value.
     */
    public static int sStatusBarHeight = 0;

    /**
     * Given to every DownloadResTask as its last constructor argument.
     */
    public static final String H5_DOWNLOAD_CLASSNAME_FOR_EVENTBUS = "H5DownloadClassForEventBus";

    /**
     * Points at the activity itself, so code that needs an Activity can use it; jumpAppSetting
     * casts it to Activity.
     */
    private Context mContext = this;

    private ThemeItem mThemeItem;

    private HtmlOrderListItem mOrderItem;

    /**
     * Order identifiers for the single-item purchase flow. They are filled in onPayOrderSuccess
     * and onActivityResult, and read by onGetAuthorizeNoPermission, onPaySuccess and onPayFailed.
     */
    private String mOrderNumber = "";

    /**
     * Order number of the multi-item purchase. It is taken from the created order entry in
     * onPaymentResult and sent back to the page with that purchase's result.
     */
    private String mOrderTogetherNumber;

    private String mCpOrderNumber = "";

    private String mAccessKey = "";

    private String mLoginedOpenId = "";

    private String mNotifyUrl = "";

    private String mSign = "";

    private String mVersion = "";

    private String mMethod = "";

    private String mTimestamp = "";

    private String mSigntype = "";

    private String mBizContent = "";

    private String accountPhotoUrl = "";

    private String price;

    /**
     * Task id of the latest controlCpdApkV2 call.
     */
    private String mTaskId;

    /**
     * Holds the file-cleanup subscriptions of image shares. Each new share clears it first, so an
     * older cleanup can no longer start its download.
     */
    private CompositeDisposable mCompositeDisposable;

    private GetPaymentQuitTask mGetPaymentQuitTask = null;

    private DownloadResTask mDownloadResTask = null;

    private DownloadExResTask mDownloadExResTask = null;

    /**
     * Set by the page's downloadPic calls. onHandleResDownloadEvent uses it once to answer the
     * page's callback, so a finished share download does not answer a picture callback.
     */
    private boolean mNeedCallDownloadResult = false;

    /**
     * Loading dialog shown while a shared image downloads. releaseProgressDialog dismisses it on
     * the result or on the timeout.
     */
    private Dialog mProgressDialog = null;

    /**
     * True only while an image share is in progress. Whichever comes first, the download result or
     * the timeout, clears it, so the later one does nothing.
     */
    private boolean mIsShareIMGRes = false;

    /**
     * Activity id of the latest share request. It is put into the share PendingIntent so that
     * H5SystemShareReceiver gets it back.
     */
    private String actionId = "";

    private String mResPayedIds = "";

    /**
     * Background task that filters a paid order down to the items still to download.
     * resetLoadDataTask detaches and cancels it before a new one starts and on destroy.
     */
    private H5UndownLoadTask mLocalDataTask = null;

    private H5CpdServiceManager mH5CpdServiceManager;
    /**
     * Set when the page learns the store service is too old. The next onResume clears it and then
     * queries again or rebinds once, so coming back from a store update refreshes the support
     * state.
     */
    private volatile boolean mNeedQueryCpdSupport = false;

    /**
     * Makes controlCpdApkV2 register the freeform callback only once. H5JsCallback has its own
     * isRegist flag for openThirdApkV2, so each of the two paths registers once.
     */
    private boolean isRegister;

    /**
     * Tracks a login this activity has asked for. If the user comes back still logged out,
     * handleLoginResult finishes the activity on the following resume instead of asking again.
     */
    private boolean mNeedFinish = false;

    private H5GameServiceManager mH5GameServiceManager = null; // game H5 service manager

    /**
     * Page function to call with the game service connection state in onGameServiceConnected.
     */
    private String mH5CallBackName;

    /**
     * URL and page callback parsed by parseDownloadPicJson. An empty callback makes
     * onH5DownloadResult do nothing.
     */
    private String mDowbloadPicUrl = "";

    private String mDowbloadPicCallback = "";

    /**
     * Name of the page function waiting for an answer on service version support.
     * onDataCpdVersionSupportState answers it only while isH5UseCpdVersionSupport is true, and
     * then clears the flag.
     */
    private String mCpdVersionSupportStateName = "";
    private boolean isH5UseCpdVersionSupport = false;

    private String mH5CallBackGetAccountIconName;
    private String mH5CallBackGetGoogleProductsName;

    /**
     * Read by handleLoginResult after the user returns from login: true reloads the page, false
     * only refreshes cookies when the page uses them.
     */
    private boolean needReloadAfterLogin = true;

    /**
     * Broadcast actions registered in onCreate. Any of them reaching mReceiver closes this page.
     */
    private String[] mActions = new String[]{"com.evmerel.theme.msgbox.PushMsgReceiver"};

    /**
     * Set by the page after a VIP purchase. onDestroy posts a VIP refresh event for trial-end
     * pages only when this is still false.
     */
    private boolean mVipBuySuccess = false;

    private String mGetGameStatusCallback;

    /**
     * Store-update dialog, kept so that repeated requests reuse it and a configuration change can
     * rebuild it.
     */
    private Dialog mUpdateStoreDialog = null;

    /**
     * Counts back presses for which the page's getNumberReturns returned null. It is reset in
     * onDestroy.
     */
    private int mBackPressFailedNum = 0;

    private FeatureViewModel sharedViewModel;

    private PaymentExService mService;

    protected int HIDE_LOADVIEW = 0;
    protected int SHOW_LOADVIEW = 1;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public void jumpToAppStoreDetail(Context context, String type, String id, String smallIconUrl, String modules, boolean isAutoDown) {
        Intent intent = new Intent();
        Uri uri = new Uri.Builder()
                .scheme("market")
                .authority("details")
                .appendQueryParameter("id", id)
                .build();
        intent.setPackage("com.evmerel.appstore");
        intent.setData(uri);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", type);
        params.put("is_auto_down", String.valueOf(isAutoDown));
        if (isAutoDown) {
            params.put("th_name", "gold_center_vedio");
        } else {
            params.put("th_name", "com.evmerel.theme");
        }
        params.put("th_version", Integer.toString(ThemeUtils.getAppVersionCode()));
        if (!TextUtils.isEmpty(smallIconUrl)) {
            params.put("third_param", smallIconUrl);
        }
        if (!TextUtils.isEmpty(modules)) {
            params.put("third_st_param", modules);
        }

        intent.putExtra("param", params);
        context.startActivity(intent);
    }

    /**
     * Same jump with auto-download off; openCpdApkDetail uses this form.
     */
    public void jumpToAppStoreDetail(Context context, String type, String id, String smallIconUrl, String modules) {
        jumpToAppStoreDetail(context, type, id, smallIconUrl, modules, false);
    }

    /**
     * Default login: checks certification and reloads afterwards.
     */
    public void login() {
        login(false);
    }

    public void login(boolean isNotCertificationLogin) {
        ThemeLog.d(TAG, "login (boolean skipCertification)");
        login(isNotCertificationLogin, true);
    }

    /**
     * Opens the account login page when the user is logged out or when skipping certification is
     * asked for. Otherwise it queues a single reload, removing any earlier MESSAGE_RELOAD so
     * repeated calls collapse into one. The reload flag is stored first so that handleLoginResult,
     * on the next resume, knows whether to reload or only refresh cookies.
     */
    public void login(boolean isNotCertificationLogin, boolean isShouldReload) {
        ThemeLog.d(TAG, "login (boolean skipCertification , boolean needReload)");
        this.needReloadAfterLogin = isShouldReload;
        ThemeLog.d(TAG, "login  skipCertification is " + isNotCertificationLogin + " needReload is " + isShouldReload);
        if (!BusinessAbilityHelper.isLogin() || isNotCertificationLogin) {
            BusinessAbilityHelper.toVivoAccount(this);
        } else {
            if (mHandler != null && isShouldReload) {
                ThemeLog.d(TAG, "after need reload");
                mHandler.removeMessages(MESSAGE_RELOAD);
                mHandler.sendEmptyMessage(MESSAGE_RELOAD);
            }
        }
    }


    /**
     * Passes the page's target to the login page so it can return there; this form always reloads
     * after login.
     */
    public void login(String jsJumpThirdPage) {
        needReloadAfterLogin = true;
        ThemeLog.d(TAG, "login with params is " + jsJumpThirdPage);
        if (!BusinessAbilityHelper.isLogin()) {
            BusinessAbilityHelper.toVivoAccount(this, jsJumpThirdPage);
        } else {
            if (mHandler != null) {
                mHandler.removeMessages(MESSAGE_RELOAD);
                mHandler.sendEmptyMessage(MESSAGE_RELOAD);
            }
        }
    }

    /**
     * Decides whether paid resources download on their own after payment: true on Wi-Fi or when
     * data traffic is free.
     */
    private boolean autoDownload() {
        return NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic();
    }

    /**
     * Connection to the store's open service and the interface it gives back. mCpdServiceHasBind
     * keeps bindService's return value so that unBindCpdService only unbinds a bind that
     * succeeded.
     */
    private ServiceConnection mConnection;

    private IServiceInterfaceV2 mIServiceInterfaceV2;
    private boolean mCpdServiceHasBind;

    /**
     * Each call builds a new connection. On connect it registers the app-store callback with mode
     * 0 and asks for version support; the answer arrives in onDataCpdVersionSupportState. On
     * disconnect the page gets "cpdServiceDisconnect", the interface is dropped and the support
     * state is cleared.
     */
    private void bindCpdService() {
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ThemeLog.d(TAG, "cpd === onServiceConnected");
                mIServiceInterfaceV2 = IServiceInterfaceV2.Stub.asInterface(service);
                mH5CpdServiceManager.dealRegisterAppStoreCallBack(0, mIServiceInterfaceV2);
                mH5CpdServiceManager.queryVersionSupport(mIServiceInterfaceV2);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                ThemeLog.d(TAG, "cpd === onServiceDisconnected");
                callJsMethodOnUi("cpdServiceDisconnect", "");
                mIServiceInterfaceV2 = null;
                mH5CpdServiceManager.updateCpdVersionSupportState(null);
            }
        };

        Intent intent = new Intent();
        intent.setAction("com.evmerel.appstore.openinterface.IServiceInterfaceV2");
        intent.setPackage("com.evmerel.appstore");
        mCpdServiceHasBind = this.bindService(intent, mConnection, BIND_AUTO_CREATE);
        ThemeLog.d(TAG, "wolf-cpd bindService: flag = " + mCpdServiceHasBind);
    }

    /**
     * <p>
     * 判断网络是否连接
     * </p>
     *
     * @return boolean  true 能联网
     * @return boolean  false 不可以联网
     */
    private boolean canNetConnect() {
        // A connection type of 0 counts as offline: the method shows the network-error toast as a
        // side effect and returns false.
        boolean netConnect = true;

        if (NetworkUtilities.getConnectionType() == 0) {
            netConnect = false;
            ToastUtils.showNetworkErrorToast();
        }
        ThemeLog.d(TAG, "canNetConnect return " + netConnect);

        return netConnect;
    }

    private Map<String, String> mProxyDataMap = null;

    /**
     * Reads "proxyData" from the intent and splits it on PROXY_SPLIT. The map is built only when
     * there are exactly five fields and the second is all digits. For example, "host", "8080",
     * "ua", "o1", "k1" gives mPort "8080". Anything else leaves mProxyDataMap null.
     */
    private void checkProxyState() {
        if (null != mIntent) {
            String proxyData = mIntent.getStringExtra("proxyData");
            if (!TextUtils.isEmpty(proxyData)) {
                String[] split = proxyData.split(BusinessConstants.PROXY_SPLIT);
                if (split.length == 5 && TextUtils.isDigitsOnly(split[1])) {
                    mProxyDataMap = new HashMap<>();
                    mProxyDataMap.put("mDomain", split[0]);
                    mProxyDataMap.put("mPort", split[1]);
                    mProxyDataMap.put("mUASuffix", split[2]);
                    mProxyDataMap.put("mOrderId", split[3]);
                    mProxyDataMap.put("mOrderKey", split[4]);
                }
            }
        }
    }


    /**
     * Bridge callback used on overseas builds. Most methods post to mHandler, run on the UI
     * thread, or hand the work to CommercialUtils or the payment service.
     */
    public class H5ExJsCallback implements H5ExJsInterface.JSCallback {

        private H5ExJsCallback() {
        }

        /**
         * Posts code 2002, which handleMessage turns into initChangeNotification.
         */
        @Override
        public void initNotification() {
            Message msg = Message.obtain();
            msg.what = 2002;
            mHandler.sendMessage(msg);
        }

        /**
         * The color must be a string Color.parseColor accepts, such as "#RRGGBB". It is parsed on
         * the UI thread inside the runnable.
         */
        @Override
        public void setNotificationBarColor(String color) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Window window = getWindow();
                    if (window != null) {
                        window.setStatusBarColor(Color.parseColor(color));
                    }
                }
            });
        }

        @Override
        public void setNotificationBarTextColor(boolean isWhite) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WindowAdapterUtils.changeNavigationAndStatusBarColor(getWindow(), H5Activity.this, isWhite);
                }
            });
        }

        /**
         * Only true does something: the decor view is laid out behind both system bars and both
         * bars become transparent. False leaves the window as it is. `window` is the field set at
         * the end of onCreate.
         */
        @Override
        public void adapterDialogNavigationAndStatusBarColor(boolean isShowClientDialog) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowClientDialog) {
                        if (window != null) {
                            View decorView = window.getDecorView();
                            if (decorView != null) {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            }
                            window.setNavigationBarColor(Color.TRANSPARENT);
                            window.setStatusBarColor(Color.TRANSPARENT);
                        }
                    }
                }
            });
        }

        /**
         * Lookups the page uses for app experience time, installs and the device; each one hands
         * the call to a utility class.
         */
        @Override
        public int getAppExperienceTime(String pkgName, int currentTime) {
            return CommercialUtils.getExperienceTime(pkgName, currentTime);
        }

        @Override
        public void addAppIntoStatistics(String pkgName) {
            CommercialUtils.toRefreshExperienceText(pkgName);
        }

        @Override
        public void removeIntoStatistics(String id) {
            CommercialUtils.removePackageExperience(id);
        }

        @Override
        public boolean isAppInstalled(String id) {
            return CommercialUtils.isAppInstalled(id);
        }

        @Override
        public String getHasRelationCpdPackageName() {
            return CommercialUtils.getCpdPkgName();
        }

        @Override
        public int getSystemFilletLevel() {
            return VThemeIconUtils.getSystemFilletLevel();
        }

        @Override
        public boolean isDiagnosticDataSwitchOn() {
            return DataGatherUtils.isSystemReportOptionOpen();
        }

        @Override
        public void jumpAppSetting() {
            ThemeLog.d(TAG, "jumpAppSetting: ");
            Intent intent = new Intent();
            intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.mine.settings.ThemeSettings");
            Activity activity = (Activity) mContext;
            activity.startActivity(intent);
        }

        /**
         * Stores the callback name and asks the payment service for the product. The service
         * answers through callJsMethodOnUi, and nothing happens when the service was not found in
         * onCreate.
         */
        @Override
        public void getGoogleProducts(String callBackName, String productId) {
            mH5CallBackGetGoogleProductsName = callBackName;
            if (mService != null) {
                mService.initGoogleService(mH5CallBackGetGoogleProductsName, productId, H5Activity.this, new JsMethodCallback() {
                    public void callJsMethodOnUi(String name, String parameters) {
                        H5Activity.this.callJsMethodOnUi(name, parameters);
                    }
                });
            }
        }

        /**
         * Posts code 2001 for h5JumpThirdPage. handleMessage does not read arg1 for this code.
         */
        @Override
        public void jumpThirdPage(String jumpInfo) {
            Message msg = Message.obtain();
            msg.what = 2001;
            msg.obj = jumpInfo;
            msg.arg1 = 1;
            mHandler.sendMessage(msg);
        }

        /**
         * Answers only when accountPhotoUrl is non-empty; otherwise the page gets no call at all.
         * The photoUrl argument is not used.
         */
        @Override
        public void getAccountPhoto(String callBackName, String photoUrl) {
            ThemeLog.v(TAG, "getAccountPhoto callbackName = " + callBackName + " accountPhotoUrl = " + accountPhotoUrl);
            mH5CallBackGetAccountIconName = callBackName;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(accountPhotoUrl)) {
                        H5Activity.this.callJsMethodOnUi(callBackName, accountPhotoUrl);
                    }
                }
            });
        }

        /**
         * Opens preview only when the jump info parses into an item, tagging it with source type 7
         * first.
         */
        @Override
        public void openResource(String jumpInfo) {
            ThemeLog.d(TAG, "openResource: info = " + jumpInfo);
            ThemeItem item = Utils.parseThemeItemForH5(jumpInfo);
            if (item != null) {
                item.setResSourceType(7);
                ResListUtils.goToPreview(mContext, item, -1, 15);
            }
        }

        /**
         * Asks the payment service for account balances, which reply to the given callback;
         * useFreeFlow is not passed on.
         */
        @Override
        public void getVcoin(String callBackName, String useFreeFlow) {
            if (mService != null) {
                mService.queryAccounts(callBackName, new JsMethodCallback() {
                    public void callJsMethodOnUi(String name, String parameters) {
                        H5Activity.this.callJsMethodOnUi(name, parameters);
                    }
                });
            }
        }

        @Override
        public void callGoogleSDKPay(String productId, String productInfo) {
            if (mService != null) {
                mService.pay(productId, productInfo, H5Activity.this, new JsMethodCallback() {
                    public void callJsMethodOnUi(String name, String parameters) {
                        H5Activity.this.callJsMethodOnUi(name, parameters);
                    }
                });
            }
        }

        /**
         * On this bridge the flag is set and the activity finishes at once, while
         * H5JsCallback.needFinishedWebview only sets the flag.
         */
        @Override
        public void needFinishedWebview(boolean isNeedFinished) {
            mNeedFinished = isNeedFinished;
            finish();
        }

        /**
         * Code 2005 makes handleMessage show the network error view.
         */
        @Override
        public void showNetWorkErrorView() {
            mHandler.sendEmptyMessage(2005);
        }

        /**
         * Takes a bare URL rather than JSON and downloads through startDownloadPicEx, which adds
         * an https scheme first.
         */
        @Override
        public void downloadPic(String url) {
            mNeedCallDownloadResult = true;
            startDownloadPicEx(url, false);
        }

        /**
         * Text is shared at once. An image share needs a network and then starts the progress
         * dialog, the download and the timeout. When offline, this bridge returns without a toast,
         * unlike H5JsCallback.
         */
        @Override
        public void systemShareRes(String shareInfo, int shareType, String actId) {
            ThemeLog.d(TAG, "str is " + shareInfo + ", type " + shareType + ", actid " + actId);
            actionId = actId;
            if (shareType == SHARE_RES_TYPE_TXT) {
                startSystemShareEx(shareInfo, SHARE_RES_TYPE_TXT);
            } else if (shareType == SHARE_RES_TYPE_IMG) {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ThemeLog.d(TAG, "SnackbarTag systemShareRes: showNetworkErrorSnackbar");
                    return;
                }
                mIsShareIMGRes = true;
                initProgressDialog();
                startDownloadPicEx(shareInfo, true);
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_H5_SHARE_TIME_OUT);
                    mHandler.sendEmptyMessageDelayed(MSG_H5_SHARE_TIME_OUT, H5_SHARE_TIME_LIMIT);
                }
            }
        }

        /**
         * Reads the platform's internal dimension by reflection. On failure it logs and returns 0,
         * which leaves the cache empty so the next call retries.
         */
        @Override
        public int getStatusBarHeight() {
            if (sStatusBarHeight > 0) {
                return sStatusBarHeight;
            }
            try {
                int h = ReflectionUnit.getInternalDimensResId("status_bar_height");
                sStatusBarHeight = getResources().getDimensionPixelSize(h);
            } catch (Exception e) {
                ThemeLog.v(TAG, "Status Bar Height: get failed, e = " + e);
            }
            ThemeLog.v(TAG, "getStatusBarHeight sStatusBarHeight = " + sStatusBarHeight);
            return sStatusBarHeight;
        }

        /**
         * Removes any pending 2003 message so only the latest flag reaches showLoadingView.
         */
        @Override
        public void showOrHideLoadView(int flag) {
            ThemeLog.v(TAG, "showOrHideLoadView flag " + flag);
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.arg1 = flag;
                msg.what = 2003;
                mHandler.removeMessages(2003);
                mHandler.sendMessage(msg);
            }
        }

        /**
         * Without usage-stats permission it shows a request dialog, whose button opens the
         * settings page, and returns false right away. A later call returns true once permission
         * is granted.
         */
        @Override
        public boolean isCpdSupport() {
            if (!CommercialUtils.isThemeHasPermission()) {
                AdExService adExService = RouteNavigator.getService(AdExService.class);
                if (adExService != null) {
                    adExService.showRequestPackageUsageStatus(mContext, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommercialUtils.toSetUsageStatsPermission(mContext);
                        }
                    });
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Bridge callback for non-overseas pages other than point and ring-back pages. Calls that need
     * the UI go through mHandler, and store actions check that the current page's URL host passes
     * Utils.isVivoUrlHost.
     */
    public class H5JsCallback implements BaseJsInterface.JSCallback {

        private H5JsCallback() {
        }

        @Override
        public String getAlgId() {
            return H5Activity.this.getAlgId();
        }

        /**
         * Keeps openThirdApkV2 from registering the freeform callback more than once for this
         * bridge.
         */
        private boolean isRegist = false;

        /**
         * Sent as MSG_H5_USE_COUPON with arg1 1, so useCoupon runs with obtainCouponNow true;
         * useCoupon below sends arg1 0.
         */
        @Override
        public void jumpThirdApp(String jumpInfo) {
            Message msg = Message.obtain();
            msg.what = MSG_H5_USE_COUPON;
            msg.obj = jumpInfo;
            msg.arg1 = 1;
            mHandler.sendMessage(msg);
        }

        /**
         * If support is already known, the page function named by `name` gets 'true' on the
         * WebView's thread. Otherwise, and only while a connection object exists, it asks again
         * and keeps the name for onDataCpdVersionSupportState. With no connection the page gets no
         * answer.
         */
        @Override
        public void cpdVersionSupportV2(String name) {
            if (mH5CpdServiceManager.geCpdVersionSupport()) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.evaluateJavascript("javascript:" + SecureUtils.escapeInput(name) + "('true')", null);
                        }
                    }
                });
            } else {
                if (mConnection != null) {
                    mH5CpdServiceManager.queryVersionSupport(mIServiceInterfaceV2);
                    mCpdVersionSupportStateName = name;
                    isH5UseCpdVersionSupport = true;
                }
            }
        }

        @Override
        public void downloadImg(String base64) {
            downloadAigcCommunityImg(base64);
        }

        @Override
        public void bindService() {
            bindCpdService();
        }

        @Override
        public boolean getFoldStatus() {
            return FoldScreenUtils.isInnerScreen();
        }

        @Override
        public int getVThemeTabLayoutHeight() {
            return 0;
        }

        /**
         * Packs the strings into a Bundle for MSG_H5_SHOW_EXCHANGE_DIALOG; content travels under
         * the key "totalGold".
         */
        @Override
        public void showDialog(String product, String content, String callBackMehtodName, String negativeCallBackMethodName) {
            Message msg = Message.obtain();
            msg.what = MSG_H5_SHOW_EXCHANGE_DIALOG;
            Bundle bundle = new Bundle();
            bundle.putString("product", product);
            bundle.putString("totalGold", content);
            bundle.putString("methodName", callBackMehtodName);
            bundle.putString("negativeMethodName", negativeCallBackMethodName);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }

        /**
         * Expects JSON such as {"url":"...","callback":"fn"}. Keys that are missing or null keep
         * the values from earlier calls, and the URL is used without adding a scheme.
         */
        @Override
        public void downloadPic(String url) {
            mNeedCallDownloadResult = true;
            parseDownloadPicJson(url);
            startDownloadPic(mDowbloadPicUrl, false);
        }

        @Override
        public void initH5UserShareView() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initShareView();
                }
            });
        }

        /**
         * Anchor URL held by the base class; the page reads it to scroll to a position.
         */
        @Override
        public String needSetAnchor() {
            ThemeLog.d(TAG, "needSetAnchor: mNeedSetAnchorUrl=" + mNeedSetAnchorUrl);
            return mNeedSetAnchorUrl;
        }

        @Override
        public void needInterceptBackAction(boolean isNeed) {
            mNeedInterceptBack = isNeed;
        }

        @Override
        public void popupNotification(boolean isShow) {
            BusinessAbilityHelper.setShowPopupNotificationType(isShow ? 1 : 0);
        }

        /**
         * Same share flow as the overseas bridge, except that being offline shows the
         * network-error toast.
         */
        @Override
        public void systemShareRes(String shareInfo, int shareType, String actId) {
            ThemeLog.d(TAG, "str is " + shareInfo + ", type " + shareType + ", actid " + actId);
            actionId = actId;
            if (shareType == SHARE_RES_TYPE_TXT) {
                startSystemShareEx(shareInfo, SHARE_RES_TYPE_TXT);
            } else if (shareType == SHARE_RES_TYPE_IMG) {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                mIsShareIMGRes = true;
                initProgressDialog();
                startDownloadPic(shareInfo, true);
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_H5_SHARE_TIME_OUT);
                    mHandler.sendEmptyMessageDelayed(MSG_H5_SHARE_TIME_OUT, H5_SHARE_TIME_LIMIT);
                }
            }
        }

        @Override
        public void controlCpdApkV2(String pkgName, String taskId, String launchAction, long startTime, long endTime, String oaId) {
            H5Activity.this.controlCpdApkV2(pkgName, taskId, launchAction, startTime, endTime, oaId);
        }

        @Override
        public void shareConfig(String shareInfo) {
            H5Activity.this.initShareConfig(shareInfo);
        }

        @Override
        public void goToUpgradeVersion() {
            // Version check with a SoftReference to the activity, so the check does not keep the
            // activity alive.
            BusinessAbilityHelper.versionUpgradeCheck(new SoftReference<Context>(H5Activity.this), 0);
        }

        @Override
        public void savePic(StringBuffer base64) {
            H5Activity.this.saveH5Pic(base64);
        }

        /**
         * Opens the theme home route, clearing the activities above it, and passes the page's JSON
         * through ThemeUtils.goldCentreJson. The JSON is only stored when it is non-empty and the
         * shared view model exists (non-overseas builds). Launch errors are logged.
         */
        @Override
        public void jumpToFeature(String json) {
            ThemeLog.d(TAG, "jumpToFeature: fromGoldJson = " + json);
            Intent activeIntent = new Intent(H5Activity.this, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
            activeIntent.putExtra("fromloadfail", true);
            activeIntent.putExtra("fromGoldCentre", true);
            activeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (!TextUtils.isEmpty(json) && sharedViewModel != null) {
                    ThemeUtils.goldCentreJson = json;
                }
                startActivity(activeIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void vipBuySuccess() {
            mVipBuySuccess = true;
        }

        @Override
        public void needFinishedWebview(boolean isNeedFinished) {
            ThemeLog.d(TAG, "needFinishedWebview: isTrue=" + isNeedFinished);
            mNeedFinished = isNeedFinished;
        }

        /**
         * Answers at once from the cached support state. When it is false, the store-update dialog
         * is scheduled for one second later and onResume will query again.
         */
        @Override
        public boolean cpdVersionSupport() {
            boolean version = mH5CpdServiceManager.geCpdVersionSupport();
            if (!version) {
                sendShowUpdateStoreDialogHandle();
                mNeedQueryCpdSupport = true;
            }
            return version;
        }

        /**
         * Only pages whose current URL host passes the check may trigger a store download; this
         * jump asks for automatic download.
         */
        @Override
        public void downloadThirdApk(String type, String id, String smallIconUrl, String modules) {
            if (!Utils.isVivoUrlHost(mCurrentLoadUrl)) {
                ThemeLog.d(TAG, "downloadThirdApk() is not valid url host");
                return;
            }
            H5Activity.this.jumpToAppStoreDetail(H5Activity.this, type, id, smallIconUrl, modules, true);
        }

        @Override
        public void getApkListStatus(String info) {
            if (!Utils.isVivoUrlHost(mCurrentLoadUrl)) {
                ThemeLog.d(TAG, "getApkListStatus() is not valid url host");
                return;
            }
            queryCpdListState(info);
        }

        @Override
        public void useCoupon(String link) {
            Message msg = Message.obtain();
            msg.what = MSG_H5_USE_COUPON;
            msg.obj = link;
            msg.arg1 = 0;
            mHandler.sendMessage(msg);
        }

        @Override
        public void controlCpdApk(String pkgName, String taskId, String launchAction, long startTime, long endTime, String oaId) {
            H5Activity.this.controlCpdApk(pkgName, taskId, launchAction, startTime, endTime, oaId);
        }

        @Override
        public void jumpThirdApkWithNormalUrl(String jumpPage) {
            Message msg = Message.obtain();
            msg.what = MSG_THIRD_APP;
            msg.obj = jumpPage;
            mHandler.sendMessage(msg);
        }

        /**
         * Stores the callback before asking, because the answer arrives later in
         * onQueryGamePackageStatus.
         */
        @Override
        public void getGameListStatus(String gameList, String callBackName) {
            ThemeLog.d(TAG, "getGameListStatus: gameList=" + gameList);
            mGetGameStatusCallback = callBackName;
            if (mH5GameServiceManager != null) {
                mH5GameServiceManager.queryGameStatus(gameList);
            }
        }

        /**
         * Stores the callback that onGameServiceConnected answers once the game service connects.
         */
        @Override
        public void bindGameService(String callBackName) {
            mH5CallBackName = callBackName;
            if (mH5GameServiceManager != null) {
                mH5GameServiceManager.h5bindGameService();
            }
        }

        /**
         * Opens the resource through the activity's openResource, which also makes it mThemeItem,
         * then hands the HTML info to HtmlRelateInfoHelper.
         */
        @Override
        public void goToPreview(String packageInfo, String htmlInfo) {
            H5Activity.this.openResource(packageInfo);
            ThemeLog.d(TAG, "goToPreview: htmlInfo=" + htmlInfo);
            HtmlRelateInfoHelper.getInstance().parseHtmlInfo(htmlInfo);
        }

        /**
         * Logged-in users go to their purchased list at the given tab; others are sent to login
         * first.
         */
        @Override
        public void goToPayedList(int position) {
            if (BusinessAbilityHelper.isLogin()) {
                ResListUtils.startPayedListActivity(H5Activity.this.mContext, position, 8);
            } else {
                BusinessAbilityHelper.toVivoAccount(H5Activity.this);
            }
        }

        /**
         * Starts the multi-item purchase only when the parsed order has at least one item.
         */
        @Override
        public void togetherPurchase(String detailJson) {
            mOrderItem = Utils.getItemJsonList(detailJson);
            if (mOrderItem != null && mOrderItem.getOrderList() != null && mOrderItem.getOrderList().size() > 0) {
                startUnPackPurchase();
            }
        }

        @Override
        public boolean openThirdApk(String pkgIdName) {
            if (!Utils.isVivoUrlHost(mCurrentLoadUrl)) {
                ThemeLog.d(TAG, "openThirdApk() is not valid url host");
                return false;
            }
            return H5CpdServiceManager.toOpenApp(H5Activity.this, pkgIdName);
        }

        /**
         * Registers the freeform callback on the first call, then opens the app in a small window
         * or normally.
         */
        @Override
        public void openThirdApkV2(String pkgIdName, boolean isSmallWindow) {
            if (mH5CpdServiceManager != null) {
                if (!isRegist) {
                    mH5CpdServiceManager.registerVivoFreeformCallback();
                    isRegist = true;
                }
                mH5CpdServiceManager.toOpenAppBySmall(H5Activity.this, pkgIdName, isSmallWindow);
            }
        }

        @Override
        public void openCpdApkDetail(String type, String id, String smallIconUrl, String modules) {
            if (!Utils.isVivoUrlHost(mCurrentLoadUrl)) {
                ThemeLog.d(TAG, "openCpdApkDetail() is not valid url host");
                return;
            }
            H5Activity.this.jumpToAppStoreDetail(H5Activity.this, type, id, smallIconUrl, modules);
        }

        @Override
        public void loginSkipCert(boolean isNotCertificationLogin, boolean isShouldReload) {
            H5Activity.this.login(isNotCertificationLogin, isShouldReload);
        }

        @Override
        public void showGameNotSupportToast() {
            mHandler.sendEmptyMessage(MSG_GAME_VERSION_NOT_SUPPORT);
        }

        /**
         * The float is boxed into msg.obj; handleMessage compares it with 0.5 to pick the status
         * bar text color.
         */
        @Override
        public void updateStatusBarProgress(float progress) {
            Message msg = Message.obtain();
            msg.what = MSG_H5_UPDATE_STATE_BAR;
            msg.obj = progress;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Parses the page's jump info and opens the matching native screen. Empty or unparseable info,
     * an unlisted jump type, and type 4 all go to the home page.
     */
    private void h5JumpThirdPage(String info) {
        ThemeLog.d(TAG, "h5JumpThirdPage params = " + info);
        if (TextUtils.isEmpty(info)) {
            goToHome();
            return;
        }

        H5JumpBean bean = H5Utils.parseH5JumpInfo(info);
        JumpHelperService jumpHelperService = RouteNavigator.getService(JumpHelperService.class);
        if (bean != null) {
            switch (bean.getJumpType()) {
                case USE_LINK_TYPE_LIST:
                    // 跳转列表;
                    CommonUtils2.setLandingPageType("5");
                    ResListUtils.handleToList(this, bean.getResType(), bean.getTitleName(), bean.getResId(), "");
                    break;
                case USE_LINK_TYPE_LIST_PREVIEW:
                    // 跳转单个主题或者列表;
                    goToPreView(bean);
                    break;
                case USE_LINK_TYPE_LIST_H5:
                    // 跳转到H5;
                    if (!TextUtils.isEmpty(bean.getJumpValue())) {
                        H5ResListUtils.goToHtmlView(H5Activity.this, "", bean.getJumpValue(), "", -1, false);
                    }
                    break;
                case USE_LINK_PACKAGE_NAME:
                    // 跳转到第三方;
                    H5CpdServiceManager.toOpenApp(this, bean.getJumpValue());
                    break;
                // Opens the raw value as a VIEW intent. An empty value returns without going home.
                // The application context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                case USE_LINK_DELINK:
                    // 其它;
                    String jumpValue = bean.getJumpValue();
                    if (TextUtils.isEmpty(jumpValue)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    android.net.Uri content_url = android.net.Uri.parse(jumpValue);
                    intent.setData(content_url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ThemeApp.getInstance().startActivity(intent);
                    break;
                case USE_LINK_RECOMMENDATION:
                    if (null != jumpHelperService) {
                        jumpHelperService.startLoadMixView(this, bean.title, bean.viewItemVos, null, 0, 0, bean.pfrom);
                    }
                    break;
                case USE_LINK_PREMIUM:
                    // 跳转到精品荐机
                    CommonUtils2.setLandingPageType("6");
                    if (null != jumpHelperService) {
                        jumpHelperService.startOnlineListActivity(mContext, R.string.boutique_recommendation, 26, 25);
                    }
                    break;
                default:
                    goToHome();
            }
        } else {
            goToHome();
        }
    }

    private void goToHome() {
        ResListUtils.goToHome(this);
        return;
    }

    /**
     * Builds a minimal item from the jump bean and opens preview, keeping the bean's try-now flag.
     */
    private void goToPreView(H5JumpBean bean) {
        ThemeItem item = new ThemeItem();
        item.setCategory(bean.getResType());
        item.setResId(bean.getResId());
        item.setPackageId(bean.getPackageId());
        item.setPrice(bean.getPrice());
        item.setName(bean.getTitleName());
        item.setForH5Try(bean.isNeedTryUseRightNow());
        ResListUtils.goToPreview(this, item, -1, 15);
    }

    /**
     * Minimal item for coupon links, with page source 14.
     */
    private void goToPreView(int resType, String id) {
        ThemeItem item = new ThemeItem();
        item.setCategory(resType);
        item.setResId(id);
        item.setPfrom(14);
        ResListUtils.goToPreview(this, item);
    }

    /**
     * Requires mOrderItem to be set, as togetherPurchase and onPaymentResult do before calling.
     * Offline shows a toast, a logged-in user starts the bought check for the whole list, and
     * anyone else is sent to login.
     */
    private void startUnPackPurchase() {
        ThemeLog.d(TAG, "startUnPackPurchase: ");
        ArrayList<ThemeItem> list = mOrderItem.getOrderList();
        if (list != null && list.size() > 0) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else if (BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.startCheckBoughtByVivoPay(mHashCode, mContext, list, 1);
            } else {
                BusinessAbilityHelper.toVivoAccount(this);
            }
        }
    }

    /**
     * Runs on every onResume. When the open id differs from mLoginedOpenId (a login, logout or
     * account switch), the page is refreshed, and the stored id is updated so each change is
     * handled once. Overseas coin pages then demand login: a first resume while logged out sets
     * mNeedFinish and opens login, and coming back still logged out finishes.
     */
    private void handleLoginResult() {
        if (DeviceTypeUtils.isOverseas()) {
            ThemeLog.d(TAG, "handleLoginResult: isTCoin = " + isTCoin + " ;isLogin = " + AccountUtils.isLogin() + " ;mNeedFinish = " + mNeedFinish);
            String newOpenId = AccountUtils.getAccountInfo("openid");
            if (!TextUtils.equals(newOpenId, mLoginedOpenId)) {
                reload();
                mLoginedOpenId = newOpenId;
            }
            if (isTCoin) {
                if (AccountUtils.isLogin()) {
                    mNeedFinish = false;
                }
                if (mNeedFinish) {
                    finish();
                } else {
                    if (!AccountUtils.isLogin()) {
                        mNeedFinish = true;
                        ThemeLog.d(TAG, "handleLoginResult: mNeedFinish !!");
                        AccountUtils.toVivoAccount(this);
                    }
                }
            }
        } else {
            String newOpenId = BusinessAbilityHelper.getAccountInfo("openid");
            if (!TextUtils.equals(newOpenId, mLoginedOpenId)) {
                if (needReloadAfterLogin) {
                    reload();
                } else if (mNeedCookie) {
                    CookieHelper.setCookies(this, mCurrentLoadUrl, null, mFontMultipleModel);
                }
                mLoginedOpenId = newOpenId;
                if (!TextUtils.isEmpty(newOpenId)) {
                    DataGatherUtils.reportAccountLogin(this);
                }
            }

            // Gold-centre pages with fitsSystemWindows do not open login themselves. A resume
            // while logged out only sets mNeedFinish, and the following resume, if still logged
            // out, finishes the activity.
            if (mFitsSystemWindows && mGoldCenter) {
                if (BusinessAbilityHelper.isLogin()) {
                    mNeedFinish = false;
                }
                if (mNeedFinish) {
                    finish();
                }
                if (!BusinessAbilityHelper.isLogin()) {
                    mNeedFinish = true;
                }
            }
        }
    }

    /**
     * The parsed item becomes mThemeItem, which later purchase and download callbacks act on. A
     * failed parse stores null and skips the click report.
     */
    public void openResource(String jumpInfo) {
        ThemeItem item = Utils.openResource(this, jumpInfo);
        mThemeItem = item;

        if (null != item) {
            DataGatherUtils.reportH5ResClick(item, false, mLoginedOpenId);
        }
    }

    /**
     * Dismisses any earlier dialog first so only one is shown. The dialog cannot be cancelled, so
     * only releaseProgressDialog closes it; errors while building it are logged and no dialog
     * appears.
     */
    private void initProgressDialog() {
        releaseProgressDialog();
        try {
            mProgressDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.mContext, -1)
                    .setVigourLoadingLayout(ThemeApp.getInstance().getString(R.string.build_share_res))
                    .setCancelable(false)
                    .create().show().getDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts while a share is still pending. It clears the flag, shows the network-error toast,
     * closes the dialog and cancels mDownloadResTask.
     */
    private void onConfirmShareTimeOut() {
        if (mIsShareIMGRes) {
            mIsShareIMGRes = false;
            ToastUtils.showNetworkErrorToast();
            releaseProgressDialog();
            this.existDownloadResTask();
        }
    }

    /**
     * Calls the page's picture callback with true or false; no callback name means no call.
     */
    private void onH5DownloadResult(boolean isSuccess) {
        ThemeLog.d(TAG, "onH5DownloadResult result is " + isSuccess);
        if (mWebView != null && !TextUtils.isEmpty(mDowbloadPicCallback)) {
            ThemeLog.d(TAG, "onH5DownloadResult parameters is:" + isSuccess);
            mWebView.loadUrl("javascript:" + SecureUtils.escapeInput(mDowbloadPicCallback) + "(" + isSuccess + ")");
        }
    }

    /**
     * Calls the page's fixed onPurchaseResult function with three quoted strings and a boolean.
     * For example, "12", "1", "A9" and true give onPurchaseResult('12','1','A9',true).
     */
    private void onPurchaseResult(String resId, String resType, String orderId, boolean isSuccess) {
        ThemeLog.d(TAG, "onPurchaseResult result is " + isSuccess + " mWebView is " + mWebView);
        if (mWebView != null) {
            String parameters = "'" + resId + "'" + "," + "'" + resType + "'" + "," + "'" + orderId + "'" + "," + isSuccess;
            ThemeLog.d(TAG, "onPurchaseResult parameters is:" + parameters);
            mWebView.loadUrl("javascript:onPurchaseResult(" + parameters + ")");
        }
    }

    /**
     * Malformed JSON is logged and both fields keep their earlier values.
     */
    private void parseDownloadPicJson(String params) {
        try {
            JSONObject jsonobject = new JSONObject(params);
            if (!jsonobject.isNull("url")) {
                mDowbloadPicUrl = jsonobject.optString("url");
            }
            if (!jsonobject.isNull("callback")) {
                mDowbloadPicCallback = jsonobject.optString("callback");
            }
        } catch (JSONException e) {
            ThemeLog.i(TAG, "error on " + e.getMessage());
        }
    }

    private void queryCpdListState(String info) {
        mH5CpdServiceManager.queryCpdListState(info, mIServiceInterfaceV2);
    }

    public String h5BaseField(int fieldEnum) {
        return DataGatherUtils.h5BaseField(fieldEnum);
    }

    /**
     * Cancels the running task, if there is one and it is not already cancelled; the same pattern
     * is used for the download task below.
     */
    private void existGetPaymentQuitTask() {
        if (null != mGetPaymentQuitTask && !mGetPaymentQuitTask.isCancelled()) {
            mGetPaymentQuitTask.cancel(true);
        }
    }

    private void existDownloadResTask() {
        if (null != mDownloadResTask && !mDownloadResTask.isCancelled()) {
            mDownloadResTask.cancel(true);
        }
    }

    /**
     * Cookies are set before reloading so that the new request carries the current account.
     */
    private void reload() {
        ThemeLog.d(TAG, "reload");
        if (mNeedCookie) {
            CookieHelper.setCookies(this, mCurrentLoadUrl, null, mFontMultipleModel);
        }
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Collects each item's category in the same order as the items and starts a task with this
     * activity as its callback. updateUnDownLoadList then starts the downloads. An empty list
     * still resets the earlier task but starts none.
     */
    public void loadLocalData(HtmlOrderListItem item) {
        ThemeLog.d(TAG, "loadLocalData: ");
        resetLoadDataTask();
        ArrayList<ThemeItem> themes = item.getDownloadList();
        ArrayList<Integer> typeList = new ArrayList<Integer>();
        if (themes != null && themes.size() > 0) {
            for (ThemeItem themeItem : themes) {
                typeList.add(themeItem.getCategory());
            }
            mLocalDataTask = new H5UndownLoadTask(typeList, 1, themes, this);
            ThreadManager.getInstance().postTask(mLocalDataTask, new String[]{""});
        }

    }

    /**
     * The callback is detached before cancelling, so a task that is already finishing cannot call
     * back into this activity.
     */
    private void resetLoadDataTask() {
        if (mLocalDataTask != null) {
            mLocalDataTask.resetCallback();
            if (!mLocalDataTask.isCancelled()) {
                mLocalDataTask.cancel(true);
            }
        }
    }

    /**
     * Main dispatcher for the codes that bridge calls and helpers post. Each case calls one
     * method, so a new code needs a case here and a sender elsewhere.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        ThemeLog.v(TAG, "handleMessage what:" + msg.what);
        switch (msg.what) {
            case MESSAGE_SHOWTOAST:
                ToastUtils.showToast(this, String.valueOf(msg.obj));
                break;
            case 2004:
                startLoadurl();
                break;
            case 2001:
                h5JumpThirdPage((String) msg.obj);
                break;
            case 2005:
                showNetErrorView();
                break;
            case MESSAGE_RELOAD:
                reload();
                break;
            case 2002:
                initChangeNotification();
                break;
            case 2003:
                showLoadingView(msg.arg1);
                break;
            case MSG_H5_SHARE_TIME_OUT:
                onConfirmShareTimeOut();
                break;
            case MSG_H5_UPDATE_CPD_APK_STATE:
                Bundle arguments = msg.getData();
                String methodName = arguments.getString("methodName");
                String parameters = arguments.getString("parameters");
                callJsMethodOnUi(methodName, parameters);
                break;
            // Progress below 0.5 asks for white status bar text. For example, 0.3 gives true, 0.7
            // gives false, and the bar is only changed when it differs from the current state.
            case MSG_H5_UPDATE_STATE_BAR:
                boolean status = Float.compare((float) msg.obj, 0.5f) < 0;
                if (statusBarIsWhite() != status) {
                    updateStatusBarTextColor(status);
                }
                break;
            case MSG_H5_SHOW_EXCHANGE_DIALOG:
                Bundle args = msg.getData();
                if (args != null) {
                    showExchangeDialog(args.getString("product"), args.getString("totalGold"), args.getString("methodName"), args.getString("negativeMethodName"));
                }
                break;
            // arg1 1 comes from jumpThirdApp and means the coupon is obtained now; useCoupon sends
            // 0.
            case MSG_H5_USE_COUPON:
                String useLink = (String) msg.obj;
                boolean gotIt = msg.arg1 == 1;
                useCoupon(useLink, gotIt);
                break;
            // The dialog is only shown while the app is in the foreground. Otherwise it is
            // dropped, but mNeedQueryCpdSupport stays set for the next resume.
            case MSG_H5_SHOW_UPDATE_STORE_DIALOG:
                if (ThemeUtils.isAppForeground()) {
                    showUpdateStoreDialog();
                } else {
                    ThemeLog.i(TAG, "handleMessage: app out of the foreground");
                }
                break;
            case MSG_THIRD_APP:
                String jumpPage = (String) msg.obj;
                ResListUtils.checkUselinkUrl(mContext, jumpPage);
                break;
            case MSG_GAME_VERSION_NOT_SUPPORT:
                ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showGameVersionNotSupportToast();
                break;
            case MSG_OPEN_WINDOW:
                SmartWindowUtils.openAppWithSmartWindow(mContext, (String) msg.obj);
                break;
            default:
                break;
        }

    }

    /**
     * Sends six Material You colors to the page's colorModificatio function as an object literal,
     * such as {color_n70_n50:'#1A2B3C',...}. Names pair with resource ids by index, and the comma
     * is left out only when i is 5, so both arrays must stay at six entries.
     */
    public void getH5MaterialColor() {//获取 material 的颜色
        if (!MaterialYouUtils.isMaterialYouEnable(this)) {
            return;
        }
        String[] name = new String[]{"color_n70_n50", "color_n10_n90", "color_p40_p80", "color_p100_p20", "color_n10_n99", "color_n99_null"};
        int[] materialColorIds = new int[name.length];
        materialColorIds[0] = R.color.material_dynamic_color_n70_dark_n50;
        materialColorIds[1] = R.color.material_dynamic_color_n10_dark_n90;
        materialColorIds[2] = R.color.material_dynamic_color_p40_dark_p80;
        materialColorIds[3] = R.color.material_dynamic_color_p100_dark_p20;
        materialColorIds[4] = R.color.material_dynamic_color_n10_dark_n99;
        materialColorIds[5] = R.color.material_dynamic_color_n99;

        int[] materialColorValues = new int[name.length];
        for (int i = 0; i < materialColorIds.length; i++) {
            materialColorValues[i] = ColorUtils.getColor(this, materialColorIds[i]);
        }
        String[] materialColor16Value = new String[name.length];//需要转成16进制 给h5
        for (int i = 0; i < materialColorValues.length; i++) {
            materialColor16Value[i] = getColor16Value(materialColorValues[i]);
        }
        if (null != mWebView) {
            StringBuilder params = new StringBuilder();
            params.append("{");
            for (int i = 0; i < materialColor16Value.length; i++) {
                params.append(name[i] + ":'" + materialColor16Value[i] + "'");
                if (i != 5) {
                    params.append(",");
                }
            }
            params.append("}");
            ThemeLog.d(TAG, "onNetworkChange: colorModificatio = " + params);
            mWebView.evaluateJavascript("javascript:colorModificatio(" + params + ")", null);
        }
    }

    /**
     * Drops the alpha byte and formats six uppercase hex digits. For example, 0x80FF0000 gives
     * "#FF0000".
     */
    public String getColor16Value(int value) {
        return String.format("#%06X", (0xFFFFFF & value));
    }

    /**
     * Gives the page a state of 0 when offline and 2 otherwise, as translated by
     * H5Utils.getAppStateForH5, and then sends the Material colors. Without a WebView nothing is
     * sent.
     */
    public void initChangeNotification() {
        if (null != mWebView) {
            int connectionState;
            if (NetworkUtilities.isNetworkDisConnect()) {
                connectionState = 0;
            } else {
                connectionState = 2;
            }
            ThemeLog.d(TAG, "initChangeNotification = " + H5Utils.getAppStateForH5(connectionState));
            mWebView.evaluateJavascript("javascript:initChangeNotification(" + H5Utils.getAppStateForH5(connectionState) + " )", null);
            //给h5 传material的颜色值
            getH5MaterialColor();
        }
    }

    /**
     * Removes any pending toast message so only the latest text is shown.
     */
    public void showToast(String id) {
        if (null != mHandler) {
            Message message = mHandler.obtainMessage();
            message.obj = id;
            message.what = MESSAGE_SHOWTOAST;
            mHandler.removeMessages(MESSAGE_SHOWTOAST);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Forwards the status to the page; status 4 also refreshes the freeform app list.
     */
    @Override
    public void syncPackageStatus(String packageName, int status) {
        callJsMethod("syncPackageStatus", packageName, status);
        queryFreeFormAppInfoList(status);
    }

    private void queryFreeFormAppInfoList(int status) {
        if (status == 4) {
            SmartWindowUtils.queryFreeFormAppInfoList();
        }
    }

    @Override
    public String getActivityTag() {
        return TAG;
    }

    public String getAlgId() {
        return mAlgId;
    }

    /**
     * Up to two instances below API 26 and three from 26 on; countOrReleaseSelf finishes instances
     * beyond this limit.
     */
    @Override
    public int maxSurviveNum() {
        return ThemeUtils.getAndroidSDKVersion() < 26 ? 2 : 3;
    }

    /**
     * Reads the launcher's "vivo.add.widget" meta-data flag; if the launcher package is not found,
     * the answer is false.
     */
    public boolean isSupportWidget(Context context) {
        boolean isSupport = false;
        try {
            PackageManager pm = context.getPackageManager();
            Bundle data = pm.getApplicationInfo(ThemeUtils.getLauncherPackageName(), PackageManager.GET_META_DATA).metaData;
            isSupport = data.getBoolean("vivo.add.widget", false);

        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.e(TAG, "<isSupportWidget> exception", e);
        }
        return isSupport;
    }

    /**
     * Swaps mIntent for the wrapped intent under the ARouter key, when there is one, before
     * super.initData runs. It then creates the handler, the payment managers and the open id that
     * handleLoginResult compares against, and picks the bridge. Overseas builds use
     * H5ExJsInterface, point pages use PointJsInterface, ring-back URIs use RingJsInterface, and
     * everything else uses H5JsInterface.
     */
    @Override
    public void initData(Intent initIntent) {
        ARouter.getInstance().inject(this);
        Intent intentParam = initIntent == null ? getIntent() : initIntent;
        if (null != intentParam) {
            Intent intentTemp = intentParam.getParcelableExtra("h5_module_activity_arouter_intent");
            if (null != intentTemp) {
                mIntent = intentTemp;
            }
        }
        super.initData(initIntent);
        mHandler = new WeakReferenceHandler(this);
        ThemeLog.d(TAG, " H5Activity ARouter success");
        // A payment already marked successful by the base class is reported to the page at once,
        // with empty ids.
        if (mPaySuccess) {
            onPurchaseResult("", "", "", mPaySuccess);
        }
        checkProxyState();
        needReloadAfterLogin = true;
        mUseReceivedTitle = true;
        BusinessAbilityHelper.constructPaymentManager(mHashCode, this, false, true, mGatherInfo);
        mLoginedOpenId = BusinessAbilityHelper.getAccountInfo("openid");
        BusinessAbilityHelper.constructVivoPayManager(mHashCode, this);
        mThemeItem = new ThemeItem();
        mThemeItem.setBannerId(mGatherInfo.bannerId);
        if (DeviceTypeUtils.isOverseas()) {
            jsInterface = new H5ExJsInterface(this, new H5ExJsCallback());
        } else {
            if (isPoint || (!TextUtils.isEmpty(mCurrentLoadUrl) && (mCurrentLoadUrl.contains("pointh5.store.example") || mCurrentLoadUrl.contains("my.store.example")))) {
                jsInterface = new PointJsInterface(this);
            } else if (ThemeUriUtils.getInstance().isRingBackUri(mCurrentLoadUrl)) {
                jsInterface = new RingJsInterface(this);
            } else {
                jsInterface = new H5JsInterface(this, new H5JsCallback());
                // A URL containing "useloading=1" lets the page's own loading view take over from
                // the start.
                if (!TextUtils.isEmpty(mCurrentLoadUrl) && mCurrentLoadUrl.contains("useloading=1")) {
                    ((H5JsInterface) jsInterface).switchLoading(true);
                }
            }
        }
    }

    public boolean showPointWidgetGuideDialog() {
        ThemeLog.d(TAG, "showPointWidgetGuideDialog");
        H5WorkService workService = RouteNavigator.getService(H5WorkService.class);
        if (workService != null) {
            return workService.showPointWidgetGuideDialog(this, mIsNeedBackToTheme);
        }
        return false;
    }

    /**
     * Forwards status, package name and progress as one comma-joined argument through
     * callJsMethod.
     */
    @Override
    public void onPackageStatusChange(int status, DownloadPackageData info) {
        callJsMethod("syncDownloadProgress", status, info.mPackageName, info.mProgress);
    }

    /**
     * Like most payment callbacks here, it does nothing once the payment manager for mHashCode is
     * released or the activity is finishing, so late callbacks after teardown are ignored.
     */
    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions options) {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            BusinessAbilityHelper.startCheckPayment(mHashCode, mOrderNumber, mCpOrderNumber);
        }
    }

    /**
     * A failed authorization cancels the download of mThemeItem, keeping its update flag.
     */
    @Override
    public void onGetAuthorizeFailed(int GetAuthorizeFailedReason) {
        ResMgrFactoryProvider provider = ResMgrFactoryProvider.getInstance();
        LogHelper.getResDownloadManager(mThemeItem, provider)
                .cancelDownload(this, mThemeItem,
                        new DownloadVOBuilder().setUpdate(mThemeItem.getHasUpdate())
                                .setIsAbnormal(false)
                                .build());
    }

    /**
     * If the resource is already downloaded and not downloading, the key is added to its zip on a
     * worker thread, the database is updated and the purchase is announced. Otherwise only the
     * database records the purchase, and the key is handled later on the download path.
     */
    @Override
    public void onGetAuthorizeSuccess(String buyType, int licenseType, String resSourceType, PaymentOptions options) {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            ThemeLog.v(TAG, "onGetAuthorizeSuccess buyType:" + buyType + ", " + mThemeItem.getFlagDownload() + ", " + mThemeItem.getFlagDownloading());
            final String pkgId = mThemeItem.getPackageId();
            if (mThemeItem.getFlagDownload() && !mThemeItem.getFlagDownloading()) {
                final String zipPath = mThemeItem.getPath();

                ThreadRunner.getInstance().runThread(new Runnable() {
                    @Override
                    public void run() {
                        KeyUtils.addKeyToZip(mContext, zipPath, mThemeItem.getResSourceType(), pkgId, 2);
                    }
                });
                BusinessAbilityHelper.updateDb(mHashCode, this, mThemeItem.getResSourceType(), pkgId, mThemeItem.getPrice(), buyType, 1);
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                BusinessAbilityHelper.notifyResBought(this, mThemeItem.getResSourceType(), pkgId);
            } else {
                BusinessAbilityHelper.updateDb(mHashCode, this, mThemeItem.getResSourceType(), pkgId, mThemeItem.getPrice(), buyType, 1);
            }
        }
    }

    @Override
    public void onPayOrderPriceError() {
        ThemeLog.d(TAG, "onPayOrderPriceError");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Background color and night mode are applied to the web root only on non-overseas builds.
        if (!DeviceTypeUtils.isOverseas()) {
            if (null != mWebRoot) {
                mWebRoot.setBackgroundColor(ColorUtils.getColor(ApplicationHolder.getInstance(), R.color.web_root_background_color));
                ThemeUtils.setNightMode(mWebRoot, 0);
            }
        }

        if (this.mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        // Registers for download, CPD open and VIP events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // The service managers, dialog fixer, shared view model and broadcast receiver exist only
        // on non-overseas builds; on overseas builds these fields stay null.
        if (!DeviceTypeUtils.isOverseas()) {
            mH5CpdServiceManager = new H5CpdServiceManager(this);
            sharedViewModel = ((ThemeApp) getApplication()).getAppViewModelProvider(this).get(FeatureViewModel.class);
            mWebDialogFixer = new WebDialogFixer();
            mWebDialogFixer.safeRegisterListener(this);
            mH5GameServiceManager = new H5GameServiceManager(mContext, this);
            BroadcastManager.addListeners(this, mActions, mReceiver);
            setOnKeyDownCallBack(this::onKeycodeBack);
            SmartWindowUtils.queryFreeFormAppInfoList();
        }

        mService = RouteNavigator.getService(PaymentExService.class);

        // Cached window used by the bridge runnables, showLoadingView and onConfigurationChanged.
        window = getWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login changes are handled first, so a reload starts before the status bar and services
        // are adjusted.
        handleLoginResult();
        if (!DeviceTypeUtils.isOverseas()) {
            if (!super.statusBarIsWhite()) { // white icons the page asked for (statusbar=2, its scroll, its script) stay
                ThemeUtils.adaptStatusBar(this, false);
            }
            if (mH5GameServiceManager != null) {
                mH5GameServiceManager.setIsResume(true);
                mH5GameServiceManager.h5RebindGameServiceIfNeed();
            }
            // The deferred support query runs once per flag. When the store dialog has unbound the
            // service, mConnection is null and a fresh bind takes its place.
            if (mNeedQueryCpdSupport) {
                mNeedQueryCpdSupport = false;
                if (mConnection != null) {
                    mH5CpdServiceManager.queryVersionSupport(mIServiceInterfaceV2);
                } else {
                    bindCpdService();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mH5GameServiceManager != null) {
            mH5GameServiceManager.setIsResume(false);
        }
    }

    /**
     * Leaving an overseas points-centre page syncs the user's points.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (DeviceTypeUtils.isOverseas() && CommercialUtils.checkUrlIsPointsCenter(mCurrentLoadUrl)) {
            AdExService adExService = RouteNavigator.getService(AdExService.class);
            if (adExService != null) {
                adExService.syncGetUserPoint();
            }
        }
    }

    /**
     * When the page was opened from outside, the theme home is launched again before finishing.
     */
    public void backToClient() {
        ThemeLog.d(TAG, "backToClient, just finish activity");
        if (mIsNeedBackToTheme) {
            Intent backIntent = new Intent("com.vivo.action.theme.Theme");
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
        }
        finish();
    }

    /**
     * Finishes 300 ms later on the WebView's queue; without a WebView nothing happens.
     */
    public void dalayFinish() {
        if (mWebView != null) {
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // A trial-end page closed without a VIP purchase posts a refresh event with type 4, so
        // listeners query VIP status again.
        if (!mVipBuySuccess && !TextUtils.isEmpty(mCurrentLoadUrl) && mCurrentLoadUrl.contains("tryEndDialog")) {
            RefreshVipEventMessage freeVipMessage = new RefreshVipEventMessage();
            freeVipMessage.refreshType = 4;
            freeVipMessage.isVipMemberQueried = false;
            EventBus.getDefault().post(freeVipMessage);
        }

        // Pending messages are removed before the handler is released, so queued bridge work does
        // not run after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.release();
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
        existGetPaymentQuitTask();
        existDownloadResTask();
        if (mDialogManager != null) {
            mDialogManager.resetCallback();
        }
        BusinessAbilityHelper.releaseCallback(mHashCode);

        if (null != mService) {
            mService.releaseCallback(mHashCode);
        }
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
        resetLoadDataTask();
        BusinessAbilityHelper.releaseCallbackByVivoPay(mHashCode);
        // 上报诊断数据
        DataGatherUtils.reportH5ExposureData(mThemeItem, mLoginedOpenId);
        // Unbinding runs before the connection is cleared, because unBindCpdService needs it to
        // unregister the callback and unbind.
        unBindCpdService();
        mConnection = null;
        mBackPressFailedNum = 0;
        if (mWebDialogFixer != null) {
            mWebDialogFixer.safeUnRegisterListener(this);
        }

        if (mH5GameServiceManager != null) {
            mH5GameServiceManager.unBindGameService();
        }

        if (mH5CpdServiceManager != null) {
            mH5CpdServiceManager.removeCallbacks();
        }

        BroadcastManager.removeListeners(this, mActions, mReceiver);

        ThemeUtils.fixInputMethodManagerLeak(this);
    }

    @Override
    public void setupView() {
        super.setupView();

    }

    /**
     * Opens the picker only when the permission check returns true.
     */
    public void openPhoto() {
        if (ThemeUtils.requestPicAndMovPermission(this, false)) {
            pickPhoto();
        }
    }

    @Override
    public void pickPhoto() {
        super.pickPhoto();
        // Request code 1141 is not handled by onActivityResult's own branch, so the result reaches
        // the WebView.
        startActivityForResult(WallpaperHelper.getPickWallpaperIntent(this, 1, false), 1141);
    }

    @Override
    public void takePhoto() {
        super.takePhoto();
    }

    @Override
    public void changeTitle(String title) {
        super.changeTitle(title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10000 reports a successful purchase to the page; a failure is not reported.
        // Every other request is passed to the WebView.
        if (requestCode == 10000) {
            if (mWebView != null && data != null) {
                boolean result = data.getBooleanExtra("result", false);
                mOrderNumber = data.getStringExtra("ordernum");
                if (result) {
                    onPurchaseResult(mThemeItem.getResId(), String.valueOf(mThemeItem.getCategory()), mOrderNumber, result);
                }
            }
        } else {
            if (null != mWebView) {
                mWebView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Callback from H5UndownLoadTask with the items still to download; an empty list does nothing.
     */
    @Override
    public void updateUnDownLoadList(ArrayList<ThemeItem> unLoadingList) {
        if (unLoadingList.size() > 0) {
            ThemeLog.d(TAG, "updateUnDownLoadList: ");
            startDownloadResList(unLoadingList);
        }
    }

    /**
     * Each item is downloaded under the "own" right when an update exists, or when it is not yet
     * downloaded, and only if no download is running. Otherwise it is only authorized. For
     * example, an item already downloaded with no update is authorized only. Every item is
     * reported either way.
     */
    private void startDownloadResList(ArrayList<ThemeItem> themes) {
        if (themes != null && themes.size() > 0) {
            for (ThemeItem item : themes) {
                boolean hasUpdate = item.getHasUpdate();
                item.setRight("own");

                String packageId = item.getPackageId();
                int resCategory = item.getCategory();
                if ((hasUpdate || !item.getFlagDownload()) && !item.getFlagDownloading()) {
                    item.setFlagDownloading(true);
                    item.setDownloadingProgress(0);
                    ResMgrFactoryProvider provider = ResMgrFactoryProvider.getInstance();
                    LogHelper.getResDownloadManager(item, provider)
                            .startDownloadRes(this, item,
                                    new DownloadVOBuilder().setUpdate(hasUpdate)
                                            .setDownloadRight(item.getRight())
                                            .build());
                    item.setDownloadTime(System.currentTimeMillis());
                } else {
                    BusinessAbilityHelper.startAuthorize(mHashCode, packageId, item, "own", false);
                }
                // 触发诊断数据统计
                DataGatherUtils.reportH5ResDownload(item, mLoginedOpenId);
            }

        }
    }

    private void startDownloadPicEx(String url, boolean isShareImage) {
        existDownloadResTask();
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("//")) {
                url = "https:" + url;
            } else if (url.startsWith("/")) {
                url = "https:/" + url;
            } else {
                url = "https://" + url;
            }
        }
        if (TextUtils.isEmpty(url)) {
            EventBus.getDefault().post(new H5ResDownloadEventMessage(false));
            return;
        }
        String[] urlSplits = url.split("/");
        if (urlSplits.length <= 0) {
            EventBus.getDefault().post(new H5ResDownloadEventMessage(false));
            return;
        }
        if (isShareImage) {
            String shareDirPath = StorageManagerWrapper.getInstance().getInternalVolumePath() + StorageManagerWrapper.getInstance().getH5PicSharePath();
            ThemeLog.d(TAG, "downloadDir is " + shareDirPath);
            mDownloadExResTask = new DownloadExResTask(this, url, shareDirPath,
                    urlSplits[urlSplits.length - 1]);
            // Earlier cleanup subscriptions are cleared so only this share's cleanup can start a
            // download, and old share files are deleted before the new one is fetched.
            mCompositeDisposable.clear();
            // clear the old share files first, then start the download
            Disposable disposable = io.reactivex.Flowable.fromCallable(new DeleteH5ShareFileTask())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean t) {
                            if (!ThreadManager.getInstance().postTask(mDownloadExResTask, new String[]{""})) {
                                EventBus.getDefault().post(new H5ResDownloadEventMessage(false));
                            }
                        }
                    });
            mCompositeDisposable.add(disposable);
        } else {
            String downloadPath = StorageManagerWrapper.getInstance().getInternalVolumePath() + StorageManagerWrapper.getInstance().getH5PicDownloadPath();
            mDownloadExResTask = new DownloadExResTask(this, url,
                    downloadPath, urlSplits[urlSplits.length - 1]);
            if (!ThreadManager.getInstance().postTask(mDownloadExResTask, new String[]{""})) {
                EventBus.getDefault().post(new H5ResDownloadEventMessage(false));
            }
        }
    }

    /**
     * Same flow as startDownloadPicEx, but the URL is used as given and a DownloadResTask does the
     * work. If deleting old share files fails, the error is only logged and the share stays
     * pending until the timeout.
     */
    private void startDownloadPic(String url, boolean isShareImage) {
        existDownloadResTask();
        if (TextUtils.isEmpty(url)) {
            EventBus.getDefault().post(new H5ResDownloadEventMessage(false));
            return;
        }
        String[] urlSplits = url.split("/");
        if (urlSplits.length <= 0) {
            EventBus.getDefault().post(new H5ResDownloadEventMessage(false));
            return;
        }
        if (isShareImage) {
            String shareDirPath = StorageManagerWrapper.getInstance().getInternalVolumePath() + StorageManagerWrapper.getInstance().getH5PicSharePath();
            ThemeLog.d(TAG, "downloadDir is " + shareDirPath);
            mDownloadResTask = new DownloadResTask(url, shareDirPath,
                    urlSplits[urlSplits.length - 1], H5_DOWNLOAD_CLASSNAME_FOR_EVENTBUS);
            if (this.mCompositeDisposable == null) {
                mCompositeDisposable = new CompositeDisposable();
            }
            mCompositeDisposable.clear();
            Disposable disposable = TaskFactory.getInstance().deleteH5ShareFile()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean t) {
                            if (!ThreadManager.getInstance().postTask(mDownloadResTask, new String[]{""})) {
                                EventBus.getDefault().post(new H5ResDownloadEventMessage(false));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ThemeLog.d(TAG, "error :" + throwable.getMessage());
                        }
                    });
            mCompositeDisposable.add(disposable);
        } else {
            String downloadPath = StorageManagerWrapper.getInstance().getInternalVolumePath() + StorageManagerWrapper.getInstance().getH5PicDownloadPath();
            mDownloadResTask = new DownloadResTask(url, downloadPath,
                    urlSplits[urlSplits.length - 1], H5_DOWNLOAD_CLASSNAME_FOR_EVENTBUS);
            if (!ThreadManager.getInstance().postTask(mDownloadResTask, new String[]{""})) {
                EventBus.getDefault().post(new H5ResDownloadEventMessage(false));
            }
        }
    }

    @Override
    public boolean onHandleActivityCanRelease() {
        return true;
    }

    /**
     * Handles every picture download result. The page's picture callback is answered once if one
     * is waiting, the dialog is closed, and a pending image share then opens the chooser or shows
     * the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResDownloadEvent(H5ResDownloadEventMessage item) {
        ThemeLog.d(TAG, "onHandleResDownloadEvent.");
        boolean isSuccess = item.getResult();
        String filePath = item.getFilePath();
        if (mNeedCallDownloadResult) {
            mNeedCallDownloadResult = false;
            onH5DownloadResult(isSuccess);
        }
        releaseProgressDialog();
        if (mIsShareIMGRes) {
            mIsShareIMGRes = false;
            if (isSuccess) {
                startSystemShare(filePath, SHARE_RES_TYPE_IMG);
            } else {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.build_share_res_fail);
            }
        }
    }

    private void releaseProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an ACTION_SEND for text or for a file URI. From N on, setting an empty VmPolicy turns
     * off StrictMode's check on file URIs leaving the app, which would otherwise throw. The
     * chooser reports the chosen target to H5SystemShareReceiver along with actionId, and errors
     * are logged.
     */
    private void startSystemShareEx(String str, int type) {
        ThemeLog.d(TAG, "startSystemShare. str is " + str + ", type is " + type);
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (type == SHARE_RES_TYPE_TXT) {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, str);
            } else if (type == SHARE_RES_TYPE_IMG) {
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_H5_SHARE_TIME_OUT);
                }
                if (ThemeUtils.isNOrLater()) {
                    android.os.StrictMode.VmPolicy.Builder builder = new android.os.StrictMode.VmPolicy.Builder();
                    android.os.StrictMode.setVmPolicy(builder.build());
                }
                Uri imageUri = Uri.fromFile(new File(str));
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            Intent receiverIntent = new Intent(this, H5SystemShareReceiver.class);
            receiverIntent.putExtra("actid", actionId);
            PendingIntent callbackIntent = PendingIntent.getBroadcast(this,
                    0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            Intent chooserIntent;
            if (callbackIntent != null) {
                chooserIntent = Intent.createChooser(intent, null, callbackIntent.getIntentSender());
            } else {
                chooserIntent = Intent.createChooser(intent, null);
            }
            this.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Like startSystemShareEx, but the image is exposed through the FileProvider whose authority
     * is the package name plus ".fileProvider".
     */
    private void startSystemShare(String str, int type) {
        ThemeLog.d(TAG, "startSystemShare. str is " + str + ", type is " + type);
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (type == SHARE_RES_TYPE_TXT) {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, str);
            } else if (type == SHARE_RES_TYPE_IMG) {
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_H5_SHARE_TIME_OUT);
                }
                if (ThemeUtils.isNOrLater()) {
                    android.os.StrictMode.VmPolicy.Builder builder = new android.os.StrictMode.VmPolicy.Builder();
                    android.os.StrictMode.setVmPolicy(builder.build());
                }
                Uri imageUri = androidx.core.content.FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(str));
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            Intent receiverIntent = new Intent(this, H5SystemShareReceiver.class);
            receiverIntent.putExtra("actid", actionId);
            PendingIntent callbackIntent = PendingIntent.getBroadcast(this,
                    0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            Intent chooserIntent = callbackIntent != null
                    ? Intent.createChooser(intent, null, callbackIntent.getIntentSender()) : null;
            this.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSmartWindowStatusChange(JSONObject json) {
        callJsMethod("onSmartWindowStatusChange", json);
    }

    /**
     * Resets the status bar, shows the empty view and hides the WebView layout.
     */
    public void showNetErrorView() {
        ThemeUtils.adaptStatusBar(this);
        if (mUiManager != null) {
            mUiManager.showEmptyView();
        }
        if (mWebViewLayout != null) {
            mWebViewLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Starts the bought check for mThemeItem when logged in, or sends the user to login.
     */
    public void startPurchase() {
        ThemeLog.d(TAG, "startPurchase");
        if (null != mThemeItem) {
            if (BusinessAbilityHelper.isLogin()) {
                ThemeLog.d(TAG, "mThemeItem.getResId->"
                        + mThemeItem.getResId() + ", mThemeItem.getCategory->" + mThemeItem.getCategory());
                BusinessAbilityHelper.startCheckBought(mHashCode, mThemeItem.getResId(), mThemeItem.getCategory());
            } else {
                BusinessAbilityHelper.toVivoAccount(this);
            }
        }
    }

    /**
     * MOBILE_CONTINUE starts the purchase again. Every result is still passed to super unless the
     * activity is finishing.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (isFinishing()) {
            return;
        }
        if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            startPurchase();
        }
        super.onDialogResult(result);
    }

    /**
     * Keeps the order numbers and starts the payment plugin only when the item's price is greater
     * than zero.
     */
    @Override
    public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey, CreateOrderEntry entry) {
        ThemeLog.d(TAG, "onPayOrderSuccess");
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            if (null != mThemeItem) {
                mCpOrderNumber = cpOrderNumber;
                mOrderNumber = cpOrderNumber;
                mAccessKey = accessKey;

                if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                    BusinessAbilityHelper.startPlayPluginPayment(mHashCode, this, entry, mThemeItem);
                }
            }
        }
    }

    @Override
    public void onPayOrderFailed() {
        ThemeLog.d(TAG, "onPayOrderFailed");
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            if (null != mThemeItem && MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                ToastUtils.showPayOrderFailedToast();
            }
        }
    }

    /**
     * When the price is zero or more, the item is marked paid, then it is downloaded under the
     * "own" right.
     */
    @Override
    public void onCheckBoughtSuccess() {
        // 检测已经购买成功，直接下载;
        ThemeLog.v(TAG, "onCheckBoughtSuccess");

        if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) || isFinishing()) {
            return;
        }
        if (null != mThemeItem) {
            if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
                BusinessAbilityHelper.setThemeHasPayed(this, mThemeItem.getResId(), mThemeItem.getResSourceType());
            }
            startDownloadRes("own", mThemeItem.getHasUpdate());
        }
    }

    /**
     * Starts a download when there is an update or the item is not downloaded yet, and nothing is
     * running. Chargeable categories are also authorized. Otherwise authorization alone runs, and
     * the download is reported in every case.
     */
    private void startDownloadRes(String right, boolean hasUpdate) {

        String packageId = mThemeItem.getPackageId();
        int resCategory = mThemeItem.getCategory();

        if ((hasUpdate || !mThemeItem.getFlagDownload()) && !mThemeItem.getFlagDownloading()) {
            mThemeItem.setFlagDownloading(true);
            mThemeItem.setDownloadingProgress(0);
            ResMgrFactoryProvider provider = ResMgrFactoryProvider.getInstance();
            LogHelper.getResDownloadManager(mThemeItem, provider)
                    .startDownloadRes(this, mThemeItem,
                            new DownloadVOBuilder().setUpdate(hasUpdate)
                                    .setDownloadRight(right)
                                    .build());
            if (ThemeUtils.isResCharge(resCategory)) {
                BusinessAbilityHelper.startAuthorize(mHashCode, packageId, mThemeItem, right, false, true);
            }
            mThemeItem.setDownloadTime(System.currentTimeMillis());
        } else {
            BusinessAbilityHelper.startAuthorize(mHashCode, packageId, mThemeItem, right, false, true);
        }
        DataGatherUtils.reportH5ResDownload(mThemeItem, mLoginedOpenId);
    }

    @Override
    public void onTollCountryVerifyFail() {
        ToastUtils.showToast(this, R.string.res_is_not_support_to_buy);
    }

    /**
     * Overseas builds hand the failure to BusinessAbilityHelper. Elsewhere a payable item shows
     * the confirm dialog, and other items first query point deductions; the answer arrives in
     * onCheckPointDeductInfo.
     */
    @Override
    public void onCheckBoughtFailed(boolean isPay) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) || isFinishing()) {
            return;
        }
        if (null != mThemeItem) {
            ThemeLog.v(TAG, "checkBoughtFailed rebuy:" + isPay);
            if (ThemeUtils.isOverseas()) {
                BusinessAbilityHelper.checkBoughtFailed(mHashCode, this, mThemeItem, isPay);
            } else {
                if (isPay) {
                    BusinessAbilityHelper.showConfirmOrderDialog(mHashCode, this, mThemeItem, true, null, -1);
                } else {
                    BusinessAbilityHelper.startCheckPointDeductInfo(mHashCode, this, mThemeItem);
                }
            }
        }
    }

    @Override
    public void onCheckBoughtError() {
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> boughtData) {
        BusinessAbilityHelper.showConfirmOrderDialog(mHashCode, this, mThemeItem, false, boughtData, -1);
    }

    @Override
    public void onCheckPaymentSuccess() {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            BusinessAbilityHelper.startAuthorize(mHashCode, mThemeItem.getPackageId(), mThemeItem, "own",
                    false);
        }
    }

    @Override
    public void onCheckPaymentFailed() {
    }


    /**
     * Overseas builds refresh the title, the page state and the bar colors. Other builds update
     * the WebView's night mode and rebuild an open store dialog. The dialog is cancelled and
     * nulled first so that showUpdateStoreDialog creates it again with the new configuration, and
     * the share layout is hidden and the fold state sent to the page.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceTypeUtils.isOverseas()) {
            //更新title
            updateTitleBar();
            initChangeNotification();
            window.setNavigationBarColor(ColorUtils.getColor(mContext, R.color.theme_navigation_search_bg_color));
            if (hideAppTitle || mFitsSystemWindows) {
                WindowAdapterUtils.adapterConfigurationChangeNaviBar(window, true);
            } else {
                CommonUtils2.changeStatusBar(window, this, ThemeUtils.isNightMode(), true);
            }
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setBackgroundColor(ColorUtils.getColor(this, R.color.vos_white_color));
            }
        } else {
            if (!isPoint) {
                H5CollineUtils.updateWebViewNightMode(mWebView, isUseWebViewAutoNightMode);
            }

            if (mUpdateStoreDialog != null && mUpdateStoreDialog.isShowing()) {
                mUpdateStoreDialog.cancel();
                mUpdateStoreDialog = null;
                showUpdateStoreDialog();
            }

            if (mShareService != null) {
                // 横竖屏变化时，需要变更分享弹窗。
                mShareService.hideShareLayout(shareViewLayout);
            }

            if (mWebView != null && CommonUtils2.getInstance().isFold()) {
                boolean isFoldStatus = FoldScreenUtils.isInnerScreen();
                if (isFoldStatus) {
                    mWebView.evaluateJavascript("javascript:onfoldStatus&&onfoldStatus(true)", null);
                } else {
                    mWebView.evaluateJavascript("javascript:onfoldStatus&&onfoldStatus(false)", null);
                }
            }
        }
    }

    /**
     * From Android R on, it reads SYSTEM_UI_FLAG_LIGHT_STATUS_BAR: the flag means dark icons, so
     * white is reported when the flag is absent. Earlier versions use the base class answer.
     */
    @Override
    public boolean statusBarIsWhite() {
        boolean isWhite = true;
        if (ThemeUtils.isAndroidRorLater() && this.getWindow() != null) {
            int flag = this.getWindow().getDecorView().getSystemUiVisibility();
            isWhite = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != (flag & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            isWhite = super.statusBarIsWhite();
        }
        ThemeLog.d(TAG, "statusBarIsWhite:" + isWhite);
        return isWhite;
    }

    /**
     * A non-numeric date falls back to the current time. A worker thread writes a JSON file named
     * after the open id into private storage; the open id is read when the thread runs, and the
     * stream is always closed.
     */
    public void pointSignIn(String dateString) {
        long parsedDate;
        try {
            parsedDate = Long.parseLong(dateString);
        } catch (NumberFormatException e) {
            parsedDate = System.currentTimeMillis();
        }
        final long signDate = parsedDate;
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                try {
                    out = ThemeApp.getInstance().openFileOutput(mLoginedOpenId + "_pointsigninstatus", Context.MODE_PRIVATE);
                    JSONObject json = new JSONObject();
                    json.put(mLoginedOpenId + "_signstatusflag", true);
                    json.put(mLoginedOpenId + "_systime", signDate);
                    out.write(json.toString().getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    VivoIoUtils.closeSilently(out);
                }
            }
        });
    }

    /**
     * A negative balance is set to 0. The widget mode is computed from the stored previous balance
     * and compared with the saved mode. The balance is stored and the widget update broadcast is
     * sent only when the balance or the mode changed. For example, stored 100, new 100 and the
     * same mode sends nothing.
     */
    public void getGoldCoinBalance(int goldCoinBalance) {
        ThemeLog.d(TAG, "h5 getGoldCoinBalance");
        if (goldCoinBalance < 0) {
            ThemeLog.d(TAG, "number is invalid");
            goldCoinBalance = 0;
        }
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        int oldGoldCoinNumber = MmkvUtils.getIntValue(openId + "_GOLD_COIN_BALANCE_KEY", 0);

        int newMode = 3;
        FunWidgetsService widgetsService = RouteNavigator.getService(FunWidgetsService.class);
        if (widgetsService != null) {
            newMode = widgetsService.getPointWidgetUiMode(oldGoldCoinNumber);
        }
        int oldMode = MmkvUtils.getIntValue("THEME_POINT_WIDGET_UI_MODE_KEY", 3); //上次保存的mode
        if (oldGoldCoinNumber != goldCoinBalance || newMode != oldMode) {
            try {
                if (newMode != oldMode) {
                    ThemeLog.e(TAG, "mode is dif , need update");
                }
                MmkvUtils.putIntValue(openId + "_GOLD_COIN_BALANCE_KEY", goldCoinBalance);
                Intent gintent = null;
                ExternalService service = RouteNavigator.getService(ExternalService.class);
                if (null != service) {
                    gintent = service.getIntentForThemePointWidget();
                } else {
                    gintent = new Intent();
                    gintent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.selfwidget.ThemePointWidget");
                }
                gintent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                gintent.putExtra("isUpdateFromH5", true);
                ThemeApp.getInstance().sendBroadcast(gintent);
            } catch (Exception e) {
                ThemeLog.e(TAG, "getGoldCoinBalance err : ", e);
            }
        }
    }

    /**
     * The first argument is parsed as JSON, the third is the oaId and the last is the package. The
     * task id "un_cache" means the JSON is an ad info object read with Gson. An installed app is
     * launched and a CpdOpenEvent posted. Otherwise, while the store service is bound, the task is
     * cached with its time window and handed to the manager; with neither, nothing happens.
     */
    public void controlCpdApk(String json, String taskId, String oaId, long startTime, long endTime, String pkg) {
        if (!Utils.isVivoUrlHost(mCurrentLoadUrl)) {
            ThemeLog.d(TAG, "controlCpdApk() is not valid url host");
            return;
        }
        PackageData packageData;
        if (TextUtils.equals(taskId, "un_cache")) {
            CpcAppDetailBean.AdInfoDTO iconInfo = new Gson().fromJson(json, CpcAppDetailBean.AdInfoDTO.class);
            packageData = ThemeUtils.getCpcPackageData(iconInfo, oaId, true);
        } else {
            packageData = CpdUtils.parserCpdPackageData(json, oaId, pkg);
        }
        Intent launchIntent = null;
        if (packageData != null) {
            launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageData.mPackageName);
        }
        if (launchIntent != null) {
            mContext.startActivity(launchIntent);
            EventBus.getDefault().post(new CpdOpenEvent().setPackageName(packageData.mPackageName));
        } else if (mIServiceInterfaceV2 != null) {
            //保存到本地
            SharedPrefUtils.cacheAppTaskInfo(taskId, json, startTime, endTime);
            mH5CpdServiceManager.controlCpdApk(packageData, taskId, mIServiceInterfaceV2);
        }
    }

    @Override
    public boolean needCountOrReleaseSelf() {
        return true;
    }

    /**
     * After the base count, it looks at the activity just before this one in the stack. If this
     * tag's count has reached maxSurviveNum, this activity finishes; otherwise the count goes up
     * by one. For example, with a limit of 3 a count of 2 becomes 3. actMap must already hold this
     * tag's count, because intValue is called on the lookup.
     */
    @Override
    public void countOrReleaseSelf(ListIterator<WeakReference<Activity>> lit, HashMap<String, Integer> actMap) {
        super.countOrReleaseSelf(lit, actMap);
        if (lit.hasPrevious()) {
            WeakReference<Activity> activityWeakRef = lit.previous();
            Activity activity = activityWeakRef.get();
            if (activity instanceof VivoBaseActivity) {
                VivoBaseActivity actTempSelf = (VivoBaseActivity) activity;
                Integer actCurCountMin = actMap.get(getActivityTag());
                int curCountMin = actCurCountMin.intValue();
                if (actTempSelf.isFinishing() || actTempSelf.isDestroyed()) {
                    if (curCountMin == maxSurviveNum()) {
                        finish();
                    } else {
                        // 自己没释放,累加当前下标
                        curCountMin++;
                        actMap.put(getActivityTag(), curCountMin);
                    }
                } else if (TextUtils.equals(actTempSelf.getActivityTag(), "ResPreviewOnline")) {
                    if (curCountMin == maxSurviveNum()) {
                        finish();
                        actTempSelf.finish();
                    } else {
                        // 自己没释放,累加当前下标
                        curCountMin++;
                        actMap.put(getActivityTag(), curCountMin);
                        if (!actMap.containsKey(actTempSelf.getActivityTag())) {
                            actMap.put(actTempSelf.getActivityTag(), 0);
                        }
                        int count = actMap.get(actTempSelf.getActivityTag()) + 1;
                        actMap.put(actTempSelf.getActivityTag(), count);
                    }
                } else {
                    // next() moves the cursor back to where previous() found it, so the caller's
                    // iteration is unchanged.
                    lit.next();
                    if (curCountMin == maxSurviveNum()) {
                        finish();
                    } else {
                        // 自己没释放,累加当前下标
                        curCountMin++;
                        actMap.put(getActivityTag(), curCountMin);
                    }
                }
            }
        }

    }

    @Override
    public void onNetworkChange(int networkType) {
        super.onNetworkChange(networkType);
        ThemeLog.v(TAG, "onNetworkChange networkType:" + networkType);
        callJsMethodOnUi("onNetworkChange", String.valueOf(networkType));
    }

    /**
     * The open id is captured before super.onNewIntent, so the next handleLoginResult only reacts
     * to account changes after this point.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (DeviceTypeUtils.isOverseas()) {
            mLoginedOpenId = AccountUtils.getAccountOpenId();
        } else {
            mLoginedOpenId = BusinessAbilityHelper.getAccountInfo("openid");
        }
        super.onNewIntent(intent);
    }

    /**
     * Delays the dialog by one second and removes any earlier request, so calls made within that
     * second show it once.
     */
    private void sendShowUpdateStoreDialogHandle() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_H5_SHOW_UPDATE_STORE_DIALOG);
            Message msg = Message.obtain();
            msg.what = MSG_H5_SHOW_UPDATE_STORE_DIALOG;
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * The update button opens the store and unbinds the service, so the next resume binds again
     * after an update. An existing dialog is shown again rather than rebuilt, and errors are
     * logged.
     */
    private void showUpdateStoreDialog() {
        DialogInterface.OnClickListener btnClickListener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    ThemeLog.v(TAG, "showUpdateStoreDialog1 error on :" + e.getMessage());
                }
            }
        };
        DialogInterface.OnClickListener btnClickListener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    ResListUtils.gotoAppStore(H5Activity.this);
                    dialog.dismiss();
                    unBindCpdService();
                } catch (Exception e) {
                    ThemeLog.v(TAG, "showUpdateStoreDialog2 error on :" + e.getMessage());
                }
            }
        };

        try {
            if (mUpdateStoreDialog == null) {
                mUpdateStoreDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -2)
                        .setTitle(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getTipOfUpdateStoreTitleStrId(true))
                        .setMessage(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getTipOfUpdateStoreTitleStrId(false))
                        .setPositiveButton(R.string.update_store_btn_pos_msg, btnClickListener2)
                        .setNegativeButton(R.string.cancel, btnClickListener1)
                        .create().setCanceledOnTouchOutside(false)
                        .setCancelOnSlideDown(false)
                        .getDialog();
                mUpdateStoreDialog.show();
                ((VDialog) mUpdateStoreDialog).getButton(DialogInterface.BUTTON_POSITIVE).setFollowColor(true);
                ((VDialog) mUpdateStoreDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getColor(R.color.theme_color));
                ((VDialog) mUpdateStoreDialog).getButton(DialogInterface.BUTTON_POSITIVE).setStrokeColor(getColor(R.color.theme_color));
                ((VDialog) mUpdateStoreDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getColor(R.color.msg_box_title_color));
            } else if (!mUpdateStoreDialog.isShowing()) {
                mUpdateStoreDialog.show();
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "showUpdateStoreDialog3 error on :" + e.getMessage());
        }
    }

    /**
     * The app-store callback is unregistered with mode 1 while the interface is still held.
     * Unbinding happens only if binding succeeded, and clearing mConnection marks the service as
     * unbound for onResume and cpdVersionSupportV2.
     */
    public void unBindCpdService() {
        if (mConnection != null) {
            if (mIServiceInterfaceV2 != null) {
                mH5CpdServiceManager.dealRegisterAppStoreCallBack(1, mIServiceInterfaceV2);
                mIServiceInterfaceV2 = null;
            }
            if (mCpdServiceHasBind) {
                unbindService(mConnection);
                mCpdServiceHasBind = false;
            }
            mConnection = null;
        }
    }

    /**
     * Parses the package data like controlCpdApk. An installed app that supports a smart window is
     * opened through MSG_OPEN_WINDOW after the page gets windowStatus 0, and the freeform callback
     * is registered once. Otherwise the app starts normally and the page gets windowStatus 6. Apps
     * not installed are cached and handed to the store service while it is bound.
     */
    public void controlCpdApkV2(String json, String taskId, String oaId, long startTime, long endTime, String pkg) {
        if (!Utils.isVivoUrlHost(mCurrentLoadUrl)) {
            ThemeLog.d(TAG, "controlCpdApkV2 is not valid url host");
            return;
        }
        PackageData packageData;
        if (TextUtils.equals(taskId, "un_cache")) {
            CpcAppDetailBean.AdInfoDTO iconInfo = new Gson().fromJson(json, CpcAppDetailBean.AdInfoDTO.class);
            packageData = ThemeUtils.getCpcPackageData(iconInfo, oaId, true);
        } else {
            packageData = CpdUtils.parserCpdPackageData(json, oaId, pkg);
        }
        Intent launchIntent = null;
        if (packageData != null) {
            launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageData.mPackageName);
        }
        mTaskId = taskId;
        JSONObject json1 = new JSONObject();
        if (launchIntent != null) {
            if (SmartWindowUtils.isSupportSmartWindowForPackage(packageData.mPackageName) && mH5CpdServiceManager != null) {
                try {
                    json1.put("appPackage", packageData.mPackageName);
                    json1.put("windowStatus", 0);
                    json1.put("windowTaskID", "");
                    json1.put("coldOpen", "");
                } catch (JSONException e) {
                    ThemeLog.d(TAG, " JSONException " + e.getMessage());
                }
                callJsMethod("onSmartWindowStatusChange", json1);
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_OPEN_WINDOW;
                msg.obj = packageData.mPackageName;
                mHandler.sendMessage(msg);
                if (!isRegister) {
                    mH5CpdServiceManager.registerVivoFreeformCallback();
                    isRegister = true;
                }
            } else {
                mContext.startActivity(launchIntent);
                try {
                    json1.put("appPackage", packageData.mPackageName);
                    json1.put("windowStatus", 6);
                    json1.put("windowTaskID", "");
                    json1.put("coldOpen", "");
                } catch (JSONException e) {
                    ThemeLog.d(TAG, " JSONException " + e.getMessage());
                }
                callJsMethod("onSmartWindowStatusChange", json1);
            }

            EventBus.getDefault().post(new CpdOpenEvent().setPackageName(packageData.mPackageName));
        } else if (mIServiceInterfaceV2 != null) {
            //保存到本地
            SharedPrefUtils.cacheAppTaskInfo(taskId, json, startTime, endTime);
            mH5CpdServiceManager.controlCpdApk(packageData, taskId, mIServiceInterfaceV2);
        }
    }

    @Override
    public void updateApkStatus() {
        ThemeLog.v(TAG, "updateApkStatus ");
        callJsMethodOnUi("updateApkStatus", "");
    }

    /**
     * Any app opened from this page tells the page its package with status 11, as in "pkg,11".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCpdOpenState(CpdOpenEvent event) {
        if (event != null) {
            callJsMethodOnUi("syncPackageStatus", event.getPackageName() + ",11");
        }
    }

    /**
     * Links not starting with http go to JumpWorkHelper: 201 opens the theme home and finishes
     * this page, -1 goes home, and any other value runs doJumpWork. http links are parsed into a
     * CouponBean, and an empty link or a failed parse goes home.
     */
    private void useCoupon(String useLink, boolean obtainCouponNow) {
        ThemeLog.d(TAG, "useLink = " + useLink);
        if (TextUtils.isEmpty(useLink)) {
            goToHome();
            return;
        }
        if (!useLink.startsWith("https") && !useLink.startsWith("http")) {
            Intent intent = new Intent();

            Uri uri = Uri.parse(useLink);
            intent.setData(uri);
            int jumpLocation = JumpWorkHelper.getInstance().handleIntent(mContext, intent);
            if (jumpLocation == 201) {
                intent.setClass(mContext, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            } else if (jumpLocation == -1) {
                goToHome();
                return;
            }
            JumpWorkHelper.getInstance().doJumpWork(intent, mContext);
            return;
        }

        CouponBean couponBean = JsonParserUtils.getUselinkResult(obtainCouponNow, useLink);
        if (couponBean == null) {
            goToHome();
            return;
        }

        switch (couponBean.getJumpType()) {
            case USE_LINK_TYPE_LIST_H5:
                //跳转到H5
                if (!TextUtils.isEmpty(couponBean.getH5Url())) {
                    // A point-task URL opens a new instance of this activity through ARouter with
                    // isPoint set, so initData picks the point bridge for it.
                    if (couponBean.getH5Url().contains("isContainPointBusinessTask=true")) {
                        String packageId = "";
                        Intent intent = ResListUtils.getWebIntentARouter(this, packageId, "", couponBean.getH5Url());
                        intent.putExtra("isPoint", true);
                        ARouter.getInstance().build("/h5module/H5Activity")
                                .withParcelable("h5_module_activity_arouter_intent", intent).navigation();
                        return;
                    }
                    H5ResListUtils.goToHtmlView(this, "", couponBean.getH5Url(), "", -1, false);
                    return;
                }
                // no H5 url: fall through to the VIP home page
            case USE_LINK_TYPE_MAIN:
                ResListUtils.goToVipHome(this, true);
                break;
            case USE_LINK_TYPE_LIST_PREVIEW:
                goToPreView(couponBean.getResType(), couponBean.getId());
                break;
            case USE_LINK_TYPE_LIST:
                // 跳转列表;
                ResListUtils.handleToList(this, couponBean.getResType(), couponBean.getTitleName(), couponBean.getId(), "");
                break;
            default:
                goToHome();
        }
    }

    /**
     * The dialog's buttons call the page functions named in the request; the negative one passes
     * an empty argument.
     */
    private void showExchangeDialog(String product, String totalGold, final String methodName, final String negativeMethodName) {
        ThemeLog.d(TAG, "htmlProduct == " + product);
        DialogUtils.showCouponsExchangeDialog(this, product, totalGold, methodName, negativeMethodName, new DialogConfirmListener() {
            @Override
            public void onDialogPositiveClick(String param, String methodName) {
                ThemeLog.d(TAG, "htmlProduct == Update H5 page" + param);
                callJsMethodOnUi(methodName, param);
            }

            @Override
            public void onDialogNegativeClick(String negativeMethodName) {
                callJsMethodOnUi(negativeMethodName, "");
            }
        });
    }

    /**
     * Joins the arguments with commas, without quotes, and posts them for the UI thread, where
     * callJsMethodOnUi wraps the whole string in one quoted argument. For example,
     * ("syncDownloadProgress", 3, "a.b", 50) reaches the page as syncDownloadProgress('3,a.b,50').
     * Without a WebView nothing is posted.
     */
    public void callJsMethod(String methodName, Object... parameters) {
        ThemeLog.d(TAG, "callJsMethod name = " + methodName);
        if (mWebView != null) {
            StringBuilder sb = new StringBuilder();
            if (parameters != null && parameters.length > 0) {
                for (int i = 0; i < parameters.length; i++) {
                    if (sb.length() == 0) {
                        sb.append(parameters[i]);
                    } else {
                        sb.append(",").append(parameters[i]);
                    }
                }
            }
            Message msg = Message.obtain();
            msg.what = MSG_H5_UPDATE_CPD_APK_STATE;
            Bundle arguments = new Bundle();
            arguments.putString("methodName", methodName);
            arguments.putString("parameters", sb.toString());
            msg.setData(arguments);
            mHandler.sendMessage(msg);
            ThemeLog.d(TAG, "callJsMethod name = " + methodName + "   parameters = " + sb.toString());
        }
    }

    /**
     * Both the name and the argument pass through SecureUtils.escapeInput. A null argument skips
     * the call, but an empty one is sent as ''.
     */
    @Override
    public void callJsMethodOnUi(String name, String parameters) {
        String threadName = Thread.currentThread().getName();
        ThemeLog.d(TAG, "methodName === " + name + "  parameters ===" + parameters + "thread name is " + threadName);
        if (mWebView != null && !TextUtils.isEmpty(name) && parameters != null) {
            mWebView.evaluateJavascript("javascript:" + SecureUtils.escapeInput(name) + "(" + "'" + SecureUtils.escapeInput(parameters) + "'" + ")", null);
        }
    }

    /**
     * Removes a data-URL prefix, so "data:image/png;base64,AAAA" becomes "AAAA", then decodes and
     * saves on an IO thread. Invalid Base64 reaches the error consumer, and bytes that are not an
     * image give false; the page gets nativeCallbackImgSave with status 1 or 0.
     */
    private void downloadAigcCommunityImg(String base64) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) {
                        String base64Code = base64.contains(",") ? base64.toString().split(",")[1] : base64;
                        byte[] decodedBytes = Base64.decode(base64Code, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                        if (bitmap != null) {
                            emitter.onNext(H5FileDownloadUtils.saveImage(H5Activity.this, bitmap, decodedBytes));
                        } else {
                            emitter.onNext(false);
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) {
                        ThemeLog.d(TAG, "download Pic isSuccess ?  " + isSuccess);
                        if (mWebView != null) {
                            if (isSuccess) {
                                mWebView.evaluateJavascript("javascript:nativeCallbackImgSave({status:1})", null);
                            } else {
                                mWebView.evaluateJavascript("javascript:nativeCallbackImgSave({status:0})", null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ThemeLog.e(TAG, "downloadAigcCommunityImg err :", throwable);
                        if (mWebView != null) {
                            mWebView.evaluateJavascript("javascript:nativeCallbackImgSave({status:0})", null);
                        }
                    }
                });
    }

    /**
     * Only acts when the current URL contains the member home URL, taken from preferences or from
     * BottomTabHelper. The page's getNumberReturns result is JSON-encoded, so the string true
     * arrives as "\"true\"" and finishes the activity. When offline or before the page has
     * finished loading, the activity finishes whatever the answer.
     */
    @Override
    public void onKeycodeBack() {
        String url = LogHelper.getPreferenceString("memberHomepageUrl", "");
        if (TextUtils.isEmpty(url)) {
            url = BottomTabHelper.memberCenterH5Url;
        }
        final String finalUrl = url;
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null && mCurrentLoadUrl != null && mCurrentLoadUrl.contains(finalUrl)) {
                        mWebView.evaluateJavascript("javascript:getNumberReturns()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                ThemeLog.v(TAG, "onKeycodeBack onReceiveValue : " + s);
                                if (TextUtils.equals(s, "null")) {
                                    mBackPressFailedNum++;
                                }
                                if (NetworkUtilities.isNetworkDisConnect() || !onPageFinished) {
                                    finish();
                                } else {
                                    if (!TextUtils.isEmpty(s) && s.equals("\"true\"")) {
                                        finish();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    public void showLoadingView(int flag) {
        mUiManager.showLoadingView(flag, window, mWebViewLayout, getBaseContext());
    }

    /**
     * Reports the payment, downloads at once only on Wi-Fi or free data, and tells the page the
     * purchase succeeded.
     */
    @Override
    public void onPaySuccess() {
        ThemeLog.d(TAG, "onPaySuccess");
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            int cFrom = DataGatherUtils.getBannerH5Cfrom(mThemeItem.getCategory());
            VivoDataReporter.getInstance().reportPaySuccessEvent(mThemeItem, mOrderNumber, cFrom, -1);
            if (autoDownload()) {
                startDownloadRes("own", mThemeItem.getHasUpdate());
            }
            onPurchaseResult(mThemeItem.getResId(), String.valueOf(mThemeItem.getCategory()), mOrderNumber, true);
        }
    }

    /**
     * The page learns of the failure first. Non-overseas builds then replace any running
     * payment-quit task with a new one built from the item and its order number.
     */
    @Override
    public void onPayFailed(String failedReason) {
        ThemeLog.d(TAG, "onPayFailed");
        onPurchaseResult(mThemeItem.getResId(), String.valueOf(mThemeItem.getCategory()), mOrderNumber, false);
        if (DeviceTypeUtils.isOverseas()) return;
        if (null != mGetPaymentQuitTask && !mGetPaymentQuitTask.isCancelled()) {
            mGetPaymentQuitTask.cancel(true);
        }
        String[] args = new String[1];
        args[0] = ThemeUriUtils.getInstance()
                .getPaymentQuitUri(mThemeItem, mCpOrderNumber);
        mGetPaymentQuitTask = new GetPaymentQuitTask();
        ThreadManager.getInstance().postTask(mGetPaymentQuitTask, args);
    }

    /**
     * Acts only for a pending cpdVersionSupportV2 request. If support is still missing, the store
     * dialog is scheduled and the request stays pending for the re-query on resume. Otherwise the
     * page gets 'true' and the request is cleared.
     */
    @Override
    public void onDataCpdVersionSupportState() {
        if (!TextUtils.isEmpty(mCpdVersionSupportStateName) && isH5UseCpdVersionSupport) {
            if (!mH5CpdServiceManager.geCpdVersionSupport()) {
                sendShowUpdateStoreDialogHandle();
                mNeedQueryCpdSupport = true;
                return;
            }
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.evaluateJavascript
                                ("javascript:" + SecureUtils.escapeInput(mCpdVersionSupportStateName) + "('true')", null);
                    }
                }
            });
            isH5UseCpdVersionSupport = false;
        }
    }

    @Override
    public void onDataResponse(int type, String data) {
        callJsMethod("onDataResponse", data);
    }


    public void onOverseasPayOrderSuccess(String orderNumber, String fromJump, String resId, String category) {
    }

    /**
     * Answers the callback stored by getGameListStatus; without one the status is dropped.
     */
    @Override
    public void onQueryGamePackageStatus(String status) {
        ThemeLog.d(TAG, "onQueryGamePackageStatus: info=" + status + ",mGetGameStatusCallback=" + mGetGameStatusCallback);
        if (!TextUtils.isEmpty(mGetGameStatusCallback)) {
            callJsMethod(mGetGameStatusCallback, status);
        }
    }

    @Override
    public void onGamePackageStatusChanged(String info) {
        callJsMethod("syncPackageStatus", info);
    }

    @Override
    public void onGameServiceConnected(String isConnect) {
        ThemeLog.d(TAG, "onGameServiceConnected: mH5CallBackName=" + mH5CallBackName + ",isConnect=" + isConnect);
        if (!TextUtils.isEmpty(mH5CallBackName)) {
            callJsMethodOnUi(mH5CallBackName, isConnect);
        }
    }

    /**
     * Any VIP refresh event calls the page's vipStatusChange function, if the page defines it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVipState(RefreshVipEventMessage message) {
        if (message == null) {
            return;
        }
        if (mWebView != null) {
            ThemeLog.d(TAG, "refreshVipState  done.");
            mWebView.evaluateJavascript("javascript:vipStatusChange&&vipStatusChange()", null);
        }
    }

    /**
     * Step machine of the multi-item purchase kept in mOrderItem. Bought check: FAIL loads an
     * order and SUCCESS marks the items paid and authorizes them. Order load: SUCCESS starts
     * payment. Authorization: NO_PERMISSION checks the payment and SUCCESS downloads what is
     * missing when automatic download is allowed. Payment check: SUCCESS authorizes.
     */
    @Override
    public void onPaymentResult(RequestType requestType, PayResult payResult) {
        if (isFinishing() || BusinessAbilityHelper.isVivoPaymentManagerReleased(mHashCode)) {
            return;
        }
        ThemeLog.v(TAG, "onPaymentResult requestType:" + requestType + ", payResult:" + payResult);
        // A failed session check resets the account and asks for login again, or restarts the
        // purchase when the user is already logged out.
        if (payResult == PayResult.SK_VERIFY_FAIL) {
            if (BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.resetAccountInfo();
                BusinessAbilityHelper.toVivoAccount(this);
            } else {
                startUnPackPurchase();
            }
        } else if (requestType == RequestType.CHECKBOUGHT) {
            if (payResult == PayResult.FAIL) {
                BusinessAbilityHelper.startLoadPayOrderByVivoPay(mHashCode, mOrderItem, 1);
            } else if (payResult == PayResult.SUCCESS) {
                BusinessAbilityHelper.setThemeHasPayed(this, mOrderItem);
                BusinessAbilityHelper.startAuthorizeByVivoPay(mHashCode, mOrderItem);
            } else if (payResult == PayResult.TOOL_COUNTRY_VERIFY_FAI) {
                ToastUtils.showToast(mContext, R.string.res_is_not_support_to_buy);
            }
        } else if (requestType == RequestType.LOADORDER) {
            if (payResult == PayResult.FAIL) {
                ToastUtils.showPayOrderFailedToast();
            } else if (payResult == PayResult.SUCCESS) {
                CreateOrderEntry temp = BusinessAbilityHelper.getOrderEntryByVivoPay(mHashCode);
                mOrderTogetherNumber = temp.getCpOrderNumber();
                BusinessAbilityHelper.startPlayPluginPaymentByVivoPay(mHashCode, (Activity) mContext, temp, mOrderItem, true);
            }
        } else if (requestType == RequestType.GETAUTHORIZE) {
            if (payResult == PayResult.NO_PERMISSION) {
                CreateOrderEntry temp = BusinessAbilityHelper.getOrderEntryByVivoPay(mHashCode);
                if (null != temp) {
                    BusinessAbilityHelper.startCheckPaymentByVivoPay(mHashCode, temp.getOrderNumber(),
                            temp.getCpOrderNumber());
                }
            } else if (payResult == PayResult.SUCCESS) {
                if (autoDownload()) {
                    loadLocalData(mOrderItem);
                }
            }
        } else if (requestType == RequestType.CHECKPAYMENT) {
            if (payResult == PayResult.SUCCESS) {
                BusinessAbilityHelper.startAuthorizeByVivoPay(mHashCode, mOrderItem);
            }
        } else if (requestType == RequestType.VIVOPAY) {
            // Joins the ids and categories of the order's items for the page. For example, items
            // (12, type 1) and (13, type 2) give "12,13" and "1,2", and null items are skipped.
            ArrayList<ThemeItem> orderList = mOrderItem.getOrderList();
            String resId = "";
            String category = "";
            if (orderList != null && orderList.size() > 0) {
                for (ThemeItem order : orderList) {
                    if (order != null) {
                        resId = resId + (TextUtils.isEmpty(resId) ? order.getResId() : (","
                                + order.getResId()));
                        category = category + (TextUtils.isEmpty(category) ? String.valueOf(order.getCategory()) : (","
                                + order.getCategory()));
                    }
                }
            }
            if (payResult == PayResult.SUCCESS) {
                BusinessAbilityHelper.setThemeHasPayed(H5Activity.this, mOrderItem);
                BusinessAbilityHelper.startAuthorizeByVivoPay(mHashCode, mOrderItem);
                onPurchaseResult(resId, category, mOrderTogetherNumber, true);
            } else {
                onPurchaseResult(resId, category, mOrderTogetherNumber, false);
                if (DeviceTypeUtils.isOverseas()) return;
                if (null != mGetPaymentQuitTask && !mGetPaymentQuitTask.isCancelled()) {
                    mGetPaymentQuitTask.cancel(true);
                }
                String[] args = new String[1];
                CreateOrderEntry temp = BusinessAbilityHelper.getOrderEntryByVivoPay(mHashCode);
                args[0] = ThemeUriUtils.getInstance()
                        .getPaymentQuitUri(mOrderItem, temp.getCpOrderNumber());
                mGetPaymentQuitTask = new GetPaymentQuitTask();
                ThreadManager.getInstance().postTask(mGetPaymentQuitTask, args);
            }
        }
    }

    /**
     * Updates mOrderItem's DIY items with the list reported as bought.
     */
    @Override
    public void onPaymentResultList(DiyCheckBoughtEntry entry) {
        ArrayList<ThemeItem> boughtList = entry.getOrderList();
        mOrderItem.updateDiyItems(boughtList);
    }

    @Override
    public void onSkVerifyFail() {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            BusinessAbilityHelper.resetAccountInfo();
            BusinessAbilityHelper.toVivoAccount(this);
        }
    }

}
