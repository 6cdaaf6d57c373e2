package aod;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evmerel.theme.ThemeApp;

/**
 * AOD and live lock-wallpaper state of the device.
 */
public final class AodUtils {
    private static final String TAG = "AodUtils";
    private static final String ACTION_KEYGUARD_LIVE_CHANGED = "com.evmerel.theme.action.KEYGUARD_LIVE_WALLPAPER_CHANGED";

    private AodUtils() {
    }

    public static boolean isAodSupported() {
        return AodSettings.supported();
    }

    public static boolean isSupported() {
        return AodSettings.supported();
    }

    /** Whether the AOD shows the live wallpaper. */
    public static boolean isAODUsingLive() {
        return isAodSupported() && AodSettings.getString(null, AodSettings.KEY_USING_PACKAGE) != null
                && !AodSettings.getString(null, AodSettings.KEY_USING_PACKAGE).isEmpty();
    }

    public static int getMaxSubAodId(Context context) {
        return AodSubIdUtils.getMaxSubAodId(context);
    }

    public static String getUsingPackageId(Context context) {
        String id = AodSettings.getString(context, AodSettings.KEY_USING_PACKAGE);
        return id == null ? "" : id;
    }

    public static void setUsingPackageId(Context context, String packageId, boolean notify) {
        AodSettings.put(context, AodSettings.KEY_USING_PACKAGE, packageId);
        if (notify) {
            notifyKeyguardLiveWallpaperChanged(context, 0, 0);
        }
    }

    /** Only a lock style with a non-negative id can take the live wallpaper. */
    public static boolean supportSettingAsLockscreen(Context context, int lockId) {
        return lockId >= 0 && isAodSupported();
    }

    public static void notifyKeyguardLiveWallpaperChanged(Context context, int type, int user) {
        Context ctx = context != null ? context : ThemeApp.getInstance();
        Intent intent = new Intent(ACTION_KEYGUARD_LIVE_CHANGED);
        intent.putExtra("type", type);
        intent.putExtra("user", user);
        ctx.sendBroadcast(intent);
    }

    /** Clears the live lock wallpaper so the system default comes back. */
    public static void revertLiveWallpaper(Context context) {
        setUsingPackageId(context, "", true);
    }

    public static boolean isLockIsUsingLivewallpaper(Context context) {
        Context ctx = context != null ? context : ThemeApp.getInstance();
        return WallpaperManager.getInstance(ctx).getWallpaperInfo() != null && !getUsingPackageId(ctx).isEmpty();
    }

    public static boolean isLiveWallpaperInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "live wallpaper not installed: " + packageName);
            return false;
        }
    }
}
