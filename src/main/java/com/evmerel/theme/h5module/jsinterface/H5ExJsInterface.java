/*
 * Exposes general page-to-app operations under the name H5Interface. These cover logging, network
 * checks and settings, account state, request signing, status-bar styling, sharing, statistics,
 * payments and opening resources. Most methods only log and forward to the optional JSCallback,
 * and return a fixed default (false, 0, 1 or an empty string) when no callback was supplied. A few
 * answer directly from static helpers such as NetworkUtilities, AccountUtils and H5Utils.
 * h5BaseField, showToast, purchase and both login overloads are routed by method name through the
 * inherited invokeRealInterface helpers. getSignature fills empty openId and token fields from the
 * signed-in account before signing the parameters.
 */
package com.evmerel.theme.h5module.jsinterface;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.h5module.activity.BaseHtmlActivity;
import com.evmerel.theme.h5module.utils.H5Utils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUriUtils;

import app.payment.AccountUtils;

import java.util.Iterator;
import java.util.Map;

import wallpaper2.MiscHelpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注入js代码，提供给js调用的接口
 */
public class H5ExJsInterface extends JsInterface {
    private static final String TAG = "H5-H5ExJsInterface";

    private String H5_JS_INTERFACE_NAME = "H5Interface";

    /**
     * Null after the single-argument constructor. Every forwarding method then skips the call, and
     * the getters fall back to their defaults.
     */
    private JSCallback mJSCallback;

    public H5ExJsInterface(BaseHtmlActivity activity) {
        super(activity);
        // Replaces the inherited JS_INTERFACE_NAME value with this class's own name once the base
        // constructor has finished.
        JS_INTERFACE_NAME = H5_JS_INTERFACE_NAME;
    }

    public H5ExJsInterface(BaseHtmlActivity activity, JSCallback callback) {
        super(activity);
        JS_INTERFACE_NAME = H5_JS_INTERFACE_NAME;
        mJSCallback = callback;
    }

    @JavascriptInterface
    public void printLog(String tag, String msg) {
        // Page messages are logged under a fixed tag different from TAG, and the page's own tag is
        // folded into the message text.
        ThemeLog.info("H5-H5ExJsInterface_H5_lOG", tag + " ---------------------- printLog : " + msg);
    }

    @JavascriptInterface
    public void jumpAppSetting() {
        ThemeLog.debug(TAG, "jumpAppSetting mJSCallback = " + mJSCallback);
        if (mJSCallback != null) {
            mJSCallback.jumpAppSetting();
        }
    }

    @JavascriptInterface
    public void showNetWorkErrorView() {
        ThemeLog.debug(TAG, "showNetWorkErrorView mJSCallback = " + mJSCallback);
        if (mJSCallback != null) {
            mJSCallback.showNetWorkErrorView();
        }
    }

    @JavascriptInterface
    public boolean isNetworkConnect() {
        ThemeLog.debug(TAG, "isNetworkConnect");
        // Inverts the disconnect check, so true means a connection is available.
        return !NetworkUtilities.isNetworkDisConnect();
    }

    @JavascriptInterface
    public void jumpNetWorkSetting() {
        ThemeLog.debug(TAG, "jumpNetWorkSetting ");
        // Opens network settings through the application context directly, without going through
        // the callback.
        ThemeDialogManager.gotoNetworkSetting(ThemeApp.getInstance());
    }

    @JavascriptInterface
    public String getHasRelationCpdPackageName() {
        ThemeLog.debug(TAG, "getHasRelationCpdPackageName");
        if (mJSCallback != null) {
            return mJSCallback.getHasRelationCpdPackageName();
        } else {
            // Without a callback the page gets an empty string rather than null.
            return "";
        }
    }

    @JavascriptInterface
    public void openResource(String StringData) {
        MiscHelpers.logConcat("openresource json = ", StringData, TAG);
        if (mJSCallback != null) {
            // The raw string from the page is passed on unparsed; the callback is responsible for
            // reading it.
            mJSCallback.openResource(StringData);
        }
    }

