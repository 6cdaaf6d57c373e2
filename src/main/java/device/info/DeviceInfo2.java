/*
 * Collects device and app attributes as strings, using "unknown" as the fallback whenever a lookup
 * fails. Several getters call ensureInit first, which runs init once: init takes the global
 * context, restores cached identifiers from SharedPrefs, resolves identifier methods by reflection
 * on API levels above 28, and may start AdvertisingIdInitializer on a background thread. Getters
 * that obtain a fresh value write it back to SharedPrefs, so the next init starts from it. All
 * state lives in public static fields shared by every caller.
 */
package device.info;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.daltetra.fbe.FbeCompat;
import com.vivo.identifier.IdentifierManager;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import ai.core.SdkHelper;
import daltetra.core.SdkState;

public class DeviceInfo2 {
    /**
     * Written by init and ensureContext; volatile so a value set on one thread is seen by others,
     * such as the thread init starts.
     */
    public static volatile Context appContext;

    /** Falls back to the global application context when none was set yet. */
    public static void ensureContext() {
        if (appContext == null) {
            appContext = FbeCompat.getGlobalContext();
        }
    }
    /**
     * Identifier caches start as "unknown"; init overwrites imei and deviceType from SharedPrefs
     * (and vaid on API > 28 when identifiers are supported), and getters replace them when a
     * lookup succeeds.
     */
    public static String imei = "unknown";
    public static String deviceType = "unknown";
    public static String vaid = "unknown";
    /**
     * Reflective handles set by init on API > 28; they stay null when the identifier class or a
     * method cannot be found, and callers check for null before invoking.
     */
    public static Method isSupportedMethod;
    public static Method getVaidMethod;
    /**
     * Set to true only after init has finished all of its setup.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static String getVersionName() {
        ensureInit();
        // The numeric versionCode of this app's package is returned, e.g. 42 becomes "42"; 0,
        // which PackageUtils returns when the lookup fails, maps to "unknown".
        int versionCode = PackageUtils.getVersionCode(appContext, appContext.getPackageName());
        return versionCode != 0 ? String.valueOf(versionCode) : "unknown";
    }

    public static String getPackageVersion() {
        ensureInit();
        String packageName1 = appContext.getPackageName();
        PackageManager packageManager = appContext.getPackageManager();
        String versionName = null;
        try {
            // Flag 0 asks for no extra package details; only versionName is used, and a null or
            // empty name yields "unknown".
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName1, 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e1) {
            SdkHelper.logError("check component not exists " + packageName1);
        }
        return !TextUtils.isEmpty(versionName) ? versionName : "unknown";
    }

    public static String getDeviceType() {
        // The lookup is attempted only on API 28 and above; older releases always get "unknown".
        final int SDK_P = 28;
        if (Build.VERSION.SDK_INT < SDK_P) {
            return "unknown";
        }
        ensureInit();
        // A cached value other than "unknown", from SharedPrefs or an earlier call, skips
        // reflection entirely.
        if (!TextUtils.isEmpty(deviceType) && !"unknown".equals(deviceType)) {
            return deviceType;
        }
        String result = "unknown";
        try {
            // The class is found by name at run time; where it is absent Class.forName throws, the
            // catch logs it and the result stays "unknown".
            Class<?> deviceInfoClass = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceTypeMethod = deviceInfoClass.getMethod("getDeviceType");
            String info = (String) getDeviceTypeMethod.invoke(null);
            if (!TextUtils.isEmpty(info) && !"unknown".equals(info)) {
                // Only "tablet" maps to "pad"; any other non-empty value except "unknown" maps to
                // "phone", e.g. "foldable" gives "phone".
                deviceType = "tablet".equals(info) ? "pad" : "phone";
                SharedPrefs.writeString("deviceType", deviceType);
                result = deviceType;
            } else {
                SdkHelper.logInfoWithTag("HttpParamsUtils", "getDeviceType fail, info is empty");
            }
        } catch (Exception e1) {
            SdkHelper.logInfoWithTag("HttpParamsUtils", "getDeviceType failed " + e1);
        }
        return result;
    }

    public static String getElapsedRealtime() {
        // Milliseconds since boot, including time spent asleep, as a decimal string.
        String et = String.valueOf(SystemClock.elapsedRealtime());
        SdkHelper.logInfoWithTag("HttpParamsUtils", "et = " + et);
        return et;
    }

    public static String getImei() {
        ensureInit();
        // Above API 28 the result of getVaid is returned instead of any IMEI lookup.
        if (Build.VERSION.SDK_INT > 28) {
            return getVaid();
        } else {
            // A non-empty domain on SdkState takes precedence over the cache and the device
            // lookup.
            if (!TextUtils.isEmpty(SdkState.getInstance().domain)) {
                return SdkState.getInstance().domain;
            }
            ensureInit();
            if (!TextUtils.isEmpty(imei) && !"unknown".equals(imei)) {
                return imei;
            }
            String result = "unknown";
            try {
                TelephonyManager phone = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (phone == null) {
                    // Returns the cached imei, which has already failed the check above.
                    return imei;
                }
                // getImei(int) is looked up on the manager's runtime class and called for slot 0;
                // any reflection or permission failure reaches the catch and the result stays
                // "unknown".
                Method method = phone.getClass().getDeclaredMethod("getImei", int.class);
                String i_mei = (String) method.invoke(phone, 0);
                if (i_mei != null) {
                    imei = i_mei;
                    SharedPrefs.writeString("imei", imei);
                    result = i_mei;
                } else {
                    SdkHelper.logInfoWithTag("HttpParamsUtils", "get I_mei fail, info is null!");
                }
            } catch (Exception e1) {
                SdkHelper.logErrorWithTag("HttpParamsUtils", "get I_mei error! " + e1);
            }
            return result;
        }
    }

    public static String getNetworkAccessState() {
        // Codes: "0" no available network, "1" available but Wi-Fi not connected or not checkable,
        // "2" Wi-Fi connected.
        if (!DeviceState.isNetworkAvailable()) {
            return "0";
        }
        boolean isWifi = false;
        Context context = FbeCompat.getGlobalContext();
        if (context != null) {
            // 检查权限
            if (context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                // 获取网络管理器
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    // Value 1 matches ConnectivityManager.TYPE_WIFI.
                    final int ConnectivityType_WIFI = 1;
                    NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityType_WIFI);
                    if (networkInfo != null) {
                        isWifi = networkInfo.isConnected();
                    }
                }
            } else {
                SdkHelper.logWarn("has no permission, can not judge network access");
            }
        }
        return isWifi ? "2" : "1";
    }

    public static String getScreenSize() {
        // loadScreenSize fills the fields only while screenWidth is 0, so later calls reuse the
        // first reading; a result looks like "1080*2400".
        DeviceState.loadScreenSize();
        int screenWidth1 = DeviceState.screenWidth;
        DeviceState.loadScreenSize();
        return screenWidth1 + "*" + DeviceState.screenHeight;
    }

    public static String getSystemVersion() {
        // The first property wins; when it is missing or empty the second is read with "unknown"
        // as its default.
        String systemVersion = SystemPropertiesReader.getProperty("persist.vivo.build.version", null);
        return !TextUtils.isEmpty(systemVersion) ? systemVersion : SystemPropertiesReader.getProperty("ro.vivo.product.version", "unknown");
    }

    public static String getVaid() {
        // A non-empty region on SdkState takes precedence over the cache and the reflective call.
        if (!TextUtils.isEmpty(SdkState.getInstance().region)) {
            return SdkState.getInstance().region;
        }
        ensureInit();
        // Starting from the cached vaid means a missing method or a failed call returns the last
        // known value.
        String outMobId = vaid;
        try {
            if (getVaidMethod != null) {
                outMobId = (String) getVaidMethod.invoke(null, appContext);
            }
            // Any non-null result, even an empty string, replaces the cache and is persisted.
            if (outMobId != null) {
                vaid = outMobId;
                SharedPrefs.writeString("vaid", outMobId);
            } else {
                outMobId = vaid;
                SdkHelper.logInfoWithTag("HttpParamsUtils", "getVAID failed, VAID is null");
            }
        } catch (Exception e1) {
            SdkHelper.logInfoWithTag("HttpParamsUtils", "getVAIDForAndroidQ failed " + e1);
        }
        return outMobId;
    }

    public static void init() {
        // A repeated call only logs; getters reach this through the synchronized ensureInit.
        if (initialized.get()) {
            SdkHelper.logInfoWithTag("HttpParamsUtils", "has init, not init again");
        } else {
            SdkHelper.logInfoWithTag("HttpParamsUtils", "start init");
            appContext = FbeCompat.getGlobalContext();
            // Restoring cached identifiers lets getters answer without a new device lookup.
            imei = SharedPrefs.readString("imei", "unknown");
            deviceType = SharedPrefs.readString("deviceType", "unknown");
            if (Build.VERSION.SDK_INT > 28) {
                try {
                    Class identifierClass = IdentifierManager.class;
                    // never true; keeps the ClassNotFoundException handler valid
                    if (IdentifierManager.class == null) {
                        throw new ClassNotFoundException();
                    }
                    // Methods are resolved in order; if a later one is missing, earlier ones stay
                    // assigned, e.g. with getVAID absent getVaidMethod stays null and getVaid
                    // returns the cached value.
                    isSupportedMethod = identifierClass.getMethod("isSupported", Context.class);
                    Method getOaidMethod = identifierClass.getMethod("getOAID", Context.class);
                    getVaidMethod = identifierClass.getMethod("getVAID", Context.class);
                } catch (ClassNotFoundException e1) {
                    SdkHelper.logInfoWithTag("HttpParamsUtils", "load IdentifierManager failed " + e1);
                } catch (NoSuchMethodException e2) {
                    SdkHelper.logInfoWithTag("HttpParamsUtils", "load method in IdentifierManager failed" + e2);
                }
                if (isIdentifierSupported()) {
                    SharedPrefs.readString("oaid", "unknown");
                    vaid = SharedPrefs.readString("vaid", "unknown");
                }
            }
            Context context = appContext;
            // Advertising-ID setup starts only when this property is "yes" and a service for the
            // given action exists in the given package.
            boolean i_sOverseas = "yes".equals(SystemPropertiesReader.getProperty("ro.vivo.product.overseas", "no"));
            if (i_sOverseas) {
                String service = "com.google.android.gms.ads.identifier.service.START";
                String componentName = "com.google.android.gms";
                if (!PackageUtils.isServiceAvailable(context, service, componentName)) {
                    SdkHelper.logWarnWithTag("HttpParamsUtils", "check component not exists " + componentName + " : " + service);
                } else {
                    // A separate thread lets init return without waiting for advertising-ID setup.
                    new Thread(new AdvertisingIdInitializer(context)).start();
                }
            }
            // Set only after everything above, including starting the thread, has run.
            initialized.set(true);
        }
    }

    public static boolean isIdentifierSupported() {
        boolean isSupport = false;
        try {
            if (isSupportedMethod != null) {
                // isSupported is static, so the receiver is null and appContext is the argument.
                isSupport = (boolean) isSupportedMethod.invoke(null, appContext);
            }
        } catch (Exception e1) {
            SdkHelper.logErrorWithTag("HttpParamsUtils", "getIdentifierIsSupportForAndroidQ failed " + e1);
        }
        // When the call reports false or fails, SharedPrefs decides: any stored "oaid" value, even
        // "unknown", counts as supported; only an absent key, which yields the NOT_FOUND_KEY
        // default, gives false.
        if (!isSupport) {
            String defaultID = "NOT_FOUND_KEY";
            return !defaultID.equals(SharedPrefs.readString("oaid", defaultID));
        }
        return isSupport;
    }

    /**
     * Synchronized on DeviceInfo2.class, so callers racing on first use run init one after another
     * and the later one finds initialized already set.
     */
    public static synchronized void ensureInit() {
        if (initialized.get()) {
            return;
        }
        if (!initialized.get()) {
            init();
        }
    }
}
