/*
 * Supplies values for HTTP request parameters: device identifiers, device type, OS and app
 * versions, screen size, network type, uptime and URL encoding. A one-time init runs through the
 * synchronized ensureInit and is guarded by the initialized flag. It captures the global context,
 * reads stored values with c0_2.readSpString, and on API levels above 28 looks up
 * IdentifierManager methods by reflection. On overseas devices it starts a background thread when
 * ThemeUiUtils.isServiceAvailable reports the Google ads identifier action. The getters then
 * combine SDK-set values from TalviNia, reflective system calls and the cached statics, writing
 * new results back with c0_2.writeSpString.
 */
package app.daltetra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.transition.c0_2;

import sdk.init.TalviNia;

import com.vivo.daltetra.fbe.FbeCompat;
import com.vivo.identifier.IdentifierManager;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

import app.tabs.anim.DelayedTask;
import app.util.display.ThemeUiUtils;

/**
 * HTTP请求参数工具类（参数编码、获取系统信息等）
 */
public abstract class HttpParamsUtils {
    private static final String TAG = "HttpParamsUtils";

    // 初始化状态标志（线程安全）
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    // 应用上下文
    public static volatile Context appContext;

    // 设备身份标识相关字段
    public static String vaid = "unknown"; // VAID
    public static String deviceType = "unknown"; // 设备类型

    // 反射获取特定版本方法所用的反射对象
    public static Method isSupportedMethod; // 检查标识符支持状态
    public static Method getVaidMethod; // 获取VAID在 Android Q及以上

    /**
     * 确保工具类已初始化
     */
    public static synchronized void ensureInit(){
        // This is the fast path after init has finished; because the method is synchronized,
        // concurrent first callers enter one at a time, and later ones return here.
        if (initialized.get()){
            return;
        }
        if (!initialized.get()){
            init();
        }
    }

    /**
     * 加载静态参数
     */
    public static void init() {

        // init can also be called directly, so it repeats the check and only logs when already
        // initialised.
        if (initialized.get()){
            AiLog.infoTagged(TAG,"has init, not init again");
            return;
        }

        AiLog.infoTagged(TAG,"start init");
        appContext = FbeCompat.getGlobalContext();
        c0_2.readSpString("imei", "unknown"); // IMEI
        deviceType = c0_2.readSpString("deviceType", "unknown");

        // SDK_INT above 28 means API 29 (Android 10) or later.
        if (Build.VERSION.SDK_INT > 28){
            try {
                Class<IdentifierManager> identifierManagerClass = IdentifierManager.class;
                // The lookups run in order, so a missing method throws before the later
                // assignments, which leaves getVaidMethod null while isSupportedMethod may already
                // be set.
                isSupportedMethod = identifierManagerClass.getMethod("isSupported", new Class[] { Context.class });
                identifierManagerClass.getMethod("getOAID", new Class[] { Context.class });
                getVaidMethod = identifierManagerClass.getMethod("getVAID", new Class[] { Context.class });
            } catch (NoSuchMethodException e) {
                AiLog.infoTagged(TAG, "load method in IdentifierManager failed" + e);
            }

            // 检查设备标识符支持情况（Android Q及以上）
            boolean isSupported = isIdentifierSupported();
            // The stored VAID is loaded only when identifiers count as supported; otherwise vaid
            // stays "unknown" until getVaid fetches one.
            if (isSupported){
                c0_2.readSpString("oaid", "unknown");
                vaid = c0_2.readSpString("vaid", "unknown");
            }
        }

        // 海外设备：检查Google广告标识服务是否存在
        Context context = appContext;
        // The overseas property is read directly here rather than through AiLog.isOverseas, so
        // that cache is not filled by init.
        if ("yes".equals(SystemPropertyHelper.getSystemProperty("ro.vivo.product.overseas", ""))) {
            String action = "com.google.android.gms.ads.identifier.service.START";
            if (!ThemeUiUtils.isServiceAvailable(context, action, "com.google.android.gms")){
                AiLog.warnTagged(TAG, "check component not exists " + "com.google.android.gms" + " : " + "com.google.android.gms.ads.identifier.service.START");
            } else {
                // 海外设备异步获取
                Runnable doGetAdInfoRunnable = new DelayedTask(10, context);
                // The task runs on its own thread, so init sets the flag and returns without
                // waiting for it.
                Thread doGetAdInfoThread = new Thread(doGetAdInfoRunnable);
                doGetAdInfoThread.start();
            }
        }

        // 标记初始化完成
        initialized.set(true);
    }

