/*
 * Fills maps supplied by callers with device, locale, network and app fields for ad requests and
 * event reports. Both fillers read the app context from VAdContext and return without touching the
 * map when the map or the context is null. They write with put, so an existing entry under the
 * same key is replaced. putAdRequestParams and putAdRequestParamsForSlot both pass through to
 * putAdRequestParamsFull, which can add SDK base fields and a security code from getSecurityCode.
 * That helper caches the code in shared preferences under a class-level lock, keeps it for a
 * sliding reuse window and hands each fresh code to a single-thread background executor.
 */
package com.vivo.adsdk.common.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.adsdk.common.model.HybridPlatformInfo;
import com.vivo.adsdk.common.util.ADSDKLocationHelper;
import com.vivo.adsdk.common.util.ClassUtil;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.DeviceInfo;
import com.vivo.adsdk.common.util.Utils;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.ic.NetUtils;
import com.vivo.ic.SystemUtils;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import securecode.SecureCodeGenerator;
import securecode.SecurePreferences;
import securecode.SecureValueStore;
import securecode.SecureValueSyncTask;
import text2.ConcatUtils;

public class RequestParamsBuilder {
    /**
     * 通用参数的封装
     */
    public static void putAdRequestParams(Map<String, String> header, String positionId) {
        // This asks for the security code (when the store class is present) and for the base
        // fields. Use putAdRequestParamsFull to leave out either one.
        putAdRequestParamsFull(false, header, positionId, false);
    }

    /**
     * 快应用版本信息
     */
    public static void putQuickAppVersionParams(Map<String, String> param){
        // Nothing is written when there is no app context or no hybrid platform info, so callers
        // cannot count on these four keys being present.
        Context context = VAdContext.getGAppContext();
        if(null != context) {
            HybridPlatformInfo hybridPlatformInfo = Utils.getHybridPlatformInfo(context);
            if(null != hybridPlatformInfo){
                int pkgVersionCode = hybridPlatformInfo.getPkgVersionCode();
                String pkgVersionName = hybridPlatformInfo.getPkgVersionName();
                int platformVersionCode = hybridPlatformInfo.getPlatformVersionCode();
                String platformVersionName = hybridPlatformInfo.getPlatformVersionName();

                // Codes go through String.valueOf, so a code of 0 is sent as "0" rather than left
                // out.
                param.put("quickAppPkgVersionCode", String.valueOf(pkgVersionCode));
                param.put("quickAppPkgVersionName", pkgVersionName);
                param.put("quickAppPVersion", String.valueOf(platformVersionCode));
                param.put("quickAppPVersionName", platformVersionName);
            }
        }
    }

    /**
     * 通用参数的封装
     */
    public static void putAdRequestParamsForSlot(boolean skipSecCode, Map<String, String> header, String positionId) {
        // This works like putAdRequestParams, except the caller decides whether to leave out the
        // security code. The base fields are always included.
        putAdRequestParamsFull(skipSecCode, header, positionId, false);
    }

