package common;

import android.os.Build;

import java.util.Locale;

/**
 * Device facts the pay screens read.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The device brand in upper case, as "IQOO" or "VIVO"; empty when unknown. */
    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND.toUpperCase(Locale.ROOT);
    }
}
