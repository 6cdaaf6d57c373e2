/*
 * Exposes general web page functions to JavaScript under the name in H5_JS_INTERFACE_NAME. Calls
 * are handled in three ways: UI and navigation requests go to an optional JSCallback from the host
 * activity; login, purchase, showToast and h5BaseField are passed by method name to the inherited
 * invokeRealInterface helpers; the rest are answered directly from account, network, signing and
 * URL settings. With the one-argument constructor the callback is null, so forwarded calls do
 * nothing beyond logging and getStatusBarHeight returns 0.
 */
package com.evmerel.theme.operation;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import account2.VivoAccountManager;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;

import log.LogUtils;

public class H5JsInterface extends JsInterface {
    private static final String TAG = "H5-H5JsInterface";
    private String H5_JS_INTERFACE_NAME = "H5Interface";
    /**
     * Null with the one-argument constructor; each forwarding method checks it before use.
     */
    private JSCallback mJSCallback;

    public interface JSCallback {
        int getStatusBarHeight();
        void setNotificationBarColor(String color);
        void setNotificationBarTextColor(boolean isWhiteColor);
        void jumpAppSetting();
        void openResource(String resource);
        void showOrHideLoadView(int type);
        void showNetWorkErrorView();
        void jumpThirdPage(String params);
        void needFinishedWebview(boolean need);
        void downloadPic(String picBase64);
        void systemShareRes(String titleName, int reportFlag, String reportPackageId);
        void getAccountPhoto(String userName, String photoUrl);
        void initNotification();
        void callGoogleSDKPay(String methodName, String payUrl);
        void getVcoin(String vcoinId, String callback);
        void getGoogleProducts(String methodName, String params);
        void adapterDialogNavigationAndStatusBarColor(boolean useTransparentStyle);
    }

    public H5JsInterface(BaseHtmlActivity activity, JSCallback jscb) {
        super(activity);
        JS_INTERFACE_NAME = H5_JS_INTERFACE_NAME;
        mJSCallback = jscb;
    }

    public H5JsInterface(BaseHtmlActivity activity) {
        super(activity);
        JS_INTERFACE_NAME = H5_JS_INTERFACE_NAME;
    }

    @JavascriptInterface
    public void login() {
        LogUtils.d(TAG, "login");
        invokeRealInterface("login");
    }

    /**
     * The overload that takes a callback passes it with String.class, so the helper receives both
     * the argument and its type.
     */
    @JavascriptInterface
    public void login(String callback) {
        LogUtils.d(TAG, "login()");
        invokeRealInterface("login", callback, String.class);
    }

    @JavascriptInterface
    public boolean getLoginStatus() {
        LogUtils.d(TAG, "getLoginStatus");
        return VivoAccountManager.getInstance().isLogin();
    }

    @JavascriptInterface
    public void purchase(String content) {
        LogUtils.d(TAG, "purchase");
        invokeRealInterface("purchase", content, String.class);
    }
    @JavascriptInterface
    public void setNotificationBarColor(String color){
        LogUtils.d(TAG, "setNotificationBarColor color = "+color);
        if (mJSCallback != null) {
            mJSCallback.setNotificationBarColor(color);
        }
    }
    @JavascriptInterface
    public void setNotificationBarTextColor(boolean isWhiteColor){
        LogUtils.d(TAG, "setNotificationBarTextColor isWhite = "+isWhiteColor);
        if (mJSCallback != null) {
            mJSCallback.setNotificationBarTextColor(isWhiteColor);
        }
    }
    /**
     * Returns 0 when no callback is set, so the page cannot tell a missing host apart from a
     * zero-height bar.
     */
    @JavascriptInterface
    public int getStatusBarHeight(){
        LogUtils.d(TAG, "getStatusBarHeight mJSCallback = " + mJSCallback);
        int sStatusBarHeight=0;
        if (mJSCallback != null) {
            sStatusBarHeight = mJSCallback.getStatusBarHeight();
            LogUtils.d(TAG, "getStatusBarHeight sStatusBarHeight = " + sStatusBarHeight);
        }
        return sStatusBarHeight;
    }

