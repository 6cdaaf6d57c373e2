/*
 * Exposes native app features to JavaScript running in an embedded WebView page: each public
 * method marked @JavascriptInterface can be called by page script, while the constructor-supplied
 * JSCallback, owned by the hosting screen, carries out most screen-level work. The remaining
 * methods call static helpers or routed services directly, for example to sign URLs, read
 * preferences, query device and usage data, or report events. Android runs bridge methods on a
 * WebView background thread, so methods that touch the UI post work to a handler, view or
 * activity. Asynchronous results (VIP login, payment, user info, clock support, dialog clicks)
 * return to script through callJsMethodOnUi, which needs the activity held in
 * activityWeakReference to still have a window. Shared state is limited to the callback, the weak
 * activity reference, the usage-stats singleton and the static loading timestamp.
 */
package com.evmerel.theme.h5module.jsinterface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.h5module.activity.BaseHtmlActivity;
import com.evmerel.theme.h5module.activity.ThemeHtmlActivity;
import com.evmerel.theme.h5module.manager.H5CpdServiceManager;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.CpdOpenEvent;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.service.H5VipPayService;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.service.CPDDataReportManagerService;
import com.evmerel.theme.task.GetLocalInfoTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NewEquipmentMemberListener;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.VipDialogManager;
import com.google.gson.Gson;
import com.vivo.nightpearl.utils.PrefsUtils;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import app.task.FontSizeUtils;
import app.clock.NightPearlUtils;
import listener.JsCallListener;
import app.service.RouteNavigator;
import app.usage.AppUsageStatsHolder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * The bridge inherits its plumbing from JsInterface; both constructors replace the inherited
 * JS_INTERFACE_NAME with H5_JS_INTERFACE_NAME.
 */
@RestrictedUsage(supportRegions = 1)
public class BaseJsInterface extends JsInterface {
    private final static String TAG = "BaseJsInterface";
    /**
     * Set once by the constructor and may be null. Every forwarding method checks it and then does
     * nothing, or returns false, 0 or null, instead of throwing.
     */
    protected JSCallback mJSCallback;
    /**
     * Instance field copied into the inherited JS_INTERFACE_NAME by both constructors, so every
     * instance of this bridge uses the same name.
     */
    private String H5_JS_INTERFACE_NAME = "H5Interface";

    /**
     * The shared usage-stats holder is fetched once per bridge instance and used only by the
     * package usage methods near the end of the class.
     */
    protected AppUsageStatsHolder appUsageStatsManager = AppUsageStatsHolder.getInstance();

    /**
     * Held weakly so the bridge does not keep a finished activity in memory. get() can return null
     * at any time, and callers below either check for that or pass the possibly null activity on
     * to a helper.
     */
    protected WeakReference<Activity> activityWeakReference = null;

    /**
     * Work the hosting screen performs on behalf of the page. Default methods are no-ops, so a
     * host only overrides the ones its page uses, while the abstract ones must be implemented by
     * every host.
     */
    public interface JSCallback {

        default void switchLoading(boolean isShow) {
        }

        default void openResource(String resId) {
        }

        /**
         * Receives the raw resource and info JSON strings from openResource(String, String),
         * unparsed.
         */
        void goToPreview(String resJson, String infoJson);

        default void login(boolean autoLogin) {
        }

        /**
         * Distinct from login(boolean): the bridge's login(String) passes the page's resource id
         * here, while login() and loginSkipCert(boolean) both use the boolean overload.
         */
        default void login(String resId) {
        }

        default void purchase(String itemListInfoJson) {
        }

        void useCoupon(String couponInfo);

        /**
         * Called on the bridge thread, unlike updateStatusBarTextColor, which the bridge posts
         * through the application handler first.
         */
        void updateStatusBarProgress(float progress);

        void popupNotification(boolean show);

        void downloadImg(String base64Pic);

        void vipBuySuccess();

        void goToUpgradeVersion();

        default void updateStatusBarTextColor(boolean isWhite) {
        }

        /**
         * The bridge exposes no method that calls this, so hosts can only reach it from their own
         * code.
         */
        boolean getFoldStatus();

        void getGameListStatus(String gameListInfo, String statusInfo);

        void getApkListStatus(String apkListInfo);

        void bindGameService(String gameListInfo);

        /**
         * Receives the six arguments of the page's controlCpdApk call unchanged; the two long
         * values are logged as effective time and start time but never converted by the bridge.
         */
        void controlCpdApk(String cpdApkInfo, String taskId, String moduleId, long effectiveTime, long startTime, String behaviorData);

        void controlCpdApkV2(String cpdApkInfo, String taskId, String moduleId, long effectiveTime, long startTime, String behaviorData);

        void systemShareRes(String url, int images, String path);

        void downloadPic(String url);

        void shareConfig(String shareStr);

        void showDialog(String shareUrl, String imgUrl, String msg, String cancelTxt);

        void goToPayedList(int position);

        void initH5UserShareView();

        void needFinishedWebview(boolean result);

        void showGameNotSupportToast();

        void togetherPurchase(String itemListStr);

        void openCpdApkDetail(String extraParam, String taskId, String moduleId, String behaviorData);

        void bindService();

        /**
         * Its result is returned straight to script by the bridge's cpdVersionSupport; that method
         * returns false when no callback is set.
         */
        boolean cpdVersionSupport();

        void cpdVersionSupportV2(String versionInfo);

        void jumpThirdApp(String useLink);

        boolean openThirdApk(String packageName);

        void jumpThirdApkWithNormalUrl(String url);

        void openThirdApkV2(String packageName, boolean smallJson);

        void downloadThirdApk(String id, String packageName, String thirdParam, String thirdStParam);

        void needInterceptBackAction(boolean isTrue);

        /**
         * Takes a StringBuffer, so savePic wraps the page string before the call and logs the
         * buffer afterwards.
         */
        void savePic(StringBuffer pic);

        String getAlgId();

        void loginSkipCert(boolean autoLogin, boolean isLogin);

        default void showToast(String message) {
        }

        /**
         * Runs on the UI thread, because the bridge's own callJsMethodOnUi posts it to the
         * activity's decor view.
         */
        default void callJsMethodOnUi(String methodName, String parameters) {
        }

        /**
         * Its value is returned unchanged to script; null means no callback is set or the host has
         * no anchor to give.
         */
        String needSetAnchor();

        /**
         * Read by getVThemeTabLayoutHeight, which falls back to 0 without a callback.
         */
        int getVThemeTabLayoutHeight();

        void jumpToFeature(String json);
    }

    /**
     * Overload for the HTML activity family; its body matches the plain Activity constructor.
     */
    public BaseJsInterface(BaseHtmlActivity activity, JSCallback jsCallback) {
        super(activity);
        activityWeakReference = new WeakReference<Activity>(activity);
        mJSCallback = jsCallback;
        JS_INTERFACE_NAME = H5_JS_INTERFACE_NAME;
    }

    /**
     * The activity is handed to the superclass and also wrapped weakly here. The callback may be
     * null, which makes most bridge methods no-ops.
     */
    public BaseJsInterface(Activity activity, JSCallback jsCallback) {
        super(activity);
        activityWeakReference = new WeakReference<Activity>(activity);
        mJSCallback = jsCallback;
        JS_INTERFACE_NAME = H5_JS_INTERFACE_NAME;
    }

    /**
     * 打开资源
     *
     * @param resId
     */
    @JavascriptInterface
    public void openResource(final String resId) {
        // Only forwards the id; the two-argument overload below builds the preview request inside
        // the bridge.
        ThemeLog.d(TAG, "openresource");
        if (mJSCallback != null)
            mJSCallback.openResource(resId);
    }

    /**
     * 打开资源
     *
     * @param themeType
     * @param resId
     */
    @JavascriptInterface
    public void openResource(int themeType, String resId) {
        // Builds a minimal ThemeItem carrying only category and resource id, plus empty gather
        // info and a list info with fixed listType 2 and jumpSource 7, then opens the preview
        // through ResListUtils. The V2 and V3 variants repeat these steps and add page source and
        // request fields.
        ThemeLog.d(TAG, "openresource, themeType is " + themeType + ", resId is " + resId);
        // Type 7 is accepted only when isThirdPartyClockSupported() is true. Otherwise the call is
        // logged and dropped, and nothing tells the page.
        if (themeType == 7 && !NightPearlUtils.isThirdPartyClockSupported()) {
            ThemeLog.v(TAG, "showClock is false, return.");
            return;
        }
        ThemeItem themeItem = new ThemeItem();
        themeItem.setCategory(themeType);
        themeItem.setResId(resId);
        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.listType = 2;
        resListInfo.jumpSource = 7;
        // activityWeakReference.get() is passed without a null check, so after the activity is
        // collected goToPreview receives null.
        ResListUtils.goToPreview(activityWeakReference.get(), themeItem, dataGatherInfo, resListInfo);
    }

