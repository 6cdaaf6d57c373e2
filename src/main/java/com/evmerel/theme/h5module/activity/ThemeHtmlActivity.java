/*
 * Hosts the theme module's web pages in a WebView and adapts the base HTML activity to the page
 * kind chosen in initData: a ring-back page, a data-card page, a points page, a wallpaper ad
 * landing page, or a plain page. Each kind gets its own JavaScript bridge, and the bridges call
 * back into the public methods here. Shared flags such as mIsSettingRingBackMusic, isWallpaper and
 * mShouldInterceptBackEvent then decide how the lifecycle callbacks act on cookies, back handling,
 * page reloads and ad reporting. Ring-back start URLs are not loaded directly: the activity first
 * fetches a redirect address over the network and then loads that address with cookies set. The ad
 * callbacks post all of their work to a main-looper handler, and onDestroy stops that handler, the
 * uploader and pending requests.
 */
package com.evmerel.theme.h5module.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.ValueCallback;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.h5module.R;
import com.evmerel.theme.h5module.jsinterface.ADJsInterface;
import com.evmerel.theme.h5module.jsinterface.JsInterface;
import com.evmerel.theme.h5module.jsinterface.PointJsInterface;
import com.evmerel.theme.h5module.jsinterface.RingJsInterface;
import com.evmerel.theme.h5module.jsinterface.VcardJsInterface;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.operation.AdvertiseMent.ThemeAdDataCollect;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.CookieHelper;
import com.evmerel.theme.operation.CookieHelperBasic;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.utils.CallbackResponseListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResultCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;

import app.account.BusinessAbilityHelper;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.customcall.ResDeleteMgr;
import app.download2.CommonResDeleteMgr;
import app.format.TextHelper;
import com.evmerel.theme.LogHelper;
import request.JsonStringRequest;
import app.resmgr.ResMgrFactoryProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter route for this screen; callers may wrap their real intent in the extra named by the
 * field below.
 */
