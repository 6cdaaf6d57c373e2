// Stands in for the vendor framework's hidden android.util.FtDeviceInfo: the device form
// ("phone", "foldable", "tablet") from "ro.vivo.device.type", a phone when unset.
package android.util;

import android.os.SystemProperties;

public class FtDeviceInfo {
    public static String getDeviceType() {
        return SystemProperties.get("ro.vivo.device.type", "phone");
    }
}
