/*
 * Reads the installed clock package's versionName once and keeps it in nightPearlVersion;
 * isVersionOne is true only for exactly "1.0". When the package is missing the name stays null, so
 * the method returns false and the lookup is retried on the next call.
 */
package app.device2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.os.utils.ReflectionUnit;

public class NightPearlUtils {
    static {
        TextUtils.equals("yes", ReflectionUnit.getSystemProperties("ro.vivo.product.overseas", "no"));
    }

    public static String nightPearlVersion = null;

        public static boolean isVersionOne(Context context) {
        if (nightPearlVersion == null) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.vivo.nightpearl", 0);
                    nightPearlVersion = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            DataGatherLogger.logWithValue(new StringBuilder("versionName = "), nightPearlVersion, "DeviceUtils");
            return "1.0".equals(nightPearlVersion);
    }
}
