/*
 * Positive-button listener that opens the system screen for granting this package all-files
 * access. Request code 1024 lets the activity recognise the result in onActivityResult. It then
 * dismisses the dialog and notifies the callback, if present.
 */
package com.evmerel.theme.rich.payment.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evmerel.theme.ThemeApp;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final DialogConfirmListener callback;

    public StoragePermissionClickListener(Activity activity, DialogConfirmListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
        intent.setData(Uri.parse("package:" + ThemeApp.getInstance().getPackageName()));
        activity.startActivityForResult(intent, 1024);
        dialog.dismiss();
        if (callback != null) {
            callback.onDialogPositiveClick("", "");
        }
    }
}
