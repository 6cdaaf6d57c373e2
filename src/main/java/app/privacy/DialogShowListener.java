/*
 * Set by the builder as the alert dialog's show listener; it keeps its PrivacyDialog but does
 * nothing.
 */
package app.privacy;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final PrivacyDialog dialog;

    public DialogShowListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // 显示时无需额外处理
    }
}