    @JavascriptInterface
    public void openResource(String json){
        LogUtils.d(TAG, "openresource json = "+json);
        if (mJSCallback != null) {
            mJSCallback.openResource(json);
        }
    }
    @JavascriptInterface
    public boolean isNetworkConnect(){
        LogUtils.d(TAG, "isNetworkConnect");
        return !NetworkUtilities.isNetworkDisConnect();
    }
    @JavascriptInterface
    public void jumpAppSetting(){
        LogUtils.d(TAG, "jumpAppSetting mJSCallback = " + mJSCallback);
        if (mJSCallback != null) {
            mJSCallback.jumpAppSetting();
        }
    }
    @JavascriptInterface
    public void jumpNetWorkSetting(){
        LogUtils.d(TAG, "jumpNetWorkSetting ");
        ThemeUtils.gotoNetworkSetting(ThemeApp.getInstance());
    }
    /**
     * The JavaScript name shareRes maps to the callback's systemShareRes, with all three arguments
     * passed unchanged.
     */
    @JavascriptInterface
    public void shareRes(String titleName, int reportFlag, String packageId){
        LogUtils.d(TAG, "shareRes.");
        if (mJSCallback != null) {
            mJSCallback.systemShareRes(titleName, reportFlag, packageId);
        }
    }
    @JavascriptInterface
    public void showToast(String content){
        invokeRealInterface("showToast", content, String.class);
    }
    @JavascriptInterface
    public void showOrHideLoadView(int type){
        LogUtils.d(TAG, "showOrHideLoadView flag = "+type);
        if (mJSCallback != null) {
            mJSCallback.showOrHideLoadView(type);
        }
    }
    @JavascriptInterface
    public void showNetWorkErrorView(){
        LogUtils.d(TAG, "showNetWorkErrorView mJSCallback = " + mJSCallback);
        if (mJSCallback != null) {
            mJSCallback.showNetWorkErrorView();
        }
    }
    @JavascriptInterface
    public void jumpThirdPage(String jsonStr){
        LogUtils.d(TAG, "jumpThirdPage: mJSCallback = " + mJSCallback + " ;params = " + jsonStr);
        if (mJSCallback != null) {
            mJSCallback.jumpThirdPage(jsonStr);
        }
    }
    @JavascriptInterface
    public void needFinishedWebview(boolean isNeedFinished){
        LogUtils.d(TAG, "needFinishedWebview. isTrue="+isNeedFinished);
        if (mJSCallback != null) {
            mJSCallback.needFinishedWebview(isNeedFinished);
        }
    }
    @JavascriptInterface
    public void downloadPic(String picBase64){
        LogUtils.d(TAG, "downloadPic.");
        if (mJSCallback != null) {
            mJSCallback.downloadPic(picBase64);
        }
    }

    @JavascriptInterface
    public void getAccountPhoto(String userName, String photoUrl) {
        LogUtils.d(TAG, "getAccountPhoto =====");
        if (mJSCallback != null) {
            mJSCallback.getAccountPhoto(userName, photoUrl);
        }
    }

    @JavascriptInterface
    public String getAccountName() {
        LogUtils.d(TAG, "getAccountName=");
        return VivoAccountManager.getInstance().getAccountInfo("username");
    }
    @JavascriptInterface
    public void initNotification(){
        LogUtils.d(TAG, "initNotification mJSCallback = " + mJSCallback);
        if (mJSCallback != null) {
            mJSCallback.initNotification();
        }
    }

    /**
     * Passes content straight to vivoEncrypt; there is no empty or null check here.
     */
    @JavascriptInterface
    public String h5VivoEncrypt(String content) {
        LogUtils.d(TAG, "vivoEncrypt");
        return VivoSignUtils.vivoEncrypt(content);
    }

    /**
     * The cast assumes the named call returns a String or null; any other type throws
     * ClassCastException.
     */
    @JavascriptInterface
    public String h5BaseField(int field) {
        return (String) invokeRealInterfaceWithReturn("h5BaseField", field, int.class);
    }