    /**
     * 打开资源 带参数
     *
     * @param resJson
     * @param infoJson
     */
    @JavascriptInterface
    public void openResource(String resJson, String infoJson) {
        // Unlike the typed overloads, this overload leaves all parsing to the callback.
        ThemeLog.d(TAG, "openresource json-- " + resJson + ", infoJson-- " + infoJson);
        if (mJSCallback != null)
            mJSCallback.goToPreview(resJson, infoJson);
    }


    /**
     * 带参数的打开资源
     *
     * @param themeType
     * @param resId
     * @param pageFrom  页面来源，-1 表示不设置
     */
    @JavascriptInterface
    public void openResourceV2(int themeType, String resId, int pageFrom) {
        ThemeLog.d(TAG, "openresource, themeType is " + themeType + ", resId is " + resId + "  pageFrom == " + pageFrom);
        if (themeType == 7 && !NightPearlUtils.isThirdPartyClockSupported()) {
            ThemeLog.v(TAG, "showClock is false, return.");
            return;
        }
        ThemeItem themeItem = new ThemeItem();
        themeItem.setCategory(themeType);
        themeItem.setResId(resId);
        // -1 is the page's way of saying "no page source", so setPageFrom is skipped and the
        // ThemeItem keeps its own default. Any other value, including 0, is stored.
        if (pageFrom != -1) {
            themeItem.setPageFrom(pageFrom);
        }

        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.listType = 2;
        resListInfo.jumpSource = 7;
        ResListUtils.goToPreview(activityWeakReference.get(), themeItem, dataGatherInfo, resListInfo);
    }

