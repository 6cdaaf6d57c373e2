/*
 * Collects device traits for the albeza effects: a system effect type, a device type string and a
 * space level. These are read when the lazily created singleton is built. A separate static check
 * combines the ROM version with a debug switch.
 */
package albeza;

import android.os.FtBuild;
import android.os.SystemProperties;
import android.util.FtFeature;

import app.display.util.MiscUtils;
import app.helper.CommonUtils2;

public final class DeviceUtils2 {
    public static int albeZaType;
    public static volatile DeviceUtils2 mDeviceUtils2 = null;
    public static String deviceType = "phone";
    public int spaceLevel;

    /**
     * Each of the three reads is guarded separately, so a failure or an unparsable attribute
     * leaves that value at its default without blocking the others. The defaults are albeZaType 0,
     * deviceType "phone" and spaceLevel -1. albeZaType and deviceType are static but set here, so
     * they hold those defaults until getInstance first runs.
     */
    public DeviceUtils2() {
        this.spaceLevel = -1;
        try {
            if (FtFeature.isFeatureSupport("vivo.software.albeza")) {
                albeZaType = Integer.parseInt(FtFeature.getFeatureAttribute("vivo.software.albeza", "system_effect_type", "0"));
                MiscUtils.logInfo("DeviceUtils", "system effect type = " + albeZaType);
            }
        } catch (Exception e) {
            MiscUtils.logError("DeviceUtils", "system effect type error = " + e.getMessage());
        }
        try {
            deviceType = (String) CommonUtils2.invokeStaticMethod("ro.vivo.device.type", "phone");
            MiscUtils.logInfo("DeviceUtils", "deviceType = " + deviceType);
        } catch (Exception e) {
            MiscUtils.logError("DeviceUtils", "deviceType e : " + e.getMessage());
        }
        try {
            if (FtFeature.isFeatureSupport("vivo.software.spacesystem")) {
                this.spaceLevel = Integer.parseInt(FtFeature.getFeatureAttribute("vivo.software.spacesystem", "level", "-1"));
            }
        } catch (Exception e) {
            MiscUtils.logError("DeviceUtils", "system space type error = " + e.getMessage());
        }
    }

    /**
     * Double-checked locking on the volatile field builds one shared instance.
     */
    public static DeviceUtils2 getInstance() {
        if (mDeviceUtils2 == null) {
            synchronized (DeviceUtils2.class) {
                if (mDeviceUtils2 == null) {
                    mDeviceUtils2 = new DeviceUtils2();
                }
            }
        }
        return mDeviceUtils2;
    }

    public static boolean isAlbeZaEnabled() {
        // Example: an overseas ROM at 7.0 passes the version check, while a domestic one needs
        // 16.0. The property must then be true or unset.
        return FtBuild.getRomVersion() >= (FtBuild.isOverSeas() ? 7.0f : 16.0f) && SystemProperties.getBoolean("persist.debug.albeza.switch", true);
    }
}
