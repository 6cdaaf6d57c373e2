package multiwallpaper;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Live wallpapers on devices with a wallpaper per screen.
 */
public final class MultiWallpaperUtils {
    private static final String TAG = "MultiWallpaperUtils";

    /**
     * A live wallpaper that declares no "support_multiple_services" = 1, in its service's or its
     * application's meta-data, runs one engine only and so shows on the inner screen alone.
     */
    public static boolean isOnlyInnerScreen(String packageName, String serviceName) {
        try {
            PackageManager pm = ThemeApp.getInstance().getPackageManager();
            ServiceInfo serviceInfo = pm.getServiceInfo(new ComponentName(packageName, serviceName), PackageManager.GET_META_DATA);
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle meta = serviceInfo.metaData != null && serviceInfo.metaData.containsKey("support_multiple_services") ? serviceInfo.metaData : appInfo.metaData;
            return meta == null || meta.getInt("support_multiple_services") != 1;
        } catch (Exception e) {
            ThemeLog.w(TAG, "isOnlyInnerScreen " + packageName + " error: " + e.getMessage());
            return false;
        }
    }
}
