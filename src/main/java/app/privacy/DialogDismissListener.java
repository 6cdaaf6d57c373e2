/*
 * Set by the builder as the alert dialog's dismiss listener; it keeps its PrivacyDialog but takes
 * no action.
 */
package app.privacy;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PrivacyDialog dialog;

    public DialogDismissListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // 关闭时无需额外处理
    }
}
