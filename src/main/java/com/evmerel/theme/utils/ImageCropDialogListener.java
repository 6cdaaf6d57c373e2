/*
 * Confirm-dialog listener that closes the host activity on either button. It does so only when the
 * activity's simple class name is ImageCropActivity and the activity is not already finishing.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.theme.rich.payment.utils.DialogConfirmListener;

public final class ImageCropDialogListener implements DialogConfirmListener {
    public final Activity activity;

    public ImageCropDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override // com.evmerel.theme.rich.payment.utils.DialogConfirmListener
    public void onDialogNegativeClick(String text) {
        Activity activity = this.activity;
        // The check uses the runtime class name, so a subclass with a different name stays open.
        // The isFinishing test avoids a second finish call.
        if (activity != null && TextUtils.equals("ImageCropActivity", activity.getClass().getSimpleName()) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override // com.evmerel.theme.rich.payment.utils.DialogConfirmListener
    public void onDialogPositiveClick(String text, String extra) {
        Activity activity = this.activity;
        if (activity != null && TextUtils.equals("ImageCropActivity", activity.getClass().getSimpleName()) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
