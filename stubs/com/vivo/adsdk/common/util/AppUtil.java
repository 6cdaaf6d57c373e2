package com.vivo.adsdk.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.util.AppUtil of the vendor SDK, which the build lacks: app
// launch, installed check and network settings through Android, and whether the app's background
// work is restricted. The app store jump of an ad stays a plain stand-in.
public class AppUtil {
    private static volatile Context sContext;

    /** Whether the user has restricted this app's background work (Android 9 and later). */
    public static boolean isRestricted() {
        Context context = appContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isBackgroundRestricted();
    }

    public static void openAppStore(Context context, ADModel adModel, boolean fromButton) {}

    public static void openNetworkSettings(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            VADLog.w("AppUtil", "no network settings screen");
        }
    }

    public static boolean isAppInstalled(Context context, Object packageName) {
        return CommonHelper.isAppInstalled(context, packageName);
    }

    public static void launchApp(Context context, Object packageName) {
        CommonHelper.openAppSafely(context, packageName == null ? null : packageName.toString());
    }

    private static Context appContext() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Throwable e) {
                return null;
            }
        }
        return sContext;
    }
}
