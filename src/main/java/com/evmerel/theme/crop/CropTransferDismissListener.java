/*
 * When a dialog closes, schedules the given task to run 300 ms later and clears the activity's
 * mLoadingDialog reference, whichever dialog was actually dismissed.
 */
package com.evmerel.theme.crop;

import android.content.DialogInterface;
import android.os.Handler;

public final class CropTransferDismissListener implements DialogInterface.OnDismissListener {
    public final CropTransferActivity activity;
    public final Runnable onDismissTask;

    public CropTransferDismissListener(CropTransferActivity activity, Runnable onDismissTask) {
        this.activity = activity;
        this.onDismissTask = onDismissTask;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // new Handler() uses the looper of the thread calling onDismiss, so the task runs on that
        // thread after the delay.
        new Handler().postDelayed(this.onDismissTask, 300L);
        this.activity.mLoadingDialog = null;
    }
}