    @JavascriptInterface
    public void jumpThirdPage(String params) {
        ThemeLog.debug(TAG, "jumpThirdPage: mJSCallback = " + mJSCallback + " ;params = " + params);
        if (mJSCallback != null) {
            mJSCallback.jumpThirdPage(params);
        }
    }

    @JavascriptInterface
    public void needFinishedWebview(boolean isFinished) {
        MiscHelpers.logBoolean("needFinishedWebview. isTrue=", isFinished, TAG);
        if (mJSCallback != null) {
            mJSCallback.needFinishedWebview(isFinished);
        }
    }

    @JavascriptInterface
    public void shareRes(String downLinkUrl, int shareType, String screenShotPath) {
        ThemeLog.debug(TAG, "shareRes.");
        if (null != mJSCallback) {
            mJSCallback.systemShareRes(downLinkUrl, shareType, screenShotPath);
        }
    }

    @JavascriptInterface
    public void downloadPic(String thumbUrl) {
        ThemeLog.debug(TAG, "downloadPic.");
        if (null != mJSCallback) {
            mJSCallback.downloadPic(thumbUrl);
        }
    }

    @JavascriptInterface
    public boolean isCpdSupport() {
        ThemeLog.debug(TAG, "isCpdSupport");
        if (mJSCallback != null) {
            return mJSCallback.isCpdSupport();
        }
        // Without a callback the page is told the feature is unsupported.
        return false;
    }

    @JavascriptInterface
    public String h5BaseField(int isDebug) {
        // Passes the method name, the argument and its int type to the inherited helper. The cast
        // throws ClassCastException if a non-String comes back, while null passes through as null.
        Object obj = invokeRealInterfaceWithReturn("h5BaseField", isDebug, int.class);
        String result = (String) obj;
        return result;
    }

    @JavascriptInterface
    public void showToast(String strID) {
        // The same delegation with no return value, keyed by the name and the String parameter
        // type.
        invokeRealInterface("showToast", strID, String.class);
    }

    @JavascriptInterface
    public void purchase(String buyRequest) {
        ThemeLog.debug(TAG, "purchase");
        invokeRealInterface("purchase", buyRequest, String.class);
    }

    @JavascriptInterface
    public void login() {
        ThemeLog.debug(TAG, "login");
        // The no-argument and String overloads both delegate under the name "login"; the page
        // selects one by how many arguments it passes.
        invokeRealInterface("login");
    }

    @JavascriptInterface
    public void login(String encrypt) {
        ThemeLog.debug(TAG, "login()");
        invokeRealInterface("login", encrypt, String.class);
    }

    @JavascriptInterface
    public boolean getLoginStatus() {
        ThemeLog.debug(TAG, "getLoginStatus");
        // Answered directly from AccountUtils, independent of the callback.
        return AccountUtils.isLogin();
    }

    @JavascriptInterface
    public String getAccountName() {
        ThemeLog.debug(TAG, "getAccountName=");
        return AccountUtils.getAccountInfo("username");
    }

