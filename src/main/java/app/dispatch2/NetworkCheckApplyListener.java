/*
 * Dialog button handler that checks the network before a lock engine update. When disconnected, it
 * closes any progress dialog that is showing and shows a network error toast. Otherwise it shows
 * update progress at 0 and starts the update. The dialog itself is not dismissed here.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.ToastUtils;

public final class NetworkCheckApplyListener implements DialogInterface.OnClickListener {
    public final ResLitePreviewBase preview;

    public NetworkCheckApplyListener(ResLitePreviewBase base) {
        this.preview = base;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean disconnected = NetworkUtilities.isNetworkDisConnect();
        if (disconnected) {
            if (preview.progressDialog != null && preview.progressDialog.isShowing()) {
                preview.progressDialog.dismiss();
            }
            ToastUtils.showNetworkErrorToast();
        } else {
            preview.showUpdateProgress(0);
            preview.startLockEngineUpdate();
        }
    }
}
