/*
 * Dialog button handler for keeping online content on. It re-checks the switch, stores false for
 * the show-online-content-dialog flag and dismisses the dialog.
 */
package app.settings;

import android.content.DialogInterface;

import com.evmerel.theme.mine.settings.OnlineContentServiceFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class OnlineSwitchOpenListener implements DialogInterface.OnClickListener {
    public final OnlineContentServiceFragment fragment;

    public OnlineSwitchOpenListener(OnlineContentServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        OnlineContentServiceFragment fragment = this.fragment;
        ThemeLog.d("OnlineContentServiceFragment", "ONLINE_SWITCH open");
        // Unlike the close handler, this saves no online state, posts no message and sends no
        // report.
        fragment.onlineSwitchPreference.setChecked(true);
        SharedPrefUtils.saveShowOnlineContentDialog(false);
        dialogInterface.dismiss();
    }
}
