/*
 * On a dialog click, if the network is down it closes any progress dialog and shows a
 * network-error toast. Otherwise it resets the update progress to 0 and starts the lock-engine
 * update.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.ToastUtils;

/**
 * 锁屏引擎更新对话框点击监听，网络断开时提示网络错误
 */
public final class NetworkRetryDialogListener implements DialogInterface.OnClickListener {

    public final ImmersionResLitePreviewBase preview;

    public NetworkRetryDialogListener(ImmersionResLitePreviewBase imp) {
        this.preview = imp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            // progressDialog may be null on this path, so it is checked before being dismissed.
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
