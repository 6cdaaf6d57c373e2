/*
 * Dialog result callback whose mode picks the action: mode 0 quick-installs the APK at a fixed
 * system path and finishes every activity in the task's affinity, while any other mode passes the
 * result to a new RecoverInstallListener for the same context.
 */
package com.evmerel.theme.utils;

import app.preview.callbacks.DialogResultListener;

import android.app.Activity;
import android.content.Context;

public final class SystemInstallDialogListener implements DialogResultCallback {

    public final Context context;
    public final int mode;

    @Override
    public final void onDialogResult(ThemeDialogManager.DialogResult result) {
        switch (mode) {
            case 0:
                // Mode 0 ignores the dialog result and needs context to be an Activity, otherwise
                // the cast below throws ClassCastException.
                PackageInstallUtils.quickInstall(this.context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
                ((Activity)context).finishAffinity();
                return;
            default:
                new wallpaper2.RecoverInstallListener(this.context, false).onDialogResult(result);
                return;
        }
    }

    public SystemInstallDialogListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }
}