    @JavascriptInterface
    public void callGoogleSDKPay(String methodName, String payUrl) {
        LogUtils.d(TAG, "callGooglePay methodName=" + methodName);
        if (mJSCallback != null) {
            mJSCallback.callGoogleSDKPay(methodName, payUrl);
        }
    }

    /**
     * Needs a non-empty sk from the account, otherwise returns "". Each top-level key of
     * jsonParams goes into the sorted map from SortedMapFactory with its optString value, and the
     * map is signed with sk. Keys whose value is empty are also passed to addParamInMap. An empty
     * jsonParams or a JSONException also returns "".
     */
    @JavascriptInterface
    public String getSignature(String jsonParams) {
        Map<String, String> totalParamsMap = SortedMapFactory.getSortMap();
        VivoAccountManager vivoAccountManager = VivoAccountManager.getInstance();
        String sk = vivoAccountManager.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            LogUtils.v(TAG, "getSignature sk = null");
            return "";
        }

        if(!TextUtils.isEmpty(jsonParams)) {
            JSONObject json = null; //convert jsonParams to JSONObject
            try {
                json = new JSONObject(jsonParams);
                // Only top-level keys are visited; optString turns nested objects or arrays into
                // their JSON text.
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = json.optString(key);
                    // with key "o","t", value getting from VivoAccountManager
                    if (TextUtils.isEmpty(value)) {
                        addParamInMap(json, key, VivoAccountManager.getInstance());
                    }
                    totalParamsMap.put(key, value);
                }

                return VivoSignUtils.getVivoSignUseSekey(totalParamsMap, sk);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    @JavascriptInterface
    public void getVcoin(String vcoinId, String callback) {
        if (mJSCallback != null) {
            mJSCallback.getVcoin(vcoinId, callback);
        }
    }

    @JavascriptInterface
    public void getGoogleProducts(String methodName, String params) {
        LogUtils.d(TAG, "getGoogleProducts methodName=" + methodName);
        if (mJSCallback != null) {
            mJSCallback.getGoogleProducts(methodName, params);
        }
    }

    @JavascriptInterface
    public void adapterDialogNavigationAndStatusBarColor(boolean isWhiteColor) {
        LogUtils.d(TAG, "adapterDialogNavigationAndStatusBarColor");
        if (mJSCallback != null) {
            mJSCallback.adapterDialogNavigationAndStatusBarColor(isWhiteColor);
        }
    }

    /**
     * Overwrites the json entry for "t" with the account's vivotoken and for "o" with its openid;
     * any other key, or an empty key, leaves json unchanged. A JSONException from put ends
     * getSignature, which then returns "".
     */
    private static void addParamInMap(JSONObject json, String key, VivoAccountManager vivoAccountManager)
            throws JSONException {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        switch (key) {
            case "t":
                json.put(key, vivoAccountManager.getAccountInfo("vivotoken"));
                break;
            case "o":
                json.put(key, vivoAccountManager.getAccountInfo("openid"));
                break;
            default:
                break;
        }
    }

    /**
     * The default is OVERSEAS_H5_HOST plus OVERSEAS_H5_PATH. The test property is checked first,
     * so it wins when both properties are "yes". Any other value, including the "" default for an
     * unset property, keeps the default URL.
     */
    @JavascriptInterface
    public String getH5OverseasUrl() {
        String url = BaseUrlManager.OVERSEAS_H5_HOST + BaseUrlManager.OVERSEAS_H5_PATH;
        String needTest = ReflectionUnit.getSystemProperties("vivo.theme.test", "");
        String needPre = ReflectionUnit.getSystemProperties("vivo.theme.preonline", "");
        if (TextUtils.equals(needTest, "yes")) {
            url = BaseUrlManager.OVERSEAS_H5_TEST_URL;
        } else if (TextUtils.equals(needPre, "yes")) {
            url = BaseUrlManager.OVERSEAS_H5_PREONLINE_URL;
        }
        LogUtils.d(TAG, "getH5OverseasUrl url = " + url);
        return url;
    }
}
