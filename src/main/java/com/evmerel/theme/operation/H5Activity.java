/*
 * Hosts a web page inside the app and connects its JavaScript to native features: account login
 * and avatar, V-coin balance, Google product and payment calls through VivoGooglePaySDK, resource
 * purchase and download, picture download and system sharing, and jumps to other screens. Calls
 * from the page arrive through H5JsCallback. Work that must run in order or on the UI thread is
 * posted as numbered messages to mHandler and handled in handleMessage. Purchase results come back
 * through the PaymentManager callbacks, which move the shared mThemeItem through check-bought,
 * order, pay, download and authorize steps. Native results reach the page through callJsMethodOnUi
 * or direct javascript: URLs, and picture downloads report back through an EventBus
 * ResDownloadEvent.
 */
package com.evmerel.theme.operation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.utils.H5ResListUtils;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import com.evmerel.theme.payment.utils.PaymentManager;
import com.evmerel.theme.settings.ThemeSettings;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.LoadAccountIconTask;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.vivo.googlepay.sdk.bean.response.QueryAccountsResponse;
import com.vivo.googlepay.sdk.open.GoogleInitCallback;
import com.vivo.googlepay.sdk.open.PayCallback;
import com.vivo.googlepay.sdk.open.PayInfo;
import com.vivo.googlepay.sdk.open.PayUtils;
import com.vivo.googlepay.sdk.open.QueryAccountCallback;
import com.vivo.googlepay.sdk.open.VivoGooglePaySDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import account2.VivoAccountManager;
import app.resdb.AuthorizeUtils;
import purchase.GooglePayUtils;
import account2.ResBoughtNotifier;

import util.CallbackHandler;
import com.evmerel.theme.utils.ResDownloadUtils;
import app.price.MathUtils;
import app.price.SecureUtils;
import logging.LogUtils;
import app.util.TaskExecutor;

import event.ResDownloadEvent;

/**
 * The activity receives callbacks from three places: PaymentManager during a purchase,
 * CallbackHandler for posted messages, and LoadAccountIconTask when the avatar URL is ready.
 */