    @JavascriptInterface
    public String getSignature(String params) {
        // Every parsed key is added to this map, including keys whose value stays empty after the
        // fill-in step.
        Map<String, String> h5Parms = SortedMapFactory.getSortMap();
        String sk = AccountUtils.getAccountInfo("sk");
        String signatureResult = "";
        // Without the account's sk value no signature can be made, so the empty string is returned
        // before the params are parsed.
        if (TextUtils.isEmpty(sk)) {
            ThemeLog.verbose(TAG, "getSignature sk = null");
            return signatureResult;
        }

        // For example, params {"a":"1","o":""} produce a=1 and o=<account openId> in the map,
        // which is then signed with sk. Empty params, or a JSON parse error, leave the result as
        // the empty string.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObj = new JSONObject(params);
                Iterator iterator = jsonObj.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = jsonObj.optString(key);
                    // Only "o" and "t" get filled in; other empty values stay empty but still join
                    // the map.
                    if (TextUtils.isEmpty(value)) {
                        // put replaces the value of a key already present, so the key set being
                        // iterated does not change during the loop.
                        addParamInMap(jsonObj, key);
                        // 使用补全后的值参与签名
                        value = jsonObj.optString(key);
                    }
                    h5Parms.put(key, value);
                }
                // Signing starts only after every key has been collected, and it uses the same sk
                // checked above.
                signatureResult = ThemeUriUtils.getSighResult(h5Parms, sk);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return signatureResult;
    }

    // 为空的 "o"(openId) 与 "t"(token) 参数补上账号信息
    private static void addParamInMap(JSONObject jsonObj, String key) throws JSONException {
        // An empty key, or any key other than "o" and "t", leaves jsonObj unchanged.
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "o":
                    jsonObj.put(key, AccountUtils.getAccountOpenId());
                    break;
                case "t":
                    jsonObj.put(key, AccountUtils.getToken());
                    break;
            }
        }
    }

    @JavascriptInterface
    public void initNotification() {
        ThemeLog.debug(TAG, "initNotification mJSCallback = " + mJSCallback);
        if (mJSCallback != null) {
            mJSCallback.initNotification();
        }
    }

    @JavascriptInterface
    public void addAppIntoStatistics(String packageName) {
        MiscHelpers.logConcat("addAppIntoStatistics pageName = ", packageName, TAG);
        if (mJSCallback != null) {
            mJSCallback.addAppIntoStatistics(packageName);
        }
    }

    @JavascriptInterface
    public void setNotificationBarColor(String color) {
        MiscHelpers.logConcat("setNotificationBarColor color = ", color, TAG);
        if (mJSCallback != null) {
            mJSCallback.setNotificationBarColor(color);
        }
    }

    @JavascriptInterface
    public void setNotificationBarTextColor(boolean isWhite) {
        MiscHelpers.logBoolean("setNotificationBarTextColor isWhite = ", isWhite, TAG);
        if (mJSCallback != null) {
            mJSCallback.setNotificationBarTextColor(isWhite);
        }
    }

    @JavascriptInterface
    public void adapterDialogNavigationAndStatusBarColor(boolean applyColor) {
        MiscHelpers.logBoolean("adapterDialogNavigationAndStatusBarColor isShowDialog is ", applyColor, TAG);
        if (mJSCallback != null) {
            mJSCallback.adapterDialogNavigationAndStatusBarColor(applyColor);
        }
    }

    @JavascriptInterface
    public void removeIntoStatistics(final String packageName) {
        MiscHelpers.logConcat("removeIntoStatistics pageName = ", packageName, TAG);
        if (mJSCallback != null) {
            mJSCallback.removeIntoStatistics(packageName);
        }
    }

    @JavascriptInterface
    public void showOrHideLoadView(int type) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("showOrHideLoadView flag = ", type, TAG);
        if (mJSCallback != null) {
            mJSCallback.showOrHideLoadView(type);
        }
    }

    @JavascriptInterface
    public boolean isAppInstalled(final String packageName) {
        MiscHelpers.logConcat("isAppInstalled pageName = ", packageName, TAG);
        if (mJSCallback != null) {
           // Without a callback every package is reported as not installed.
           return mJSCallback.isAppInstalled(packageName);
        }
        return false;
    }

    @JavascriptInterface
    public void callGoogleSDKPay(final String pID, final String orderNumber) {
        MiscHelpers.logConcat("callGooglePay methodName=", pID, TAG);
        if (mJSCallback != null) {
            mJSCallback.callGoogleSDKPay(pID, orderNumber);
        }
    }

    @JavascriptInterface
    public boolean isDiagnosticDataSwitchOn() {
        ThemeLog.debug(TAG, "isDiagnosticDataSwitchOn");
        if (mJSCallback != null) {
            return mJSCallback.isDiagnosticDataSwitchOn();
        }
        // Without a callback the switch is reported as off.
        return false;
    }

    @JavascriptInterface
    public void getVcoin(String url, String methodName) {
        if (mJSCallback != null) {
            // Nothing is returned to the page here; any answer has to come from the callback
            // itself.
            mJSCallback.getVcoin(url, methodName);
        }
    }

    @JavascriptInterface
    public void getGoogleProducts(String pNames, String retryUrl) {
        MiscHelpers.logConcat("getGoogleProducts methodName=", pNames, TAG);
        if (mJSCallback != null) {
            mJSCallback.getGoogleProducts(pNames, retryUrl);
        }
    }

    @JavascriptInterface
    public int getSystemFilletLevel() {
        ThemeLog.debug(TAG, "getSystemFilletLevel");
        if (mJSCallback != null) {
            return mJSCallback.getSystemFilletLevel();
        }
        // Without a callback the level defaults to 1, while the other numeric getters here default
        // to 0.
        return 1;
    }

    @JavascriptInterface
    public void getAccountPhoto(String url, String methodName) {
        ThemeLog.debug(TAG, "getAccountPhoto =====");
        if (mJSCallback != null) {
            mJSCallback.getAccountPhoto(url, methodName);
        }
    }

    @JavascriptInterface
    public int getAppExperienceTime(String packageName, int interval) {
        ThemeLog.debug(TAG, "getAppExperienceTime pageName = " + packageName + ", totalExperienceTime is " + interval);
        if (mJSCallback != null) {
            // interval is passed to the callback as is; 0 is returned when there is no callback.
            return mJSCallback.getAppExperienceTime(packageName, interval);
        }
        return 0;
    }

    @JavascriptInterface
    public String getH5OverseasUrl() {
        // Answered from H5Utils without involving the callback.
        return H5Utils.getH5OverseasUrl();
    }

    @JavascriptInterface
    public String h5VivoEncrypt(String data) {
        ThemeLog.debug(TAG, "vivoEncrypt");
        // The page's data is encrypted by a static utility, and the result is returned to the page
        // as a string.
        return VivoSignUtils.vivoEncrypt(data);
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        ThemeLog.debug(TAG, "getStatusBarHeight mJSCallback = " + mJSCallback);
        // Starts at 0 so that 0 is returned without a callback; the log line is written only when
        // a callback answered.
        int statusBarHeight = 0;
        if (mJSCallback != null) {
            statusBarHeight = mJSCallback.getStatusBarHeight();
            com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("getStatusBarHeight sStatusBarHeight = ", statusBarHeight, TAG);
        }
        return statusBarHeight;
    }

    /**
     * Host-side implementation of the page requests above. Values returned by its methods become
     * the direct result of the JavaScript call, and void methods give the page nothing back.
     */
    public interface JSCallback {

        void jumpThirdPage(String params);

        void needFinishedWebview(boolean isTrue);

        void systemShareRes(String downLinkUrl, int shareType, String screenShotPath);

        void downloadPic(String thumbUrl);

        boolean isCpdSupport();

        void initNotification();

        void addAppIntoStatistics(String packageName);

        void setNotificationBarColor(String color);

        void setNotificationBarTextColor(boolean isWhite);

        void adapterDialogNavigationAndStatusBarColor(boolean applyColor);

        void removeIntoStatistics(String packageName);

        void showOrHideLoadView(int flag);

        boolean isAppInstalled(String packageName);

        void callGoogleSDKPay(String pID, String orderNumber);

        int getAppExperienceTime(String packageName, int interval);

        String getHasRelationCpdPackageName();

        void jumpAppSetting();

        void getVcoin(String url, String methodName);

        void getGoogleProducts(String pNames, String retryUrl);

        int getSystemFilletLevel();

        void getAccountPhoto(String url, String methodName);

        void openResource(String json);

        boolean isDiagnosticDataSwitchOn();

        void showNetWorkErrorView();

        int getStatusBarHeight();
    }
}