    /**
     * 打开资源，带页面来源和请求参数
     *
     * @param themeType 资源类型
     * @param resId     资源id
     * @param pageFrom  页面来源
     * @param json      json请求串
     */
    @JavascriptInterface
    public void openResourceV3(int themeType, String resId, int pageFrom, String json) {
        ThemeLog.d(TAG, "openresource, themeType is " + themeType + ", resId is " + resId + "  pageFrom == " + pageFrom + " json = " + json);
        if (themeType == 7 && !NightPearlUtils.isThirdPartyClockSupported()) {
            ThemeLog.v(TAG, "showClock is false, return.");
            return;
        }
        ThemeItem themeItem = new ThemeItem();
        themeItem.setCategory(themeType);
        themeItem.setResId(resId);
        if (pageFrom != -1) {
            themeItem.setPageFrom(pageFrom);
        }
        // An empty or null json skips parsing, and the preview still opens with only type, id and
        // page source set.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonData;
            // Only the JSONObject constructor can throw here, because optString never throws. So
            // malformed JSON either sets none of the three fields or, once parsing succeeds, sets
            // every key that is present. In both cases the preview still opens.
            try {
                jsonData = new JSONObject(json);
                // has() is checked first because optString returns "" for a missing key; without
                // the check an absent key would overwrite the item's value with an empty string.
                if (jsonData.has("request_time")) {
                    themeItem.setRequestTime(jsonData.optString("request_time"));
                }
                if (jsonData.has("request_id")) {
                    themeItem.setRequestId(jsonData.optString("request_id"));
                }
                if (jsonData.has("alg_id")) {
                    themeItem.setAlgId(jsonData.optString("alg_id"));
                }
            } catch (JSONException e) {
                ThemeLog.e(TAG, " error " + e.getMessage());
            }
        }

        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.listType = 2;
        resListInfo.jumpSource = 7;
        ResListUtils.goToPreview(activityWeakReference.get(), themeItem, dataGatherInfo, resListInfo);
    }


    @JavascriptInterface
    public void login(String resId) {
        ThemeLog.d(TAG, "login()");
        if (mJSCallback != null)
            mJSCallback.login(resId);
    }

    /**
     * The no-argument form always requests a non-automatic login by passing false.
     */
    @JavascriptInterface
    public void login() {
        ThemeLog.d(TAG, "login");
        if (mJSCallback != null)
            mJSCallback.login(false);
    }

    /**
     * Passes autoLogin to the callback's login(boolean) overload.
     */
    @JavascriptInterface
    public void loginSkipCert(boolean autoLogin) {
        ThemeLog.d(TAG, "loginSkipCert");
        if (mJSCallback != null)
            mJSCallback.login(autoLogin);
    }

    @JavascriptInterface
    public void purchase(String itemListInfoJson) {
        ThemeLog.d(TAG, "purchase");
        if (mJSCallback != null)
            mJSCallback.purchase(itemListInfoJson);
    }

    @JavascriptInterface
    public void useCoupon(String couponInfoJson) {
        ThemeLog.d(TAG, "useCoupon");
        if (mJSCallback != null)
            mJSCallback.useCoupon(couponInfoJson);
    }

    /**
     * The page string is copied into a fresh StringBuffer, and the callback is only invoked when
     * one is set.
     */
    @JavascriptInterface
    public void savePic(String pic) {
        ThemeLog.d(TAG, "savePic");
        if (mJSCallback != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(pic);
            mJSCallback.savePic(buffer);
            // Logged after the callback returns, so any change the callback makes to the buffer
            // appears in this log line.
            ThemeLog.i(TAG, "savePic: base64Pic  " + buffer.toString());
        }
    }

    @JavascriptInterface
    public void downloadImg(String base64) {
        ThemeLog.d(TAG, "savePic");
        if (mJSCallback != null) {
            // Passes the base64 string through unchanged; nothing is decoded here.
            mJSCallback.downloadImg(base64);
            ThemeLog.i(TAG, "downloadImg: base64Pic  " + base64);
        }
    }

    @JavascriptInterface
    public void goToUpgradeVersion() {
        ThemeLog.d(TAG, "goToUpgradeVersion.");
        if (mJSCallback != null)
            mJSCallback.goToUpgradeVersion();
    }

    /**
     * Pure delegation to the ThemeUriUtils singleton; the returned string goes back to script
     * unchanged.
     */
    @JavascriptInterface
    public String h5BaseServerField(String url, String key, String json) {
        ThemeLog.d(TAG, "h5BaseServerField");
        return ThemeUriUtils.getInstance().getH5Url(url, key, json);
    }

    @JavascriptInterface
    public String h5BaseServerP(String json) {
        ThemeLog.d(TAG, "h5BaseServerP");
        return ThemeUriUtils.getInstance().getH5P(json);
    }

    /**
     * Same shape as h5BaseServerField but delegates to the pay-specific getH5PayUrl.
     */
    @JavascriptInterface
    public String h5BaseServerPayField(String url, String key, String json) {
        ThemeLog.d(TAG, "h5BaseServerField");
        return ThemeUriUtils.getInstance().getH5PayUrl(url, key, json);
    }

    @JavascriptInterface
    public String h5BaseServerPayP(String json) {
        ThemeLog.d(TAG, "h5BaseServerP");
        return ThemeUriUtils.getInstance().getH5PayP(json);
    }

    /**
     * Only forwards the channel number to DataGatherUtils and writes no log line.
     */
    @JavascriptInterface
    public String h5BaseField(int channel) {
        return DataGatherUtils.h5BaseField(channel);
    }

    /**
     * Calls the same getH5Url as h5BaseServerField, so for equal arguments both methods return the
     * same value.
     */
    @JavascriptInterface
    public String h5BaseSecurityField(String url, String key, String json) {
        ThemeLog.d(TAG, "h5BaseServerField");
        return ThemeUriUtils.getInstance().getH5Url(url, key, json);
    }

    /**
     * Calls the same getH5P as h5BaseServerP, so both return the same value for equal input.
     */
    @JavascriptInterface
    public String h5BaseSecurityP(String json) {
        ThemeLog.d(TAG, "h5BaseServerP");
        return ThemeUriUtils.getInstance().getH5P(json);
    }

    @JavascriptInterface
    public void updateStatusBarTextColor(boolean isWhiteTextStyle) {
        ThemeLog.d(TAG, "updateStatusBarTextColor:" + isWhiteTextStyle);
        // Posted through the application handler rather than called on the bridge thread.
        // mJSCallback is read when the runnable executes, not when the page calls.
        ThemeApp.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mJSCallback != null) {
                    mJSCallback.updateStatusBarTextColor(isWhiteTextStyle);
                }
            }
        });
    }

    @JavascriptInterface
    public void updateStatusBarProgress(float progress) {
        ThemeLog.d(TAG, "updateStatusBarProgress.");
        if (mJSCallback != null)
            mJSCallback.updateStatusBarProgress(progress);
    }

    @JavascriptInterface
    @SuppressLint("ResourceType")
    public void switchLoading(boolean isShow) {
        // Timing for the loading indicator: a show call stores the current time in the static
        // sLoadingStartTime, and a hide call logs the time since then. For example, show at 1000
        // ms and hide at 1350 ms logs "end cost:350".
        ThemeLog.nof(TAG, "switchLoading:" + isShow);
        long startTime = 0;
        if (isShow) {
            startTime = System.currentTimeMillis();
            sLoadingStartTime = startTime;
        } else {
            // A hide with no earlier show measures from the initial value 0. Because the field is
            // static, a show from any bridge instance resets the start time for all of them.
            startTime = System.currentTimeMillis();
            ThemeLog.nof(TAG, "end cost:" + (startTime - sLoadingStartTime));
        }

        if (mJSCallback != null)
            mJSCallback.switchLoading(isShow);
    }

    @JavascriptInterface
    public boolean canMobilePlay() {
        ThemeLog.d(TAG, "canMobilePlay");
        // Read side of the flag that saveMobilePlayFlag writes.
        return SharedPrefUtils.canMobilePlay();
    }

    @JavascriptInterface
    public void saveMobilePlayFlag(boolean flag) {
        ThemeLog.d(TAG, "saveMobilePlayFlag. =" + flag);
        SharedPrefUtils.cacheMobileFlag(flag);
    }

    @JavascriptInterface
    public void needFinishedWebview(boolean isTrue) {
        ThemeLog.d(TAG, "needFinishedWebview. isTrue=" + isTrue);
        if (mJSCallback != null)
            mJSCallback.needFinishedWebview(isTrue);
    }

    /**
     * The if/else makes the result equal to file.exists(). Any exception from the check, such as a
     * SecurityException, also yields false.
     */
    @JavascriptInterface
    public boolean isContainFontPackage() {
        ThemeLog.d(TAG, "isContainFontPackage");
        boolean isFontPackageExists = false;
        try {
            File file = new File("system/fonts/DroidSansBoldBBK.ttf");
            if (file.exists()) {
                isFontPackageExists = true;
            } else {
                isFontPackageExists = false;
            }
        } catch (Exception ex) {
            isFontPackageExists = false;
        }
        return isFontPackageExists;
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        // Uses the application context, so the value does not depend on whether the bridge's
        // activity is still alive.
        int statusBarHeight = ResListUtils.getStatusBarHeight(ThemeApp.getInstance());
        ThemeLog.d(TAG, "getStatusBarHeight statusBarHeight= " + statusBarHeight);
        return statusBarHeight;
    }

    @JavascriptInterface
    public void deepLinkToThirdApk(String linkToPay) {
        ThemeLog.d(TAG, "deepLinkToThirdApk === " + linkToPay);
        // Null or empty links return at once. Any other string is parsed without validation.
        if (TextUtils.isEmpty(linkToPay)) {
            return;
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(linkToPay));
            // NEW_TASK is required because the activity is started from the application context,
            // not an Activity. No resolve check is made, so a URI that no activity handles makes
            // startActivity throw ActivityNotFoundException back into this call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ThemeApp.getInstance().startActivity(intent);
        }
    }

    @JavascriptInterface
    public void deepLinkToThirdApkV2(String linkToPay, String packageName) {
        ThemeLog.d(TAG, "deepLinkToThirdApkV2 === " + linkToPay);
        if (TextUtils.isEmpty(linkToPay)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(linkToPay));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ThemeApp.getInstance().startActivity(intent);
        // The CpdOpenEvent is posted only after startActivity returns normally, so a failed launch
        // posts no event. packageName is passed as given, even if null.
        EventBusHelper.getInstance().post(new CpdOpenEvent().setPackageName(packageName));
    }

    @JavascriptInterface
    public void getApkListStatus(String apkListInfo) {
        ThemeLog.d(TAG, "getApkListStatus === " + apkListInfo);
        if (mJSCallback != null)
            mJSCallback.getApkListStatus(apkListInfo);
    }

    @JavascriptInterface
    public void getGameListStatus(String gameListInfo, String status) {
        ThemeLog.d(TAG, "getGameListStatus === " + gameListInfo);
        if (mJSCallback != null)
            mJSCallback.getGameListStatus(gameListInfo, status);
    }

    @JavascriptInterface
    public void bindGameService(String methodName) {
        ThemeLog.d(TAG, "bindGameService methodName=" + methodName);
        // The page's single argument is forwarded as the callback's only parameter.
        if (mJSCallback != null)
            mJSCallback.bindGameService(methodName);
    }

    @JavascriptInterface
    public String getAppTaskCache() {
        ThemeLog.d(TAG, "getAppTaskCache");
        // Returns the cached app task string from shared preferences unchanged.
        return SharedPrefUtils.getAppTaskCache();
    }

    @JavascriptInterface
    public void controlCpdApk(String cpdApkInfo, String taskId, String moduleId, long effectiveTime, long startTime, String behaviorData) {
        ThemeLog.d(TAG, "controlCpdApk === cpdApkInfoString  " + cpdApkInfo);
        ThemeLog.d(TAG, "controlCpdApk === taskId === " + taskId + "   moduleId === " + moduleId + "  effectiveTime === " + effectiveTime + "  startTime === " + startTime);
        // All six arguments reach the callback unchanged; the two log lines above are the only
        // extra work.
        if (mJSCallback != null)
            mJSCallback.controlCpdApk(cpdApkInfo, taskId, moduleId, effectiveTime, startTime, behaviorData);
    }

    @JavascriptInterface
    public void controlCpdApkV2(String cpdApkInfo, String taskId, String moduleId, long effectiveTime, long startTime, String behaviorData) {
        ThemeLog.d(TAG, "controlCpdApkV2 === cpdApkInfoString  " + cpdApkInfo);
        ThemeLog.d(TAG, "controlCpdApkV2 === taskId === " + taskId + "   moduleId === " + moduleId + "  effectiveTime === " + effectiveTime + "  startTime === " + startTime);
        // Identical forwarding to controlCpdApk except for the callback method it calls.
        if (mJSCallback != null)
            mJSCallback.controlCpdApkV2(cpdApkInfo, taskId, moduleId, effectiveTime, startTime, behaviorData);
    }


    @JavascriptInterface
    public void shareRes(String url, int images, String path) {
        ThemeLog.d(TAG, "shareRes.");
        if (mJSCallback != null) {
            // The page-facing name shareRes maps to the callback's systemShareRes; the arguments
            // are unchanged.
            mJSCallback.systemShareRes(url, images, path);
        }
    }

    @JavascriptInterface
    public String decryptSeckeysdkResponse(String data) {
        ThemeLog.d(TAG, "decrypt:response = " + data);
        // Both the encrypted input and the decrypted output are written to the debug log.
        String decrypt = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(data);
        ThemeLog.d(TAG, "decrypt:decrypt = " + decrypt);
        return decrypt;
    }

    @JavascriptInterface
    public String getDecodeString(String encode) {
        ThemeLog.d(TAG, "getDecodeString");
        // Returns the input unchanged when the device is overseas or the library check fails. For
        // example, "abc" comes back as "abc" in either case, and it is decoded only when both
        // checks pass.
        if (ThemeUtils.isOverseas() || !LibUtils.checkVivosgmainLib()) {
            return encode;
        }
        return ThemeUriUtils.decodeString(encode);
    }

    @JavascriptInterface
    public String getPayDecodeString(String encode) {
        ThemeLog.d(TAG, "getPayDecodeString");
        // Unlike getH5DecodeString, the input is passed to the decrypt routine without checking
        // its encoding first.
        return VivoSignUtils.vivoDecrypt(encode);
    }

    @JavascriptInterface
    public void downloadPic(String picUrl) {
        ThemeLog.d(TAG, "downloadPic.");
        if (mJSCallback != null) {
            mJSCallback.downloadPic(picUrl);
        }
    }

    @JavascriptInterface
    public void shareConfig(String shareStr) {
        ThemeLog.d(TAG, "shareConfig");
        if (mJSCallback != null) {
            mJSCallback.shareConfig(shareStr);
        }
    }

    @JavascriptInterface
    public void showDialog(String shareUrl, String imgUrl, String msg, String cancelTxt) {
        ThemeLog.d(TAG, "showDialog");
        if (mJSCallback != null) {
            mJSCallback.showDialog(shareUrl, imgUrl, msg, cancelTxt);
        }
    }

    @JavascriptInterface
    public String getH5DecodeString(String data) {
        ThemeLog.d(TAG, "getH5DecodeString jsonStr :" + data);
        // Strings that are not valid modified UTF-8 return null without attempting decryption, so
        // the page must handle a null result.
        if (!ThemeUtils.isValidModifiedUTF8String(data)) {
            return null;
        }
        String dataStr = VivoSignUtils.vivoDecrypt(data);
        return dataStr;
    }

    @JavascriptInterface
    public void setRecordNumberOperations(String operations, String signal) {
        ThemeLog.d(TAG, "setRecordNumberOperations");
        // Stores the signal under the operation name as its key; getRecordNumberOperations reads
        // it back.
        SharedPrefUtils.putJsStringSPValue(operations, signal);
    }

    @JavascriptInterface
    public String getRecordNumberOperations(String operations) {
        ThemeLog.d(TAG, "getRecordNumberOperations");
        // A key that was never stored returns "" rather than null.
        return SharedPrefUtils.getJsStringSPValue(operations, "");
    }

    @JavascriptInterface
    public void downloadThirdApk(String id, String packageName, String thirdParam, String thirdStParam) {
        ThemeLog.d(TAG, "downloadThirdApk." + " = id = " + id + " packageName = " + packageName + " thirdParam = "
                + thirdParam + " thirdStParam = " + thirdStParam);
        if (mJSCallback != null) {
            mJSCallback.downloadThirdApk(id, packageName, thirdParam, thirdStParam);
        }
    }

    @JavascriptInterface
    public void reportGalveZoEvent(String pointId, String paramsJson) {
        ThemeLog.d(TAG, "reportGalveZoEvent");
        try {
            // Both arguments must be non-empty or the event is dropped without a log. Parse and
            // report failures are caught and logged, so a bad payload never reaches the page as an
            // exception.
            if (!TextUtils.isEmpty(paramsJson) && !TextUtils.isEmpty(pointId)) {
                // Parsed with the raw Map class, so the declared String value type is not checked
                // at runtime.
                Map<String, String> map = GsonUtil.json2Bean(paramsJson, Map.class);
                BusinessAbilityHelper.reportEvent(pointId, map);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "reportGalveZoEvent: e = " + e.getMessage());
        }
    }

    @JavascriptInterface
    public long getVipRightTimeLeft() {
        long timeLeft = 0;
        // The service is looked up through ARouter on each call. If no implementation is
        // registered the method returns 0.
        BaseRichUiService richUiService = ARouter.getInstance().navigation(BaseRichUiService.class);
        if (richUiService != null) {
            timeLeft = richUiService.getTimeLeftInMillis();
        }
        ThemeLog.d(TAG, "getVipRightTimeLeft = " + timeLeft);
        return timeLeft;
    }

    @JavascriptInterface
    public String getAdUrl(String url) {
        ThemeLog.d(TAG, "getAdUrl");
        // Delegates to the ThemeUriUtils instance; the result is returned to the page unchanged.
        String adUrl = ThemeUriUtils.getInstance().getSecurityUrl(url);
        return adUrl;
    }

    @JavascriptInterface
    public String getAdSign(String url) {
        ThemeLog.d(TAG, "getAdSign");
        // Unlike getAdUrl, this calls a static ThemeUriUtils helper rather than the singleton.
        String signUrl = ThemeUriUtils.getValueForGetRequest(url);
        return signUrl;
    }

    @JavascriptInterface
    public int getTthemeDarkStatus() {
        boolean isNightMode = ThemeUtils.isNightMode();
        // Encoded as an int for script: 1 in night mode, 0 otherwise.
        return isNightMode ? 1 : 0;
    }

    @JavascriptInterface
    public int networkConnectionType() {
        int connectionType = NetworkUtilities.getConnectionType();
        // Only type 1 can be rewritten. For example, type 1 with free data traffic returns 4, type
        // 1 without it returns 1, and any other type is returned as reported.
        if (connectionType == 1) {
            // 免流
            if (BusinessAbilityHelper.freeDataTraffic()) {
                connectionType = 4;
            }
        }

        ThemeLog.d(TAG, "networkConnectionType. =" + connectionType);
        return connectionType;
    }

    @JavascriptInterface
    public void cpdVersionSupportV2(String jsonStr) {
        ThemeLog.d(TAG, "cpdVersionSupportV2");
        if (mJSCallback != null)
            mJSCallback.cpdVersionSupportV2(jsonStr);
    }

    @JavascriptInterface
    public boolean cpdVersionSupport() {
        ThemeLog.d(TAG, "cpdVersionSupport");
        // Without a callback the page is told the feature is unsupported.
        if (mJSCallback != null)
            return mJSCallback.cpdVersionSupport();
        return false;
    }

    @JavascriptInterface
    public void jumpThirdApp(String useLink) {
        ThemeLog.d(TAG, "jumpThirdApp: useLink=" + useLink);
        if (mJSCallback != null)
            mJSCallback.jumpThirdApp(useLink);
    }

    /**
     * H5无参数包名调三方apk走直接跳转的方式
     */
    @JavascriptInterface
    public boolean openThirdApk(String packageName) {
        ThemeLog.d(TAG, "openThirdApk. packageName = " + packageName);
        // Returns the callback's launch result, or false when there is no callback.
        if (mJSCallback != null)
            return mJSCallback.openThirdApk(packageName);
        else return false;
    }

    @JavascriptInterface
    public void jumpThirdAppWithNormalUrl(String url) {
        // The callback method's name says Apk where the bridge method says App; the argument is
        // passed unchanged.
        ThemeLog.d(TAG, "jumpThirdAppWithNormalUrl");
        if (mJSCallback != null)
            mJSCallback.jumpThirdApkWithNormalUrl(url);
    }

    /**
     * 小窗口
     *
     * @param packageName 包名
     * @param smallJson   含 smartWindow 字段的 json
     */
    @JavascriptInterface
    public void openThirdApkV2(String packageName, String smallJson) {
        ThemeLog.d(TAG, "openThirdApkV2. packageName = " + packageName + " smallJson " + smallJson);
        try {
            // Nothing happens when there is no callback or when smallJson is empty.
            if (mJSCallback != null && !TextUtils.isEmpty(smallJson)) {
                JSONObject jsonObject = new JSONObject(smallJson);
                // getBoolean throws when "smartWindow" is missing or is not a boolean-like value.
                // The catch below only logs it, so the callback is not invoked.
                boolean needInterceptBack = jsonObject.getBoolean("smartWindow");
                mJSCallback.openThirdApkV2(packageName, needInterceptBack);
            }
        } catch (Exception e) {
            ThemeLog.w(TAG, "openThirdApkV2. needInterceptBack = " + e.getMessage());
        }

    }

    @JavascriptInterface
    public void needInterceptBackAction(boolean isTrue) {
        ThemeLog.d(TAG, "needInterceptBackAction. needInterceptBack = " + isTrue);
        if (mJSCallback != null)
            mJSCallback.needInterceptBackAction(isTrue);
    }

    @JavascriptInterface
    public void bindService() {
        ThemeLog.d(TAG, "bindService");
        if (mJSCallback != null)
            mJSCallback.bindService();
    }

    @JavascriptInterface
    public void showToast(String message) {
        // Forwards without logging; the callback's default implementation ignores the message.
        if (mJSCallback != null)
            mJSCallback.showToast(message);
    }

    @JavascriptInterface
    public void printLog(String tag, String data) {
        // Uses a fixed log tag so that page logs can be filtered apart from the bridge's own
        // messages.
        ThemeLog.i("BaseJsInterface_H5_lOG", tag + "  printLog : " + data);
    }

    @JavascriptInterface
    public int getVThemeTabLayoutHeight() {
        if (mJSCallback != null) {
            int height = mJSCallback.getVThemeTabLayoutHeight();
            return height;
        }
        // Without a callback the page receives a height of 0.
        return 0;
    }

    @JavascriptInterface
    public boolean getLoginStatus() {
        ThemeLog.d(TAG, "getLoginStatus");
        // Returns the same value as isLogin() below; only the log text differs.
        return BusinessAbilityHelper.isLogin();

    }

    @JavascriptInterface
    public String getNativeCofing() {
        HashMap<String, String> configMap = new HashMap<>();
        // adFree is "0" while the CPD switch is on and "1" while it is off. resourceListShowPrice
        // defaults to true, so an unset key yields "1".
        configMap.put("adFree", SharedPrefUtils.getCpdSwitchState() ? "0" : "1");
        configMap.put("resourceListShowPrice", !MmkvUtils.getBooleanValue("resourceListShowPrice", true) ? "0" : "1");
        // Gson writes the HashMap, so key order in the JSON is not fixed. For example, the output
        // could be {"resourceListShowPrice":"1","adFree":"0"}.
        String json = new Gson().toJson(configMap);
        ThemeLog.d(TAG, "getNativeCofing: json = " + json);
        return json;
    }

    @JavascriptInterface
    public boolean isThirdApkHasInstalled(String packageName) {
        ThemeLog.d(TAG, "isThirdApkHasInstalled. packageName = " + packageName);
        // True only when the helper returns a launch intent for the package. The weak activity is
        // passed without a null check.
        return H5CpdServiceManager.getLaunchIntentForPackage(activityWeakReference.get(), packageName) != null;
    }

    @JavascriptInterface
    public void goAiFont() {
        ThemeLog.d(TAG, "goAiFont");
        // Runs only while the activity is alive. The red-dot preference is cleared before
        // navigating, so the dot stays hidden even if the screen fails to open.
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            SharedPrefUtils.putBooleanSPValue("show_reddot_by_font", false);
            BusinessAbilityHelper.gotoAiFontActivity(activityWeakReference.get(), 8);
        }
    }

    @JavascriptInterface
    public void jumpToFeature(String json) {
        ThemeLog.d(TAG, "jumpToFeature");
        if (mJSCallback != null)
            mJSCallback.jumpToFeature(json);
    }

    @JavascriptInterface
    public void setFollowStatus() {
        ThemeLog.d(TAG, "setFollowStatus.");
        // Posts a bare String on the event bus, so only subscribers that accept String events
        // receive it.
        EventBusHelper.getInstance().post("transfer");
    }

    @JavascriptInterface
    public void popupNotification(boolean isShow) {
        ThemeLog.d(TAG, "popupNotification. isShow = " + isShow);
        if (mJSCallback != null)
            mJSCallback.popupNotification(isShow);
    }

    @JavascriptInterface
    public void reportCpdAttributionUrlStr() {
        ThemeLog.d(TAG, "reportCpdAttributionUrlStr.");
        // When no CPD report service is registered the call does nothing.
        CPDDataReportManagerService dataReportManagerService = RouteNavigator.getService(CPDDataReportManagerService.class);
        if (dataReportManagerService != null) {
            dataReportManagerService.reportCpdAttributionUrlStr(BusinessConstants.H5_CPD_CENTER_TYPE);
        }
    }

    @JavascriptInterface
    public void reportCPDClickMonitors(String url) {
        ThemeLog.d(TAG, "reportClickMonitors. url is " + url);
        // Empty URLs are dropped. Otherwise the URL is reported only when the routed service
        // exists.
        if (TextUtils.isEmpty(url)) {
            return;
        } else {
            CPDDataReportManagerService dataReportManagerService = RouteNavigator.getService(CPDDataReportManagerService.class);
            if (dataReportManagerService != null) {
                dataReportManagerService.reportClickMonitorUrlStr(url);
            }
        }
    }

    @JavascriptInterface
    public void goToPayedList(int position) {
        ThemeLog.d(TAG, "goToPayedList.");
        if (mJSCallback != null) {
            mJSCallback.goToPayedList(position);
        }
    }

    @JavascriptInterface
    public void initH5UserShareView() {
        ThemeLog.d(TAG, "initH5UserShareView");
        if (mJSCallback != null) {
            mJSCallback.initH5UserShareView();
        }
    }

    @JavascriptInterface
    public void gotoFeedbackHtml() {
        ThemeLog.d(TAG, "gotoFeedbackHtml");
        // In monkey mode the method only logs. It neither navigates nor reports the entry click.
        if (ThemeUtils.isMonkeyMode()) {
            ThemeLog.d(TAG, "----go to Feedback with MonkeyMode, return!");
        } else {
            // The Intent only carries the three extras; it is wrapped as a parcelable under the
            // route key that the FAQ activity reads.
            Intent intent = new Intent();
            intent.putExtra("needCookie", true);
            intent.putExtra("hideAppTitle", true);
            intent.putExtra("isFaq", true);

            // Navigation needs a live activity, but navigation() is called without one, so ARouter
            // supplies its own context.
            if (activityWeakReference.get() != null) {
                ARouter.getInstance()
                    .build("/h5module/FaqHtmlActivity")
                    .withParcelable("h5_module_activity_arouter_intent", intent)
                    .navigation();
            }
            // Outside the activity check, so the entry click is reported even when navigation was
            // skipped.
            DataGatherUtils.reportFaqEntryClick(ThemeApp.getInstance());
        }
    }

    @JavascriptInterface
    public void gotoSettings() {
        ThemeLog.d(TAG, "gotoSettings");
        // The weak activity is passed without a null check; a collected activity reaches
        // gotoSettings as null.
        ResListUtils.gotoSettings(activityWeakReference.get());
    }

    /**
     * 获取已安装应用的版本号
     *
     * @param apkPackageName 应用包名
     * @return 版本号，获取失败时为 0
     */
    @JavascriptInterface
    public int h5GetAppVersionCode(String apkPackageName) {
        // Reads the int versionCode of an installed package. A package that is not installed
        // throws NameNotFoundException, which the catch turns into the documented result of 0.
        ThemeLog.d(TAG, "h5GetAppStoreVersion");
        int localVersionCode = 0;
        PackageManager pManager = ThemeApp.getInstance().getPackageManager();
        try {
            PackageInfo info = pManager.getPackageInfo(apkPackageName, 0);
            localVersionCode = info.versionCode;
            ThemeLog.i(TAG, "h5GetAppStoreVersion: code" + localVersionCode);
        } catch (Exception ex) {
            ThemeLog.e(TAG, "h5GetAppStoreVersion: " + ex.getMessage());
        }
        return localVersionCode;
    }

    @JavascriptInterface
    public String getDspParams() {
        ThemeLog.d(TAG, "getDspParams");
        // The device data map is serialized as a JSON object with Gson.
        HashMap<String, Object> deviceInfo = DeviceInfo.getDeviceData();
        Gson gson = new Gson();
        return gson.toJson(deviceInfo);
    }

    @JavascriptInterface
    public void gotoWebView(String url) {
        ThemeLog.d(TAG, "gotoWebView");
        // Empty URLs are ignored. A collected activity also skips the launch, because an Activity
        // is needed to start the HTML page with an empty title.
        if (!TextUtils.isEmpty(url)) {
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.startActivity(H5ResListUtils.getWebIntent(activity, ThemeHtmlActivity.class, "", url));
            }
        }
    }

    @JavascriptInterface
    public String getUserInfo() {
        ThemeLog.d(TAG, "getUserInfo");
        String appKey = "openid";
        try {
            //获取用户的金币余额
            String openId = BusinessAbilityHelper.getAccountInfo(appKey);
            String imeiKey = openId + "_GOLD_COIN_BALANCE_KEY";
            int coin = MmkvUtils.getIntValue(imeiKey, 0);
            boolean isVip = ThemeUtils.isMemberStorageStatus();


            // On success the page gets {"coin":N,"isVip":true|false}, with the coin count
            // defaulting to 0 when unset.
            JSONObject remainingGoldCoins = new JSONObject();
            remainingGoldCoins.put("coin", coin);
            remainingGoldCoins.put("isVip", isVip);
            return remainingGoldCoins.toString();

        } catch (Exception e) {
            ThemeLog.e(TAG, "getRemainingGoldCoins error: " + e);
            // The fallback contains only coin, so script must treat a missing isVip as unknown.
            return "{\"coin\":0}";
        }
    }

    @JavascriptInterface
    public String getSystemRomVer() {
        // 设定初始值
      String systemRomVer = ReflectionUnit.getSystemRomVer("1.0");
      ThemeLog.d(TAG, "getSystemRomVer:" + systemRomVer);
      // Returns whatever the reflection helper produced, with no further checks.
      return systemRomVer;
    }

    @JavascriptInterface
    public void linkUrlToBrowser(String url){
        ThemeLog.d(TAG, "linkUrlToBrowser: url == " + url);
        // Empty URLs are ignored. Others are handed to the CPD app-detail helper with false as its
        // second argument.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ResListUtils.getToCpdAppDetail(url, false);
    }

    /**
     * Not annotated, so page script cannot call it; the async paths in this class use it to send
     * results back. The call is dropped without notice when the activity is gone or has no window
     * or decor view, and the JS function then never receives a result.
     */
    public void callJsMethodOnUi(final String methodName, final String parameters) {
        ThemeLog.d(TAG, "callJsMethodOnUi methodName:" + methodName + " parameters:" + parameters);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            Activity activity = activityWeakReference.get();
            if (activity.getWindow() == null) {
                return;
            }
            View view = activity.getWindow().getDecorView();
            if (view == null) {
                return;
            }
            // View.post moves the callback onto the UI thread, whatever thread the async result
            // arrived on. mJSCallback is read when the runnable runs.
            view.post(new Runnable() {

                @Override
                public void run() {
                    if (mJSCallback != null) {
                        mJSCallback.callJsMethodOnUi(methodName, parameters);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public String getFontScaleInfo() {
        ThemeLog.d(TAG, "getFontScaleInfo");
        //获取当前字体所在的序号
        int fontScaleCurrentLevel = FontSizeUtils.getCurFontLevel(ThemeApp.getInstance());
        //获取字体对应的缩放级别
        float[] fontScaleLevel = FontSizeUtils.getSysLevel();
        Gson gson = new Gson();
        HashMap<String, Object> fontScaleLevelInfo = new HashMap<>();
        fontScaleLevelInfo.put("appFontScale", fontScaleCurrentLevel);
        // The float array is serialized as a JSON array. For example, level 2 might produce
        // {"appFontScale":2,"systemFontAllLevel":[0.9,1.0,1.1]}, with key order not fixed.
        fontScaleLevelInfo.put("systemFontAllLevel", fontScaleLevel);
        return gson.toJson(fontScaleLevelInfo);
    }

    @JavascriptInterface
    public void refreshVipStatus(String data) {
        ThemeLog.d(TAG, "refreshVipStatus:" + data);
        // Overseas devices return before parsing, so no refresh event is posted.
        if (DeviceTypeUtils.isOverseas()) {
            ThemeLog.d(TAG, "refreshVipStatus not run in overseas");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            final RefreshVipEventMessage rMessage = new RefreshVipEventMessage();
            // refreshType is required: getInt throws when it is missing, the catch at the end logs
            // the error, and no event or query follows. resId inside "message" is optional.
            rMessage.refreshType = jsonObject.getInt("refreshType");
            if (jsonObject.has("message")) {
                JSONObject rData = jsonObject.getJSONObject("message");
                if (rData.has("resId")) {
                    rMessage.resId = rData.getString("resId");
                }
            }
            int refreshType = rMessage.refreshType;
            // Five refresh types count as a successful VIP purchase. Only these make the success
            // callback fire later and set the static flags below.
            final boolean buyVipSuccess = refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER
                    || refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USE
                    || refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_BUY
                    || refreshType == RefreshVipEventMessage.REFRESH_TYPE_VIP_END_DIALOG_BUY_VIP_SUCCESS_USE
                    || refreshType == RefreshVipEventMessage.REFRESH_TYPE_VIP_END_DIALOG_BUY_VIP_SUCCESS_USER;

            if (buyVipSuccess) {
                // The static flags are set before the member query runs, so they remain set even
                // if the query later fails.
                RefreshVipEventMessage.sVipPuySuccessFormH5 = true;
                if (refreshType == RefreshVipEventMessage.REFRESH_TYPE_VIP_END_DIALOG_BUY_VIP_SUCCESS_USE
                        || refreshType == RefreshVipEventMessage.REFRESH_TYPE_VIP_END_DIALOG_BUY_VIP_SUCCESS_USER) {
                    // Only the two end-dialog purchase types also set the wait flag.
                    RefreshVipEventMessage.sTryUseEndWait = true;
                }
            }
            GetVipMemberInformationQuery vipMemberInfoQuery = new GetVipMemberInformationQuery();
            vipMemberInfoQuery.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
                @Override
                public void updateVipRelateInfo(MemberInformationQuery memberQuery) {
                    // vipBuySuccess fires only for purchase types. The event is posted on every
                    // success, with endTime copied only when member data came back.
                    if (mJSCallback != null && buyVipSuccess) {
                        mJSCallback.vipBuySuccess();
                    }
                    rMessage.isVipMemberQueried = true;
                    if (memberQuery != null && memberQuery.getMemberData() != null) {
                        rMessage.endTime = memberQuery.getMemberData().getEndTime();
                    }
                    EventBusHelper.getInstance().post(rMessage);
                }

                @Override
                public void updateVipError(MemberInformationQuery error) {
                    // On error the same message is still posted, marked as not queried, so
                    // subscribers always get exactly one event per query outcome.
                    rMessage.isVipMemberQueried = false;
                    EventBusHelper.getInstance().post(rMessage);
                }
            });
            // The query runs on the shared thread manager and reports back through the callbacks
            // above.
            ThreadManager.getInstance().postTask(vipMemberInfoQuery, new String[]{""});
        } catch (JSONException jsonException) {
            ThemeLog.e(TAG, "refreshVipStatus:" + data, jsonException);
        }
    }

    @JavascriptInterface
    public void vipLogin(final String callbackMethodName) {
        ThemeLog.d(TAG, "vipLogin:callbackMethodName:" + callbackMethodName);
        // Overseas calls return at once, and the named JS function is never called.
        if (DeviceTypeUtils.isOverseas()) {
            ThemeLog.d(TAG, "vipLogin not run is overseas");
            return;
        }
        GetVipMemberLogin vipMemberLogin = new GetVipMemberLogin();
        vipMemberLogin.setCallbacks(new GetVipMemberLogin.Callbacks() {

            @Override
            public void updateVipError(LogInVipData error) {
                ThemeLog.d(TAG, "vipLogin:updateVipError:" + error);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isVipLoginOK", false);
                    // Either outcome reaches the same JS function: {"isVipLoginOK":false} on error
                    // and {"isVipLoginOK":true} on success.
                    callJsMethodOnUi(callbackMethodName, jsonObject.toString());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void updateVipRelateInfo(LogInVipData data) {
                ThemeLog.d(TAG, "vipLogin:updateVipRelateInfo:" + data);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isVipLoginOK", true);
                    callJsMethodOnUi(callbackMethodName, jsonObject.toString());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        });
        ThreadManager.getInstance().postTask(vipMemberLogin, new String[]{""});
    }

    @JavascriptInterface
    public void vipPay(final String callbackMethodName, String data) throws Exception {
        ThemeLog.d(TAG, "callbackMethodName:" + callbackMethodName + "\tdata:" + data);
        // With no pay service registered the method returns and the JS callback is never called.
        H5VipPayService vipPayService = RouteNavigator.getService(H5VipPayService.class);
        if (vipPayService != null) {
            vipPayService.vipPay(callbackMethodName, data, activityWeakReference, new JsCallListener() {
                @Override
                public void onCallJsMethodOnUi(String methodName, String json) {
                    // Both listener methods ignore the methodName they receive and always answer
                    // the page's callbackMethodName.
                    callJsMethodOnUi(callbackMethodName, json);
                }

                @Override
                public void onCallJsMethodOnUidOnNext(String methodName, String json) {
                    callJsMethodOnUi(callbackMethodName, json);
                }
            });
        }
    }

    /**
     * vipPay
     */
    @JavascriptInterface
    public void vivoPreProcess() {
        ThemeLog.d(TAG, "start buy vip res and start vivoPreProcess");
        H5VipPayService vipPayService = RouteNavigator.getService(H5VipPayService.class);
        if (vipPayService != null) {
            // Passes the weak reference itself, so the service has to check whether the activity
            // is still alive.
            vipPayService.vivoPreProcess(activityWeakReference);
        }
    }

    /**
     * 预加载收银台
     *
     * @param msg
     */
    @JavascriptInterface
    public void vivoPreloadCashier(String msg) {
        ThemeLog.d(TAG, "vivoPreloadCashier msg:" + msg);
        H5VipPayService vipPayService = RouteNavigator.getService(H5VipPayService.class);
        if (vipPayService != null) {
            // The message goes to the service unparsed, together with the weak activity reference.
            vipPayService.vivoPreloadCashier(msg, activityWeakReference);
        }
    }

    @JavascriptInterface
    public String needSetAnchor() {
        ThemeLog.d(TAG, "needSetAnchor.");
        if (mJSCallback != null) {
            // Null goes back to script both when there is no callback and when the callback
            // returns null.
            return mJSCallback.needSetAnchor();
        }
        return null;
    }

    @JavascriptInterface
    public boolean isSupportBaiduSkin() {
        // Checked against the application context rather than the bridge's activity.
        return BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance());
    }

    /**
     * Not annotated, so page script cannot call it; only Java code can open the coupon page
     * through the route.
     */
    public void gotoCouponCenter() {
        RouteNavigator.jump("/MineModule/CouponsActivity");
    }

    @JavascriptInterface
    public boolean isNetworkConnect() {
        ThemeLog.d(TAG, "isNetworkConnect");
        // Negates the disconnect check, so true means a connection is present.
        return !NetworkUtilities.isNetworkDisConnect();
    }

    @JavascriptInterface
    public boolean canReadIIdentifier() {
        ThemeLog.d(TAG, "canReadIIdentifier");
        // Returns the ThemeUtils check result unchanged.
        return ThemeUtils.canReadIIdentifier();
    }

    @JavascriptInterface
    public boolean isLogin() {
        // Same source as getLoginStatus; this variant logs the result.
        boolean login = BusinessAbilityHelper.isLogin();
        ThemeLog.d(TAG, "isLogin = " + login);
        return login;
    }

    @JavascriptInterface
    public boolean isLoginIsChildren() {
        ThemeLog.d(TAG, "isLoginIsChildren  ");
        // Returns the helper's child-account check unchanged.
        return BusinessAbilityHelper.isLoginIsChildren();
    }

    @JavascriptInterface
    public void showTaskSuccessSanckbar(final int taskId) {
        ThemeLog.i(TAG, "showTaskSuccessSanckbar: taskId == " + taskId);
        // Uses the application's top activity rather than the bridge's own, so the snackbar
        // appears on whichever screen is in front. Nothing is shown when there is none.
        final Activity topActivity = ThemeApp.getInstance().getTopActivity();
        if (topActivity != null) {
            // runOnUiThread is needed because bridge calls arrive off the UI thread.
            topActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BusinessAbilityHelper.showTaskSuccessSanckbar(topActivity, true, taskId);
                }
            });
        }
    }

    @JavascriptInterface
    public long getPackageUsageTime(String packageName) {
        Long result = appUsageStatsManager.getPackageUsageTime(packageName);
        ThemeLog.d(TAG, "getPackageUsageTime packageName: " + packageName + " result: " + result);
        // The holder returns a boxed Long that may be null, and returning it unboxed would throw
        // NullPointerException. The check maps null to 0.
        if (result == null){
            result = 0L;
        }
        return result;
    }

    @JavascriptInterface
    public void removePackage(String packageName){
        ThemeLog.d(TAG, "removePackage packageName: " + packageName);
        // Removes the package from the shared holder, which affects every bridge instance, since
        // they share one singleton.
        appUsageStatsManager.removePackage(packageName);
    }

    @JavascriptInterface
    public boolean addPackage(String packageName) {
        // The holder's boolean result is logged and returned to the page unchanged.
        boolean result = appUsageStatsManager.addPackage(packageName);
        ThemeLog.d(TAG, "addPackage packageName: " + packageName + " result: " + result);
        return result;
    }

    @JavascriptInterface
    public long getPackageUsageTimeFromThemeStart(String packageName) {
        ThemeLog.d(TAG, "getPackageUsageTimeFromThemeStart packageName: " + packageName);
        Long result = appUsageStatsManager.getPackageUsageTimeFromThemeStart(packageName);
        ThemeLog.d(TAG, "getPackageUsageTimeFromThemeStart packageName: " + packageName + " result: " + result);
        // Same null-to-zero mapping as getPackageUsageTime, for the since-theme-start figure.
        if (result == null){
            result = 0L;
        }
        return result;
    }

    @JavascriptInterface
    public void showGameNotSupportToast() {
        ThemeLog.d(TAG, "showGameNotSupportToast");
        if (mJSCallback != null) {
            // Forwards with no arguments; nothing happens when no callback is set.
            mJSCallback.showGameNotSupportToast();
        }
    }

    @JavascriptInterface
    public void togetherPurchase(String itemListInfoJson) {
        ThemeLog.d(TAG, "togetherPurchase.itemListInfoJson=" + itemListInfoJson);
        if (mJSCallback != null) {
            // The purchase list JSON is logged in full and passed to the callback unparsed.
            mJSCallback.togetherPurchase(itemListInfoJson);
        }
    }

    @JavascriptInterface
    public void openCpdApkDetail(String extraParam, String taskId, String moduleId, String behaviorData) {
        ThemeLog.d(TAG, "openCpdApkDetail");
        if (mJSCallback != null) {
            // All four strings are forwarded unchanged.
            mJSCallback.openCpdApkDetail(extraParam, taskId, moduleId, behaviorData);
        }
    }

    @JavascriptInterface
    public String getSeckeysdkUrl(String jsonStr) {
        ThemeLog.d(TAG, "getSeckeysdkUrl:url = " + jsonStr);
        JSONObject jsonObject;
        String encryptUrl = null;
        try {
            // Expects {"url":...,"data":{...}}. A missing url becomes "", and missing or
            // non-object data becomes "". Malformed JSON is printed and null is returned. For
            // example, {"url":"u"} signs "u" with empty data.
            jsonObject = new JSONObject(jsonStr);
            String url = jsonObject.optString("url");
            JSONObject data = jsonObject.optJSONObject("data");
            String dataStr = "";
            dataStr = data == null ? "" : data.toString();
            encryptUrl = ThemeUriUtils.getInstance().getVipH5SecurityUrl(url, dataStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThemeLog.d(TAG, "encrypt:encryptUrl = " + encryptUrl);
        return encryptUrl;
    }

    /**
     * Static, so every bridge instance shares one loading start time; switchLoading is the only
     * writer.
     */
    public static long sLoadingStartTime;

    @JavascriptInterface
    public void asynGetUserInfo(final String callbackMethodName) {
        ThemeLog.d(TAG, "asynGetUserInfo: callbackMethodName:" + callbackMethodName);
        // Overseas calls return before any task starts, so the page never receives user info.
        if (DeviceTypeUtils.isOverseas()) {
            ThemeLog.d(TAG, "asynGetUserInfo not run in overseas");
            return;
        }
        // Neither Flowable does anything until zip subscribes below. Each subscription posts a
        // task, and the emitters are never completed, so only their first values are paired.
        Flowable<JSONObject> nameFlowable = Flowable.create(new FlowableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(FlowableEmitter<JSONObject> emitter) {
                final GetLocalInfoTask mLocalInfoTask = new GetLocalInfoTask(new GetLocalInfoTask.Callbacks() {
                    @Override
                    public void updateLocalInfo(String name, String url, String background) {
                        ThemeLog.d(TAG, "updateLocalInfo: name = " + name + "\turl = " + url);
                        try {
                            // The formatted user name is split on commas. For example, "x,y" gives
                            // description "x" and userType "y", while a string with no comma
                            // becomes the whole description with no userType. The userName field
                            // comes from the callback's name argument, not from this string.
                            String[] userNameStrArr;
                            JSONObject nameData = new JSONObject();
                            String userName = Utils.getformatUserName(true);
                            userNameStrArr = userName.split(",");
                            nameData.put("userName", name);
                            if (userNameStrArr.length < 2) {
                                nameData.put("description", userName);
                            } else {
                                nameData.put("description", userNameStrArr[0]);
                                nameData.put("userType", userNameStrArr[1]);
                            }
                            nameData.put("userIcon", url);
                            emitter.onNext(nameData);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }

                    @Override
                    public void updatePointView() {
                    }
                });
                ThreadManager.getInstance().postTask(mLocalInfoTask, new String[]{""});
            }
        }, BackpressureStrategy.BUFFER);

        Flowable<Boolean> memberFlowable = Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final FlowableEmitter<Boolean> emitter) {
                // A logged-out user emits false at once without querying membership.
                if (!BusinessAbilityHelper.isLogin()) {
                    emitter.onNext(false);
                } else {
                    GetVipMemberInformationQuery vipMemberInfoQuery = new GetVipMemberInformationQuery();
                    vipMemberInfoQuery.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
                        @Override
                        public void updateVipError(MemberInformationQuery error) {
                            if (error != null) {
                                ThemeLog.i(TAG, "error: MemberInformationQuery " );
                            }
                            // Any query error counts as not a member, so the error path still lets
                            // zip complete the pair.
                            emitter.onNext(false);
                        }

                        @Override
                        public void updateVipRelateInfo(MemberInformationQuery memberQuery) {
                            if (memberQuery != null) {
                                MemberInformationQuery.MemberData memberData = memberQuery.getMemberData();
                                // A null memberQuery or null member data emits nothing, which
                                // leaves zip waiting and the page without a callback.
                                if (memberData == null) {
                                    return;
                                }
                                boolean isValid = memberData.isValid();
                                boolean isActivated = memberData.isActivated();
                                // Membership requires the data to be both valid and activated;
                                // either flag false gives false.
                                boolean isMember = isValid && isActivated;
                                ThemeLog.d(TAG, "isMember: " + isMember);
                                emitter.onNext(isMember);
                            }
                        }
                    });
                    ThreadManager.getInstance().postTask(vipMemberInfoQuery, new String[]{""});
                }
            }
        }, BackpressureStrategy.BUFFER);

        // 用户信息与会员状态都返回后合并为一个 json 回调给 H5
        Flowable.zip(nameFlowable, memberFlowable, new BiFunction<JSONObject, Boolean, String>() {
            // Adds the membership flag to the name JSON. For example, the page gets
            // {"userName":..,"description":..,"userIcon":..,"isMember":true}, with userType
            // present only when the description had a comma.
            @Override
            public String apply(JSONObject jsonObject, Boolean isMember) throws Exception {
                jsonObject.put("isMember", isMember);
                String userInfo = jsonObject.toString();
                ThemeLog.d(TAG, "userInfo: " + userInfo);
                return userInfo;
            }
        }).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String userInfo) {
                // The zipped string goes to the page's callback through the UI-thread path.
                // subscribe() is given no scheduler and its Disposable is not kept.
                BaseJsInterface.this.callJsMethodOnUi(callbackMethodName, userInfo);
            }
        }).subscribe();
    }

    @JavascriptInterface
    public void asynIsSupport(String callbackMethodName, String resType) {
        ThemeLog.d(TAG, "asynIsSupport:resType:" + resType);
        // Only resType "7" gets an answer. Any other value returns without calling the JS
        // function.
        if (String.valueOf(7).equals(resType)) {
            boolean isShowClock = NightPearlUtils.isThirdPartyClockSupported();
            String nightPearlString = PrefsUtils.getNightPearlString("nightpearl_support_online_clock_version");
            if (TextUtils.isEmpty(nightPearlString)) {
                // An empty stored version falls back to "3.0.0" before it is sent to the page.
                nightPearlString = "3.0.0";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isShowClock", isShowClock);
                jsonObject.put("nightPearResVersion", nightPearlString);
                // The page receives {"isShowClock":bool,"nightPearResVersion":"..."} through the
                // UI-thread path.
                callJsMethodOnUi(callbackMethodName, jsonObject.toString());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void showVipLoginDialog(final String callbackMethodName) {
        ThemeLog.d(TAG, "showVipLoginDialog:callbackMethodName:" + callbackMethodName);
        Activity activity = activityWeakReference.get();
        // No dialog is shown, and no callback is sent, when the activity is gone, finishing or
        // destroyed.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(activity);
        // The listener is set on a singleton after the dialog is shown. Each call replaces it, so
        // clicks are reported to the most recent caller's JS function.
        VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new NewEquipmentMemberListener() {

            @Override
            public void onNewEquipmentMemberConfirmationOkClick() {
                ThemeLog.d(TAG, "showVipLoginDialog:eventType:confirm");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("eventType", "confirm");
                    // Confirm and cancel reach the same JS function, told apart only by eventType.
                    callJsMethodOnUi(callbackMethodName, jsonObject.toString());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                ThemeLog.d(TAG, "showVipLoginDialog:eventType:cancel");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("eventType", "cancel");
                    callJsMethodOnUi(callbackMethodName, jsonObject.toString());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public boolean userOrderStatus(String data) {
        ThemeLog.d(TAG, "userOrderStatus = " + data);
        try {
            // Only phone or flip devices record anything; other device types skip straight to
            // returning true.
            if (DeviceTypeUtils.getInstance().isPhoneOrFlip()) {
                String localorders = "";
                JSONObject jsonObject = new JSONObject(data);
                // optInt, optBoolean and optLong return 0 or false for missing keys, so a sparse
                // payload is treated as a zero-price, inactive order.
                int initialPrice = jsonObject.optInt("initialPrice");
                int firstDuration = jsonObject.optInt("firstDuration");
                int firstDurationType = jsonObject.optInt("firstDurationType");
                int subscribeDurationType = jsonObject.optInt("subscribeDurationType");
                int orderStatus = jsonObject.optInt("orderStatus");
                boolean valid = jsonObject.optBoolean("valid");
                long endTime = jsonObject.optLong("endTime");
                boolean activated = jsonObject.optBoolean("activated");
                // orderStatus 1 stores an empty string under the cancel-info key. Any other status
                // stores the computed info.
                if (orderStatus != 1) {
                    String isMonSub = "0";
                    String price = localorders = String.valueOf(initialPrice);
                    // Marks a monthly subscription only when all three duration fields match:
                    // firstDuration 1, firstDurationType 2 and subscribeDurationType 2.
                    if (firstDuration == 1
                            && firstDurationType == 2
                            && subscribeDurationType == 2) {
                        isMonSub = "1";
                    }
                    //已经到期
                    boolean isVipEnd = endTime != 0 && endTime < System.currentTimeMillis() && !valid;
                    //有效并激活
                    boolean isUse = valid && activated;
                    // userStatus is 0 for an expired order (nonzero past endTime and not valid) or
                    // an order in use (valid and activated). It is 1 when neither valid nor
                    // activated and not yet expired, and -1 otherwise, for example valid but not
                    // activated.
                    int userStatus = -1;
                    if (isVipEnd || isUse) {
                        userStatus = 0;
                    } else if (!valid && !activated) {
                        userStatus = 1;
                    }
                    price = ThemeUtils.getPriceString(price, true);
                    // Example: initialPrice 600, durations 1/2/2, valid and activated give
                    // "price=<formatted 600>&isMonSub=1&userStatus=0".
                    StringBuilder userOrderInfo = getUserOrderInfo(price, isMonSub, userStatus);

                    ThemeLog.d(TAG, "userOrderStatus info = " + userOrderInfo.toString());

                    MmkvUtils.putStringValue("user_order_cancel_info", userOrderInfo.toString());
                } else {
                    MmkvUtils.putStringValue("user_order_cancel_info", localorders);
                }
            }
        } catch (Exception e) {
            ThemeLog.w(TAG, "userOrderStatus error " + e.getMessage());
        }
        // Always returns true, including when parsing failed or the device type was skipped, so
        // the page cannot detect failure from the result.
        return true;
    }

    /**
     * Joins the three values in a fixed price, isMonSub, userStatus order. Values are appended as
     * they are, without escaping.
     */
    private static StringBuilder getUserOrderInfo(String price, String isMonSub, int userStatus) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("price=");
        stringBuilder.append(price);
        stringBuilder.append("&isMonSub=");
        stringBuilder.append(isMonSub);
        stringBuilder.append("&userStatus=");
        stringBuilder.append(userStatus);
        return stringBuilder;
    }
}