    /**
     * 检查设备是否支持标识符API（兼容Android Q及以上）
     *
     * @return true-支持；false-不支持
     */
    public static boolean isIdentifierSupported() {
        boolean supported = false;

        try {
            if (isSupportedMethod != null) {
                // The method is invoked with a null receiver as a static call; if the lookup
                // failed, the method is null and supported stays false.
                supported = (boolean) isSupportedMethod.invoke(null, appContext);
            }
        } catch (Exception e) {
            AiLog.errorTagged(TAG, "getIdentifierIsSupportForAndroidQ failed " + e);
        }

        // As a fallback, any stored "oaid" value counts as support, including "unknown"; the
        // sentinel default "NOT_FOUND_KEY" is what marks the key as absent.
        if (!supported){
            String oaid = c0_2.readSpString("oaid",
                    "NOT_FOUND_KEY");
            if ("NOT_FOUND_KEY".equals(oaid)){
                supported = false;
            }else {
                supported = true;
            }
        }

        return supported;
    }



    /**
     * 获取设备类型
     * 说明：从系统API获取，优先使用缓存
     *
     * @return 设备类型字符串（平板为空串，其他为phone，失败为unknown）
     */
    public static String getDeviceType() {
        ensureInit();
        // The cache is returned only when it holds a real value; "" (set for tablets) and
        // "unknown" both trigger a new reflective query.
        if (!TextUtils.isEmpty(deviceType) && !"unknown".equals(deviceType)) {
            return deviceType;
        }

        String result = "unknown";
        try {
            String _deviceType;
            // If the class or its getDeviceType method is absent, the exception is logged and
            // "unknown" is returned, leaving the cache unchanged.
            Class<?> ftDeviceInfoClass = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceTypeMethod = ftDeviceInfoClass.getMethod("getDeviceType", new Class[0]);
            _deviceType = (String)getDeviceTypeMethod.invoke(null);
            if (TextUtils.isEmpty(_deviceType) || "unknown".equals(_deviceType)) {
                AiLog.infoTagged(TAG, "getDeviceType fail, info is empty");
            } else {
                // "tablet" becomes "" and any other non-empty value becomes "phone"; the mapped
                // value is stored, written back and returned.
                if (_deviceType.equals("tablet")){
                    deviceType = "";
                }else {
                    deviceType = "phone";
                }
                c0_2.writeSpString("deviceType", deviceType);
                result = deviceType;
            }
        } catch (Exception e) {
            AiLog.infoTagged(TAG, "getDeviceType failed " + e);
        }

        return result;
    }

    /**
     * 获取设备系统版本名
     * 优先级：persist.vivo.build.version > ro.vivo.product.version > unknown
     *
     * @return 系统版本名
     */
    public static String getOsVersion(){
        // A null default lets isEmpty treat a missing property and an empty one the same before
        // falling back.
        String version = SystemPropertyHelper.getSystemProperty("persist.vivo.build.version", null);
        if (!TextUtils.isEmpty(version)){
            return version;
        }

        return SystemPropertyHelper.getSystemProperty("ro.vivo.product.version", "unknown");
    }

    /**
     * 获取应用渠道号: the app's version name, sent as "appVer"
     *
     * @return 渠道号字符串
     */
    public static String getChannel(){
        ensureInit();
        // A null or empty version name becomes "unknown".
        String channel = ThemeUiUtils.getPackageVersionName(appContext);
        if (!TextUtils.isEmpty(channel)){
            return channel;
        }
        return "unknown";
    }

