/*
 * Hosts a web page in the theme app and links its JavaScript to native actions such as login,
 * opening apps, SMS, banners, sign-in records and ad reporting. initData picks one JS bridge:
 * ring-back URLs get RingJsInterface, otherwise the vcard, point or wallpaper flags pick
 * VcardJsInterface, PointJsInterface or ADJsInterface, with JsInterface as the fallback. Ad
 * callbacks from the wallpaper bridge are posted onto a main-looper Handler and turned into report
 * calls. Ring-back URLs are not loaded directly: startLoadurl asks the server for a redirect and
 * loads the returned target. onResume checks for an account switch and starts the wallpaper visit
 * timer, which onStop reads.
 */
package com.evmerel.theme.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.VolleyError;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.operation.AdvertiseMent.ThemeAdDataCollect;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import message.MsgBoxHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import account2.VivoAccountManager;

import common.JsonRequestListener;
import common.CallbackHandler;
import common.SignInPrefs;
import app.price.SecureUtils;
import app.util.LogUtils2;

import request.UrlRedirectRequest;

public class ThemeHtmlActivity extends BaseHtmlActivity implements CallbackHandler.MessageCallback {
    private static final String TAG = "H5-ThemeHtmlActivity";
    /**
     * Message code that login() sends through mHandler when the user is already logged in;
     * handleMessage answers it by reloading the page.
     */
    private static final int MESSAGE_RELOAD = 1102;
    /**
     * The activity itself, used as the Context for launching activities and reading the package
     * manager.
     */
    private Context mContext = this;

    /**
     * Set to true only in initData for a ring-back URL; it gates back-key interception and the
     * stopAudio call in onPause.
     */
    private boolean mIsSettingRingBackMusic = false;
    /**
     * Set through interceptBackEvent; only when this and mIsSettingRingBackMusic are both true do
     * back presses go to the page's goBack script instead of closing the screen.
     */
    private boolean mShouldInterceptBackEvent = false;

    private CallbackHandler mHandler;
    private VivoAccountManager mVivoAccount = null;
    /**
     * Openid read once in initData; handleLoginResult compares it with the current openid on each
     * resume to detect an account switch.
     */
    private String mLoginedOpenId = "";

    /**
     * Read from the freeDataTraffic intent extra only for vcard pages, default false; isVcardUsing
     * returns it.
     */
    private boolean mFreeDataTraffic = false;

    /**
     * Created in initData on the main looper, so every ad runnable runs on the UI thread;
     * onDestroy clears it.
     */
    private Handler mAdHandler;
    /**
     * Time of the latest onResume on a wallpaper page, used by onStop to compute the visit
     * duration.
     */
    private long mWallpaperEnterTime = 0;
    private UpLoader mUpLoader = null;
    /**
     * Posts the runnable only when both the WebView and the ad handler exist; otherwise the
     * request is dropped without notice. Only openH5 goes through this check.
     */
    private void doSomethingInWebview(Runnable runnable) {
        if(mWebView != null && mAdHandler != null) {
            mAdHandler.post(runnable);
        }
    }
    /**
     * Receives ad events from ADJsInterface. initData creates two instances, one per bridge, and
     * each keeps its own uuid lists, so the once-per-ad rule below holds per bridge, not across
     * both.
     */
    private class ADJSCallback implements ADJsInterface.JSCallback{
        private ArrayList<String> mLastLoadedAdUuidList = new ArrayList<String>();
        private ArrayList<String> mLastExposedAdUuidList = new ArrayList<String>();
        private ArrayList<String> mLastClickedAdUuidList = new ArrayList<String>();
        @Override
        public void openH5(final String url) {
            doSomethingInWebview(new Runnable() {
                @Override
                public void run() {
                    // Loading through startLoadurl rather than the WebView directly means a
                    // ring-back URL opened here still goes through the redirect lookup.
                    mCurrentLoadUrl = url;
                    startLoadurl();
                }
            });
        }

