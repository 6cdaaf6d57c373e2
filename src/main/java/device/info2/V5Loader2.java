/*
 * Holds process-wide static state (the application context, a preferences wrapper and a lazily
 * built class loader) and uses it for three jobs: deciding whether an external core package can be
 * used, building a loader over that package's APK and native libraries, and refreshing two
 * preference values from a server. init must run first, because resolveBitType, getClassLoader and
 * the sync thread read appContext and v5Config and bail out or fall back while these are null.
 * syncServerConfig writes v5_core_switch_bool on a background thread and resolveBitType reads it,
 * so its answer depends on whether a sync has finished.
 */
package device.info2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.v5.BuildInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ai.core.ApiConfig;
import app.settings.scroll.SpringEffectHelper2;
import loader.V5ClassLoader;

public class V5Loader2 {

    /**
     * Set by init; resolveBitType, getClassLoader and the sync thread each check it for null
     * rather than assume init ran.
     */
    public static Context appContext;
    public static V5Config v5Config;
    /**
     * Cached result of getClassLoader; stays null until both the APK path and the native library
     * dir are found, so later calls retry the lookup.
     */
    public static ClassLoader v5ClassLoader;
    public static long syncTime = -1L;

    /**
     * Returns a code chosen in this order: -1 when init has not run, 5 when the overseas property
     * reads yes, 2 when the core switch is off, 0 when the package is installed and its declared
     * bitType fits this process, and 1 otherwise. Along the way it clears the GPU cache when the
     * stored bitness differs from the current process, then stores the current bitness. def is the
     * switch value used when none is stored.
     */
    public static int resolveBitType(boolean def) {
        int lastBitType = -1;
        if (appContext == null) {
            return -1;
        }
        // The fallback is unknown, so only an explicit yes (any case) takes this early return, and
        // it happens before last_bit_type is updated.
        String safeProp = SpringEffectHelper2.getSystemPropertySafe("ro.vivo.product.overseas", "unknown");
        if ("yes".equalsIgnoreCase(safeProp)) {
            return 5;
        }
        SharedPreferences prefs = v5Config.prefs;
        if (prefs != null) {
            lastBitType = prefs.getInt("last_bit_type", -1);
        }
        // last_bit_type holds 1 for a 32-bit and 2 for a 64-bit process, as written below, and -1
        // means no earlier call. A stored 1 in a now 64-bit process, or 2 in a 32-bit one, means
        // the bitness changed, so the app_webview GPUCache directory next to the files dir is
        // cleared.
        if (lastBitType >= 0) {
            boolean is64Bit = Process.is64Bit();
            if ((lastBitType == 1 && is64Bit) || (lastBitType == 2 && !is64Bit)) {
                String cacheDir = "";
                if (appContext == null) {
                    SpringEffectHelper2.logWarning("V5Apk", "V5Apk Context is null!");
                } else {
                    cacheDir = appContext.getFilesDir().getParent() + File.separator + "app_webview" + File.separator + "GPUCache";
                }
                ApiConfig.clearDir(new File(cacheDir));
            }
        }
        // Saved with apply, so the write is asynchronous; the next call compares against it.
        // Example: a 64-bit process stores 2.
        int currentBitType = Process.is64Bit() ? 2 : 1;
        SharedPreferences bitTypePrefs = v5Config.prefs;
        if (bitTypePrefs != null) {
            bitTypePrefs.edit().putInt("last_bit_type", currentBitType).apply();
        }
        // The switch comes from v5_core_switch_bool as written by syncServerConfig, falling back
        // to def when unset; with no config object it is forced off.
        V5Config config = v5Config;
        boolean supported = false;
        boolean coreSwitch = def;
        if (config == null) {
            coreSwitch = false;
        } else {
            SharedPreferences switchPrefs = config.prefs;
            if (switchPrefs != null) {
                coreSwitch = switchPrefs.getBoolean("v5_core_switch_bool", def);
            }
        }
        if (!coreSwitch) {
            return 2;
        }
        if (SingularityInfo.getPackageInfo() != null) {
            int apkBitType = 0;
            if (appContext != null) {
                Bundle metaData = SingularityInfo.getMetaData();
                if (metaData != null) {
                    apkBitType = metaData.getInt("bitType", 0);
                }
            }
            boolean appIs64Bit = Process.is64Bit();
            SpringEffectHelper2.logDebug("V5Apk", "v5apk bitType " + apkBitType + " myApp is64Bit " + appIs64Bit);
            // The package's metadata bitType is matched against this process: 3 fits either, 1
            // only a 32-bit process, 2 only a 64-bit one, and 0 (no metadata) none. Example:
            // bitType 1 in a 64-bit process leaves supported false and the method returns 1.
            boolean bitTypeMatches = (apkBitType == 3) || (apkBitType == 1 && !appIs64Bit) || (apkBitType == 2 && appIs64Bit);
            if (!bitTypeMatches) {
                SpringEffectHelper2.logDebug("V5Apk", "apk installed but 64/32 so env not support");
            } else {
                SpringEffectHelper2.logDebug("V5Apk", " support apk has installed");
                supported = bitTypeMatches;
            }
        } else {
            SpringEffectHelper2.logDebug("V5Apk", " support apk hasn't installed");
            SpringEffectHelper2.logDebug("V5Apk", "V5Apk has'nt installed");
        }
        return !supported ? 1 : 0;
    }

