/*
 * Caches the clock package's version name and reports whether that name is exactly "1.0".
 */
package app.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evmerel.theme.os.utils.ReflectionUnit;

import app.format.TextHelper;

public abstract class NightPearlVersion {

    public static String versionName = null;

    static {
        // Reads the overseas property; the result is not kept.
        TextUtils.equals("yes", ReflectionUnit.getSystemProperties("ro.vivo.product.overseas", "no"));
    }

    /**
     * The name is looked up only while it is still null. When the package is not installed the
     * name stays null, so the method returns false and retries the lookup on the next call.
     */
    public static boolean isVersionOne(Context context) {
        if (versionName == null) {
            try {
                versionName = context.getPackageManager().getPackageInfo("com.vivo.nightpearl", 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        TextHelper.appendAndLog(new StringBuilder("versionName = "), versionName, "DeviceUtils");
        return "1.0".equals(versionName);
    }
}
