/*
 * Bridges a WebView page to native Android actions. Pages call invokeLocal with a function name, a
 * JSON parameter string and a callback id, and the call is routed to a private handler. Handlers
 * other than closePage normally answer by wrapping a status, type 2, optional data and a message
 * in JsCallBackParam and passing its JSON string to callBackToJs, which runs the named JavaScript
 * function on the UI thread. getStatusBarHeight and isLogin instead return their value directly to
 * the script. All handlers share the hosting activity, the WebView and a lazily cached
 * ConnectivityManager.
 */
package com.evmerel.theme.h5module.jsinterface.deprecated;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CommonJsInterface {
    private static final String TAG = "CommonJsInterface";
    /**
     * Hosting activity, used to start intents, finish the page, change the window and reach the
     * package manager and clipboard; handlers that check it for null skip work when it is absent.
     */
    private Activity activity;
    /**
     * Target of every callback script built in callBackToJs.
     */
    private WebView webView;
    private static final float RESOLUTION_RATIO_19_3_9 = 2.1444445f;
    /**
     * Null until getConnectivityManager first finds an application instance; after that the same
     * manager is reused.
     */
    private ConnectivityManager mConnectivityManager;

    public CommonJsInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void onDestroy() {
    }

    /**
     * Parameters are only logged; the activity is finished and no callback is sent.
     */
    private void closePage(String params, String callbackId) {
        ThemeLog.d(TAG, "closePage params "+params+" callbackID "+callbackId);
        if (activity != null) {
            activity.finish();
        }
    }

    private void openPage(String params, String callbackId) {
        ThemeLog.d(TAG, "openPage params "+params+" callbackID "+callbackId);
        // On lite devices the call ends here without any callback.
        if (DeviceTypeUtils.getInstance().isLite()) {
            ThemeLog.d(TAG, "openPage isLite");
            return;
        }
        int status = JsCallBackParam.STATUS_ERROR;
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url");
            ThemeLog.d(TAG, "url " + url);
            // Success is set before the url check, so a missing or empty url reports success
            // without launching anything.
            status = JsCallBackParam.STATUS_SUCCESS;
            if (!TextUtils.isEmpty(url)) {
                if (activity == null) {
                    // With no activity the call ends without a callback.
                    return;
                }
                try {
                    Intent intent = Intent.parseUri(url, 0);
                    // Adding BROWSABLE and clearing the component and selector parsed from the URI
                    // makes the launch resolve only through implicit, browsable intent matching
                    // rather than a component named in the URI.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // setFlags replaces any flags parsed from the URI with only NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ThemeLog.d(TAG, "exception "+e.getMessage());
                    msg = e.getMessage();
                    status = JsCallBackParam.STATUS_ERROR;
                }
            }
        } catch (JSONException e) {
            msg = e.getMessage();
        }
        // Data is null for this reply; msg holds the parse or launch error text, or an empty
        // string.
        callBackToJs(callbackId, new JsCallBackParam(status, 2, null, msg).toJsonString());
    }

    private void jumpToDeepLink(String params, String callbackId) {
        ThemeLog.d(TAG, "openPage params "+params+" callbackID "+callbackId);
        if (DeviceTypeUtils.getInstance().isLite()) {
            ThemeLog.d(TAG, "jumpToDeepLink isLite");
            return;
        }
        int status = JsCallBackParam.STATUS_ERROR;
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Reads the key "uri", not "url" as openPage does; pkgName is optional and, when
            // given, limits resolution to that package.
            String url = jsonObject.optString("uri");
            String pkgName = jsonObject.optString("pkgName");
            try {
                Intent intent = Intent.parseUri(url, 0);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (!TextUtils.isEmpty(pkgName)) {
                    intent.setPackage(pkgName);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // Success is set only after startActivity returns; any exception from parsing or
                // launching leaves the error status and records its message.
                status = JsCallBackParam.STATUS_SUCCESS;
            } catch (Exception e) {
                msg = e.getMessage();
            }
        } catch (JSONException e) {
            msg = e.getMessage();
        }
        callBackToJs(callbackId, new JsCallBackParam(status, 2, null, msg).toJsonString());
    }

    private void setBarStyle(String params, String callbackId) {
        ThemeLog.d(TAG, "setBarStyle params "+params+" callbackID "+callbackId);
        // When the activity is null the whole method is skipped and no callback is sent.
        if (activity != null) {
            int status = JsCallBackParam.STATUS_ERROR;
            String[] message = {""};
            try {
                JSONObject jsonObject = new JSONObject(params);
                // optInt yields 0 when style is missing or not numeric, so such input takes the
                // white branch; values other than 0 or 1 change nothing but still report success.
                int style = jsonObject.optInt("style");
                // The window is changed on the UI thread; because the callback below is also
                // posted through runOnUiThread, the style change runs before the callback script.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (style == 1) {
                            changeStatusBarBlackColor();
                        } else if (style == 0) {
                            changeStatusBarWhiteColor();
                        }
                    }
                });
                status = JsCallBackParam.STATUS_SUCCESS;
            } catch (JSONException e) {
                message[0] = e.getMessage();
            }
            callBackToJs(callbackId, new JsCallBackParam(status, 2, null, message[0]).toJsonString());
        }
    }

    private void callBackToJs(String callbackID, String callbackStr) {
        ThemeLog.d(TAG, "callbackID "+callbackID+" callbackStr "+callbackStr);
        // Nothing is sent when there is no activity or when the id or payload is empty.
        if (activity == null || TextUtils.isEmpty(callbackID) || TextUtils.isEmpty(callbackStr)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The JSON payload is embedded as a single-quoted string argument, so the page
                // receives text and must parse it; for id cb1 the script is
                // javascript:cb1('{"status":1,...}'). WebView requires evaluateJavascript on the
                // UI thread, and its result is ignored.
                webView.evaluateJavascript("javascript:"+callbackID+"('"+callbackStr+"')", null);
            }
        });
    }

    private void changeStatusBarBlackColor() {
        // Needs a non-null activity; it is reached only through setBarStyle, which checks for one.
        Window window = this.activity.getWindow();
        ThemeLog.d(TAG, "Black activity "+activity+" window " + window);
        window.setStatusBarColor(0x00ffffff);
        // Drawing the system bar background and clearing translucent status are both needed for
        // setStatusBarColor to take effect; the white variant below differs only in the color
        // value.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private void changeStatusBarWhiteColor() {
        Window window = this.activity.getWindow();
        ThemeLog.d(TAG, "White activity "+activity+" window " + window);
        window.setStatusBarColor(0x00000000);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 获取系统与应用信息
     */
    private void getAppInfo(String params, String callbackId) {
        // Collects device and app fields into one data object: emmcid is always empty, appVer
        // comes from getVersionCode for the host package and is empty if that lookup fails, and
        // clientIp is filled from Build.HOST.
        ThemeLog.d(TAG, "getAppInfo params "+params+" callbackID "+callbackId);
        JSONObject jsonObject = new JSONObject();
        int status = JsCallBackParam.STATUS_ERROR;
        String msg = "";
        try {
            jsonObject.putOpt("emmcid", "");
            jsonObject.putOpt("sysVer", Build.VERSION.RELEASE);
            jsonObject.putOpt("sysLan", Locale.getDefault().getLanguage());
            jsonObject.putOpt("model", ThemeUtils.getModel());
            jsonObject.putOpt("product", ThemeUtils.getInnerModel());
            jsonObject.putOpt("appVer", getVersionCode(activity.getPackageName()));
            jsonObject.putOpt("clientIp", Build.HOST);
            jsonObject.putOpt("androidVersion",Build.VERSION.SDK_INT);
            status = JsCallBackParam.STATUS_SUCCESS;
        } catch (JSONException e) {
            msg = e.getMessage();
        }
        callBackToJs(callbackId, new JsCallBackParam(status, 2, jsonObject, msg).toJsonString());
    }

    /**
     * 获取版本号
     * @param packageName
     * @return
     */
    private String getVersionCode(String packageName) {
        // Returns the long version code as decimal text, or an empty string when the package is
        // not found; the activity must be non-null.
        PackageManager packageManager = activity.getPackageManager();
        String versionCode = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = String.valueOf(packageInfo.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }

    /**
     * 判断某个app是否安装并且版本不低于传参版本
     * @param params
     * @param callbackId
     * 参数说明：packageName 包名
     *            versionCode 版本号，必传
     *           已安装app的版本不低于参数版本时，则认为已安装。
     */
    private void isInstalledAndOverTheVersion(String params, String callbackId) {
        // The returned isSuccess field carries the installed check, while status carries whether
        // the inputs could be processed; for versionCode "120" an installed code of 125 gives
        // isSuccess true and 100 gives false, both with status 1.
        boolean isInstalled = false;
        // Literal 0 and 1 here match STATUS_ERROR and STATUS_SUCCESS.
        int status = 0;
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            String packageName = jsonObject.optString("packageName");
            String versionCode = jsonObject.optString("versionCode");
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(versionCode)) {
                long minVersionCode = 0;
                try {
                    minVersionCode = Long.parseLong(versionCode);
                    // If versionCode does not parse, status stays 0 and the minimum stays 0, so
                    // any installed version still yields isSuccess true alongside the error
                    // status.
                    status = 1;
                } catch (NumberFormatException e) {
                    msg = e.getMessage();
                }

                // A negative minimum is raised to 0, so it is met by any installed version with a
                // non-negative code.
                if(minVersionCode < 0){
                    minVersionCode = 0;
                }

                PackageInfo packageInfo = null;
                try {
                    packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    msg = e.getMessage();
                    // A package that is not installed resets status to 0 even when versionCode
                    // parsed.
                    status = 0;
                }

                if (null != packageInfo) {
                    ThemeLog.d(TAG, "packageInfo.getLongVersionCode() = "+packageInfo.getLongVersionCode());
                    if (packageInfo.getLongVersionCode() >= minVersionCode ){
                        isInstalled = true;
                    } else{
                        isInstalled = false;
                    }
                } else{
                    isInstalled = false;
                }
            } else{
                isInstalled = false;
                // A missing packageName or versionCode is reported as a successful call whose
                // answer is not installed.
                status = 1;
            }
        } catch (JSONException e) {
            msg = e.getMessage();
        }

        // Built even after a JSON parse failure, in which case isSuccess is false and status is 0.
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.putOpt("isSuccess", isInstalled);
        } catch (JSONException e) {
            ThemeLog.d(TAG, "isInstalledAndOverTheVersion exception "+e.getMessage());
        }

        callBackToJs(callbackId, new JsCallBackParam(status, 2, resultObject, msg).toJsonString());
    }

    /**
     * 获取网络类型
     * connectionType：0：无网络，1：其他，2：WiFi，4：2G，5：3G，6：4G
     */
    private void getNetWorkInfo(String params, String callbackId) {
        // Params are ignored; the data object holds the code from getNetworkState, whose values
        // the comment above lists.
        ThemeLog.d(TAG, "getNetWorkInfo params "+params+" callbackID "+callbackId);
        JSONObject jsonObject = new JSONObject();
        int status = JsCallBackParam.STATUS_ERROR;
        String msg = "";
        try {
            jsonObject.putOpt("connectionType", getNetworkState());
            status = JsCallBackParam.STATUS_SUCCESS;
        } catch (Exception e) {
            msg = e.getMessage();
        }
        callBackToJs(callbackId, new JsCallBackParam(status, 2, jsonObject, msg).toJsonString());
    }

    private void getPackageInfo(String params, String callbackId) {
        ThemeLog.d(TAG, "getPackageInfo params " + params + " callbackID " + callbackId);
        JSONObject jsonObject = new JSONObject();
        int status = JsCallBackParam.STATUS_ERROR;
        String msg = "";
        try {
            JSONObject obj = new JSONObject(params);
            // The version is returned as text in appVersion; if the lookup or parse throws, data
            // stays empty and status stays error.
            String packageName = obj.optString("packageName");
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            jsonObject.putOpt("appVersion", String.valueOf(packageInfo.getLongVersionCode()));
            status = JsCallBackParam.STATUS_SUCCESS;
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            msg = e.getMessage();
        }
        callBackToJs(callbackId, new JsCallBackParam(status, 2, jsonObject, msg).toJsonString());
    }

    /** 更改复制内容
     * @param newStr 含 text 字段的 JSON 参数
     */
    private void copyText(String newStr, String callbackId) {
        ThemeLog.d(TAG, "copyText params "+newStr+" callbackID "+callbackId);
        int status = JsCallBackParam.STATUS_ERROR;
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(newStr);
            // A missing text key yields an empty string, which is then placed on the clipboard.
            String text = jsonObject.optString("text");
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(text);
            status = JsCallBackParam.STATUS_SUCCESS;
        } catch (JSONException e) {
            msg = e.getMessage();
        }
        callBackToJs(callbackId, new JsCallBackParam(status, 2, null, msg).toJsonString());
    }

    private ConnectivityManager getConnectivityManager() {
        if (mConnectivityManager != null) {
            return mConnectivityManager;
        }
        // If no application instance exists yet, null is returned and the lookup is retried on the
        // next call.
        if (ApplicationHolder.getInstance() != null) {
            mConnectivityManager = (ConnectivityManager) ApplicationHolder.getInstance().getSystemService(Context
                    .CONNECTIVITY_SERVICE);
        }
        return mConnectivityManager;
    }

    public int getNetworkState() {
        ConnectivityManager conn = getConnectivityManager();
        // Returns 0 when there is no manager, no active available network, or neither Wi-Fi nor
        // mobile is connected or connecting.
        if (conn == null) {
            return 0;
        }

        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            // Wi-Fi is checked first, so a connected or connecting Wi-Fi returns 2 even if mobile
            // data is also up.
            NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State state = wifiInfo.getState();
                if (state != null) {
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return 2;
                    }
                }
              }

            NetworkInfo mobInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobInfo != null) {
                NetworkInfo.State state = mobInfo.getState();
                String name = mobInfo.getSubtypeName();
                if (state != null) {
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        // The generation is taken from the active network's subtype, while the
                        // fallback name below comes from the mobile network info; for example an
                        // active LTE subtype returns 6.
                        switch (info.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                return 4; // 2G
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                return 5; // 3G
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return 6; // 4G
                            default:
                                // Subtypes not listed above are matched by name, so a TD-SCDMA,
                                // WCDMA or CDMA2000 subtype name returns 5 and any other returns
                                // 1.
                                if (name.equalsIgnoreCase("TD-SCDMA") || name.equalsIgnoreCase("WCDMA") || name.equalsIgnoreCase("CDMA2000")) {
                                    return 5; // 3G
                                } else {
                                    return 1;
                                }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Exposed to page script through the JavascriptInterface annotation; WebView runs such calls
     * off the UI thread, which is why handlers post UI work and callbacks through runOnUiThread.
     */
    @JavascriptInterface
    public void invokeLocal(String funName, String params, String callbackId) {
        ThemeLog.d(TAG, "invokeLocal name "+funName);
        // Names are matched exactly and case-sensitively against the constants below; a name
        // without a case does nothing and gets no callback.
        switch (funName) {
            case OPEN_PAGE:
                openPage(params, callbackId);
                break;
            case JUMP_TO_DEEP_LINK:
                jumpToDeepLink(params, callbackId);
                break;
            case CLOSE_PAGE:
                closePage(params, callbackId);
                break;
            case SET_BAR_STYLE:
                setBarStyle(params, callbackId);
                break;
            case GET_NETWORK_INFO:
                getNetWorkInfo(params, callbackId);
                break;
            case GET_PACKAGE_INFO:
                getPackageInfo(params, callbackId);
                break;
            case COPY_TEXT:
                copyText(params, callbackId);
                break;
            case INSTALLED_APP_OVER_VERSION_CODE:
                isInstalledAndOverTheVersion(params, callbackId);
                break;
        }
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        // Returned synchronously to the calling script, measured against the application instance
        // rather than the activity.
        int statusBarHeight = ResListUtils.getStatusBarHeight(ThemeApp.getInstance());
        ThemeLog.d(TAG, "getStatusBarHeight statusBarHeight= "+statusBarHeight);
        return statusBarHeight;
    }

    @JavascriptInterface
    public boolean isLogin() {
        // Returned synchronously to the calling script.
        boolean islogin = BusinessAbilityHelper.isLogin();
        ThemeLog.d(TAG, "isLogin = "+islogin);
        return islogin;
    }

    /**
     * The names used as case labels in invokeLocal must be compile-time constants and equal the
     * strings pages pass, including the capital W in getNetWorkInfo.
     */
    private static final String OPEN_PAGE = "openPage";// 打开页面

    private static final String JUMP_TO_DEEP_LINK = "jumpToDeepLink";// 打开app页面

    private static final String CLOSE_PAGE = "closePage";// 关闭页面

    private static final String SET_BAR_STYLE = "setBarStyle";// 设置状态栏样式

    private static final String ON_PAGE_SHOW = "onPageShow";// 页面可见

    private static final String ON_PAGE_HIDE = "onPageHide";// 页面不可见

    private static final String ON_NET_CHANGE = "onNetChange";// 网络发生改变

    private static final String GET_LOCATION = "getLocation";// 获取定位信息

    private static final String GET_APP_INFO = "getAppInfo";// 获取App信息

    private static final String GET_PACKAGE_INFO = "getPackageInfo";// 获取应用版本号

    private static final String GET_NETWORK_INFO = "getNetWorkInfo";// 获取网络信息

    private static final String COPY_TEXT = "copyText";// 复制文本

    private static final String INSTALLED_APP_OVER_VERSION_CODE = "isInstalledAndOverTheVersion";// 判断某个app是否安装并且版本不低于传参版本

    private static final String SET_WEBVIEW_STATUS = "setWebviewStatus";// 设置 WebView 状态

    private static final String SHARE_INIT = "shareInit";// 设置分享配置

    private static final String SHARE = "share";// 分享
}
