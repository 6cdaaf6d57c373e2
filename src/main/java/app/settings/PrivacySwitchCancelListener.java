/*
 * Handles the cancel button of the privacy switch dialog by checking the policy checkbox again and
 * dismissing the dialog.
 */
package app.settings;

import android.content.DialogInterface;

import com.evmerel.theme.mine.settings.VAboutPreferenceFragment;
import com.evmerel.theme.utils.ThemeLog;

public final class PrivacySwitchCancelListener implements DialogInterface.OnClickListener {

    public final VAboutPreferenceFragment aboutPreferenceFragment;

    public PrivacySwitchCancelListener(VAboutPreferenceFragment aboutPreferenceFragment) {
        this.aboutPreferenceFragment = aboutPreferenceFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeLog.d("VAboutPreferenceFragment", "PRIVACY_SWITCH cancel");
        // Cancelling restores the checked state, so the policy switch stays on. The null check
        // covers only the dismiss step.
        aboutPreferenceFragment.mPolicyCheckbox.setChecked(true);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
