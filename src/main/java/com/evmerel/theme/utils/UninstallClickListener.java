/*
 * On a dialog click, deletes a fixed path under the theme data folder and then asks
 * PackageManager, through reflection, to uninstall this app's own package. Every exception in the
 * process is caught and dropped, so the click gives no sign of failure.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;

import java.io.File;
import java.lang.reflect.Method;

public final class UninstallClickListener implements DialogInterface.OnClickListener {

    public final ThemeDialogManager holder;

    public UninstallClickListener(ThemeDialogManager themeDialogManager) {
        this.holder = themeDialogManager;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Method method;
        ThemeDialogManager themeDialogManager = this.holder;
        try {
            File file = new File(ThemeConstants.DATA_THEME_PATH + "/.dwd/c/o/m/b/b/k/t/h/e/m/e/");
            if (file.exists()) {
                // File.delete removes only a file or an empty directory, and its result is not
                // checked.
                file.delete();
            }
            PackageManager packageManager = themeDialogManager.context.getPackageManager();
            // deletePackage is looked up with the signature (String, IPackageDeleteObserver, int)
            // and called with this app's package name, no observer and flags 0; without the
            // observer class nothing is attempted.
            Class<?> observerClass = ReflectionUnit.maybeForName("android.content.pm.IPackageDeleteObserver");
            if (observerClass != null) {
                method = ReflectionUnit.maybeGetMethod(PackageManager.class, "deletePackage", String.class, observerClass, Integer.TYPE);
                if (packageManager != null && themeDialogManager.context != null) {
                    ReflectionUnit.invoke(method, packageManager, themeDialogManager.context.getPackageName(), null, 0);
                }
            }
        } catch (Exception e) {
        }
    }
}
