/*
 * Confirm button handler for turning the privacy switch off. It unchecks the fragment's policy
 * checkbox, stores false under privacy_switch_state and dismisses the dialog.
 */
package app.settings;

import android.content.DialogInterface;

import com.evmerel.theme.mine.settings.VAboutPreferenceFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class PrivacySwitchListener implements DialogInterface.OnClickListener {
    public final VAboutPreferenceFragment fragment;

    public PrivacySwitchListener(VAboutPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        VAboutPreferenceFragment fragment = this.fragment;
        ThemeLog.d("VAboutPreferenceFragment", "PRIVACY_SWITCH sure");
        fragment.mPolicyCheckbox.setChecked(false);
        SharedPrefUtils.putBooleanSPValue("privacy_switch_state", false);
        // The null check allows this handler to be called without a dialog object.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
