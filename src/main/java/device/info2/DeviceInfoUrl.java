/*
 * Builds a query address for a fixed endpoint from device and app facts, starting from a copy of
 * the map a_2.k returns. With a null context only those starting entries are sent. Otherwise it
 * adds the SDK and core version numbers, the Android API level, a market name, the product version
 * and model, the package name and the app version code, then joins everything with
 * UrlParams.appendParams. The core version is cached in V5Loader2.syncTime, where -1 means unread.
 * When that value is negative it falls back to SingularityInfo.getCoreVersion.
 */
package device.info2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.v5.BuildInfo;
import com.vivo.v5.extension.CommonExtension;
import com.vivo.v5.webkit.V5Loader;

import androidx.recyclerview.widget.a_2;

import app.settings.scroll.SpringEffectHelper2;

import java.util.HashMap;

public final class DeviceInfoUrl {

    public static String buildUrl(Context context) {
        HashMap<String, Object> params = new HashMap<>(a_2.k("code", "BC0001"));
        if (context == null) {
            return UrlParams.appendParams("https://kernelapi.vendor.example/v1/get.do", params);
        }
        params.put("nSdkVersion", BuildInfo.getSdkVerCode());
        // 仅在使用V5内核时读取并缓存内核版本号
        if (V5Loader.useV5() && V5Loader2.syncTime == -1) {
            V5Loader2.syncTime = CommonExtension.getInstance().getCoreVerCode();
        }
        // When the core is not in use or its read gave a negative number, syncTime stays below
        // zero and the fallback below runs, which itself may yield -1.
        long coreVer = V5Loader2.syncTime;
        if (coreVer < 0) {
            // 如果coreVer不存在，从单例应用获取
            coreVer = SingularityInfo.getCoreVersion();
        }
        params.put("nCoreVersion", coreVer);
        params.put("nAndroidSdkInt", Build.VERSION.SDK_INT);
        String marketName = SpringEffectHelper2.getSystemPropertySafe("ro.vivo.internet.name", "unknown");
        // Market name priority is the internet-name property, then the market-name property, then
        // Build.MODEL; a property value counts only if it is non-empty and not the default
        // "unknown".
        if (!"unknown".equals(marketName) && !TextUtils.isEmpty(marketName)) {
            // The case-insensitive check stops a doubled prefix: a bare model name gets the
            // prefix, while a name already containing the word is kept as is.
            if (!marketName.toLowerCase().contains("acme")) {
                marketName = "acme " + marketName;
            }
        } else {
            // get_ro_vivo_market_name
            marketName = SpringEffectHelper2.getSystemPropertySafe("ro.vivo.market.name", "unknown");
            if (!TextUtils.isEmpty(marketName) && !"unknown".equals(marketName)) {
                if (!marketName.toLowerCase().contains("acme")) {
                    marketName = "acme " + marketName;
                }
            } else {
                marketName = Build.MODEL;
            }
        }
        params.put("strMarketName", marketName);
        params.put("strVivoVersion", SpringEffectHelper2.getSystemPropertySafe("ro.vivo.product.version", ""));
        params.put("strVivoModel", Build.MODEL);
        String packageName = context.getPackageName();
        params.put("strAppPackage", packageName);
        // A missing package only drops nAppVersion; the address is still built and returned.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) {
                params.put("nAppVersion", pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return UrlParams.appendParams("https://kernelapi.vendor.example/v1/get.do", params);
    }

}
