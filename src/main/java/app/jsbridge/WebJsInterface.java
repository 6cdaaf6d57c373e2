/*
 * Serves a web page's calls into native code: invokeLocal picks an action by name, does the work
 * against the activity, package manager, clipboard, location service or WebView, and answers
 * through callbackJs. Every answer is a JSON envelope with status (1 success, 0 failure), type 2,
 * an optional data object and msg. It is passed as one quoted string to the page function named by
 * callbackID. Some actions reply at once, while onPageShow, onPageHide and onNetChange only hand
 * this object and the callbackID to the activity; replies come later through notifyShown,
 * onWebViewHide and onNetworkChange. getStatusBarHeight instead returns its value directly to
 * JavaScript.
 */
package app.jsbridge;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.vivo.v5.webkit.WebView;
import com.vivo.webviewsdk.ui.activity.LifeCycleActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

import app.assets.LogHelper;
import app.mirafen.util.DebugLog;
import app.mirafen.util.NetworkInfoProvider;
import app.mirafen.util.SystemPropertyUtil;
import app.settings.scroll.SpringEffectHelper2;

public class WebJsInterface implements callback.WebViewShowCallback, callback.WebViewHideListener,
        callback.NetworkChangeListener {

    /**
     * Reassigned on every getLocation call and used there to read the cached fix and register for
     * updates.
     */
    public LocationManager locationManager;
    /**
     * Most actions return without replying when this is null, and callbackJs drops replies then
     * too.
     */
    public LifeCycleActivity activity;
    /**
     * Target for every reply loaded by callbackJs; setWebviewStatus also needs it to be the
     * imported WebView type.
     */
    public View webView;

    public WebJsInterface(LifeCycleActivity activity, View webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Builds a javascript: URL that calls the page function callbackID with callbackStr as a
     * single JSON string literal, and loads it on the UI thread through
     * SpringEffectHelper2.loadUrlIfWebView. Example: callbackID cb1 and {"status":1} give
     * javascript:cb1("{\"status\":1}"). Nothing is sent when activity is null or either argument
     * is null or empty.
     */
    public final void callbackJs(final String callbackID, final String callbackStr) {
        DebugLog.debug("CommonJsInterface", "callbackID " + callbackID + " callbackStr " + callbackStr);
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(callbackID) && !TextUtils.isEmpty(callbackStr)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SpringEffectHelper2.loadUrlIfWebView(webView, new StringBuilder().append("javascript:").append(callbackID).append("(").append(JSONObject.quote(callbackStr)).append(")").toString());
                }
            });
        }
    }

    /**
     * Reports as data.isSuccess whether packageName is installed with a version code of at least
     * versionCode. Example: versionCode "120" against an installed 130 gives isSuccess true and
     * status 1. Missing or empty fields skip the check and reply isSuccess false with status 1.
     * Bad JSON or an unknown package reply status 0 with the exception message.
     */
    public final void checkInstalledVersion(String jsonParams, String callbackID) {

        String info = "";
        int status = 1;
        boolean isInstall = false;

        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            String packageName = jsonObject.optString("packageName");
            String jsVersionCode = jsonObject.optString("versionCode");
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(jsVersionCode)) {
                // A non-numeric versionCode sets status 0, but the lookup still runs against 0, so
                // an installed package then reports isSuccess true together with status 0.
                long jsVersionCodeLong = 0;
                try {
                    jsVersionCodeLong = Long.parseLong(jsVersionCode);
                } catch (NumberFormatException e) {
                    info = e.getMessage();
                    status = 0;
                }

                // Negative requests are raised to 0, so any installed version passes.
                if (jsVersionCodeLong < 0) {
                    jsVersionCodeLong = 0;
                }

                PackageInfo packageInfo = null;
                try {
                    packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    info = e.getMessage();
                    status = 0;
                }

                if (packageInfo != null) {
                    // From API 28 the long version code is read, which includes the major part;
                    // older releases only have the int field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        DebugLog.debug("CommonJsInterface", "packageInfo.getLongVersionCode() = " + packageInfo.getLongVersionCode());
                        isInstall = packageInfo.getLongVersionCode() >= jsVersionCodeLong;
                    } else {
                        DebugLog.debug("CommonJsInterface", "packageInfo.versionCode =  " + packageInfo.versionCode);
                        isInstall = packageInfo.versionCode >= jsVersionCodeLong;
                    }
                }
            }
        } catch (JSONException e) {
            info = e.getMessage();
            status = 0;
        }

        JSONObject dataJsonObject = new JSONObject();
        try {
            dataJsonObject.putOpt("isSuccess", isInstall);
        } catch (JSONException e) {
            LogHelper.logJsonErrorTag(e, new StringBuilder("isInstalledAndOverTheVersion exception "), "CommonJsInterface");
        }

        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.putOpt("status", status);
            resultJsonObject.putOpt("type", 2);
            resultJsonObject.putOpt("data", dataJsonObject);
            resultJsonObject.putOpt("msg", info);
        } catch (JSONException e) {
            LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
        }
        callbackJs(callbackID, resultJsonObject.toString());
    }

    /**
     * Replies to callbackID with the plain success envelope built by notifyPageShow.
     */
    @Override
    public void notifyShown(String callbackID) {
        notifyPageShow(callbackID);
    }

    /** The page going to the background is answered like the page showing: status 1, no data. */
    @Override
    public void onWebViewHide(String callbackID) {
        notifyPageShow(callbackID);
    }

    /** Answers a network change with the new connection type, as getNetWorkInfo does. */
    @Override
    public void onNetworkChange(String callbackID) {
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.putOpt("status", 1);
            resultJsonObject.putOpt("type", 2);
            resultJsonObject.putOpt("data", new JSONObject().putOpt("connectionType", NetworkInfoProvider.getInstance().getConnectionType()));
            resultJsonObject.putOpt("msg", "");
        } catch (JSONException e) {
            LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
        }
        callbackJs(callbackID, resultJsonObject.toString());
    }

    /**
     * Sends status 1, type 2 and an empty msg. putOpt skips null values, so this envelope has no
     * data key at all. The same holds for every reply below that puts data as null.
     */
    public void notifyPageShow(String callbackID) {
        DebugLog.debug("CommonJsInterface", "onPageShow callbackID " + callbackID);
        String msg = "";
        int status = 1;

        // 组装返回参数
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.putOpt("status", status);
            resultJsonObject.putOpt("type", 2);
            resultJsonObject.putOpt("data", null);
            resultJsonObject.putOpt("msg", msg);
        } catch (JSONException e) {
            LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
        }
        callbackJs(callbackID, resultJsonObject.toString());
    }

    /**
     * Returns to JavaScript a fixed value chosen from device properties, not a measured height. It
     * is 24 when the reflected system feature is supported, and otherwise 26 or 25 by screen
     * aspect ratio. It returns 0 when activity is null.
     */
    @JavascriptInterface
    public int getStatusBarHeight() {
        if (activity == null) {
            return 0;
        }
        int statusBarHeight1 = 0;
        Resources resources = activity.getResources();
        int screenHeight;
        int screenWidth;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // getRealMetrics fills dm with the full display size including system bars, so the ratio
        // below uses the physical screen.
        mDisplay.getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        boolean isHave927Feature = false;
        // 通过反射查询系统特性（编号32）是否支持
        try {
            Class<?> featureClass = Class.forName("android.util.FtFeature");
            Object feature = featureClass.newInstance();
            isHave927Feature = (Boolean) featureClass.getMethod("isFeatureSupport", int.class).invoke(feature, 32);
        } catch (Exception e) {
            // Any failure of the reflective lookup, such as the class being absent on this device,
            // is logged and leaves the feature unsupported.
            VLog.e("AppUtils", "get featureSupport Exception : ", e);
        }
        if (isHave927Feature) {
            statusBarHeight1 = 24;
        } else {
            // Height over width below the threshold gives 26, and at or above it gives 25.
            // Example: 1080×2160 is 2.0, giving 26; 1080×2340 is about 2.167, giving 25. A zero
            // width takes the 26 branch without dividing.
            if (screenWidth == 0 || (float) screenHeight / screenWidth < 2.1444445f) {
                statusBarHeight1 = 26;
            } else {
                statusBarHeight1 = 25;
            }
        }
        DebugLog.debug("CommonJsInterface", "getStatusBarHeight statusBarHeight= " + statusBarHeight1);
        return statusBarHeight1;
    }

    @JavascriptInterface
    public void invokeLocal(String action, String params, String callbackID) {
        DebugLog.debug("CommonJsInterface", "invokeLocal name " + action);

        String msg = "";
        String info = "";
        // status：1成功，0失败
        int status = 1;
        // Every envelope sent from this method uses type 2.
        Integer type = 2;

        // action：方法名；params：json对象格式参数
        switch (action) {
            // 分享
            case "share": {
                DebugLog.debug("CommonJsInterface", "share params " + params + " callbackID " + callbackID);
                if (activity == null) {
                    return;
                }
                String jsImageUrl;
                String jsTitle;
                String jsUrl;
                String jsMsg;

                // optString turns missing keys into empty strings, so a partial params object
                // still goes through to share; only unparsable params give status 0 and skip
                // sharing.
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    jsImageUrl = jsonObject.optString("image");
                    jsTitle = jsonObject.optString("title");
                    jsUrl = jsonObject.optString("url");
                    jsMsg = jsonObject.optString("msg");
                    activity.setShareImgUrl(jsImageUrl);
                    activity.setShareTile(jsTitle);
                    activity.setShareDesc(jsMsg);
                    activity.setShareUrl(jsUrl);
                    activity.prepareShareBitmap();
                    activity.share();
                } catch (JSONException e) {
                    info = e.getMessage();
                    status = 0;
                }
                JSONObject resultJsonObject = new JSONObject();
                try {
                    resultJsonObject.putOpt("status", status);
                    resultJsonObject.putOpt("type", type);
                    resultJsonObject.putOpt("data", null);
                    resultJsonObject.putOpt("msg", info);
                } catch (JSONException e) {
                    LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
                }
                callbackJs(callbackID, resultJsonObject.toString());
                break;
            }
            // 分享初始化
            case "shareInit": {
                DebugLog.debug("CommonJsInterface", "shareInit params " + params + " callbackID " + callbackID);
                if (activity == null) {
                    return;
                }
                String jsImageUrl;
                String jsTitle;
                String jsUrl;
                String jsMsg;

                // Parses like share but stops after the four setters, without calling
                // prepareShareBitmap or share.
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    jsImageUrl = jsonObject.optString("image");
                    jsTitle = jsonObject.optString("title");
                    jsUrl = jsonObject.optString("url");
                    jsMsg = jsonObject.optString("msg");
                    activity.setShareImgUrl(jsImageUrl);
                    activity.setShareTile(jsTitle);
                    activity.setShareDesc(jsMsg);
                    activity.setShareUrl(jsUrl);
                } catch (JSONException e) {
                    info = e.getMessage();
                    status = 0;
                }
                JSONObject resultJsonObject = new JSONObject();
                try {
                    resultJsonObject.putOpt("status", status);
                    resultJsonObject.putOpt("type", type);
                    resultJsonObject.putOpt("data", null);
                    resultJsonObject.putOpt("msg", info);
                } catch (JSONException e) {
                    LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
                }
                callbackJs(callbackID, resultJsonObject.toString());
                break;
            }
            // 获取定位
            case "getLocation": {
                DebugLog.debug("CommonJsInterface", "getLocation params " + params + " callbackID " + callbackID);
                // One-element arrays act as mutable cells shared with the LocationResult built
                // below, alongside the location slot.
                final int[] status_final = {1};
                final String[] info_final = {info};
                if (activity == null) {
                    return;
                }
                locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                // Only the network provider is used, and only when it is enabled; otherwise an
                // empty provider name is passed on.
                String locationProvider = locationManager.getProviders(true).contains(LocationManager.NETWORK_PROVIDER)
                        ? LocationManager.NETWORK_PROVIDER : "";
                final Location[] location = new Location[1];
                // The immediate reply uses this cached fix, which is null when the provider has
                // none.
                location[0] = locationManager.getLastKnownLocation(locationProvider);


                LocationResult instance = new LocationResult(this, location, status_final, info_final, callbackID);
                // 懒加载位置监听单例
                if (LocationUpdateListener.instance == null) {
                    synchronized (LocationUpdateListener.class) {
                        if (LocationUpdateListener.instance == null) {
                            LocationUpdateListener.instance = new LocationUpdateListener();
                        }
                    }
                }
                LocationUpdateListener.locationResult = instance;
                // Asks for updates at least 3000 ms and 1 m apart, delivered to the shared
                // listener; the reply below does not wait for them.
                locationManager.requestLocationUpdates(locationProvider, 3000L, 1.0F, LocationUpdateListener.instance);

                // 组装返回参数
                JSONObject dataJsonObject = new JSONObject();
                // Keys are longtitude, as spelled, and latitude. Without a fix the reply is status
                // 0 with an empty data object and msg "location object is null".
                if (location[0] != null) {
                    try {
                        dataJsonObject.putOpt("longtitude", location[0].getLongitude());
                        dataJsonObject.putOpt("latitude", location[0].getLatitude());
                    } catch (JSONException e) {
                        status_final[0] = 0;
                        info_final[0] = e.getMessage();
                    }
                } else {
                    status_final[0] = 0;
                    info_final[0] = "location object is null";
                }
                JSONObject resultJsonObject = new JSONObject();
                try {
                    resultJsonObject.putOpt("status", status_final[0]);
                    resultJsonObject.putOpt("type", type);
                    resultJsonObject.putOpt("data", dataJsonObject);
                    resultJsonObject.putOpt("msg", info_final[0]);
                } catch (JSONException e) {
                    LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
                }
                callbackJs(callbackID, resultJsonObject.toString());
                break;
            }
            // 设置webview状态
            case "setWebviewStatus": {
                DebugLog.debug("CommonJsInterface", "setWebViewShow params " + params + " callbackID " + callbackID);
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // A missing key gives 0 from optInt, which disables the panel; only 1 enables
                    // it.
                    int bounceEnable = jsonObject.optInt("bounceEnable ");
                    // A null field also fails instanceof, so both cases reply status 0 with msg
                    // "webview is null".
                    if (webView == null || !(webView instanceof WebView)) {
                        status = 0;
                        msg = "webview is null";
                    } else {
                        // This local shadows the field with the cast view.
                        WebView webView = ((WebView) this.webView);
                        if (webView.getWebViewApi() == null) {
                            status = 0;
                            msg = "webViewUser is null";
                        } else {
                            webView.getWebViewApi().setBrandsPanelEnable(bounceEnable == 1);
                        }
                    }
                } catch (JSONException e) {
                    status = 0;
                    msg = e.getMessage();
                }

                // 组装返回参数
                JSONObject resultJsonObject = new JSONObject();
                try {
                    resultJsonObject.putOpt("status", status);
                    resultJsonObject.putOpt("type", type);
                    resultJsonObject.putOpt("data", null);
                    resultJsonObject.putOpt("msg", msg);
                } catch (JSONException e) {
                    LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
                }
                callbackJs(callbackID, resultJsonObject.toString());
                break;
            }
            // 打开h5页面
            case "openPage": {
                DebugLog.debug("CommonJsInterface", "openPage params " + params + " callbackID " + callbackID);
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String url = jsonObject.optString("url");
                    DebugLog.debug("CommonJsInterface", "url " + url);
                    // An empty or missing url skips launching and still replies status 1.
                    if (!TextUtils.isEmpty(url)) {
                        if (activity == null) {
                            return;
                        }
                        try {
                            // A malformed URI or no matching activity is caught and replies status
                            // 0 with the exception message. setFlags replaces any flags parsed
                            // from the URI with NEW_TASK alone.
                            Intent intent = Intent.parseUri(url, 0);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            DebugLog.debug("CommonJsInterface", "exception " + e.getMessage());
                            msg = e.getMessage();
                            status = 0;
                        }
                    }
                } catch (JSONException e) {
                    status = 0;
                    msg = e.getMessage();
                }

                // 组装返回参数
                JSONObject resultJsonObject = new JSONObject();
                try {
                    resultJsonObject.putOpt("status", status);
                    resultJsonObject.putOpt("type", type);
                    resultJsonObject.putOpt("data", null);
                    resultJsonObject.putOpt("msg", msg);
                } catch (JSONException e) {
                    LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
                }
                callbackJs(callbackID, resultJsonObject.toString());
                break;
            }
            // 关闭h5页面
            case "closePage": {
                DebugLog.debug("CommonJsInterface", "closePage params " + params + " callbackID " + callbackID);
                // Finishes the activity and sends no reply.
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            // 页面进入前台
            case "onPageShow": {
                DebugLog.debug("CommonJsInterface", "js onPageShow");
                if (activity == null) {
                    return;
                }
                // No reply is sent here; this class answers through notifyShown when that is
                // invoked.
                activity.setWebViewShow(this, callbackID);
                break;
            }
            // 页面退入后台
            case "onPageHide": {
                DebugLog.debug("CommonJsInterface", "js onPageHide");
                if (activity == null) {
                    return;
                }
                // No reply is sent here; this class answers through onWebViewHide when that is
                // invoked.
                activity.setWebViewHide(this, callbackID);
                break;
            }
            // 网络状态变化
            case "onNetChange": {
                DebugLog.debug("CommonJsInterface", "js onNetChange");
                if (activity == null) {
                    return;
                }
                // No reply is sent here; this class answers through onNetworkChange when that is
                // invoked.
                activity.setNetworkChange(this, callbackID);
                break;
            }
            // 获取网络状态
            case "getNetWorkInfo": {
                DebugLog.debug("CommonJsInterface", "getNetWorkInfo params " + params + " callbackID " + callbackID);
                // The same integer from NetworkInfoProvider also feeds onNetworkChange replies.
                int netWorkConnectType = NetworkInfoProvider.getInstance().getConnectionType();
                JSONObject returnObject = new JSONObject();
                try {
                    returnObject.putOpt("connectionType", netWorkConnectType);
                } catch (JSONException e) {
                    status = 0;
                    msg = e.getMessage();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt("status", status);
                    jsonObject.putOpt("type", type);
                    jsonObject.putOpt("data", returnObject);
                    jsonObject.putOpt("msg", msg);
                } catch (JSONException e) {
                    LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
                }
                callbackJs(callbackID, jsonObject.toString());
                break;
            }
            // 拷贝文本
            case "copyText": {
                DebugLog.debug("CommonJsInterface", "copyText params " + params + " callbackID " + callbackID);
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // A missing text key copies an empty string.
                    String text = jsonObject.optString("text");
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);
                } catch (JSONException e) {
                    status = 0;
                    msg = e.getMessage();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt("status", status);
                    jsonObject.putOpt("type", type);
                    jsonObject.putOpt("data", null);
                    jsonObject.putOpt("msg", msg);
                } catch (JSONException e) {
                    LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
                }
                callbackJs(callbackID, jsonObject.toString());
                break;
            }
            // 根据包名和版本号查询是否已安装且版本不低于指定版本
            case "isInstalledAndOverTheVersion": {
                // Builds and sends its own reply.
                checkInstalledVersion(params, callbackID);
                break;
            }

            // 设置状态栏样式
            case "setBarStyle": {
                DebugLog.debug("CommonJsInterface", "setBarStyle params " + params + " callbackID " + callbackID);
                if (activity == null) {
                    return;
                }
                final String[] info_final = {""};
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // A missing style gives 0. Values other than 0 and 1 still get status 1 here,
                    // although StatusBarStyler ignores them.
                    int style = jsonObject.optInt("style");
                    // Window changes are posted to the UI thread. Status 1 only means the request
                    // was parsed and queued.
                    activity.runOnUiThread(new StatusBarStyler(this, style));
                } catch (JSONException e) {
                    info_final[0] = e.getMessage();
                    status = 0;
                }
                JSONObject resultJsonObject = new JSONObject();
                try {
                    resultJsonObject.putOpt("status", status);
                    resultJsonObject.putOpt("type", type);
                    resultJsonObject.putOpt("data", null);
                    resultJsonObject.putOpt("msg", info_final[0]);
                } catch (JSONException e) {
                    LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
                }
                callbackJs(callbackID, resultJsonObject.toString());
                break;
            }

            // 获取应用信息
            case "getAppInfo": {
                DebugLog.debug("CommonJsInterface", "getAppInfo params " + params + " callbackID " + callbackID);
                // 组装返回结果
                JSONObject returnObject = new JSONObject();
                try {
                    // The device values come from SystemPropertyUtil and Build.
                    returnObject.putOpt("emmcid", SystemPropertyUtil.getDeviceId());
                    returnObject.putOpt("sysVer", Build.VERSION.RELEASE);
                    returnObject.putOpt("sysLan", Locale.getDefault().getLanguage());
                    returnObject.putOpt("model", SystemPropertyUtil.getMarketName());
                    returnObject.putOpt("product", SystemPropertyUtil.getInnerModel());
                    String packageName = activity.getPackageName();
                    PackageManager manager = activity.getPackageManager();
                    PackageInfo packageInfo = null;
                    // appVer is this app's own version code as a string and stays empty if the
                    // lookup fails.
                    String versionCode = "";
                    try {
                        packageInfo = manager.getPackageInfo(packageName, 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            versionCode = String.valueOf(packageInfo.getLongVersionCode());
                        } else {
                            versionCode = String.valueOf(packageInfo.versionCode);
                        }
                    } catch (PackageManager.NameNotFoundException ignore) {
                    }
                    returnObject.putOpt("appVer", versionCode);
                    returnObject.putOpt("clientIp", android.os.Build.HOST);
                    // androidVersion is the integer API level, while sysVer is the release string.
                    returnObject.putOpt("androidVersion", android.os.Build.VERSION.SDK_INT);
                } catch (JSONException e) {
                    status = 0;
                    msg = e.getMessage();
                }
                JSONObject resultJsonObject = new JSONObject();
                try {
                    resultJsonObject.putOpt("status", status);
                    resultJsonObject.putOpt("type", type);
                    resultJsonObject.putOpt("data", returnObject);
                    resultJsonObject.putOpt("msg", msg);
                } catch (JSONException e) {
                    LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
                }
                callbackJs(callbackID, resultJsonObject.toString());
                break;
            }

            // 根据包名获取包信息
            case "getPackageInfo": {
                DebugLog.debug("CommonJsInterface", "getPackageInfo params " + params + " callbackID " + callbackID);
                JSONObject dataObj = new JSONObject();
                try {
                    JSONObject inputObj = new JSONObject(params);
                    String packageName = inputObj.optString("packageName");
                    PackageManager manager = activity.getPackageManager();
                    PackageInfo packageInfo = null;
                    // An unknown package throws NameNotFoundException, giving status 0 with an
                    // empty data object.
                    packageInfo = manager.getPackageInfo(packageName, 0);
                    String versionName = "";
                    // appVersion carries the version code as a string, not the version name; for
                    // example, code 130 gives "130".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        versionName = String.valueOf(packageInfo.getLongVersionCode());
                    } else {
                        versionName = String.valueOf(packageInfo.versionCode);
                    }
                    dataObj.putOpt("appVersion", versionName);
                } catch (JSONException e) {
                    msg = e.getMessage();
                    status = 0;
                } catch (PackageManager.NameNotFoundException e) {
                    msg = e.getMessage();
                    status = 0;
                }
                JSONObject resultJsonObject = new JSONObject();
                try {
                    resultJsonObject.putOpt("status", status);
                    resultJsonObject.putOpt("type", type);
                    resultJsonObject.putOpt("data", dataObj);
                    resultJsonObject.putOpt("msg", msg);
                } catch (JSONException e) {
                    LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
                }
                callbackJs(callbackID, resultJsonObject.toString());
                break;
            }

            // 跳转到其他app实现deeplink跳转
            case "jumpToDeepLink": {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String uri = jsonObject.optString("uri");
                    String pkgName = jsonObject.optString("pkgName");
                    try {
                        Intent intent = Intent.parseUri(uri, 0);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // When pkgName is given, it limits the intent to that package. If that
                        // package cannot handle the URI, the start fails and replies status 0
                        // instead of opening elsewhere.
                        if (!TextUtils.isEmpty(pkgName)) {
                            intent.setPackage(pkgName);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        msg = e.getMessage();
                        status = 0;
                    }
                } catch (JSONException e) {
                    msg = e.getMessage();
                    status = 0;
                }

                // 组装返回参数
                JSONObject resultObj = new JSONObject();
                try {
                    resultObj.putOpt("status", status);
                    resultObj.putOpt("type", type);
                    resultObj.putOpt("data", null);
                    resultObj.putOpt("msg", msg);
                } catch (JSONException e) {
                    LogHelper.logJsonErrorTag(e, new StringBuilder("JSONException e = "), "JsCallBackParam");
                }
                callbackJs(callbackID, resultObj.toString());
                break;
            }
            // Unrecognised actions send nothing, so the page's callback never fires.
            default:
                break;
        }
    }


}
