/*
 * Retry button listener for the preview's lock engine update. With the network disconnected, it
 * closes the progress dialog if it is showing and shows a network error toast. Otherwise it shows
 * the update progress dialog at 0 and starts the update.
 */
package com.evmerel.theme;

import android.app.Dialog;
import android.content.DialogInterface;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

import java.util.HashMap;

public final class NetworkRetryClickListener implements DialogInterface.OnClickListener {
    public final ImmersionResBasePreview preview;

    public NetworkRetryClickListener(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean isNetworkDisConnect = NetworkUtilities.isNetworkDisConnect();
        ImmersionResBasePreview immersionResBasePreview = this.preview;
        // Returning here means no update is attempted while offline, and any progress dialog left
        // from an earlier try is closed.
        if (isNetworkDisConnect) {
            Dialog dialog = immersionResBasePreview.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                immersionResBasePreview.progressDialog.dismiss();
            }
            ToastUtils.showNetworkErrorToast();
            return;
        }
        HashMap hashMap = ImmersionResBasePreview.collectStateMap;
        // Progress is shown at 0 before the update is started, for the new attempt.
        immersionResBasePreview.showUpdateProgressDialog(0);
        immersionResBasePreview.startLockEngineUpdate();
    }
}
