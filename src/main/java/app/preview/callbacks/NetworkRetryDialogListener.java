/*
 * Dialog handler for a network retry. With no network it closes any showing progress dialog and
 * shows the network-error toast. Otherwise it shows update progress at 0 and starts the
 * lock-engine update.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ToastUtils;

public final class NetworkRetryDialogListener implements DialogInterface.OnClickListener {
    public final ResBasePreview preview;

    public NetworkRetryDialogListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialog, int nClick) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            // Both checks are needed because the progress dialog may never have been created or
            // may already be closed.
            if (preview.progressDialog != null && preview.progressDialog.isShowing()) {
                preview.progressDialog.dismiss();
            }
            ToastUtils.showNetworkErrorToast();
            return;
        }
        preview.showUpdatingProgress(0);
        preview.startLockEngineUpdate();
    }
}