public class H5Activity extends BaseHtmlActivity implements PaymentManager.PaymentCallback, CallbackHandler.MessageCallback,
        LoadAccountIconTask.Callbacks {
    public static final String TAG = "H5-H5Activity";
    /**
     * The message codes 101 to 103 and the literal codes 2001 to 2005 used further down are all
     * handled by the switch in handleMessage.
     */
    private static final int MESSAGE_SHOWTOAST = 101;
    private static final int MESSAGE_RELOAD = 102;
    private static final int MSG_H5_SHARE_TIME_OUT = 103;
    /**
     * Delay in milliseconds before an image share that has not finished downloading is abandoned.
     */
    private static final int H5_SHARE_TIME_LIMIT = 5000;
    private PaymentManager mPaymentManager = null;
    /**
     * The order numbers, access key, notify URL and signature fields below hold the latest values
     * from the order callbacks, so that later steps and onActivityResult can use them.
     */
    private String mCpOrderNumber = "";
    private String mOrderNumber = "";
    private String mAccessKey = "";
    private VivoAccountManager mVivoAccount = null;
    /**
     * Openid of the account when the page was last loaded or a new intent arrived.
     * handleLoginResult reloads the page when the current openid differs from this value.
     */
    private String mLoginedOpenId = "";
    private String mNotifyUrl = "";
    private String mSign = "";
    private GetPaymentQuitTask mGetPaymentQuitTask = null;
    private DownloadResTask mDownloadResTask = null;
    /**
     * Set only by the page's downloadPic call, so the next ResDownloadEvent is also reported to
     * the page through onH5DownloadResult.
     */
    private boolean mNeedCallDownloadResult = false;
    public static final String H5_DOWNLOAD_CLASSNAME_FOR_EVENTBUS = "H5DownloadClassForEventBus";
    private AlertDialog mProgressDialog = null;

    private static final int SHARE_RES_TYPE_IMG = 1;
    private static final int SHARE_RES_TYPE_TXT = 2;
    /**
     * True while an image share is waiting for its download. Whichever comes first, the download
     * event or the timeout, clears it, so the other one then does nothing.
     */
    private boolean mIsShareIMGRes = false;
    /**
     * Jump types read from H5JumpBean in h5JumpThirdPage. Type 4 and any unknown value both lead
     * to the home screen.
     */
    public static final int USE_LINK_TYPE_LIST = 1;
    public static final int USE_LINK_TYPE_LIST_PREVIEW = 2;
    public static final int USE_LINK_TYPE_LIST_H5 = 3;
    public static final int USE_LINK_TYPE_MAIN  = 4;
    public static final int USE_LINK_PACKAGE_NAME = 5;
    public static final int USE_LINK_DELINK = 6;
    /**
     * Activity id given by the page with a share request. It is put into the broadcast that
     * H5SystemShareReceiver gets after a share target is chosen.
     */
    private String actionId = "";
    /**
     * Latest avatar URL from LoadAccountIconTask. It stays empty until that task calls
     * updateAccountIcon.
     */
    private String accountPhotoUrl = "";

    private LoadAccountIconTask mLoadAccountIconTask = null;
    /**
     * Resource that the purchase and download callbacks work on. initData sets a placeholder that
     * only carries the banner id, and purchase() replaces it with the item parsed from the page's
     * JSON.
     */
    private ThemeItem mThemeItem;

    /**
     * Created in onCreate and cleared in onDestroy. startDownloadPic needs it to exist before an
     * image share starts.
     */
    private CompositeDisposable mCompositeDisposable;

    private Context mContext = this;

    /**
     * Static, so the status bar height looked up once is reused by every instance. A value of 0
     * means it has not been found yet.
     */
    public static int sStatusBarHeight = 0;
    /**
     * Names of page functions registered by getAccountPhoto and getGoogleProducts. Results that
     * arrive later are sent to these names.
     */
    private String mH5CallBackGetAccountIconName;
    private String mH5CallBackGetGoogleProductsName;
    private String mVersion = "";
    private String mMethod = "";
    private String mTimestamp = "";
    private String mSigntype = "";
    private String mBizContent = "";

    /**
     * Passed to the confirm-order dialog and to the overseas payment start.
     */
    public RequestAiItem requestItem;

    /**
     * Sets up state before the page loads. The openid is captured here as the baseline for
     * handleLoginResult, the JS bridge is bound to H5JsCallback, and the avatar lookup starts at
     * once so its URL may be ready before the page asks for it.
     */
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

        mUseReceivedTitle = true;
        mHandler = new CallbackHandler(this);
        mPaymentManager = new PaymentManager(this, false,true);
        mVivoAccount = VivoAccountManager.getInstance();
        mLoginedOpenId = mVivoAccount.getAccountInfo("openid");

        mThemeItem = new ThemeItem();
        mThemeItem.setBannerId(mGatherInfo.bannerId);

        jsInterface = new H5JsInterface(this, new H5JsCallback());

        loadAccountIcon();
        requestItem = new RequestAiItem(true);
    }

    /**
     * A connection type of 0 means no network. In that case a snackbar is shown on the content
     * view and false is returned, so the caller can stop.
     */
    private boolean canNetConnect() {
        boolean canConnect = NetworkUtilities.getConnectionType() != 0;
        if (!canConnect) {
            LogUtils.d(TAG, "SnackbarTag canNetConnect: showNetworkErrorSnackbar");
            ToastUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
        }
        LogUtils.d(TAG, "canNetConnect return " + canConnect);
        return canConnect;
    }

    @Override
    protected void setupView() {
        super.setupView();
    }

    /**
     * Implements the methods the page calls. These calls may arrive off the UI thread, which is
     * why most of them move their work to runOnUiThread or to mHandler.
     */
    private class H5JsCallback implements H5JsInterface.JSCallback {
        @Override
        public int getStatusBarHeight() {
            // Returns the cached height when it is already known. Otherwise it resolves the
            // internal status_bar_height dimension through reflection. If that fails, it returns 0
            // and tries again on the next call.
            if(sStatusBarHeight > 0) {
                return sStatusBarHeight;
            }
            try {
                int resourceId = ReflectionUnit.getInternalDimensResId("status_bar_height");
                sStatusBarHeight = getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                LogUtils.v(TAG,"Status Bar Height: get failed, e = "+ e);
            }
            LogUtils.v(TAG,"getStatusBarHeight sStatusBarHeight = " + sStatusBarHeight);
            return sStatusBarHeight;
        }

        @Override
        public void setNotificationBarTextColor(boolean isDark) {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page's isDark flag is passed straight to ThemeUtils, which sets the
                    // colours of both the status bar and the navigation bar.
                    ThemeUtils.changeNavigationAndStatusBarColor(H5Activity.this.getWindow(), H5Activity.this, isDark);
                }
            });
        }

        @Override
        public void setNotificationBarColor(String colorStr) {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Window mWindow = H5Activity.this.getWindow();
                    if (mWindow != null) {
                        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB".
                        mWindow.setStatusBarColor(Color.parseColor(colorStr));
                    }
                }
            });
        }

        @Override
        public void getAccountPhoto(final String callbackName, String type){
            LogUtils.v(TAG, "getAccountPhoto callbackName = " + callbackName + " accountPhotoUrl = " + accountPhotoUrl);
            // The callback name is stored so that updateAccountIcon can push a URL that arrives
            // later. If the URL is already known, it is sent to the page right away.
            mH5CallBackGetAccountIconName = callbackName;
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(accountPhotoUrl)){
                        callJsMethodOnUi(callbackName, accountPhotoUrl);
                    }
                }
            });
        }

        @Override
        public void getVcoin(final String callbackName, String type){
            // Asks the pay SDK for the account balance using the current token and openid. A
            // response with code "0" is sent to the page as the balance with status "200". Any
            // other code is sent as balance "0" with that code. A null response sends nothing.
            VivoGooglePaySDK.queryAccounts(VivoAccountManager.getInstance().getAccountInfo("vivotoken"), VivoAccountManager.getInstance().getAccountInfo("openid"), new QueryAccountCallback() {
                @Override
                public void onResult(QueryAccountsResponse.AccountInfo accountInfo) {
                    LogUtils.v(TAG, "getVcoin onResult accountInfo = " + accountInfo);
                    if(!TextUtils.isEmpty(callbackName)){
                        if(accountInfo != null && "0".equals(accountInfo.getCode())) {
                            LogUtils.v(TAG, "getVcoin onResult accountInfomBalance = " + accountInfo.getBalance());
                            callJsMethodOnUi(callbackName, GooglePayUtils.getVcoinResultToH5(accountInfo.getBalance(), "200"));
                        } else if (accountInfo != null) {
                            callJsMethodOnUi(callbackName, GooglePayUtils.getVcoinResultToH5("0", accountInfo.getCode()));
                        }
                    }
                }
            });
        };

        @Override
        public void getGoogleProducts(final String callbackName, String type){
            // Stored in a field, so a second call made before the SDK answers makes every later
            // callback go to the newer name.
            mH5CallBackGetGoogleProductsName = callbackName;
            VivoGooglePaySDK.initGoogleService(ThemeApp.getInstance(), new GoogleInitCallback() {
                @Override
                public void onSuccess() {
                    if(!TextUtils.isEmpty(mH5CallBackGetGoogleProductsName)){
                        // On a successful init, the page gets an empty product list with code "0".
                        // The pending and resupply callbacks below send no list and instead set
                        // one of the two boolean flags.
                        callJsMethodOnUi(mH5CallBackGetGoogleProductsName, GooglePayUtils.parseSkuDetailToJson(new ArrayList<>(), "0", false, false));
                    }
                }

                @Override
                public void onPendingSuccess() {
                    LogUtils.v(TAG, "getGoogleProducts onPendingSuccess");
                    callJsMethodOnUi(mH5CallBackGetGoogleProductsName, GooglePayUtils.parseSkuDetailToJson(null, "0", false, true));
                }

                @Override
                public void onResupply() {
                    LogUtils.v(TAG, "getGoogleProducts onResupply");
                    callJsMethodOnUi(mH5CallBackGetGoogleProductsName, GooglePayUtils.parseSkuDetailToJson(null, "0", true, false));
                }

                @Override
                public void onException(final int code) {
                    LogUtils.v(TAG, "getGoogleProducts onException code = " + code);

                    if(!TextUtils.isEmpty(mH5CallBackGetGoogleProductsName)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The exception code is sent as a string, so code 3 reaches the
                                // page as "3".
                                callJsMethodOnUi(mH5CallBackGetGoogleProductsName, GooglePayUtils.parseSkuDetailToJson(null, String.valueOf(code), false, false));
                            }
                        });
                    }
                }
            });

            LogUtils.v(TAG, "getGoogleProducts callbackName = " + callbackName);
        }

        @Override
        public void callGoogleSDKPay(String callbackName, String tradeParams) {
            // Trade type "2" maps to SDK_GOOGLE_PAY and "3" maps to V_COIN_PAY. Any other value
            // leaves the type empty. The signed fields from the page's trade params go into
            // PayInfo together with the current openid and token.
            CreateOrderEntry createOrderEntry = GooglePayUtils.getCreateOrderEntry(tradeParams);
            String tradeType = "";
            if (TextUtils.equals(createOrderEntry.getmTradeType(), "2")) {
                tradeType = "SDK_GOOGLE_PAY";
            } else if (TextUtils.equals(createOrderEntry.getmTradeType(), "3")) {
                tradeType = "V_COIN_PAY";
            } else {
                tradeType = "";
            }
            PayInfo payInfo = PayUtils.createPayInfo(createOrderEntry.getmBizContent(), createOrderEntry.getmVersion(),
                    createOrderEntry.getmMethod(), createOrderEntry.getmTimestamp(), createOrderEntry.getSign(),
                    createOrderEntry.getmSigntype(), tradeType,
                    VivoAccountManager.getInstance().getAccountInfo("openid"), VivoAccountManager.getInstance().getAccountInfo("vivotoken"), createOrderEntry.getmProductId(),"");
            PayCallback payCallback = new PayCallback() {
                @Override
                public void onPostLoading(boolean show) {
                    LogUtils.d(TAG, "onPostLoading show is " + show);
                }

                @Override
                public void onPayResult(int result, String msg) {
                    LogUtils.v(TAG, "callGoogleSDKPay reslut = "+result);
                    if(!TextUtils.isEmpty(callbackName)){
                        // The SDK's integer result is sent to the page as a string, for example 0
                        // becomes "0".
                        callJsMethodOnUi(callbackName, String.valueOf(result));
                    }
                }

                @Override
                public void onPreLoadingHide() {

                }
            };
            VivoGooglePaySDK.pay(H5Activity.this, payInfo, payCallback);
        }

        @Override
        public void downloadPic(String url) {
            // Flags the next ResDownloadEvent to be reported back to the page, then downloads the
            // picture into the download folder without sharing it.
            mNeedCallDownloadResult = true;
            startDownloadPic(url, false);
        }

        @Override
        public void systemShareRes(String str, int type, String actid) {
            LogUtils.d(TAG, "str is " + str + ", type " + type + ", actid " + actid);
            actionId = actid;
            // Text (type 2) is shared at once. An image (type 1) must first be downloaded into the
            // share folder while a progress dialog is shown. Any other type is ignored.
            if (type == SHARE_RES_TYPE_TXT) {
                startSystemShare(str, SHARE_RES_TYPE_TXT);
            } else if (type == SHARE_RES_TYPE_IMG) {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    LogUtils.d(TAG, "SnackbarTag systemShareRes: showNetworkErrorSnackbar");
                    ToastUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
                    return;
                }
                mIsShareIMGRes = true;
                initProgressDialog();
                startDownloadPic(str, true);

                if (mHandler != null) {
                    // Restarts the 5 s timeout, so a repeated share request gets a full new window
                    // instead of the old one.
                    mHandler.removeMessages(MSG_H5_SHARE_TIME_OUT);
                    mHandler.sendEmptyMessageDelayed(MSG_H5_SHARE_TIME_OUT, H5_SHARE_TIME_LIMIT);
                }
            }
        }

        @Override
        public void openResource(String jsonInfo) {
            LogUtils.d(TAG, "openResource: info = " + jsonInfo);
            ThemeItem item = Utils.parseThemeItemForH5(jsonInfo);
            if (item != null) {
                // Tags the parsed item with resource source type 7 before opening its preview. A
                // JSON string that cannot be parsed gives null, and nothing opens.
                item.setResSourceType(7);
                ResListUtils.goToPreview(mContext, item, -1, "15");
            }
        }

        @Override
        public void showOrHideLoadView(final int flag) {
            LogUtils.d(TAG, "showOrHideLoadView flag " + flag + " ;loadLayout = " + loadLayout);
            if (mHandler != null) {
                // Passes the flag in arg1 under code 2003. Any older pending 2003 is removed
                // first, so only the latest show or hide request is applied.
                Message msg = mHandler.obtainMessage();
                msg.arg1 = flag;
                msg.what = 2003;
                mHandler.removeMessages(2003);
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void jumpAppSetting() {
            LogUtils.d(TAG, "jumpAppSetting: ");
            Intent intent = new Intent(mContext, ThemeSettings.class);
            ((Activity) mContext).startActivity(intent);
        }

        @Override
        public void needFinishedWebview(boolean needFinished) {
            // Finishes in either case. The flag is only stored in mNeedFinished for code that
            // reads it.
            mNeedFinished = needFinished;
            finish();
        }

        @Override
        public void showNetWorkErrorView() {
            mHandler.sendEmptyMessage(2005);
        }

        @Override
        public void adapterDialogNavigationAndStatusBarColor(final boolean adapter) {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When true, the content is laid out behind the status and navigation bars and
                    // both bars are set to colour 0, which is fully transparent. When false,
                    // nothing changes.
                    if (adapter) {
                        if (window != null) {
                            View decorView = window.getDecorView();
                            if (decorView != null) {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            }
                            window.setNavigationBarColor(0);
                            window.setStatusBarColor(0);
                        }
                    }
                }
            });
        }

        @Override
        public void jumpThirdPage(String params) {
            // The jump JSON goes to the handler as msg.obj, so h5JumpThirdPage runs on the
            // handler's thread. The handler reads only obj, not arg1.
            Message message = Message.obtain();
            message.what = 2001;
            message.obj = params;
            message.arg1 = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void initNotification() {
            Message message = Message.obtain();
            message.what = 2002;
            mHandler.sendMessage(message);
        }
    }

    public String h5BaseField(int fieldType) {
        return DataGatherUtils.h5BaseField(fieldType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 10000, and only when the page and result data exist. A
        // successful result is reported to the page with the returned order number, and a failed
        // one sends nothing.
        if(requestCode == 10000 && mWebView != null && data != null) {
            boolean result = SecureUtils.getBooleanExtra(data, "result", false);
            mOrderNumber = SecureUtils.getStringExtra(data, "ordernum");
            if (result) {
                onPurchaseResult(mThemeItem.getResId(), mThemeItem.getCategory(), mOrderNumber, result);
            }
        }
    }


    /**
     * The account already owns the item. A price of zero or more is marked as paid, and
     * startDownloadRes then downloads and/or authorizes it with buy type "own".
     */
    @Override
    public void onCheckBoughtSuccess() {
        LogUtils.v(TAG, "onCheckBoughtSuccess");
        if (mPaymentManager != null && !isFinishing()) {
            if (mThemeItem != null) {
                if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
                    PaymentManager.setThemeHasPayed(this, mThemeItem.getResId(), mThemeItem.getResSourceType());
                }
                startDownloadRes("own", mThemeItem.getHasUpdate());
            }
        }
    }

    public void onCheckPaymentFailed() {

    }

    @Override
    public void onRemoveLoadingView() {
    }

    @Override
    public void onGetAuthorizeOpenIdIsWrong() {
    }

    @Override
    public void onGetAuthorizeNoPermission() {
        if (mPaymentManager != null && !isFinishing()) {
            LogUtils.d(TAG, "onGetAuthorizeNoPermission");
        }
    }

    /**
     * Cancels the download started for mThemeItem and resets its downloading flag and progress, so
     * a later startDownloadRes can start it again.
     */
    @Override
    public void onGetAuthorizeFailed() {
        ResDownloadUtils.cancelDownload(H5Activity.this, mThemeItem, mThemeItem.getHasUpdate());
        mThemeItem.setFlagDownloading(false);
        mThemeItem.setDownloadingProgress(0);
    }

    /**
     * If the file is already downloaded and not still downloading, the key is added to its zip,
     * the database is updated, the status bar is reset and a bought notice is sent. Otherwise only
     * the database record is updated.
     */
    @Override
    public void onGetAuthorizeSuccess(String buyType, int status, String cardNum) {
        if (mPaymentManager != null && !isFinishing()) {
            LogUtils.v(TAG, "onGetAuthorizeSuccess buyType:" + buyType + ", " + mThemeItem.getFlagDownload() + ", " + mThemeItem.getFlagDownloading());
            String resId = mThemeItem.getPackageId();
            if (mThemeItem.getFlagDownload()
                    && !mThemeItem.getFlagDownloading()) {
                AuthorizeUtils.addKeyToZip(H5Activity.this, mThemeItem.getPath(), mThemeItem.getResSourceType(), resId, 2);
                mPaymentManager.updateDb(H5Activity.this, mThemeItem.getResSourceType(), resId, mThemeItem.getPrice(), mThemeItem.getGooglePrice(), mThemeItem.getLocalSymbol(),
                        mThemeItem.getGooglePriceStr(), mThemeItem.getGooglePrePriceStr(), buyType, 1);
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                ResBoughtNotifier.notifyResBought(H5Activity.this, mThemeItem.getResSourceType(),
                        resId);
            } else {
                mPaymentManager.updateDb(H5Activity.this, mThemeItem.getResSourceType(), resId, mThemeItem.getPrice(), mThemeItem.getGooglePrice(),
                        mThemeItem.getLocalSymbol(), mThemeItem.getGooglePriceStr(), mThemeItem.getGooglePrePriceStr(), buyType, 1);
            }
        }
    }

    /**
     * Overseas builds pass the result to PaymentManager.checkBoughtFailed. Other builds show the
     * confirm dialog at once when isBought is true, or first ask for point-deduct info, which
     * comes back through onCheckPointDeductInfo.
     */
    @Override
    public void onCheckBoughtFailed(boolean isBought, boolean ifSupportSubscribe) {
        if (mPaymentManager != null && !isFinishing() && mThemeItem != null) {
            LogUtils.v(TAG, "checkBoughtFailed rebuy:" + isBought);
            if (ThemeUtils.isOverseas()) {
                mPaymentManager.checkBoughtFailed(this, mThemeItem, isBought);
            } else {
                if (isBought) {
                    mPaymentManager.showConfirmOrderDialog(this, mThemeItem, true, null, requestItem);
                } else {
                    mPaymentManager.startCheckPointDeductInfo(this, mThemeItem);
                }
            }
        }
    }

    @Override
    public void onCheckBoughtError(boolean isBought) {

    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> data) {
        // Same confirm dialog as the bought case, but with isBought false and the point-deduct
        // data from the server.
        mPaymentManager.showConfirmOrderDialog(this, mThemeItem, false, data, requestItem);
    }

    public void onCheckPaymentSuccess() {
        if (mPaymentManager != null && !isFinishing()) {
            mPaymentManager.startAuthorize(mThemeItem.getPackageId(), mThemeItem.getCategory(), mThemeItem.getPrice(),
                    "own", false);
        }
    }

    /**
     * Reports the payment and starts the download only on Wi-Fi, as autoDownload decides. The page
     * is told of success with the order number saved by the earlier order callback.
     */
    @Override
    public void onPaySuccess() {
        LogUtils.d(TAG, "onPaySuccess");
        if (mPaymentManager != null && !isFinishing()) {
            int payFrom = DataGatherUtils.getBannerH5Cfrom(mThemeItem.getCategory());
            VivoDataReporter.getInstance().reportPaySuccessEvent(mThemeItem, mOrderNumber, payFrom, -1);
            if(autoDownload()) {
                startDownloadRes("own", mThemeItem.getHasUpdate());
            }
            onPurchaseResult(mThemeItem.getResId(), mThemeItem.getCategory(), mOrderNumber, true);
        }
    }

    public void onOverseasPayOrderSuccess(String cpOrderNumber, String accessKey ,String notifyUrl,String sign) {
        if (mPaymentManager != null && !isFinishing()) {
                this.mCpOrderNumber = cpOrderNumber;
                this.mAccessKey = accessKey;
                this.mNotifyUrl = notifyUrl;
                this.mSign = sign;
                // Only a price above zero starts the overseas payment. A free item gets no further
                // step here.
                if(MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())){
                    mPaymentManager.h5StartPaymentOverseas(this, mCpOrderNumber, mAccessKey,mNotifyUrl,mSign,mThemeItem);
                }
        }
    }

    @Override
    public void onOverseasPayOrderSuccess70(String version, String method,
                                            String timestamp ,String signType,
                                            String bizContent, String sign) {
        if (mPaymentManager != null && !isFinishing()) {
            this.mVersion = version;
            this.mMethod = method;
            this.mTimestamp = timestamp;
            this.mSigntype = signType;
            this.mBizContent = bizContent;
            this.mSign = sign;
            // A price above zero starts the signed overseas payment with the stored fields. A free
            // item skips payment and goes straight to startDownloadRes.
            if(MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())){
                mPaymentManager.startPaymentOverseas70((Activity) mContext, mVersion,mMethod,mTimestamp,mSigntype,mBizContent,mSign, mThemeItem, "15",requestItem);
            }else{
                startDownloadRes("own", mThemeItem.getHasUpdate());
            }
        }
    }

    @Override
    public void onPayFailed(String msg) {
        LogUtils.d(TAG, "onPayFailed");
        // Uses mOrderNumber as it stands, which may be empty or left over from an earlier order.
        onPurchaseResult(mThemeItem.getResId(), mThemeItem.getCategory(), mOrderNumber, false);
    }

    public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey) {
        LogUtils.d(TAG, "onPayOrderSuccess");
        if (mPaymentManager != null && !isFinishing() && mThemeItem != null) {
            this.mCpOrderNumber = cpOrderNumber;
            this.mOrderNumber = orderNumber;
            this.mAccessKey = accessKey;
            // Payment starts only for a price above zero. The stored order number is what
            // onPaySuccess and onActivityResult later report.
            if(MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())){
                mPaymentManager.h5StartPayment(this, mOrderNumber, mAccessKey, mThemeItem);
            }
        }
    }

    @Override
    public void onPayOrderFailed() {
        LogUtils.d(TAG, "onPayOrderFailed");
        if (mPaymentManager != null && !isFinishing()) {
            if (mThemeItem != null) {
                // The snackbar is shown only for paid items.
                if(MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())){
                    LogUtils.d(TAG, "SnackbarTag onPayOrderFailed: showPayOrderFailedSnackbar");
                    ToastUtils.showPayOrderFailedSnackbar(findViewById(android.R.id.content));
                }
            }
        }
    }

    @Override
    public void onPayOrderPending(boolean isPendingOrder) {

    }

    @Override
    public void onPayOrderPriceError(){
        LogUtils.d(TAG,"onPayOrderPriceError");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d(TAG, "onConfigurationChanged");
        // After a configuration change, such as a switch to night mode, the page gets the app
        // state again, and the navigation and status bar colours are set to match the current
        // mode.
        initChangeNotification();
        window.setNavigationBarColor(ContextCompat.getColor(mContext, R.color.main_background));
        ThemeUtils.changeStatusBar(window, this, ThemeUtils.isNightMode(), true);
    }

    private boolean autoDownload() {
        return NetworkUtilities.isWifiConnected();
    }

    /**
     * Downloads when an update exists or the file is missing, but only if no download is already
     * running. Charged categories are then authorized as well. Otherwise, for example when the
     * file is already downloaded and no update exists, it only authorizes. The download time is
     * recorded only when a new download starts.
     */
    private void startDownloadRes(String buyType, boolean hasUpdate) {
        final String packageId = mThemeItem.getPackageId();
        final int category = mThemeItem.getCategory();
        if ((hasUpdate || !mThemeItem.getFlagDownload()) && !mThemeItem.getFlagDownloading()) {
            mThemeItem.setFlagDownloading(true);
            mThemeItem.setDownloadingProgress(0);
            ResDownloadUtils.download(H5Activity.this, mThemeItem, hasUpdate, buyType);
            if (ThemeUtils.isResCharge(category)) {
                mPaymentManager.startAuthorize(packageId, category, mThemeItem.getPrice(), buyType, false);
            }
            mThemeItem.setDownloadTime(System.currentTimeMillis());
        } else {
            mPaymentManager.startAuthorize(packageId, category, mThemeItem.getPrice(), buyType, false);
        }
    }

    @Override
    public void updateAccountIcon(String changeUrl, long timestamp) {
        LogUtils.v(TAG, "updateAccountIcon mH5CallBackGetAccountIconName = " + mH5CallBackGetAccountIconName + " url = " + changeUrl + " accountPhotoUrl = " + accountPhotoUrl);
        // The URL is stored first, so a later getAccountPhoto call can return it. It is pushed now
        // only if the page has already registered a callback name.
        accountPhotoUrl = changeUrl;
        final String url = changeUrl;
        H5Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(mH5CallBackGetAccountIconName)) {
                    callJsMethodOnUi(mH5CallBackGetAccountIconName, url);
                }

            }
        });
    }

    public void login(){
        LogUtils.d(TAG, "login");
        // Opens the account screen when no one is logged in. If the user is already logged in, it
        // posts a reload instead, removing any pending one so only one reload runs.
        if(!mVivoAccount.isLogin()) {
            mVivoAccount.toVivoAccount(this);
        }else{
            if(mHandler != null){
                mHandler.removeMessages(MESSAGE_RELOAD);
                mHandler.sendEmptyMessage(MESSAGE_RELOAD);
            }
        }
    }

    public void login(String params){
        LogUtils.d(TAG, "login with params is " + params);
        if(!mVivoAccount.isLogin()) {
            // Same as login(), but passes the page's params to the account screen.
            mVivoAccount.toVivoAccount(this, params);
        }else{
            if(mHandler != null){
                mHandler.removeMessages(MESSAGE_RELOAD);
                mHandler.sendEmptyMessage(MESSAGE_RELOAD);
            }
        }
    }

    public void purchase(String json){
        LogUtils.d(TAG, "purchase json is " + json);
        // Replaces the shared mThemeItem, so every later payment callback works on this item. JSON
        // that cannot be parsed stops the purchase.
        mThemeItem = Utils.parseThemeItem(json);
        if(mThemeItem == null){
            return;
        }
        if(canNetConnect()) {
            startPurchase();
        }
    }

    public void showToast(String tips){
        if(mHandler != null){
            Message msg = mHandler.obtainMessage();
            // Removes any toast still waiting, so quick repeated calls show only the last message.
            msg.obj = tips;
            msg.what = MESSAGE_SHOWTOAST;
            mHandler.removeMessages(MESSAGE_SHOWTOAST);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs every message posted to mHandler: 101 shows a toast, 102 reloads, 103 handles the share
     * timeout, 2001 jumps, 2002 sends the app state, 2003 shows or hides the loading view, 2004
     * loads the URL and 2005 shows the network error view.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        LogUtils.d(TAG, "handleMessage what:" + msg.what);
        switch (msg.what) {
            case MESSAGE_SHOWTOAST: {
                ToastUtils.showToast(this, String.valueOf(msg.obj));
                break;
            }
            case MESSAGE_RELOAD:{
                reload();
                break;
            }
            case 2002:
                initChangeNotification();
                break;
            case 2003: {
                if (loadLayout != null) {
                    showLoadingView(msg.arg1);
                }
                break;
            }
            case 2004:
                startLoadurl();
                break;
            case 2001: {
                h5JumpThirdPage((String) msg.obj);
                break;
            }
            case 2005:
                showNetErrorView();
                break;
            case MSG_H5_SHARE_TIME_OUT:
                onConfirmShareTimeOut();
                break;
            default:
                break;
        }
    }

    public void initChangeNotification(){
        if (mWebView == null) return;
        // The page gets state code 0 when disconnected and 2 when connected, turned into the app
        // state by ThemeUtils.getAppStateForH5 and placed straight into the JS call.
        int networkState = 0;
        if(!NetworkUtilities.isNetworkDisConnect()){
            networkState = 2;
        }
        LogUtils.d(TAG, "initChangeNotification = " + ThemeUtils.getAppStateForH5(networkState));
        mWebView.evaluateJavascript("javascript:initChangeNotification(" + ThemeUtils.getAppStateForH5(networkState) + " )", null);
    }

    private void reload(){
        LogUtils.d(TAG, "reload mNeedCookie = " + mNeedCookie);
        // Cookies are set again for the current URL before reloading, so the reloaded page sees
        // the current login.
        if (mNeedCookie) {
            CookieHelper.setCookies(this, mCurrentLoadUrl, null);
        }
        if(mWebView != null){
            mWebView.reload();
        }
    }

    private void onPurchaseResult(String resId, int category, String orn, boolean result) {
        LogUtils.d(TAG, "onPurchaseResult result is " + result + " mWebView is " + mWebView);
        if (mWebView != null) {
            // Builds the JS arguments with only resId quoted. For resId "abc", category 1, order
            // "123" and success, this gives javascript:onPurchaseResult('abc',1,123,true).
            String param = "'" + resId + "',"
                + category + "," + orn + "," + result;
            LogUtils.d(TAG, "onPurchaseResult parameters is:"
                    + param);
            mWebView.loadUrl("javascript:onPurchaseResult(" + param + ")");
        }

    }

    // 回调h5资源下载页供下载
    private void onH5DownloadResult(boolean result) {
        LogUtils.d(TAG, "onH5DownloadResult result is " + result);
        if (mWebView != null) {
            // The boolean becomes the bare JS literal true or false.
            String param = result + "";
            LogUtils.d(TAG, "onH5DownloadResult parameters is:"
                    + param);
            mWebView.loadUrl("javascript:onH5DownloadResult(" + param + ")");
        }
    }

    public void startPurchase(){
        LogUtils.d(TAG, "startPurchase");
        if (mThemeItem != null) {
            // When logged in, the purchase goes through the check-bought step, and the
            // PaymentManager callbacks carry it on. Otherwise the account screen opens, and the
            // purchase does not resume by itself.
            if(mVivoAccount.isLogin()) {
                LogUtils.d(TAG, "mThemeItem.getResId->" + mThemeItem.getResId() + ", mThemeItem.getCategory->" + mThemeItem.getCategory());
                mPaymentManager.startCheckBought(mThemeItem.getResId(), mThemeItem.getCategory());
            } else {
                mVivoAccount.toVivoAccount(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so a login made on the account screen is noticed when
        // the user comes back.
        handleLoginResult();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Refreshes the baseline openid, so the next onResume compares against the account as it
        // was when this intent arrived.
        if (mVivoAccount != null) {
            mLoginedOpenId =
                    mVivoAccount.getAccountInfo("openid");// 拿到openid用于比较
        }
        super.onNewIntent(intent);
    }

    /**
     * Reloads when the openid changed since the baseline. For T-coin pages, the first resume
     * without a login sets mNeedFinish and opens the account screen. If the user returns still
     * logged out, the flag is still set and the activity finishes. A login in between clears the
     * flag.
     */
    private void handleLoginResult() {
        LogUtils.d(TAG, "handleLoginResult: isTCoin = " + isTCoin
                + " ;isLogin = " + VivoAccountManager.getInstance().isLogin() + " ;mNeedFinish = " + mNeedFinish);
        String openId = mVivoAccount.getAccountInfo("openid");
        if (!TextUtils.equals(openId, mLoginedOpenId)) {
            this.reload();
            mLoginedOpenId = openId;
        }
        if (isTCoin) {
            if (VivoAccountManager.getInstance().isLogin()) {
                mNeedFinish = false;
            }
            if (mNeedFinish) {
                finish();
            } else if (!VivoAccountManager.getInstance().isLogin()) {
                mNeedFinish = true;
                LogUtils.d(TAG, "handleLoginResult: mNeedFinish !!");
                VivoAccountManager.getInstance().toVivoAccount(this);
            }
        }
    }

    @Override
    public void onSkVerifyFail() {
        if (mPaymentManager != null && !isFinishing()) {
            // Clears the stored account info before sending the user to log in again, so the old
            // session is not reused.
            VivoAccountManager.getInstance().resetAccountInfo();
            VivoAccountManager.getInstance().toVivoAccount(H5Activity.this);
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.sk_null);
        }
    }

    @Override
    public void onTollCountryVerifyFail() {
        ToastUtils.showToast(this, R.string.pay_toll_country_fail_tips);
    }

    /**
     * Cancels the payment-quit task only when it exists and is not already cancelled.
     */
    private void existGetPaymentQuitTask() {
        if (mGetPaymentQuitTask != null && !mGetPaymentQuitTask.isCancelled()) {
            mGetPaymentQuitTask.cancel(true);
        }
    }

    private void goToPreView(int resType, String resId, String packageId) {
        ThemeItem item = new ThemeItem();
        item.setCategory(resType);
        item.setResId(resId);
        item.setPackageId(packageId);
        ResListUtils.goToPreview(this, item, -1, "15");
    }

    private void goToHome() {
        ResListUtils.goToHome(this);
    }

    /**
     * Parses the jump JSON and opens a list, a preview, another web page, an app by package name,
     * or a deep link. An empty string, JSON that cannot be parsed, type 4 or an unknown type all
     * go to the home screen. A deep link with an empty URL does nothing.
     */
    private void h5JumpThirdPage(String params) {
        LogUtils.d(TAG, "h5JumpThirdPage params = " + params);
        if (!TextUtils.isEmpty(params)) {
            H5JumpBean h5JumpBean = JsonParserUtils.parseH5JumpInfo(params);
            if (h5JumpBean != null) {
                switch (h5JumpBean.getJumpType()) {
                    case USE_LINK_TYPE_LIST:
                        ResListUtils.handleToList(this, h5JumpBean.getResType(), h5JumpBean.getTitleName(), h5JumpBean.getResId(), "");
                        break;
                    case USE_LINK_TYPE_LIST_PREVIEW:
                        goToPreView(h5JumpBean.getResType(), h5JumpBean.getResId(), h5JumpBean.getPackageId());
                        break;
                    case USE_LINK_TYPE_LIST_H5:
                        if (!TextUtils.isEmpty(h5JumpBean.getJumpValue())) {
                            H5ResListUtils.goToHtmlView(this, "", h5JumpBean.getJumpValue(), "", -1, false);
                        }
                        break;
                    case USE_LINK_PACKAGE_NAME:
                        H5ResListUtils.toOpenApp(this, h5JumpBean.getJumpValue());
                        break;
                    case USE_LINK_DELINK:
                        String url = h5JumpBean.getJumpValue();
                        if (TextUtils.isEmpty(url)) return;
                        Intent intentForResPreview = new Intent();
                        intentForResPreview.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        intentForResPreview.setData(uri);
                        // The link is started from the application context, not from an activity,
                        // and Android needs FLAG_ACTIVITY_NEW_TASK for that.
                        intentForResPreview.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ThemeApp.getInstance().startActivity(intentForResPreview);
                        break;
                    case USE_LINK_TYPE_MAIN:
                    default:
                        goToHome();
                        break;
                }
            } else {
                goToHome();
            }
        } else {
            goToHome();
        }
    }

    @Override
    protected void changeTitle(String title) {
        super.changeTitle(title);
    }

    private void onConfirmShareTimeOut() {
        // Does something only if the share is still waiting. Otherwise the download event already
        // came and cleared the flag. A late download is cancelled, and the dialog is closed.
        if (mIsShareIMGRes) {
            mIsShareIMGRes = false;
            LogUtils.d(TAG, "SnackbarTag onConfirmShareTimeOut: showNetworkErrorSnackbar");
            ToastUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
            releaseProgressDialog();
            existDownloadResTask();
        }
    }

    private void startDownloadPic(String url, boolean needShare) {
        // Cancels any running picture download first, so only one task writes to mDownloadResTask
        // at a time.
        existDownloadResTask();
        String injectString = url;
        if (!TextUtils.isEmpty(injectString)) {
            if (injectString.startsWith("//")) {
                injectString = "https:" + injectString;
            } else if (injectString.startsWith("/")) {
                injectString = "https:/" + injectString;
            } else {
                injectString = "https://" + injectString;
            }
        }
        // An empty URL posts a failed ResDownloadEvent, so a share waiting on it closes its dialog
        // at once instead of waiting for the timeout.
        if (TextUtils.isEmpty(injectString)) {
            EventBus.getDefault().post(new ResDownloadEvent(false));
            return;
        }
        String urlSeg[] = injectString.split("/");
        if (urlSeg.length <= 0) {
            EventBus.getDefault().post(new ResDownloadEvent(false));
            return;
        }
        if (needShare) {
            String downloadDir = StorageManagerWrapper.getInstance().getH5PicSharePath();
            LogUtils.d(TAG, "downloadDir is " + downloadDir);
            mDownloadResTask = new DownloadResTask(this, injectString, downloadDir, urlSeg[urlSeg.length - 1]);
            // Drops any cleanup still pending from an earlier share, so only one callback posts
            // mDownloadResTask.
            mCompositeDisposable.clear();
            // clear old share files in the background, then start the download
            Disposable disposable = d9.e_2.d(new DeleteH5ShareFileCallable())
                    .l(m9.a_2.b())
                    .f(f9.a_2.a())
                    .h(new h9.g_2<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // Reads mDownloadResTask when the cleanup finishes. If the executor
                            // does not accept the task, a failed event is posted, so listeners
                            // still get a result.
                            boolean status = TaskExecutor.getInstance().postTask(mDownloadResTask, new String[]{""});
                            if (!status) {
                                EventBus.getDefault().post(new ResDownloadEvent(false));
                            }
                        }
                    });
            mCompositeDisposable.b(disposable);
        } else {
            // A plain download skips the cleanup and goes into the separate download folder.
            String downloadDir = StorageManagerWrapper.getInstance().getH5PicDownloadPath();
            mDownloadResTask = new DownloadResTask(this, injectString, downloadDir, urlSeg[urlSeg.length - 1]);
            boolean status = TaskExecutor.getInstance().postTask(mDownloadResTask, new String[]{""});
            if (!status) {
                EventBus.getDefault().post(new ResDownloadEvent(false));
            }
        }
    }

    private void existDownloadResTask() {
        if (mDownloadResTask != null) {
            if (!mDownloadResTask.isCancelled()) {
                mDownloadResTask.cancel(true);
            }
            // resetContext runs whether or not the task was already cancelled, so no finished task
            // keeps the activity as its context.
            mDownloadResTask.resetContext();
        }
    }

    private void initProgressDialog() {
        // Closes any earlier dialog before building a new one, so at most one progress dialog
        // shows.
        releaseProgressDialog();
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);

        View progressDialog = View.inflate(mContext, R.layout.download_progress, null);
        RelativeLayout downloadTime = progressDialog.findViewById(R.id.time_layout);
        downloadTime.setVisibility(View.GONE);
        RelativeLayout downloadSize = progressDialog.findViewById(R.id.size_layout);
        downloadSize.setVisibility(View.VISIBLE);
        TextView tipContent = progressDialog.findViewById(R.id.tip_content);
        tipContent.setText(R.string.dlg_message_downloading);
        int color = ContextCompat.getColor(mContext, R.color.dialog_btn_other_text);
        tipContent.setTextColor(color);
        dialog.setView(progressDialog);
        // Not cancelable, so the dialog stays until the download event or the share timeout closes
        // it.
        dialog.setCancelable(false);

        mProgressDialog = dialog.create();
        // show() can throw when the activity's window is no longer valid. The error is caught and
        // printed, so the download carries on without the dialog.
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every ResDownloadEvent on the main thread while registered, which is from onCreate
     * to onDestroy. It tells the page when downloadPic asked for it, then either shares the
     * downloaded image or shows a load-failure toast if an image share was waiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResDownloadEvent(ResDownloadEvent event) {
        LogUtils.d(TAG, "onHandleResDownloadEvent.");
        boolean status = event.getResult();
        String filePath = event.getFilePath();
        if (mNeedCallDownloadResult) {
            mNeedCallDownloadResult = false;
            onH5DownloadResult(status);
        }
        releaseProgressDialog();
        if (mIsShareIMGRes) {
            mIsShareIMGRes = false;
            if (status) {
                startSystemShare(filePath, SHARE_RES_TYPE_IMG);
            } else {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.dlg_load_fail);
            }
        }
    }

    private void releaseProgressDialog() {
        // Dismisses only a dialog that is showing, and ignores errors from a window already gone.
        // The field is kept, so the next call checks isShowing again.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the system share chooser for plain text or for an image file. Any exception is caught
     * and printed, so a failed share does not crash the activity.
     */
    private void startSystemShare(String str, int type) {
        LogUtils.d(TAG, "startSystemShare. str is " + str + ", type is " + type);
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            if (type == SHARE_RES_TYPE_TXT) {
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, str);
            } else if (type == SHARE_RES_TYPE_IMG) {
                if (mHandler != null) {
                    // The image has arrived, so the pending share timeout is removed. Otherwise it
                    // would fire later and do nothing, because mIsShareIMGRes is already false.
                    mHandler.removeMessages(MSG_H5_SHARE_TIME_OUT);
                }
                if (ThemeUtils.isNOrLater()) {
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                }
                Uri uri = Uri.fromFile(new File(str));
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            Intent callbackIntent = new Intent(this, H5SystemShareReceiver.class);
            callbackIntent.putExtra("actid", actionId);
            PendingIntent pi;
            // FLAG_IMMUTABLE exists only from API 23. With request code 0 and FLAG_UPDATE_CURRENT,
            // each share reuses the same PendingIntent and overwrites its actid with the latest
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pi = PendingIntent.getBroadcast(this, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi = PendingIntent.getBroadcast(this, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Intent chooserIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // From API 22, the chooser calls the IntentSender when the user picks a target,
                // which sends the broadcast to H5SystemShareReceiver. Older versions share without
                // that callback.
                chooserIntent = Intent.createChooser(sendIntent, null, pi.getIntentSender());
            } else {
                chooserIntent = Intent.createChooser(sendIntent, null);
            }
            startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAccountIcon() {
        // Looks up the avatar only for a logged-in account. Any earlier lookup is stopped first,
        // so only the newest task can call updateAccountIcon.
        boolean isLogin = VivoAccountManager.getInstance().isLogin();
        if(!isLogin){
            return;
        }
        exitAccountIconTask();
        mLoadAccountIconTask = new LoadAccountIconTask();
        mLoadAccountIconTask.setCallback(H5Activity.this);
        TaskExecutor.getInstance().postTask(mLoadAccountIconTask, new String[]{""});
    }

    private void exitAccountIconTask() {
        if (mLoadAccountIconTask != null) {
            // The callback is cleared before cancelling, so a task that finishes anyway cannot
            // call into this activity.
            mLoadAccountIconTask.setCallback(null);
            if (!mLoadAccountIconTask.isCancelled()) {
                mLoadAccountIconTask.cancel(true);
            }
        }
    }

    @Override
    public void callJsMethodOnUi(final String eventName, final String result) {
        LogUtils.d(TAG, "methodName === " + eventName + "  parameters ===" + result + "thread name is " + Thread.currentThread().getName());
        // An empty function name, a null result or a missing WebView makes the call do nothing.
        if (TextUtils.isEmpty(eventName) || result == null || mWebView == null) {
            return;
        }
        // escape the value so it stays inside the quoted JS string literal
        String escaped = result.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        mWebView.evaluateJavascript("javascript:" + eventName +"('" + escaped + "')", null);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, stops the download, payment-quit and avatar tasks, detaches
        // the dialog and payment callbacks, and clears pending Rx work, so no late result reaches
        // the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        existGetPaymentQuitTask();
        existDownloadResTask();
        if (mDialogManager != null) {
            mDialogManager.resetCallback();
        }
        if (mPaymentManager != null) {
            mPaymentManager.releaseCallback();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        exitAccountIconTask();
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        if (isFinishing()) {
            return;
        }
        // When the user agrees to continue on mobile data, the purchase starts again from the
        // check-bought step. The base class still handles the result afterwards.
        if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            startPurchase();
        }
        super.onDialogResult(dialogResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The disposable container is created before registering with EventBus, so it exists
        // before any image share or event handling needs it.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        EventBus.getDefault().register(this);
    }
}
