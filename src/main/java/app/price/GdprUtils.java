/*
 * Decides once whether GDPR handling is on and caches the answer in two static flags. A DP level
 * of exactly 100 turns it on. An inner model that contains any REGION_CODES entry also turns it
 * on, unless the region version is W20 or W40.
 */
package app.price;

import android.text.TextUtils;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.vgc.VgcSdkManager;

public abstract class GdprUtils {
    /**
     * These are matched as substrings anywhere in the inner model, not as whole values.
     */
    public static final String[] REGION_CODES = new String[]{"1987", "2007", "1957", "1982", "1968", "1930", "1901", "1832", "1934", "1931", "1913", "1965"};
    private static final String TAG = "GdprUtils";
    private static final String VERSION_W20 = "W20";
    private static final String VERSION_W40 = "W40";
    public static boolean gdprEnabled = false;
    public static boolean gdprChecked = false;

    public static String getRegionVersion() {
        String regionVer = ReflectionUnit.getSystemProperties("ro.vivo.system.region.version", "unknown");
        String result = "";
        if (!TextUtils.isEmpty(regionVer)) {
            // Spaces are stripped, so "W 20" compares equal to W20; an empty or null property
            // gives an empty string.
            result = regionVer.replace(" ", "");
        }
        LogHelper.d("regionVer = ", result, TAG);
        return result;
    }

    public static boolean isGDPR() {
        // After the first call the cached flag is returned and no check runs again; once it is set
        // true, it is never reset.
        if (!gdprChecked) {
            if (100 == VgcSdkManager.getDPlevel()) {
                gdprEnabled = true;
            }
            String innerModel = DeviceUtils2.getInnerModel();
            boolean inGDPRRegion = false;
            for (String regionCode : REGION_CODES) {
                if (!TextUtils.isEmpty(innerModel) && innerModel.contains(regionCode)) {
                    inGDPRRegion = true;
                }
            }
            if (inGDPRRegion) {
                String region = getRegionVersion();
                ThemeLog.d(TAG, "region is " + region);
                // An empty or unrecognised region version also enables it, since only W20 and W40
                // are exempt.
                if (!(VERSION_W20.equals(region) || VERSION_W40.equals(region))) {
                    gdprEnabled = true;
                }
            }
            gdprChecked = true;
        }
        return gdprEnabled;
    }
}