    /**
     * Must be called before the other methods. Storing the application context instead of the
     * passed one keeps the static field from holding a shorter-lived context; the method then
     * creates the preferences wrapper and logs SDK and core versions.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        v5Config = new V5Config(appContext);
        SpringEffectHelper2.logDebug("V5Controls", "SdK-Version " + BuildInfo.getSdkVerCode() + " " + BuildInfo.getSdkVerNumber() + " >>> Core-Version " + BuildInfo.getCoreVerCode() + " " + BuildInfo.getCoreVerNumber());
    }

    /**
     * Returns null while ReceiverManager.state is nonzero; otherwise it builds the loader once and
     * caches it. First it checks that the parent directory of the package's APK exists and is
     * executable, calling SingularityInfo.startSingularity when it is not or when the lookup
     * throws. The loader needs both the APK path from SingularityInfo.getPackageInfo and the
     * native library dir from a package context; if either is empty, null is returned and the next
     * call tries again.
     */
    public static ClassLoader getClassLoader() {
        if (ReceiverManager.state != 0) {
            return null;
        }
        if (v5ClassLoader == null) {
            Context context = appContext;
            if (context != null) {
                try {
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.vivo.singularity", 0);
                    File parentFile = new File(applicationInfo.sourceDir).getParentFile();
                    if (!parentFile.exists() || !parentFile.canExecute()) {
                        SingularityInfo.startSingularity();
                    } else {
                        SpringEffectHelper2.logDebug("V5Apk", "permission has granted");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    SingularityInfo.startSingularity();
                } catch (Exception e) {
                    e.printStackTrace();
                    SingularityInfo.startSingularity();
                }
            }
            PackageInfo packageInfo = SingularityInfo.getPackageInfo();
            // A missing package gives an empty path, which the check below treats as not found.
            String sourceDir = packageInfo == null ? "" : packageInfo.applicationInfo.sourceDir;
            String nativeLibraryDir = "";
            if (appContext != null) {
                try {
                    nativeLibraryDir = appContext.createPackageContext("com.vivo.singularity", 0).getApplicationInfo().nativeLibraryDir;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The class loader that loaded V5Loader2 is passed as the parent.
            if ((!TextUtils.isEmpty(sourceDir)) && !TextUtils.isEmpty(nativeLibraryDir)) {
                v5ClassLoader = new V5ClassLoader(sourceDir, nativeLibraryDir, V5Loader2.class.getClassLoader());
            }
        }
        return v5ClassLoader;
    }

    /**
     * Returns at once without waiting for the result, and does nothing when the overseas property
     * reads yes. Otherwise a thread named v5_sync GETs DeviceInfoUrl.buildUrl. On HTTP 200 with
     * retcode 0 it reads the first element of data and commits appId as v5_host_app_id and switch
     * as v5_core_switch_bool.
     */
    public static void syncServerConfig() {
        if ("yes".equalsIgnoreCase(SpringEffectHelper2.getSystemPropertySafe("ro.vivo.product.overseas", "unknown"))) {
            return;
        }
        Thread thread = new Thread() {
            @Override 
            public final void run() {
                super.run();
                // Checked on the new thread; if init has not run by then, the thread ends without
                // a request.
                if (v5Config == null || appContext == null) {
                    return;
                }
                HttpURLConnection httpURLConnection = null;
                InputStream inputStream = null;
                try {
                    try {
                        String buildUrl = DeviceInfoUrl.buildUrl(appContext);
                        httpURLConnection = (HttpURLConnection) new URL(buildUrl).openConnection();
                        httpURLConnection.setRequestMethod("GET");
                        httpURLConnection.setConnectTimeout(5000);
                        httpURLConnection.connect();
                        if (httpURLConnection.getResponseCode() == 200) {
                            inputStream = httpURLConnection.getInputStream();
                            // The body is read in 16 KB chunks into memory until read returns -1,
                            // then toString decodes it with the platform default charset.
                            byte[] buffer = new byte[16384];
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read == -1) break;
                                outputStream.write(buffer, 0, read);
                            }
                            String body = outputStream.toString();
                            JSONObject response = new JSONObject(body);
                            // getInt throws JSONException when retcode is missing or not a number;
                            // that lands in the outer catch and nothing is stored.
                            if (response.getInt("retcode") != 0) {
                                SpringEffectHelper2.logWarning("ServerConfigs", "server data error resultCode != 0");
                            } else {
                                JSONArray data = response.getJSONArray("data");
                                // Only the first element of data is used; later ones are ignored.
                                if (data.length() > 0) {
                                    JSONObject entry = (JSONObject) data.get(0);
                                    String appId = null;
                                    if (entry != null) {
                                        try {
                                            if (!TextUtils.isEmpty("appId") && !entry.isNull("appId")) {
                                                appId = entry.getString("appId");
                                            }
                                        } catch (JSONException ignored) {
                                        }
                                    }
                                    int hostAppId = -1;
                                    // A missing, empty or literal "null" appId, or one that does
                                    // not parse as an int, leaves hostAppId at -1, and -1 is still
                                    // written. Example: "123" stores 123 and "abc" stores -1.
                                    boolean validAppId = !TextUtils.isEmpty(appId) && !"null".equals(appId);
                                    if (validAppId) {
                                        try {
                                            hostAppId = Integer.parseInt(appId);
                                        } catch (NumberFormatException ignored) {
                                        }
                                    }
                                    // A missing or non-boolean switch stores false, which makes
                                    // resolveBitType return 2 until a later sync turns it on.
                                    boolean coreSwitch = false;
                                    try {
                                        if (entry != null && !TextUtils.isEmpty("switch") && !entry.isNull("switch")) {
                                            coreSwitch = entry.getBoolean("switch");
                                        }
                                    } catch (JSONException ignored) {
                                    }
                                    V5Config config = v5Config;
                                    if (config != null) {
                                        SharedPreferences prefs = config.prefs;
                                        if (prefs != null) {
                                            // commit writes synchronously on this background
                                            // thread, and both keys are written even when the
                                            // entry held neither field.
                                            prefs.edit().putInt("v5_host_app_id", hostAppId).commit();
                                        }
                                        SharedPreferences switchPrefs = config.prefs;
                                        if (switchPrefs != null) {
                                            switchPrefs.edit().putBoolean("v5_core_switch_bool", coreSwitch).commit();
                                        }
                                    }
                                    SpringEffectHelper2.logDebug("ServerConfigs", "updateConfigFromServerSync " + entry.toString());
                                } else {
                                    SpringEffectHelper2.logWarning("ServerConfigs", "server data error data[] is empty!");
                                }
                            }
                        }
                        // Reached on every path that does not throw, including non-200 responses;
                        // the catch disconnects on failure, and the finally closes the stream
                        // either way.
                        httpURLConnection.disconnect();
                    } catch (Exception e) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        e.printStackTrace();
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        thread.setName("v5_sync");
        thread.start();
    }
}
