/*
 * When the about fragment's dialog is cancelled, for example by the back key, the policy checkbox
 * is checked again.
 */
package app.settings;

import android.content.DialogInterface;

import com.evmerel.theme.mine.settings.VAboutPreferenceFragment;
import com.evmerel.theme.utils.ThemeLog;

public final class VAboutCancelListener implements DialogInterface.OnCancelListener {

    public final VAboutPreferenceFragment aboutPreferenceFragment;

    public VAboutCancelListener(VAboutPreferenceFragment aboutPreferenceFragment) {
        this.aboutPreferenceFragment = aboutPreferenceFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ThemeLog.d("VAboutPreferenceFragment", "cancelListener:cancel");
        // The dialog is already being dismissed when onCancel runs, so only the checkbox state is
        // restored here.
        aboutPreferenceFragment.mPolicyCheckbox.setChecked(true);
    }
}
