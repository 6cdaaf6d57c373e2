/*
 * Dialog button handler for the trial-end flow. It always dismisses the dialog first. It then
 * either reopens the trial-end dialog or, when finishActivity is set, finishes the context if that
 * context is an Activity.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.apply.tryuse.ResTryUseEndDialogManager;

public final class TryUseEndClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final boolean finishActivity;
    public final ResTryUseEndDialogManager tryUseEndDialogManager;

    public TryUseEndClickListener(boolean finishActivity, ResTryUseEndDialogManager resTryUseEndDialogManager, Context context) {
        this.finishActivity = finishActivity;
        this.tryUseEndDialogManager = resTryUseEndDialogManager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // When finishActivity is false, the manager must be non-null. When it is true, a context
        // that is not an Activity means nothing further happens after the dismiss.
        if (!this.finishActivity) {
            this.tryUseEndDialogManager.showTryuseEndDialog();
        } else {
            Context context = this.context;
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