@Route(path = "/h5module/ThemeHtmlActivity")
public class ThemeHtmlActivity extends BaseHtmlActivity
        implements MessageHandler2 {
    /**
     * Filled by ARouter.inject in initData. initData also reads the same extra straight from the
     * intent, and when it is present it replaces mIntent.
     */
    @Autowired(name = "h5_module_activity_arouter_intent")
    public Intent mH5ModuleActivityARouterIntent;
    private static final String TAG = "H5-ThemeHtmlActivity";
    /**
     * Action codes sent by the page through ADJsInterface.reportAdEvent and dispatched in
     * ADEventRunnable.run. Codes 4 and 14 share one branch, code 10 does nothing, and any other
     * code is ignored.
     */
    private static final int EVENT_ACTION_AD_LOADING = 1;
    private static final int EVENT_ACTION_AD_EXPOSURE = 2;
    private static final int EVENT_ACTION_AD_CLICK = 3;
    private static final int EVENT_ACTION_FILTER_INSTALLED = 4;
    private static final int EVENT_ACTION_LANDING_PAGE_EXPOSURE = 10;
    private static final int EVENT_ACTION_TO_BOTTOM_REPORT = 11;
    private static final int EVENT_ACTION_VIEW_FULL_TEXT_BUTTON_EXPOSURE = 12;
    private static final int EVENT_ACTION_VIEW_FULL_TEXT_BUTTON_CLICK = 13;
    private static final int EVENT_ACTION_AD_NOT_INSTALLED = 14;

    /**
     * True only when initData finds a ring-back URI. It switches on cookie juggling in loadUrl,
     * the stopAudio call on pause, cookie saving on stop and back-key interception.
     */
    private boolean mIsSettingRingBackMusic = false;
    /**
     * Set by the page through interceptBackEvent. Back handling reads it only while
     * mIsSettingRingBackMusic is true.
     */
    private boolean mShouldInterceptBackEvent = false;

    /**
     * Values compared against ThemeItem.getLayoutType in clickBanner; any other value is ignored
     * there.
     */
    private int LIST_LAYOUT_TYPE = 1;
    private int PREVIEW_LAYOUT_TYPE = 2;
    private int HTML_LAYOUT_TYPE = 3;

    private static final int MESSAGE_RELOAD = 1102;
    /**
     * Created at the end of initData and released and nulled in onDestroy, so login checks it for
     * null before posting MESSAGE_RELOAD.
     */
    private WeakReferenceHandler mHandler;
    private Context mContext = this;

    /**
     * Account openid captured in initData. handleLoginResult compares against it to detect an
     * account change, and pointSignIn uses it as the file name and key prefix.
     */
    private String mLoginedOpenId = "";

    /**
     * Built only by checkProxyState from a well-formed proxyData extra. A non-null map marks proxy
     * mode for onReceivedErrorCode and onDestroy.
     */
    private Map<String, String> mProxyDataMap = null;
    private boolean mFreeDataTraffic = false;
    /**
     * Wall-clock time of the last onResume on a wallpaper page. onStop subtracts it to get the
     * time spent on the page.
     */
    private long mWallpaperEnterTime = 0;
    private Handler mAdHandler;
    private UpLoader mUpLoader = null;
    /**
     * Unique tag per instance, taken from elapsedRealtime. Requests queued under it are cancelled
     * in onDestroy.
     */
    private String mVolleyTag = "";
    /**
     * Ring-back column id from the intent. RingBackResponeListener appends it to the redirect URL.
     */
    private String colid;

    @Override
    public void initData(Intent intent) {
        // Inject first so the autowired field is filled before the intent is examined.
        ARouter.getInstance().inject(this);
        Intent sourceIntent = intent;
        // A null argument falls back to the activity's own intent. The unwrapped inner intent,
        // when present, becomes mIntent before the base initData runs.
        if (sourceIntent == null) {
            sourceIntent = getIntent();
        }
        if (sourceIntent != null) {
            Intent outIntent = (Intent) sourceIntent.getParcelableExtra("h5_module_activity_arouter_intent");
            if (outIntent != null) {
                mIntent = outIntent;
            }
        }
        // Set before super.initData so the base class already sees the flag during its own setup.
        mForbidCacheIntercept = true;
        super.initData(intent);
        // Uses elapsedRealtime, so two instances opened at different moments get different tags
        // and one never cancels the other's requests.
        mVolleyTag = String.valueOf(SystemClock.elapsedRealtime());
        mUpLoader = UpLoader.getInstance();
        mUpLoader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        mUpLoader.start(mContext);
        mAdHandler = new Handler(Looper.getMainLooper());
        // The bridge choice depends on mCurrentLoadUrl and the isVcard/isPoint/isWallpaper flags.
        // All of these are read after super.initData, which is where they get their values.
        if (ThemeUriUtils.getInstance().isRingBackUri(mCurrentLoadUrl)) {
            ThemeLog.d(TAG, "RING_BACK: " + BottomTabHelper.api23Url);
            jsInterface = new RingJsInterface(this);
            mIsSettingRingBackMusic = true;
            // Ring-back pages skip the base interception and keep their own title instead of the
            // page's title.
            mUseBaseIntercept = false;
            mUseReceivedTitle = false;
            checkProxyState();
        } else if (mIntent != null) {
            if (isVcard) {
                jsInterface = new VcardJsInterface(this);
                mFreeDataTraffic = mIntent.getBooleanExtra("freeDataTraffic", false);
                c_2.v(new StringBuilder("mFreeDataTraffic: ").append(mFreeDataTraffic).append(",isVcard:"),
                        isVcard, TAG);
            } else if (isPoint) {
                jsInterface = new PointJsInterface(this);
            } else if (isWallpaper) {
                // Wallpaper pages get two ADJsInterface bridges, each with its own ADJSCallback.
                // Duplicate suppression in the callback therefore works per bridge and is not
                // shared between them.
                jsInterface = new ADJsInterface(this, new ADJSCallback());
                downloadAdJsInterface = new ADJsInterface(this, new ADJSCallback());
            } else {
                jsInterface = new JsInterface(this);
            }
        } else {
            jsInterface = new JsInterface(this);
        }

        // Reads the ring-back extras only in ring-back mode and reports an exposure of the
        // ringtone named in the intent.
        if (mIsSettingRingBackMusic) {
            if (mIntent != null) {
                String ringId = mIntent.getStringExtra("ringtoneid");
                String ringName = mIntent.getStringExtra("ringtonename");
                colid = mIntent.getStringExtra("colid");
                kuyinFrom = mIntent.getStringExtra("kuyinFrom");
                kuyinTargetId = mIntent.getStringExtra("kuyinTargetId");
                ThemeLog.d(TAG, "Ringback colid: " + colid + " from:" + kuyinFrom + " kuyinTargetId:" + kuyinTargetId);
                VivoDataReporter.getInstance().reportRingtoneExpose(ringId, ringName);
            }
        }
        mHandler = new WeakReferenceHandler(this);
        mLoginedOpenId = BusinessAbilityHelper.getAccountInfo("openid");

    }

    /**
     * Parses the proxyData extra. The map is built only when the split yields exactly five fields
     * and the second field, the port, is digits only. Otherwise mProxyDataMap stays null and proxy
     * mode stays off.
     */
    private void checkProxyState() {
        if (mIntent == null) {
            return;
        }
        String proxyData = mIntent.getStringExtra("proxyData");
        if (!TextUtils.isEmpty(proxyData)) {
            String[] proxyArray = proxyData.split(BusinessConstants.PROXY_SPLIT);
            if (proxyArray.length == 5
                    && TextUtils.isDigitsOnly(proxyArray[1])) {
                mProxyDataMap = new HashMap<String, String>();
                mProxyDataMap.put("mDomain", proxyArray[0]);
                mProxyDataMap.put("mPort", proxyArray[1]);
                mProxyDataMap.put("mUASuffix", proxyArray[2]);
                mProxyDataMap.put("mOrderId", proxyArray[3]);
                mProxyDataMap.put("mOrderKey", proxyArray[4]);
            }
        }
    }

    public boolean isVcardUsing() {
        return mFreeDataTraffic;
    }

    @Override
    public void changeTitle(String title) {
        super.changeTitle(title);
    }

    /**
     * Called from every onResume. When the current openid differs from the one cached at creation,
     * the page reloads and the cache is updated. For example, after the account screen returns
     * with a new login, the page reloads with fresh cookies. FAQ pages never reload this way.
     */
    private void handleLoginResult() {
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        c_2.v(new StringBuilder("handleLoginResult, isFaq:"), isFaq, TAG);
        if (!isFaq && !TextUtils.equals(openId, mLoginedOpenId)) {
            reload();
            mLoginedOpenId = openId;
        }
    }

    /**
     * Cookies are set again before the reload when the base class needs them, so the reloaded page
     * sees the current account.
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
     * Fetches the JSON that holds the real ring-back address. The request carries mVolleyTag so
     * onDestroy can cancel it, and RingBackResponeListener handles the response.
     */
    private void retriveRedirectUrl() {
        ThemeLog.http(TAG, "retrive redirect from : " + mCurrentLoadUrl);
        RingBackResponeListener listener = new RingBackResponeListener(this);
        CallbackResponseListener callback = new CallbackResponseListener(listener);
        JsonStringRequest stringRequest = NetworkUtilities.doJsonStringRequest(mCurrentLoadUrl, callback, callback);
        ThemeApp.getInstance().addToReqQueue(stringRequest, mVolleyTag);
    }

    /**
     * Turns the redirect response into a page load. It reaches the activity through a weak
     * reference and gives up quietly if that reference has been cleared.
     */
    public class RingBackResponeListener implements ResultCallback {
        private WeakReference<ThemeHtmlActivity> mActivityRef;

        public RingBackResponeListener(ThemeHtmlActivity act) {
            mActivityRef = new WeakReference<ThemeHtmlActivity>(act);
        }

        @Override
        public void onSuccess(String response) {
            ThemeLog.d(TAG, "retriveRedirectUrl, onSuccess");
            if (mActivityRef == null) {
                return;
            }
            ThemeHtmlActivity activity = mActivityRef.get();
            if (activity == null) {
                return;
            }
            JSONObject jsonObject = null;
            // An empty or unparsable body leaves jsonObject null, so nothing is loaded.
            if (!TextUtils.isEmpty(response)) {
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    c_2.z(e, new StringBuilder("onSuccess: "), TAG);
                }
            }
            if (jsonObject != null) {
                // Only "stat" 200 with a "data" object counts as success. A missing stat reads as
                // 0 and is ignored.
                int statusCode = jsonObject.optInt("stat", 0);
                if (200 == statusCode) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        String redirect = data.optString("redirect");
                        // Appends the column id as a query parameter. For example, "/ring" with
                        // colid 42 becomes "/ring?colid=42", and "/ring?a=1&b=2" becomes
                        // "/ring?a=1&b=2&colid=42".
                        if (colid != null && !TextUtils.isEmpty(redirect)) {
                            if (!redirect.contains("?")) {
                                redirect = redirect + "?colid=";
                            } else if (redirect.contains("?") && !redirect.contains("&")) {
                                redirect = redirect + "colid=";
                            } else if (redirect.contains("&")) {
                                redirect = redirect + "&colid=";
                            }
                            redirect = TextHelper.newBuilder(redirect).append(colid).toString();
                        }
                        redirect = addKuYinParams(redirect);
                        // The page is loaded only when LogHelper.logAndCheckEmpty returns false.
                        // The load goes through the activity's loadUrl, which sets the ring-back
                        // cookies first.
                        if (!LogHelper.logAndCheckEmpty("Ringback redirect to ", redirect, TAG, redirect)) {
                            activity.loadUrl(redirect);
                        }
                    }
                }
            }
        }

        @Override
        public void onFailed(VolleyError err) {
            // A failed redirect fetch is only logged; no fallback URL is loaded.
            ThemeLog.v(TAG, "ThumbResponeListener, onFailed, " + "Err: " + err.getMessage());
        }
    }

    /**
     * Called by the page's bridge. A signTime that does not parse as a long, such as "abc", is
     * replaced by the current wall-clock time.
     */
    public void pointSignIn(String signTime) {
        long parsedTime;
        try {
            parsedTime = Long.parseLong(signTime);
        } catch (NumberFormatException e) {
            parsedTime = System.currentTimeMillis();
        }
        final long systemTime = parsedTime;

        // The file write runs on a worker thread. Each call overwrites the private file
        // "<openid>_pointsigninstatus" with a JSON object holding a true flag and the time, both
        // keyed with the openid prefix.
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                FileOutputStream pointOutputStream = null;
                try {
                    String pointSignStatusFileName = mLoginedOpenId + "_pointsigninstatus";
                    pointOutputStream = ThemeApp.getInstance().openFileOutput(pointSignStatusFileName, Context.MODE_PRIVATE);
                    JSONObject pointObj = new JSONObject();
                    pointObj.put(mLoginedOpenId + "_signstatusflag", true);
                    pointObj.put(mLoginedOpenId + "_systime", systemTime);
                    pointOutputStream.write(pointObj.toString().getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally so a failed write does not leave the stream open.
                    VivoIoUtils.closeSilently(pointOutputStream);
                }
            }
        });
    }

    // 响应js函数接口
    public void sendRingMsgToMsgBox(String ringname) {
        ThemeLog.d(TAG, "funName: sendRingMsgToMsgBox name:" + ringname);
        BusinessAbilityHelper.insertRingMsgToMsgBox(ringname);
    }

    /**
     * @param url 跳转的url
     */
    public void loadUrl(final String url) {
        // Does nothing before the WebView exists. Only ring-back mode adjusts cookies before
        // loading.
        if (mWebView != null) {
            if (mIsSettingRingBackMusic) {
                //有些activity时，先将url中不匹配Host的Cookie先清掉，然后为webView设置新的Cookie。
                if (!Utils.isVivoUrlHost(url)) {
                    CookieHelper.removeAllCookies(this);
                }
                // The load waits 50 ms after the ring cookie is set. The view is checked again
                // inside the runnable because the activity may have been torn down during the
                // delay.
                CookieHelperBasic.setRingCookie(this, url, mFontMultipleModel);
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.loadUrl(url);
                        }
                    }
                }, 50L);
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * When logged out, this opens the account screen with the page's callback, and the page
     * reloads later through handleLoginResult in onResume. When already logged in, it drops any
     * pending reload and queues one, so repeated calls collapse into a single reload.
     */
    public void login(String callBack) {
        ThemeLog.d(TAG, "login with params is " + callBack);
        if (!BusinessAbilityHelper.isLogin()) {
            BusinessAbilityHelper.toVivoAccount(this, callBack);
        } else {
            if (mHandler != null) {
                mHandler.removeMessages(MESSAGE_RELOAD);
                mHandler.sendEmptyMessage(MESSAGE_RELOAD);
            }
        }
    }

    public void clickResource(String resId) {
        Utils.openResource(mContext, resId);
    }

    /**
     * 处于后台时也要设置Cookie
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (isWallpaper) {
                Map<String, String> params = AdObject.getAdParams(mCurrentLoadUrl, mWallpaperResId);
                final long portraitEnterTime = System.currentTimeMillis() - mWallpaperEnterTime;
                params.put("duration", String.valueOf(portraitEnterTime));
                AdObject.reportEnterAdH5Duration(params);
            }
            if (mIsSettingRingBackMusic) {
                CookieHelperBasic.saveRingCookie(mCurrentLoadUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the messaging app through its MIME type. If no app handles it, the exception is caught
     * and nothing happens.
     */
    public void openSms() {
        ThemeLog.d(TAG, "openSms");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android-dir/mms-sms");
        try {
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setupView() {
        // Ring-back pages start loading here, after the base class has built the WebView, with the
        // view's own cookie handling disabled. Wallpaper pages get a refresh button that reloads
        // the current URL and reports the refresh.
        super.setupView();
        if (mIsSettingRingBackMusic) {
            mWebView.enableCookie(false);
            startLoadurl();
        }
        if (isWallpaper) {
            if (mUiManager != null) {
                mUiManager.addTitleMenuItem(R.drawable.title_refresh_icon, new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        startLoadurl();
                        if (isWallpaper) {
                            AdObject.reportAdRefreahH5(mCurrentLoadUrl, mWallpaperResId);
                        }
                        return true;
                    }
                });

            }
        }
    }

    @Override
    public void startLoadurl() {
        // URLs under BottomTabHelper.api23Url are not loaded directly. Their final address comes
        // from retriveRedirectUrl, and all other URLs use the base loader.
        if (mCurrentLoadUrl != null && mCurrentLoadUrl.startsWith(BottomTabHelper.api23Url)) {
            retriveRedirectUrl();
        } else {
            super.startLoadurl();
        }
    }

    @Override
    public void onResume() {
        // WebView timers are process-wide and are paused in onPause, so they are resumed before
        // anything else runs.
        if (mWebView != null) {
            mWebView.resumeTimers();
        }
        super.onResume();
        if (!isFaq) {
            resetWebRootLayoutParamsInThemeHtmlActivity();
        }
        // White status-bar icons that the page requested are left alone; otherwise the status bar
        // is adapted to this screen.
        if (!statusBarIsWhite()) { // white icons the page asked for (statusbar=2) stay
            ThemeUtils.adaptStatusBar(this, isFaq);
        }
        handleLoginResult();
        if (isWallpaper) {
            // Starts the visit timer that onStop reads and reports that the wallpaper page was
            // entered.
            mWallpaperEnterTime = System.currentTimeMillis();
            AdObject.reportEnterAdH5(mCurrentLoadUrl, mWallpaperResId);
        }
    }


    @Override
    public void onPause() {
        if (mWebView != null) {
            // Asks the ring-back page to stop playback. The call is posted to the view's queue, so
            // it runs after this method returns.
            if (mIsSettingRingBackMusic) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        ThemeLog.d(TAG, "notify Js, stopAudio");
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:KuYin.ine.stopAudio()");
                        }
                    }
                });
            }
        }
        super.onPause();
        if (mWebView != null) {
            mWebView.pauseTimers();
        }

    }

    @Override
    public void onReceivedErrorCode(int responseCode, String description, String errorUrl) {
        // In proxy mode the HTTP error code is returned to the caller. The URI grant flags are
        // removed from the result intent before it is set as RESULT_OK.
        super.onReceivedErrorCode(responseCode, description, errorUrl);
        if (mProxyDataMap != null && mIntent != null) {
            mIntent.putExtra("errorCode", responseCode);
            mIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mIntent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            setResult(RESULT_OK, mIntent);
        }
    }

    @Override
    public void onDestroy() {
        // Cleans up in order: the proxy WebView state, the ad uploader, pending ad runnables, the
        // reload handler, and finally any requests tagged with mVolleyTag.
        super.onDestroy();
        if (mProxyDataMap != null) {
            BusinessAbilityHelper.clearProxyWebView(mWebView);
        }
        if (mUpLoader != null) {
            mUpLoader.destroy();
        }
        if (mAdHandler != null) {
            mAdHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.release();
            mHandler = null;
        }
        ThemeApp.getInstance().cancelPendingReq(mVolleyTag);
    }

    /**
     * Opens a banner parsed from the page's JSON. Layout 1 opens a list, layout 2 opens a preview
     * of the converted item, and layout 3 opens another instance of this activity. A null item or
     * any other layout is ignored.
     */
    public void clickBanner(String banner) {
        ThemeLog.d(TAG, "funName: clickBanner");
        ThemeItem item = Utils.parseBannerThemeItem(banner);
        if (item == null) {
            return;
        }
        if (item.getLayoutType() == LIST_LAYOUT_TYPE) {
            ResListUtils.goToList(mContext, item);
        } else if (item.getLayoutType() == PREVIEW_LAYOUT_TYPE) {
            ThemeItem h5Item = Utils.updateH5ThemeItem(item);
            ResListUtils.goToPreview(mContext, h5Item);
        } else if (item.getLayoutType() == HTML_LAYOUT_TYPE) {
            goToThemeHtmlView(mContext, item);
        }
    }

    /**
     * The item's name and description are passed to H5ResListUtils.getWebIntent to build the
     * intent for the nested web screen.
     */
    private void goToThemeHtmlView(Context context, ThemeItem item) {
        Intent intent = H5ResListUtils.getWebIntent(context, ThemeHtmlActivity.class, item.getName(), item.getDescription());
        context.startActivity(intent);
    }

    public void interceptBackEvent(boolean interceptOrNot) {
        LogHelper.logBoolean("interceptBackEvent, interceptOrNot:", interceptOrNot, TAG);
        mShouldInterceptBackEvent = interceptOrNot;
    }

    /**
     * Called by the page to close the screen without going through the WebView history.
     */
    public void backToClient() {
        ThemeLog.d(TAG, "backToClient, just finish activity");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while ring-back interception is on, even when the WebView is null.
        // In that case the key does nothing. Other keys, or back outside that mode, go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsSettingRingBackMusic && mShouldInterceptBackEvent) {
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        ThemeLog.d(TAG, "notify webview onBackPressed");
                        // Checks whether the page defines its goBack function. The result comes
                        // back as the JSON text "true" or "false", so only "true" calls goBack,
                        // and anything else finishes the activity.
                        mWebView.evaluateJavascript("typeof(window.KuYin&&KuYin.ine&&KuYin.ine.goBack)=== 'function'", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                ThemeLog.i(TAG, "value : " + value);
                                if (value.equals("true")) {
                                    mWebView.loadUrl("javascript:KuYin.ine.goBack()");
                                } else {
                                    finish();
                                }
                            }
                        });
                    }
                });
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The WebView receives every result first, for example file choosers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThemeLog.v(TAG, "onActivityResult start.");
        ThemeLog.d(TAG, "onActivityResult, requestCode: " + requestCode + " resultCode:"
                + resultCode + " data:" + data);
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
        // 删除插件上报删除结果处理
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 10000: {
                boolean result = data.getBooleanExtra("delete", false);
                StringBuilderUtils.logVerboseBooleanConcat("onActivityResult delete:", result, TAG);
                if (result) {
                    // The factory manager is cast to CommonResDeleteMgr, so the factory must
                    // return that type for index 0 or the cast throws.
                    ResDeleteMgr resFuncMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory(0)
                            .getResFuncMgr();
                    DeleteVO deleteVO = new DeleteVOBuilder()
                            .setIntentData(data)
                            .build();
                    ((CommonResDeleteMgr) resFuncMgr).deleteRes(this, null, deleteVO);
                }
            }
            break;
        }
    }

    /**
     * Receives messages from mHandler. Only MESSAGE_RELOAD is handled, and other message codes are
     * ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            n_2.x(new StringBuilder("handleMessage what:"), msg.what, TAG);
            switch (msg.what) {
                case MESSAGE_RELOAD:
                    reload();
                    break;
            }
        }
    }

    /**
     * Receives calls from the ad bridge and posts every one of them to mAdHandler, so the work
     * runs on the main thread. The three lists remember ad uuids whose load, exposure and click
     * monitors have already been reported by this callback instance.
     */
    public class ADJSCallback implements ADJsInterface.JSCallback {
        private ArrayList<String> mLastLoadedAdUuidList = new ArrayList<String>();
        private ArrayList<String> mLastExposedAdUuidList = new ArrayList<String>();
        private ArrayList<String> mLastClickedAdUuidList = new ArrayList<String>();

        private ADJSCallback() {
        }

        @Override
        public void openH5(String h5) {
            // Switches the page to the given URL. If the WebView or handler is gone, the request
            // is dropped.
            doSomethingInWebview(new Runnable() {
                @Override
                public void run() {
                    mCurrentLoadUrl = h5;
                    startLoadurl();
                }
            });
        }

        @Override
        public void startApp(String packageName) {
            mAdHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext == null) {
                        return;
                    }
                    LogHelper.logAppend(new StringBuilder("openApp packageName:"), packageName, TAG);
                    // Launches the named app in a new task. A null launch intent, for example when
                    // the package is not installed, does nothing.
                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            TextHelper.logException(e, new StringBuilder("openApp exception:"), TAG);
                        }
                    }
                }
            });
        }


        @Override
        public void reportDeeplinkResult(final AdObject adObject, final Map<String, String> resultMap, final String packageName) {
            mAdHandler.post(new Runnable() {
                @Override
                public void run() {
                    AdObject.reportDeeplinkResult(adObject, resultMap, packageName, mWallpaperResId);
                }
            });
        }

        @Override
        public void reportAdTimeOut(final String positionId) {
            mAdHandler.post(new Runnable() {
                @Override
                public void run() {
                    ThemeAdDataCollect.reportAdRequestTimeOut(mWallpaperResId, positionId);
                }
            });
        }


        @Override
        public void reportH5(final String event, final String appInfoStr) {
            mAdHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.logAppend(new StringBuilder("initH5Params start, appInfoStr:"), appInfoStr, TAG);
                    if (TextUtils.isEmpty(appInfoStr)) {
                        ThemeLog.v(TAG, "initH5Params but appInfoStr is empty,return");
                        return;
                    }
                    // Builds the report map from the ad JSON. The material id stays an empty
                    // string when the ad has no materials or no material uuid.
                    AdObject adObj = AdObject.adObjectfromJson(appInfoStr);
                    if (adObj != null) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("position", adObj.positionId);
                        map.put("adUuid", adObj.adUuid);
                        String materialId = "";
                        if (adObj.materials != null && !TextUtils.isEmpty(adObj.materials.uuid)) {
                            materialId = adObj.materials.uuid;
                        }
                        map.put("materialId", materialId);
                        c_2.x(map, "token", adObj.token, 9, "themetype");
                        map.put("resid", mWallpaperResId);
                        VivoDataReporter.getInstance().reportVivoData(event, 1, map);
                        ThemeLog.i(TAG, "reportH5");
                    }
                }
            });
        }

        @Override
        public void reportAdEvent(int event, String adInfo, String eventData) {
            mAdHandler.post(new ADEventRunnable(event, adInfo, eventData));
        }


        /**
         * Carries one ad event from the bridge to the main thread. The ad JSON is parsed inside
         * run even for codes that do not use it.
         */
        private class ADEventRunnable implements Runnable {
            int action = -1;
            String adInfo = null;
            String eventData = null;

            public ADEventRunnable(int event, String adInfo, String eventData) {
                this.action = event;
                this.adInfo = adInfo;
                this.eventData = eventData;
            }

            @Override
            public void run() {
                AdObject adObj = AdObject.adObjectfromJson(adInfo);
                Context context = mContext;
                switch (action) {
                    case EVENT_ACTION_AD_LOADING:
                        if (adObj == null) {
                            LogHelper.logAppend(new StringBuilder("adObj is null and ad = "), adInfo, TAG);
                            return;
                        } else {
                            // The monitor report is sent only on the first load of each uuid,
                            // while reportAdRequest below runs on every load. The same pattern
                            // applies to exposure and click.
                            if (mLastLoadedAdUuidList.size() == 0 || !mLastLoadedAdUuidList.contains(adObj.adUuid)) {
                                mLastLoadedAdUuidList.add(adObj.adUuid);
                                adObj.reportMonitorLoaded(context);
                            } else {
                                ThemeLog.v(TAG, "reportAdEvent **** event = " + action + ",uid = " + adObj.adUuid + " has been reported");
                            }
                        }
                        adObj.reportAdRequest(mWallpaperResId, "success");
                        break;
                    case EVENT_ACTION_AD_EXPOSURE:
                        if (adObj == null) {
                            LogHelper.logAppend(new StringBuilder("adObj is null and ad = "), adInfo, TAG);
                            return;
                        } else {
                            // First exposure of a uuid triggers the monitor report. Repeats are
                            // only logged, but reportExposed still runs each time.
                            if (mLastExposedAdUuidList.size() == 0 || !mLastExposedAdUuidList.contains(adObj.adUuid)) {
                                mLastExposedAdUuidList.add(adObj.adUuid);
                                adObj.reportMonitorExposed(context);
                            } else {
                                ThemeLog.v(TAG, "reportAdEvent **** event = " + action + ",uid = " + adObj.adUuid + " has been reported");
                            }
                        }
                        adObj.reportExposed(mWallpaperResId);
                        break;
                    case EVENT_ACTION_AD_CLICK:
                        if (adObj == null) {
                            LogHelper.logAppend(new StringBuilder("adObj is null and ad = "), adInfo, TAG);
                            return;
                        } else {
                            // The click monitor also receives the page's eventData. Repeated
                            // clicks of the same uuid skip the monitor but are still reported
                            // through reportClicked.
                            if (mLastClickedAdUuidList.size() == 0 || !mLastClickedAdUuidList.contains(adObj.adUuid)) {
                                mLastClickedAdUuidList.add(adObj.adUuid);
                                adObj.reportMonitorClicked(context, eventData);
                            } else {
                                ThemeLog.v(TAG, "reportAdEvent **** event = " + action + ",uid = " + adObj.adUuid + " has been reported");
                            }
                        }
                        adObj.reportClicked(eventData, mWallpaperResId);
                        break;
                    case EVENT_ACTION_FILTER_INSTALLED:
                    case EVENT_ACTION_AD_NOT_INSTALLED:
                        // Codes 4 and 14 both require a parsed ad. Only code 14 with app info
                        // reports a failed deeplink with fail reason "1", and code 4 just returns
                        // after the checks.
                        if (adObj == null) {
                            LogHelper.logAppend(new StringBuilder("adObj is null and ad = "), adInfo, TAG);
                            return;
                        } else if (adObj.appInfo == null) {
                            ThemeLog.v(TAG, "reportAdEvent **** event = " + action + ",uid = " + adObj.adUuid + " appinfo is null");
                        }
                        if (action == EVENT_ACTION_AD_NOT_INSTALLED && adObj.appInfo != null) {
                            AdObject.reportDeeplinkResult(adObj,
                                    c_2.n("deeplink_open_status", "false", "deeplink_fail_reason", "1"),
                                    adObj.appInfo.appPackage, mWallpaperResId);
                        }
                        break;
                    case EVENT_ACTION_LANDING_PAGE_EXPOSURE:
                        break;
                    // These three codes report against the current page URL and need no ad JSON,
                    // so a null adObj does not stop them.
                    case EVENT_ACTION_TO_BOTTOM_REPORT:
                        AdObject.reportAdH5Bottom(mCurrentLoadUrl, mWallpaperResId);
                        break;
                    case EVENT_ACTION_VIEW_FULL_TEXT_BUTTON_EXPOSURE:
                        AdObject.reportAdH5FullTextExpose(mCurrentLoadUrl, mWallpaperResId);
                        break;
                    case EVENT_ACTION_VIEW_FULL_TEXT_BUTTON_CLICK:
                        AdObject.reportAdH5FullTextClick(mCurrentLoadUrl, mWallpaperResId);
                        break;
                }
            }
        }
    }

    @Override
    public void handleLeftbuttonClick() {
        // Wallpaper pages report the back tap first. Ring-back interception then asks the page
        // whether it can go back, exactly as onKeyDown does; otherwise the base class handles the
        // tap.
        if (isWallpaper) {
            AdObject.reportAdH5Back(mCurrentLoadUrl, mWallpaperResId);
        }
        if (mIsSettingRingBackMusic && mShouldInterceptBackEvent) {
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        ThemeLog.d(TAG, "notify webview onBackPressed");
                        mWebView.evaluateJavascript("typeof(window.KuYin&&KuYin.ine&&KuYin.ine.goBack)=== 'function'", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                ThemeLog.i(TAG, "value : " + value);
                                if (value.equals("true")) {
                                    mWebView.loadUrl("javascript:KuYin.ine.goBack()");
                                } else {
                                    finish();
                                }
                            }
                        });
                    }
                });
            }
        } else {
            super.handleLeftbuttonClick();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back path reports the wallpaper back event but has no ring-back interception;
        // that is handled in onKeyDown.
        if (isWallpaper) {
            AdObject.reportAdH5Back(mCurrentLoadUrl, mWallpaperResId);
        }
        super.onBackPressed();
    }

    /**
     * Runs the task on the main-looper handler only while both the WebView and the handler exist;
     * otherwise the task is dropped silently.
     */
    private void doSomethingInWebview(Runnable runnable) {
        if (mWebView != null && mAdHandler != null) {
            mAdHandler.post(runnable);
        }
    }

}
