/*
 * Cancel listener for the online-content dialog. It re-checks the fragment's online switch
 * preference, so cancelling the dialog without a choice leaves the switch shown as on.
 */
package app.settings;

import android.content.DialogInterface;

import com.evmerel.theme.mine.settings.OnlineContentServiceFragment;

public final class OnlineSwitchCancelListener implements DialogInterface.OnCancelListener {
    public final OnlineContentServiceFragment fragment;

    public OnlineSwitchCancelListener(OnlineContentServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.fragment.onlineSwitchPreference.setChecked(true);
    }
}
