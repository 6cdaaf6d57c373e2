/*
 * Gathers the app's network helpers: HTTP GET and POST calls that all go through one lazily
 * created VolleyStreamFetcher, connectivity queries built on the active NetworkInfo from
 * ConnectivityManager, and checks that decide whether online content may be used.
 * getConnectionType, getDetailConnectType and getNetworkStatus each read connectivity fresh from
 * ThemeApp's system service, and each returns its no-network value at once on a lite device. The
 * boolean helpers are built on those three, and isNetworkDisConnect adds user settings and dialog
 * state on top of the raw connection. handleNetworkChange reacts to a connectivity change: it
 * caches the detailed type in sConnectType, then starts the upgrade and download follow-ups.
 */
package com.evmerel.theme.net;

import text2.ConcatUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.upgrade.UpgradeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.MarkerInterface;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VolleyStreamFetcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import com.android.volley.Response;

import request.JsonStringRequest;

import vcard.ThemeVcardManager;

public class NetworkUtilities {
    public static final int SEND_DATA_METHOD_GET = 0;
    public static final int SEND_DATA_METHOD_POST = 1;
    /**
     * Codes returned by getConnectionType; ABNORMAL is also the value getNetworkStatus returns for
     * an active network that is not connected, which isNetworkConnectAbnormal compares against.
     */
    public static final int CONNECTION_TYPE_BLUETOOTH = 3;
    public static final int CONNECTION_TYPE_MOBILE = 1;
    public static final int CONNECTION_TYPE_WIFI = 2;
    public static final int CONNECTION_TYPE_NULL = 0;
    public static final int CONNECTION_TYPE_ABNORMAL = 4;

    /**
     * Shares the value 4 with CONNECTION_TYPE_ABNORMAL, so the two cannot be told apart by value.
     */
    public static final int CONNECTION_TYPE_FREE = 4; // 免流量

    /**
     * Stays -1 until handleNetworkChange stores a getDetailConnectType result here, e.g. 100 after
     * a change to Wi-Fi.
     */
    public static int sConnectType = -1; // 网络连接类型 详细分类

    public static final int NETWORK_TYPE_NR = 20; //5G

    /**
     * Volatile so that a thread passing the unsynchronized null check in getDefaultHttpCall sees a
     * fully constructed fetcher.
     */
    private static volatile MarkerInterface sHttpInstance;
    private static String TAG = "NetworkUtilities";