    /**
     * 通用参数的封装
     * @param skipSecCode 不携带 secure code 参数，当 skipSecCode为true 时
     * @param map 参数集
     * @param positionId 广告位 id
     */
    public static void putAdRequestParamsFull(boolean skipSecCode, Map<String, String> map, String positionId, boolean skipAdSdkBaseRequestParams) {
        // A null map or context returns early with nothing written, not even the security code or
        // the game center version.
        if (map == null) {
            return;
        }
        Context context = VAdContext.getGAppContext();
        if (context == null) {
            return;
        }

        String imei = DeviceInfo.getImei(context);
        String avVersion = Build.VERSION.SDK_INT + "";
        String modelName = SystemUtils.getProductName();

        //设备信息相关
        map.put("an", Build.VERSION.RELEASE);// 客户端操作系统版本号
        map.put("av", avVersion);
        String sDeviceManufacturer = DeviceInfo.getsDeviceManufacturer();
        map.put("make", sDeviceManufacturer);// 硬件厂商
        map.put("vaid", DeviceInfo.getVaid());// VAID标识
        map.put("oaid", DeviceInfo.getOaid());// oaid标识
        map.put("model", modelName);// 客户端型号
        map.put("supportWebp", "1");// 是否支持webp格式
        map.put("imei", imei);// 客户端imei
        String sAndroidID = DeviceInfo.getsAndroidID();
        map.put("androidId", sAndroidID); // Android ID
        String usfid = DeviceInfo.getUsfid(context);
        map.put("u", usfid); // UNIQUE ID
        // Width and height are joined with "*", so 1080 and 2340 give "1080*2340".
        map.put("screensize", String.valueOf(DeviceInfo.getDeviceWidth()) + "*" + String.valueOf(DeviceInfo.getDeviceHeight()));//屏幕分辨率
        map.put("ppi", String.valueOf(DeviceInfo.getPPI()));//ppi
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();

        // With a non-empty country, the language, "-" and the country go through concatThree. With
        // an empty country, only the bare language code is sent.
        if(!TextUtils.isEmpty(country)){
            language = ConcatUtils.concatThree(language, "-" , country);
        }

        map.put("language", language);//语言
        int clientVersion = DeviceInfo.PackageUtil.getVerCode();// 客户端版本号
        map.put("clientVersion", String.valueOf(clientVersion));// 客户端版本号
        String clientVersionName = DeviceInfo.PackageUtil.getVerName();
        // String.valueOf on a null name gives the text "null", so the key is written with that
        // value rather than skipped.
        map.put("clientVersionName", String.valueOf(clientVersionName));// 客户端版本号名称
        map.put("clientPackage", context.getPackageName());// 客户端包名
        String mcc = DeviceInfo.getMCCMNC();
        map.put("mccmnc", mcc);// 运营商id
        // netType and connectType come from two different helpers, NetUtils and Utils, so their
        // values need not share a format.
        String netWorkType = NetUtils.getConnectionType(context) + "";
        map.put("netType", netWorkType);// 网络类型
        map.put("connectType", String.valueOf(Utils.getNetType(context)));// 网络类型
        map.put("location", ADSDKLocationHelper.getInstance().getLocationInfo());// 经纬度
        map.put("ip", DeviceInfo.getIP());// IP

        // This is wall-clock time, which the user can change. elapseTime below is
        // SystemClock.elapsedRealtime, the milliseconds since boot, which keeps counting through
        // sleep, so the server gets both clocks.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        //客户端时间戳
        map.put("timestamp", timeStamp);

        long elapsedRealtime = SystemClock.elapsedRealtime();
        map.put("elapseTime", String.valueOf(elapsedRealtime)); //自开机的流逝时间

        // A caller that passes true gets only the device and clock fields above, plus the optional
        // security code and the game center version below.
        if (!skipAdSdkBaseRequestParams) {
            // 授权媒体id
            map.put("mediaId", VivoADSdkConfig.getInstance().getMediaConfig().getMediaID());
            // 申请对应的广告位 id
            if (!TextUtils.isEmpty(positionId)) {
                // An empty or null id skips this put, so any positionId already in the map stays
                // as it was.
                map.put("positionId", positionId);
            }
            //媒体用户活跃时间
            map.put("activeTime", String.valueOf(VivoADSdkConfig.getInstance().getActiveTime()));
            // putReportParams sends the same literal 49403 as sv, so change both together.
            map.put("sv", String.valueOf(49403));

            //手机启动标识
            String bootMark = DeviceInfo.getBootMark();
            map.put("bootMark", bootMark);
            //系统更新标识
            String updateMark = DeviceInfo.getUpdateMark();
            map.put("updateMark", updateMark);
            //设备类型，默认传"0"
            map.put("deviceType", "0");
        }

        // 安全中心
        if (!skipSecCode && ClassUtil.isExistClass("com.vivo.secureappstore.AppStoreSecure")) {
            String securityCode = getSecurityCode(context.getApplicationContext());
            map.put("appstoreSecurityCode", securityCode);
        }
        // 游戏中心版本
        int gameCenterVersionCode = CommonHelper.getGameCenterVersionCode(context);
        map.put("gamecenterVersion", String.valueOf(gameCenterVersionCode));
    }

