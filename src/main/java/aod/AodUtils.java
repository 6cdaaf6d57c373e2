/*
 * Answers AOD questions by passing support checks to NightPearlUtils and switch state to
 * PrefsUtils. It also keeps the package id of the live lock wallpaper in a private preferences
 * file, and an empty id means none is in use. Setting the id can broadcast a change notice. Most
 * methods fall back to the ThemeApp instance when given a null context; isLiveWallpaperInstalled
 * does not.
 */
package aod;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import app.clock.NightPearlUtils;

import com.evmerel.theme.ThemeApp;
import com.vivo.nightpearl.utils.PrefsUtils;

/**
 * AOD support and the live lock wallpaper that the AOD may show.
 */
public final class AodUtils {
    private static final String TAG = "AodUtils";
    private static final String PREFS = "aod_live_wallpaper";
    private static final String KEY_USING_PACKAGE_ID = "using_package_id";
    private static final String ACTION_KEYGUARD_LIVE_CHANGED = "com.evmerel.theme.action.KEYGUARD_LIVE_WALLPAPER_CHANGED";

    private AodUtils() {
    }

    public static boolean isAodSupported() {
        return NightPearlUtils.isSmartAodSupportedForScreen();
    }

    public static boolean isSupported() {
        return isAodSupported();
    }

    /** Whether the AOD is on and shows the live wallpaper in use. */
    public static boolean isAODUsingLive() {
        // Display 0 is checked; the result is true only when its switch is open and a non-empty id
        // is stored.
        return PrefsUtils.isAODSwitchOpen(0) && !getUsingPackageId(ThemeApp.getInstance()).isEmpty();
    }

    public static int getMaxSubAodId(Context context) {
        return PrefsUtils.getMaxSubId(context);
    }

    private static SharedPreferences prefs(Context context) {
        // The fallback to the application instance means every caller, even one with a null
        // context, reads and writes the same file.
        return (context != null ? context : ThemeApp.getInstance()).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUsingPackageId(Context context) {
        return prefs(context).getString(KEY_USING_PACKAGE_ID, "");
    }

    public static void setUsingPackageId(Context context, String packageId, boolean notify) {
        // apply() writes to disk asynchronously but updates the in-memory value at once, so a read
        // straight after sees the new id.
        prefs(context).edit().putString(KEY_USING_PACKAGE_ID, packageId).apply();
        if (notify) {
            // A notice sent from here carries type 0 and user 0.
            notifyKeyguardLiveWallpaperChanged(context, 0, 0);
        }
    }

    /** Only a lock style with a non-negative id, on a device with AOD, takes the live wallpaper. */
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

    /** Drops the live lock wallpaper so the system default comes back. */
    public static void revertLiveWallpaper(Context context) {
        // The empty id is what isAODUsingLive and isLockIsUsingLivewallpaper read as no live
        // wallpaper, and true sends the broadcast.
        setUsingPackageId(context, "", true);
    }

    public static boolean isLockIsUsingLivewallpaper(Context context) {
        Context ctx = context != null ? context : ThemeApp.getInstance();
        // Both must hold: the system reports live wallpaper info, and a package id is stored here.
        return WallpaperManager.getInstance(ctx).getWallpaperInfo() != null && !getUsingPackageId(ctx).isEmpty();
    }

    public static boolean isLiveWallpaperInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "live wallpaper not installed: " + packageName);
            return false;
        }
    }
}
