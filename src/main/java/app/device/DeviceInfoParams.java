/*
 * Fills a caller-supplied map with device, OS, app and network fields for a request, after first
 * passing the map to CommonUtils.removeInternalKeys. Most keys are overwritten unconditionally,
 * while userId and appId come from SdkState only when the caller has not already put them.
 */
package app.device;

import android.os.Build;

import androidx.annotation.NonNull;

import daltetra.core.SdkState;

import app.settings.scroll.CommonUtils;

import device.info.DeviceInfo2;

import java.util.Map;

public class DeviceInfoParams {

    public static void addDeviceInfo(@NonNull Map<String, String> map) {
        CommonUtils.removeInternalKeys(map);
        map.put("imei", DeviceInfo2.getImei());
        map.put("em", DeviceInfo2.getVaid());
        map.put("model", Build.MODEL);
        map.put("product", Build.PRODUCT);
        map.put("deviceType", DeviceInfo2.getDeviceType());
        map.put("elapsedtime", DeviceInfo2.getElapsedRealtime());
        map.put("av", String.valueOf(Build.VERSION.SDK_INT));
        map.put("an", String.valueOf(Build.VERSION.RELEASE));
        map.put("cs", "0");
        map.put("sysVer", DeviceInfo2.getSystemVersion());
        map.put("appVersion", DeviceInfo2.getVersionName());
        map.put("appVer", DeviceInfo2.getPackageVersion());
        // Keep ensureContext ahead of the read of DeviceInfo2.appContext on the next line.
        DeviceInfo2.ensureContext();
        map.put("appPkgName", DeviceInfo2.appContext.getPackageName());
        map.put("netType", DeviceInfo2.getNetworkAccessState());
        map.put("screensize", DeviceInfo2.getScreenSize());
        if (!map.containsKey("userId")) {
            map.put("userId", SdkState.getInstance().userId);
        }
        if (!map.containsKey("appId")) {
            map.put("appId", SdkState.getInstance().appId);
        }
        // Added only above API 28 and when isIdentifierSupported returns true; oaid is always the
        // literal "unknown" and vaid repeats the value already sent under em.
        if (Build.VERSION.SDK_INT > 28 && DeviceInfo2.isIdentifierSupported()) {
            map.put("oaid", "unknown");
            map.put("vaid", DeviceInfo2.getVaid());
        }
    }
}