    /**
     * 上报参数
     */
    public static void putReportParams(Map<String, String> map) {
        // The null rules are the same as in putAdRequestParamsFull.
        if (map == null) {
            return;
        }
        Context context = VAdContext.getGAppContext();
        if (context == null) {
            return;
        }

        String imei = DeviceInfo.getImei(context);
        String avVersion = Build.VERSION.SDK_INT + "";
        String modelName = SystemUtils.getProductName();
        // Report maps get this as clientTimestamp, not timestamp. Unlike request maps, they have
        // no elapseTime, mediaId, positionId, security code or game center version.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        map.put("clientTimestamp", timeStamp);
        map.put("an", Build.VERSION.RELEASE);// 客户端操作系统版本号
        map.put("av", avVersion);
        String make = DeviceInfo.getsDeviceManufacturer();
        map.put("make", make);// 硬件厂商
        String mcc = DeviceInfo.getMCCMNC();
        map.put("mccmnc", mcc);// 运营商id
        map.put("model", modelName);// 客户端型号
        map.put("oaid", DeviceInfo.getOaid());// oaid标识
        map.put("vaid", DeviceInfo.getVaid());// VAID标识
        map.put("imei", imei);// 客户端imei
        int clientVersion = DeviceInfo.PackageUtil.getVerCode();// 客户端版本号
        map.put("clientVersion", String.valueOf(clientVersion));// 客户端版本号
        String clientVersionName = DeviceInfo.PackageUtil.getVerName();
        map.put("clientVersionName", String.valueOf(clientVersionName));// 客户端版本号名称
        map.put("clientPackage", context.getPackageName());// 客户端包名
        String netWorkType = NetUtils.getConnectionType(context) + "";
        map.put("netType", netWorkType);// 网络类型
        map.put("connectType", String.valueOf(Utils.getNetType(context)));// 网络类型
        map.put("location", ADSDKLocationHelper.getInstance().getLocationInfo());// 经纬度
        map.put("sv", String.valueOf(49403));

        String sAndroidID = DeviceInfo.getsAndroidID();
        map.put("androidId", sAndroidID); // Android ID
        map.put("ip", DeviceInfo.getIP());// IP
        String usfid = DeviceInfo.getUsfid(context);
        map.put("u", usfid); // UNIQUE ID
        map.put("screensize", String.valueOf(DeviceInfo.getDeviceWidth()) + "*" + String.valueOf(DeviceInfo.getDeviceHeight()));//屏幕分辨率
        map.put("ppi", String.valueOf(DeviceInfo.getPPI()));//ppi

        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();

        if(!TextUtils.isEmpty(country)){
            language = ConcatUtils.concatThree(language, "-" , country);
        }

        map.put("language", language);//语言
    }

    /**
     * 读取缓存的安全码，在复用期内则刷新使用时间；否则生成新码、写入缓存并在后台同步
     */
    private static String getSecurityCode(Context applicationContext) {
        // The whole read-check-write runs under the SecureCodeGenerator class lock, so two callers
        // cannot both judge the cache stale and store different codes. The inner double-checked
        // lock on SecurePreferences guards only the lazy load of the preferences.
        synchronized (SecureCodeGenerator.class) {
            if (SecurePreferences.preferences == null) {
                synchronized (SecurePreferences.class) {
                    if (SecurePreferences.preferences == null) {
                        // Mode 0 is Context.MODE_PRIVATE.
                        SecurePreferences.preferences = applicationContext.getSharedPreferences("secure_appstore_cache", 0);
                    }
                }
            }
            SharedPreferences preferences = SecurePreferences.preferences;
            SecureValueStore store = new SecureValueStore(preferences);
            String securityCode = preferences.getString("LAST_SECURE_VALUE", null);
            if (!TextUtils.isEmpty(securityCode)) {
                SharedPreferences storePreferences = store.preferences;
                // The reuse window defaults to 28800 seconds, which is eight hours, when no
                // REUSE_TIME_SECOND is stored.
                long reuseSeconds = storePreferences.getLong("REUSE_TIME_SECOND", 28800L);
                long lastUseTimestamp = storePreferences.getLong("LAST_USE_TIMESTAMP", 0L);
                // Math.abs makes a clock set backwards count by its size. For example, a last use
                // 3 hours ago gives 10800 < 28800, so the code is reused and its timestamp reset,
                // which slides the window forward. A last use 9 hours ago gives 32400, so a new
                // code is made. A missing timestamp reads as 0, which is far in the past.
                if (Math.abs(System.currentTimeMillis() - lastUseTimestamp) / 1000L < reuseSeconds) {
                    store.preferences.edit().putLong("LAST_USE_TIMESTAMP", System.currentTimeMillis()).apply();
                    return securityCode;
                }
            }
            // An empty or expired code is replaced by the decimal string of a random int's
            // absolute value. The new code and its time are stored before the sync task is queued.
            securityCode = Integer.toString(Math.abs(new SecureRandom().nextInt()));
            store.preferences.edit().putString("LAST_SECURE_VALUE", securityCode)
                    .putLong("LAST_USE_TIMESTAMP", System.currentTimeMillis()).apply();
            if (SecureCodeGenerator.executor == null) {
                // Core size 0, at most 1 thread, an unbounded queue. ThreadPoolExecutor still
                // starts one worker when none is running, so sync tasks run one after another on a
                // thread that ends after 3 idle seconds.
                SecureCodeGenerator.executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            }
            // The task is queued but not awaited, so the code is returned before the sync finishes
            // or fails.
            SecureCodeGenerator.executor.submit(new SecureValueSyncTask(applicationContext, securityCode, store));
            return securityCode;
        }
    }
}
