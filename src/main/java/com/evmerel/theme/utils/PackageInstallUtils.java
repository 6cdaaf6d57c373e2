/*
 * Helpers that check whether a package is installed and start the install of an APK file through a
 * VIEW intent. The quickInstall overloads fill in defaults and chain down to the five-argument
 * form: system install true, then no tip, then no new-task flag.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.evmerel.theme.ApplicationHolder;

import java.io.File;

public abstract class PackageInstallUtils {
    public static void quickInstall(Context context, String str, String installTip) {
        quickInstall(context, str, true, installTip);
    }

    /**
     * True only on lite devices where the com.evmerel.theme package is installed. The intent action is
     * logged only in that case.
     */
    public static boolean inLiteAndThemeInstall(Intent intent) {
        // The package check and the log line run on every call, even on a device that is not lite.
        boolean zIsAppInstalled = isAppInstalled(ApplicationHolder.getInstance(), "com.evmerel.theme");
        boolean ret = DeviceTypeUtils.getInstance().isLite() && zIsAppInstalled;
        ThemeLog.i("PackageInstallUtils", "ret = " + ret + ", isAppInstalled = " + zIsAppInstalled);
        if (ret && intent != null) {
            ThemeLog.nofi("PackageInstallUtils", "action is " + intent.getAction());
        }
        return ret;
    }

    public static void quickInstall(Context context, String str, boolean systemInstall) {
        quickInstall(context, str, systemInstall, null);
    }

    /**
     * Returns false for a null or empty name; otherwise any exception from getPackageInfo, such as
     * one for an unknown name, is taken to mean the package is absent.
     */
    public static boolean isAppInstalled(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        boolean installed = true;
        try {
            packageManager.getPackageInfo(str, 1);
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    public static void quickInstall(Context context, String str, boolean systemInstall, String installTip) {
        quickInstall(context, str, systemInstall, installTip, false);
    }

    public static void quickInstall(Context context, String str, boolean systemInstall, String installTip, boolean newTask) {
        File file = new File(str);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.putExtra("system_install", systemInstall);
        // installDir is added only for non-system installs, and install_tip only when non-empty,
        // so a null tip adds no extra.
        if (!systemInstall) {
            intent.putExtra("installDir", true);
        }
        if (!TextUtils.isEmpty(installTip)) {
            intent.putExtra("install_tip", installTip);
        }
        if (newTask) {
            intent.addFlags(268435456);
        }
        // The path is wrapped as given, with no check that the file exists; the MIME type comes
        // from the apk extension.
        intent.setDataAndType(Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk"));
        context.startActivity(intent);
    }
}