        @Override
        public void reportH5(final String eventId, final String addInfo) {
            mAdHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.v(TAG, "initH5Params start, appInfoStr:" + addInfo);
                    // An empty ad string ends the report here, and a string that AdObject cannot
                    // parse (null result) also sends nothing.
                    if (TextUtils.isEmpty(addInfo)) {
                        LogUtils2.v(TAG, "initH5Params but appInfoStr is empty,return");
                        return;
                    }
                    AdObject adObject = AdObject.adObjectfromJson(addInfo);
                    if(adObject != null) {
                        Map<String, String> reportParm = new HashMap();
                        reportParm.put("position", adObject.positionId);
                        reportParm.put("adUuid", adObject.adUuid);
                        // The material id falls back to an empty string when the ad has no
                        // materials or their uuid is empty, so the key is always present in the
                        // map.
                        String materialId = "";
                        if(adObject.materials != null){
                            if(!TextUtils.isEmpty(adObject.materials.uuid)){
                                materialId = adObject.materials.uuid;
                            }
                        }
                        reportParm.put("materialId", materialId);
                        reportParm.put("token", adObject.token);
                        reportParm.put("themetype",String.valueOf(9));
                        reportParm.put("resid", mWallpaperResId);
                        // The event id comes from the page unchanged; the map carries the ad's
                        // position, uuid, material, token and the current wallpaper resource id.
                        VivoDataReporter.getInstance().reportVivoData(eventId, 1, reportParm);
                        LogUtils2.i(TAG, "reportH5");
                    }
                }
            });
        }

        @Override
        public void reportDeeplinkResult(final AdObject adObject, final Map<String, String> reportMap, final String appPkg) {
            mAdHandler.post(new Runnable() {
                @Override
                public void run() {
                    AdObject.reportDeeplinkResult(adObject, reportMap, appPkg,mWallpaperResId);
                }
            });
        }

        @Override
        public void startApp(final String packageName) {
            mAdHandler.post(new Runnable() {
                @Override
                public void run() {
                    // mContext is assigned at construction, so this guard only matters if it is
                    // cleared elsewhere.
                    if (mContext == null) {
                        return;
                    }
                    LogUtils2.v(TAG, "openApp packageName:" + packageName);
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher entry; in that case nothing is started and nothing is
                    // logged.
                    Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        // NEW_TASK opens the target app in its own task rather than on top of this
                        // activity's stack; start failures are only logged.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            mContext.startActivity(launchIntent);
                        } catch (Exception e) {
                            LogUtils2.e(TAG, "openApp exception:" + e.getMessage());
                        }
                    }
                }
            });
        }

        @Override
        public void reportAdTimeOut(final String positionId) {
            mAdHandler.post(new Runnable() {
                @Override
                public void run() {
                    ThemeAdDataCollect.reportAdRequestTimeOut(mWallpaperResId,positionId);
                }
            });
        }

        @Override
        public void reportAdEvent(final int action,final String adInfo, final String eventData) {
            mAdHandler.post(new Runnable() {
                @Override
                public void run() {

                    AdObject adObj = AdObject.adObjectfromJson(adInfo);
                    Context tempContext = mContext;
                    // Actions 1, 2 and 3 go to the loaded, exposed and clicked reports, 14 reports
                    // a failed deeplink, 4 only logs, and 11 to 13 report page events from the
                    // current URL without using the parsed ad.
                    switch (action){
                        case 1:
                            if(adObj != null){
                                // The monitor call runs once per ad uuid per callback instance,
                                // while reportAdRequest below runs every time. Example: two load
                                // events for uuid "a" send one reportMonitorLoaded and two
                                // reportAdRequest calls.
                                if(mLastLoadedAdUuidList.size() == 0 || !mLastLoadedAdUuidList.contains(adObj.adUuid)) {
                                    mLastLoadedAdUuidList.add(adObj.adUuid);
                                    adObj.reportMonitorLoaded(tempContext);
                                }else{
                                    LogUtils2.v(TAG,"reportAdEvent **** event = " + action + ",uid = " + adObj.adUuid + " has been reported");
                                }
                                adObj.reportAdRequest(mWallpaperResId,"success");
                            }else{
                                LogUtils2.v(TAG,"adObj is null and ad = " + adInfo);
                            }
                            break;

                        case 2:
                            if(adObj != null){
                                if(mLastExposedAdUuidList.size() == 0 || !mLastExposedAdUuidList.contains(adObj.adUuid)){
                                    mLastExposedAdUuidList.add(adObj.adUuid);
                                    adObj.reportMonitorExposed(tempContext);
                                }else{
                                    LogUtils2.v(TAG,"reportAdEvent **** event = " + action + ",uid = " + adObj.adUuid + " has been reported");
                                }
                                adObj.reportExposed(mWallpaperResId);
                            }else{
                                LogUtils2.v(TAG,"adObj is null and ad = " + adInfo);
                            }
                            break;

                        case 3:
                            if(adObj != null){
                                if(mLastClickedAdUuidList.size() == 0 || !mLastClickedAdUuidList.contains(adObj.adUuid)) {
                                    mLastClickedAdUuidList.add(adObj.adUuid);
                                    adObj.reportMonitorClicked(tempContext,eventData);
                                }else{
                                    LogUtils2.v(TAG,"reportAdEvent **** event = " + action + ",uid = " + adObj.adUuid + " has been reported");
                                }
                                adObj.reportClicked(eventData,mWallpaperResId);
                            }else{
                                LogUtils2.v(TAG,"adObj is null and ad = " + adInfo);
                            }
                            break;

                        case 14:
                            if(adObj != null){
                                if(adObj.appInfo != null) {
                                    Map<String, String> reportMap = new HashMap<String, String>();
                                    // A failed deeplink is reported with open status "false" and
                                    // reason "1", and only when the ad carries app info to supply
                                    // the package name.
                                    reportMap.put("deeplink_open_status", "false");
                                    reportMap.put("deeplink_fail_reason", "1");
                                    AdObject.reportDeeplinkResult(adObj, reportMap, adObj.appInfo.appPackage,mWallpaperResId);
                                }else{
                                    LogUtils2.v(TAG,"reportAdEvent **** event = " + action + ",uid = " + adObj.adUuid + " appinfo is null");
                                }
                            }else{
                                LogUtils2.v(TAG,"adObj is null and ad = " + adInfo);
                            }
                            break;

                        case 4:
                            if(adObj != null){
                                if(adObj.appInfo == null) {
                                    LogUtils2.v(TAG,"reportAdEvent **** event = " + action + ",uid = " + adObj.adUuid + " appinfo is null");
                                }
                            }else{
                                LogUtils2.v(TAG,"adObj is null and ad = " + adInfo);
                            }
                            break;
                        case 13:
                            // These three cases need no parsed ad, so they report even when adInfo
                            // does not parse.
                            AdObject.reportAdH5FullTextClick(mCurrentLoadUrl, mWallpaperResId);
                            break;
                        case 12:
                            AdObject.reportAdH5FullTextExpose(mCurrentLoadUrl, mWallpaperResId);
                            break;
                        case 11:
                            AdObject.reportAdH5Bottom(mCurrentLoadUrl, mWallpaperResId);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void changeTitle(String title) {
        super.changeTitle(title);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

        // The shared uploader gets its file cache before start is called.
        mUpLoader = UpLoader.getInstance();
        mUpLoader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        mUpLoader.start(mContext);
        mAdHandler = new Handler(Looper.getMainLooper());
        BaseUrlManager baseUrl = new BaseUrlManager();
        // The ring-back check comes first, so a ring-back URL gets RingJsInterface whatever the
        // intent flags say; it also turns off the base URL interception and page-title updates.
        if (baseUrl.isRingBackUri(mCurrentLoadUrl)) {
            LogUtils2.d(TAG, "RING_BACK: " + BaseUrlManager.RING_BACK_URL);
            jsInterface = new RingJsInterface(this);
            mIsSettingRingBackMusic = true;
            mUseBaseIntercept = false;
            mUseReceivedTitle = false;
        } else if (mIntent != null) {
            if (isVcard) {
                jsInterface = new VcardJsInterface(this);
                mFreeDataTraffic = SecureUtils.getBooleanExtra(mIntent, "freeDataTraffic", false);
                LogUtils2.d(TAG, "mFreeDataTraffic: " + mFreeDataTraffic+",isVcard:"+ isVcard);
            } else if(isPoint){
                jsInterface =new PointJsInterface(this);
            }else if(isWallpaper){
                // Two separate ADJsInterface objects, each with its own ADJSCallback, so their
                // dedupe lists are separate while both post onto the same mAdHandler.
                jsInterface = new ADJsInterface(this,new ADJSCallback());
                downloadAdJsInterface = new ADJsInterface(this,new ADJSCallback());

            } else {
                jsInterface = new JsInterface(this);
            }

        } else {
            jsInterface = new JsInterface(this);
        }

        // mHandler must exist before login() can queue a reload; login() skips the reload when it
        // is still null.
        mHandler = new CallbackHandler(this);

        mVivoAccount = VivoAccountManager.getInstance();
        // Baseline openid for the account-switch check in handleLoginResult.
        mLoginedOpenId = mVivoAccount.getAccountInfo("openid");
    }

    @Override
    protected void setupView() {
        super.setupView();

        // add right button for refresh
        if (mTitleView != null && isWallpaper) {
            mTitleView.setRightButtonBackground(R.drawable.commonbar_btn_img_refresh);
            mTitleView.setRightButtonEnable(true);
            mTitleView.showRightButton();
            mTitleView.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadurl();

                    if(isWallpaper) {
                        AdObject.reportAdRefreahH5(mCurrentLoadUrl, mWallpaperResId);
                    }
                }
            });
        }
    }

    @Override
    protected void startLoadurl() {
        LogUtils2.d(TAG, "startLoadurl: mCurrentLoadUrl = " + mCurrentLoadUrl);
        // URLs that start with the ring-back prefix are resolved through retriveRedirectUrl, and
        // the target loads later in RingBackResponeListener; all others load through the base
        // class.
        if (!TextUtils.isEmpty(mCurrentLoadUrl) && mCurrentLoadUrl.startsWith(BaseUrlManager.RING_BACK_URL)) {
            retriveRedirectUrl();
        } else {
            super.startLoadurl();
        }
    }

    @Override
    protected void handleLeftbuttonClick() {
        // The back report is sent before the intercept decision, so it is sent even when the page
        // handles the back itself.
        if(isWallpaper) {
            AdObject.reportAdH5Back(mCurrentLoadUrl, mWallpaperResId);
        }
        // The goBack script is posted on the WebView so it runs through the view's message queue
        // rather than inside the click handler.
        if (mIsSettingRingBackMusic && mShouldInterceptBackEvent) {
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils2.d(TAG, "notify webview onBackPressed");
                        mWebView.loadUrl("javascript:KuYin.ine.goBack()");
                    }
                });
            }
        } else {
            super.handleLeftbuttonClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open and the page handles
        // the back step; other keys, or back without interception, go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsSettingRingBackMusic && mShouldInterceptBackEvent) {
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils2.d(TAG, "notify webview onBackPressed");
                        mWebView.loadUrl("javascript:KuYin.ine.goBack()");
                    }
                });
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Wallpaper pages report the back before the base class handles it.
        if(isWallpaper) {
            AdObject.reportAdH5Back(mCurrentLoadUrl, mWallpaperResId);
        }
        super.onBackPressed();
    }

    /**
     * Stores the flag read by handleLeftbuttonClick and onKeyDown; it has effect only on ring-back
     * pages.
     */
    public void interceptBackEvent(boolean interceptOrNot) {
        LogUtils2.d(TAG, "interceptBackEvent, interceptOrNot:" + interceptOrNot);
        mShouldInterceptBackEvent = interceptOrNot;
    }

    public void backToClient() {
        LogUtils2.d(TAG, "backToClient, just finish activity");
        finish();
    }

    public void sendRingMsgToMsgBox(String msg) {
        LogUtils2.d(TAG, "funName: sendRingMsgToMsgBox name:" + msg);
        MsgBoxHelper.insertRingMsgToMsgBox(msg);
    }

    /**
     * A banner that fails to parse is ignored. Layout type 1 opens a list, 2 opens a preview after
     * the item is updated, 3 opens another ThemeHtmlActivity, and any other type does nothing.
     */
    public void clickBanner(String info) {
        LogUtils2.d(TAG, "funName: clickBanner");
        ThemeItem bannerItem = Utils.parseBannerThemeItem(info);
        if (bannerItem == null) {
            return;
        }
        if (bannerItem.getLayoutType() == 1) {
            ResListUtils.goToList(mContext, bannerItem);
        } else if (bannerItem.getLayoutType() == 2) {
            bannerItem = Utils.updateH5ThemeItem(bannerItem);
            ResListUtils.goToPreview(mContext, bannerItem);
        } else if (bannerItem.getLayoutType() == 3) {
            goToThemeHtmlView(mContext, bannerItem);
        }
    }

    public void clickResource(String info) {
        Utils.openResource(mContext, info);
    }

    private void goToThemeHtmlView(Context context, ThemeItem item) {
        // The web intent is built from the item's name and description.
        Intent intent = ResListUtils.getWebIntent(context, ThemeHtmlActivity.class, item.getName(), item.getDescription());
        context.startActivity(intent);
    }

    public void loadUrl(String url) {
        if(mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Without a login, the account screen opens with the callback name. With one, any pending
     * reload message is removed before a new one is sent, so repeated calls queue only one reload.
     */
    public void login(String callbackName) {
        LogUtils2.d(TAG, "login with params is " + callbackName);

        if (!mVivoAccount.isLogin()) {
            mVivoAccount.toVivoAccount(this, callbackName);
        } else {
            if(mHandler != null) {
                mHandler.removeMessages(MESSAGE_RELOAD);
                mHandler.sendEmptyMessage(MESSAGE_RELOAD);
            }
        }
    }

    public void openSms() {
        LogUtils2.d(TAG, "openSms");
        // Opens the default messaging app through ACTION_MAIN with the mms-sms MIME type; a
        // failure to start, such as no matching app, is only printed.
        Intent smsIntent = new Intent(Intent.ACTION_MAIN);
        smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        smsIntent.setType("vnd.android-dir/mms-sms");
        try {
            startActivity(smsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pointSignIn(String venderTime) {
        // Long.getLong treats venderTime as the name of a system property, so sysTime is that
        // property's value when it is set and System.currentTimeMillis() otherwise.
        long sysTime = Long.getLong(venderTime) == null ? System.currentTimeMillis() : Long.getLong(venderTime);
        SignInPrefs signInPrefs = SignInPrefs.getInstance();
        // Both keys are prefixed with the openid read in initData, so the sign-in flag and time
        // are stored per account.
        signInPrefs.saveHasSignedFlag(mLoginedOpenId + "_signstatusflag", true);
        signInPrefs.saveSysTime(mLoginedOpenId + "_systime", sysTime);
    }

    public boolean isVcardUsing() {
        return mFreeDataTraffic;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.v(TAG,"onActivityResult start.");
        LogUtils2.d(TAG, "onActivityResult, requestCode: " + requestCode + " resultCode:" + resultCode + " data:" + data);
        // The WebView sees every result before the null check, including results with no data.
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
        if (data == null) {
            return;
        }
        // Only request code 10000 is handled here, and only a true delete extra passes the result
        // to ResDeleteManager.
        if (requestCode == 10000) {
            // 删除状态
            boolean delete = SecureUtils.getBooleanExtra(data, "delete", false);
            LogUtils2.v(TAG,"onActivityResult delete:" + delete);
            if (delete) {
                // 删除完成
                ResDeleteManager.deleteResult(this, data);
            }
        }

    }

    /**
     * Static and holding the activity only through a WeakReference, so a pending redirect request
     * does not keep a finished activity alive; if the activity is gone, the response is dropped.
     */
    private static class RingBackResponeListener implements JsonRequestListener.JsonResultCallback {

        private WeakReference<ThemeHtmlActivity> mActivityRef;

        public RingBackResponeListener(ThemeHtmlActivity activity) {
            mActivityRef = new WeakReference<ThemeHtmlActivity>(activity);
        }

        @Override
        public void onSuccess(JSONObject response) {
            LogUtils2.d(TAG, "retriveRedirectUrl, onSuccess");
            if (mActivityRef == null) {
                return;
            }
            ThemeHtmlActivity activity = mActivityRef.get();
            if (activity == null) {
                return;
            }
            if (response != null) {
                // A missing stat reads as 0, so only an explicit 200 goes on; a missing redirect
                // reads as an empty string, which is skipped, so the page stays unloaded.
                int stat = response.optInt("stat", 0);
                if (200 == stat) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        String targetUrl = data.optString("redirect");
                        LogUtils2.d(TAG, "Ringback redirect to " + targetUrl);
                        if (!TextUtils.isEmpty(targetUrl)) {
                            activity.loadUrl(targetUrl);
                        }
                    }
                }
            }
        }

        @Override
        public void onFailed(VolleyError error) {
            if (error != null) {
                LogUtils2.v(TAG, "ThumbResponeListener, onFailed, Err: " + error.getMessage());
            } else {
                LogUtils2.v(TAG, "ThumbResponeListener, onFailed, Err: null!");
            }
        }
    }

    /**
     * The request carries the ring-back URL and one listener for both success and error, and is
     * queued in the app-wide request queue under this class's tag.
     */
    private void retriveRedirectUrl() {
        LogUtils2.d(TAG, "retrive redirect from : " + mCurrentLoadUrl);
        JsonRequestListener listener = new JsonRequestListener(new RingBackResponeListener(this));
        UrlRedirectRequest request = new UrlRedirectRequest(mCurrentLoadUrl, null, listener, listener);
        ThemeApp.getInstance().addToReqQueue(request, TAG);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            LogUtils2.d(TAG, "handleMessage what:" + msg.what);
            switch (msg.what) {
            case MESSAGE_RELOAD:
                reload();
                break;
            }
        }
    }

    /**
     * Runs on every resume, which covers the return from the account screen opened by login(). FAQ
     * pages never reload here. Otherwise, when the current openid differs from the stored one, the
     * page reloads and the new id becomes the baseline.
     */
    private void handleLoginResult() {
        String mOpenId = mVivoAccount.getAccountInfo("openid");
        LogUtils2.d(TAG, "handleLoginResult, isFaq:" + isFaq);
        if (isFaq) {
            return;
        }

        if (!TextUtils.equals(mOpenId, mLoginedOpenId)) {
            // 切换账户，reload webview
            reload();
            mLoginedOpenId = mOpenId;
        }
    }

    /**
     * Cookies for the current URL are set before the reload when the page needs them, so the
     * reload runs after they are in place.
     */
    private void reload() {
        LogUtils2.d(TAG, "reload");
        if (mNeedCookie) {
            CookieHelper.setCookies(this, mCurrentLoadUrl, null, isFaq);
        }
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar is adapted and the login check runs on each resume, not only the first.
        ThemeUtils.adaptStatusBar(this);
        handleLoginResult();
        if(isWallpaper) {
            // The timer restarts and an enter report is sent on every resume, so each visible
            // stretch is timed separately.
            mWallpaperEnterTime = System.currentTimeMillis();
            AdObject.reportEnterAdH5(mCurrentLoadUrl, mWallpaperResId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if(isWallpaper) {
                Map<String, String> paras = AdObject.getAdParams(mCurrentLoadUrl, mWallpaperResId);
                // Duration is the time since the latest resume. Example: resume at 1000 ms and
                // stop at 6000 ms sends "5000". Any exception during reporting is caught so it
                // cannot break onStop.
                paras.put("duration", String.valueOf(System.currentTimeMillis() - mWallpaperEnterTime));
                AdObject.reportEnterAdH5Duration(paras);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onReceivedErrorCode(final int errorCode) {
        super.onReceivedErrorCode(errorCode);
    }

    @Override
    protected void onPause() {
        // On ring-back pages the page's stopAudio script is posted before the base pause runs; the
        // runnable checks the WebView again because it runs later.
        if (mWebView != null && mIsSettingRingBackMusic) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.d(TAG, "notify Js, stopAudio");
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:KuYin.ine.stopAudio()");
                    }
                }
            });
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The uploader is destroyed and every queued ad runnable is removed, so none of them runs
        // after the activity is gone.
        super.onDestroy();
        if(mUpLoader != null){
            mUpLoader.destroy();
        }
        if(mAdHandler != null){
            mAdHandler.removeCallbacksAndMessages(null);
        }
    }
}