    /**
     * 字节流转换成字符串
     */
    public static String convertStreamToString(InputStream is) {
        // A null stream yields an empty string, not null, so callers can parse the result without
        // a null check.
        if (null == is) {
            return "";
        }
        // The reader decodes with the platform default charset, and closing it in the finally
        // block also closes the caller's stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // Every line, the last included, gets a trailing "\n", so input "a\r\nb" comes
                // back as "a\nb\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is still returned.
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(reader);
        }
        return sb.toString();
    }


    public static JsonStringRequest doJsonStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Only builds the request; nothing in this method sends it.
        return new JsonStringRequest(url, listener, errorListener);
    }

    /**
     *
     * 通过httpGet方式返回请求结果字符串
     */
    public static String doGet(String url, HashMap<String, String> map) {
        // Runs through the shared fetcher; the map is handed over unchanged as the query
        // parameters.
        return ((VolleyStreamFetcher) getDefaultHttpCall()).getStreamByGet(url, map);
    }

    /**
     *
     * 通过httpPost方式返回请求结果字符串
     */
    // Posts like doPost(String); the request uses the fetcher's own timeout, not timeoutMs.
    public static String doPost(String url, int timeoutMs) {
        return doPost(url);
    }

    public static String doPost(String s) {
        // Null or empty input returns null without making any request.
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        ThemeLog.d(TAG, "Method : doPost(String url) , url is " + s);
        // Running on the main thread is only logged; the request still goes ahead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ThemeLog.e(TAG, "The network request thread is  main thread");
        }
        try {
            int index = s.indexOf('?');
            HashMap<String, String> params = null;
            String url = null;
            // With no '?' the whole string is the URL and the params stay null.
            if (index == -1) {
                return ((VolleyStreamFetcher) getDefaultHttpCall()).getStreamByPost(s, params);
            } else {
                // arguments is exist
                params = ThemeUtils.getUrlParams(s);
                url = s.substring(0, s.indexOf('?'));
                return ((VolleyStreamFetcher) getDefaultHttpCall()).getStreamByPost(url, params);
            }
        } catch (Exception e) {
            // Any exception in parsing or posting falls back to posting the untouched string with
            // null params, so a post that threw once is attempted a second time.
            ThemeLog.e(TAG, "doPost err :", e);
            return ((VolleyStreamFetcher) getDefaultHttpCall()).getStreamByPost(s, null);
        }
    }

    public static int getConnectionType(Context context) {
        // The context is ignored; the application instance supplies the system service.
        return getConnectionType();
    }

    public static int getConnectionType() {
        // Lite devices report no connection without querying ConnectivityManager.
        if (DeviceInfo2.getInstance().isLite()) {
            return CONNECTION_TYPE_NULL;
        }
        ConnectivityManager cm = (ConnectivityManager) ThemeApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null == activeNetwork) {
            return CONNECTION_TYPE_NULL;
        }
        // A network that is still connecting or is suspended counts as no connection.
        if (activeNetwork.getState() != NetworkInfo.State.CONNECTED) {
            return CONNECTION_TYPE_NULL;
        }
        int type = activeNetwork.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return CONNECTION_TYPE_WIFI;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            return CONNECTION_TYPE_MOBILE;
        } else if (type == ConnectivityManager.TYPE_BLUETOOTH) {
            return CONNECTION_TYPE_BLUETOOTH;
        } else {
            // Any other transport, such as Ethernet, is also reported as CONNECTION_TYPE_NULL.
            return CONNECTION_TYPE_NULL;
        }
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from creating two fetchers.
     */
    private static MarkerInterface getDefaultHttpCall() {
        if (sHttpInstance == null) {
            synchronized (NetworkUtilities.class) {
                if (sHttpInstance == null) {
                    sHttpInstance = new VolleyStreamFetcher();
                }
            }
        }

        return sHttpInstance;
    }

    /**
     * Returns 0 for no usable network, 100 for Wi-Fi, and for mobile a code chosen by the radio
     * subtype; Bluetooth and other transports fall through and also give 0.
     */
    public static int getDetailConnectType() {
        if (DeviceInfo2.getInstance().isLite()) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) ThemeApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null == activeNetwork) {
            return 0;
        }

        if (activeNetwork.getState() != NetworkInfo.State.CONNECTED) {
            return 0;
        }
        int type = activeNetwork.getType();
        int connectionType = 0;
        if (type == ConnectivityManager.TYPE_WIFI) {
            connectionType =  100;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            int subtype = activeNetwork.getSubtype();
            // Subtypes are grouped by radio generation, e.g. HSPA gives 3, LTE or IWLAN gives 4
            // and NR gives 5.
            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    connectionType = 2;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    connectionType = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_NR:
                    connectionType = 5;
                    break;
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                case TelephonyManager.NETWORK_TYPE_LTE:
                    connectionType =  4;
                    break;
                default:
                    // An unrecognized mobile subtype gives 1, so a mobile link is never reported
                    // as 0.
                    connectionType = 1;
                    break;
            }
        }
        return connectionType;
    }

    /**
     * 获取网络状态：0 无可用网络，4 网络连接异常，-1 已连接
     */
    public static int getNetworkStatus() {
        // A lite device gets 0, the same answer as having no active network.
        if (DeviceInfo2.getInstance().isLite()) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) ThemeApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (null == ni) {
            // 无可用网络
            return 0;
        }
        NetworkInfo.State nState = ni.getState();
        if (nState != NetworkInfo.State.CONNECTED) { // 网络连接异常 4
            return 4;
        }
        return -1;
    }

    public static int getNetworkType() {
        // Wi-Fi maps to 255, mobile to 254 and no connection to -1; Bluetooth, the only other
        // value getConnectionType returns, maps to 0.
        int connectType = getConnectionType();
        if (connectType == NetworkUtilities.CONNECTION_TYPE_WIFI) {
            return 255;
        } else if (connectType == NetworkUtilities.CONNECTION_TYPE_MOBILE) {
            return 254;
        } else if (connectType == NetworkUtilities.CONNECTION_TYPE_NULL) {
            return -1;
        } else {
            return 0;
        }
    }

    public static boolean isMobileNetworkConnected(){
       return getConnectionType() == CONNECTION_TYPE_MOBILE;
    }

    public static boolean isNetworkConnectAbnormal() {
        // True only when an active network exists but is not in the CONNECTED state.
        return getNetworkStatus() == CONNECTION_TYPE_ABNORMAL;
    }

    /**
     * Applies the general isNetworkDisConnect rule, then can lift a disconnect for wallpaper
     * resources.
     */
    public static boolean isNetworkDisConnect(Object curObj) {
        boolean result = isNetworkDisConnect();
        if (result && curObj != null) {
            try {
                // Objects of any other type, and a null Integer's absence of category, leave the
                // category at 0.
                int category = 0;
                if (curObj instanceof ThemeItem) {
                    category = ((ThemeItem) curObj).getCategory();
                } else if (curObj instanceof ResListUtils.ResListInfo) {
                    category = ((ResListUtils.ResListInfo) curObj).resType;
                } else if (curObj instanceof Integer) {
                    category = (int) curObj;
                } else if (curObj instanceof BannerItem) {
                    category = ((BannerItem) curObj).getResType();
                }
                // The disconnect is lifted only when the resource is a wallpaper category, an
                // active network exists, the online switch is on and the wallpaper dialog value is
                // set.
                if (ResListUtils.isWallpaperCaterory(category) && !NetworkUtilities.isNetworkNotConnected() && SharedPrefUtils.getOnlineSwitchState()
                        && ThemeDialogManager.getWallpaperDialogValue()) {
                    result = false;
                }
            } catch (Exception e) {
                // On an exception the result stays true, so the caller keeps treating the network
                // as disconnected.
                ExposeLogUtils.appendExceptionMessageDebug(e, ConcatUtils.newBuilderWith("isNetworkDisConnect: "), TAG);
            }
        }
        return result;
    }

    public static boolean isNetworkDisConnect() {
        // Any one condition is enough: a pending user instruction dialog, no connection, the basic
        // service type, the online switch turned off, or a lite device.
        if (ThemeDialogManager.needShowUserInstructionDialog() || getConnectionType() == CONNECTION_TYPE_NULL || SharedPrefUtils.isBasicServiceType()
                || !SharedPrefUtils.getOnlineSwitchState() || DeviceInfo2.getInstance().isLite()) {
            return true;
        }
        return false;
    }

    public static boolean isNetworkNotConnected() {
        // True only with no active network or on a lite device; an active network that is not
        // connected gives status 4, so this returns false for it.
        return getNetworkStatus() == CONNECTION_TYPE_NULL;
    }

    public static boolean isWifiConnected() {
        int connectType = getConnectionType();
        if (connectType == NetworkUtilities.CONNECTION_TYPE_WIFI) {
            return true;
        } else if (connectType == 3) {
            return true;
        }
        return false;
    }

    /**
     * 发送http请求
     *
     * @param url    请求url
     * @param params 参数
     */
    public static String doPost(String url, HashMap<String, String> params) {
        return ((VolleyStreamFetcher) getDefaultHttpCall()).getStreamByPost(url, params);
    }

    /** Posts like doPost(url, params); the request uses the fetcher's own timeout, not timeoutMs. */
    public static String doPost(String url, HashMap<String, String> params, int timeoutMs) {
        return doPost(url, params);
    }

    /** The response body of a GET as a UTF-8 stream, or null when the request gave nothing. */
    public static java.io.InputStream doGet(Context context, String url, HashMap<String, String> params) {
        String response = doGet(url, params);
        // The context is not used; the string is re-encoded as UTF-8 bytes.
        return response == null ? null : new java.io.ByteArrayInputStream(response.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Downloads an image on the calling background thread, with params as its query; null on failure. */
    public static android.graphics.Bitmap getPreviewWebImage(Context context, String url, HashMap<String, String> params) {
        try {
            // submit().get() blocks until Glide finishes loading; with null params the URL is
            // loaded as given, otherwise ThemeUtils.makeUrl builds it from url and params.
            return com.bumptech.glide.Glide.with(context).asBitmap().load(params == null ? url : ThemeUtils.makeUrl(url, params)).submit().get();
        } catch (Exception e) {
            ThemeLog.e(TAG, "getPreviewWebImage err :", e);
            // A failed load or an interrupted wait both end up here and return null.
            return null;
        }
    }

    /** Posts like doPost(url, params); requestName only names the request in the log. */
    public static String doPost(String url, HashMap<String, String> params, String requestName) {
        ThemeLog.d(TAG, "doPost " + requestName + ", url is " + url);
        return doPost(url, params);
    }

    public static String doGet(String url, HashMap<String, String> params, int sendDataMethod) {
        // sendDataMethod goes to the fetcher unchanged.
        return ((VolleyStreamFetcher) getDefaultHttpCall()).getStreamByGet(url, params, sendDataMethod);
    }

    /**
     * 给指定接口post对象
     */
    public static String doPost(String url, HashMap<String, Object> params, String protobuffType1, String protobuffType2) {
        // The object map and both type strings go to the fetcher's matching overload unchanged.
        return ((VolleyStreamFetcher) getDefaultHttpCall()).getStreamByPost(url, params, protobuffType1, protobuffType2);
    }

    /**
     * 处理网络变化
     */
    public static boolean handleNetworkChange(Context context, boolean update) {
        // The cached detailed type and the IP address are refreshed before any upgrade check,
        // whichever branch follows.
        sConnectType = getDetailConnectType();
        ThemeUtils.updateIpAddress(ThemeApp.getInstance());
        boolean result = false;
        // Without update, the upgrade check always runs and its result is returned.
        if (!update) {
            result = UpgradeUtils.checkUpgrade(context, true, false);
        } else {
            // With update on a release older than Android O, no upgrade check runs and the method
            // returns false.
            if (ThemeUtils.isAndroidOorLater()) {
                result = UpgradeUtils.checkUpgrade(context, true, true);
            }
            // Pending resource downloads are handled only when the vcard feature is closed, and
            // this does not change the returned value.
            if (ThemeVcardManager.isVcardClose()) {
                app.storage.ResDownloadUtils.handleNetworkChange(context);
            }
        }
        return result;
    }

    public static void showNetToast(Context context, int resId) {
        com.evmerel.theme.utils.ToastUtils.showToast(context, resId);
    }

    public static boolean isNetworkAvailable() {
        // Available means none of the isNetworkDisConnect conditions hold, so user settings and
        // dialog state count as well as the link itself.
        return !isNetworkDisConnect();
    }
}