    /**
     * 获取VAID
     * 说明：优先使用SDK配置的值，否则从系统API获取，失败时使用缓存
     *
     * @return VAID字符串
     */
    public static String getVaid() {
        // A token set through TalviNia takes priority and skips init and the reflective call
        // entirely.
        if (!TextUtils.isEmpty(TalviNia.getInstance().token)){
            return TalviNia.getInstance().token;
        }
        ensureInit();
        String _vaid = vaid;
        try {
            if (getVaidMethod != null) {
                // When the method is null, _vaid stays the cached vaid and is written back
                // unchanged.
                _vaid = (String) getVaidMethod.invoke(null, appContext);
            }
            if (_vaid != null) {
                vaid = _vaid;
                c0_2.writeSpString("vaid", vaid);
            } else {
                // A null system result keeps the cached value instead of overwriting it; if the
                // invoke throws, the cached value is returned too, because _vaid was not
                // reassigned.
                _vaid = vaid;
                AiLog.infoTagged(TAG, "getVAID failed, VAID is null");
            }
        } catch (Exception e) {
            AiLog.infoTagged(TAG, "getVAIDForAndroidQ failed " + e);
        }

        return _vaid;
    }

    /**
     * 获取设备当前可用屏幕尺寸
     *
     * @return 可用屏幕尺寸，格式：width*height
     */
    public static String getScreenSize() {
        // The first call fills both cached dimensions; once the width is non-zero, the second call
        // does nothing. The result looks like "1080*2400".
        AiLog.initScreenMetrics();
        int width = AiLog.screenWidth;
        AiLog.initScreenMetrics();
        return width + "*" + AiLog.screenHeight;
    }

    /**
     * 获取IMEI标识
     * 优先使用配置的accountId，否则返回unknown
     *
     * @return IMEI字符串
     */
    public static String getImei() {
        ensureInit();
        // 优先使用SDK配置的accountId
        if (!TextUtils.isEmpty(TalviNia.getInstance().accountId)){
            // The value comes only from TalviNia's accountId and nothing is read from the device;
            // without it, an error is logged and "unknown" is returned.
            return TalviNia.getInstance().accountId;
        }
        AiLog.errorTagged(TAG, "no set imei param");
        return "unknown";
    }

    /**
     * 获取当前网络类型
     *
     * @return 网络类型代码：0-网络不可用；1-非WiFi；2-WiFi
     */
    public static String getNetworkType() {
        // There are three outcomes: "0" when AiLog.isNetworkAvailable is false, "2" for a
        // connected WiFi network, and "1" otherwise, including a missing context, a missing
        // permission or a null manager.
        if (AiLog.isNetworkAvailable()){
            // 获取全局Context
            TalviNia.getInstance();
            Context context = FbeCompat.getGlobalContext();
            if (context != null) {
                // 检查网络状态权限
                if (context.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
                    AiLog.warn("has no permission, can not judge network access");
                } else {
                    ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService("connectivity");
                    if (connMgr != null) {
                        // 检查WiFi连接状态
                        NetworkInfo wifiInfo = connMgr.getNetworkInfo(1); // 1：WIFI
                        // WiFi counts only when it is connected, not merely available.
                        if (wifiInfo != null && wifiInfo.isConnected()){
                            return "2"; // WiFi
                        }
                    }
                }

            }
            return "1"; // 非WiFi或无法判断
        } else {
            return "0";
        }
    }

    /**
     * 为特定字段编码URL（utf-8编码）
     *
     * @param paramValue 原始字段值
     * @return 编码后的值，编码失败时返回原值
     */
    public static String encodeParam(String paramValue) {
        // null and "" are returned as they are.
        if (TextUtils.isEmpty(paramValue)){
            return paramValue;
        } else {
            String encodeVal = paramValue;
            try {
                // This is form encoding, so "a b&c" becomes "a+b%26c"; if encoding fails, the raw
                // value is returned.
                encodeVal = URLEncoder.encode(paramValue,"utf-8");
            } catch (Exception e) {
                AiLog.infoTagged(TAG,"encode fail!");
            }
            return encodeVal;
        }
    }

    public static String getElapsedRealtime() {
        // Milliseconds since boot, including deep sleep, logged at info level and returned as a
        // decimal string.
        long time = SystemClock.elapsedRealtime();
        AiLog.infoTagged(TAG, time + "");
        return String.valueOf(time);
    }

    public static String getAppVersionCode(){
        ensureInit();
        // A version code of 0 is reported as "unknown".
        int code = ThemeUiUtils.getPackageVersionCode(appContext,appContext.getPackageName());
        if (code != 0){
            return String.valueOf(code);
        }
        return "unknown";
    }
}
