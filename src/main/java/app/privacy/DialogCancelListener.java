/*
 * Set by the builder as the alert dialog's cancel listener; it keeps its PrivacyDialog but takes
 * no action.
 */
package app.privacy;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final PrivacyDialog dialog;

    public DialogCancelListener(PrivacyDialog privacyDialog) {
        this.dialog = privacyDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // 取消时无需额外处理
    }
}
