/*
 * Opens the privacy policy details page from the privacy policy fragment by navigating to the h5
 * module PrivacyPolicyActivity route, with an empty intent as the parcelable payload.
 */
package app.settings.click;

import android.content.Intent;

import androidx.preference.Preference;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.mine.settings.ThemePrivacyPolicyFragment;
import com.evmerel.theme.utils.ThemeLog;

public class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    public final ThemePrivacyPolicyFragment fragment;

    public PrivacyPolicyClickListener(ThemePrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ThemeLog.verbose("ThemePrivacyPolicyFragment", "PRIVACY_POLICY_DEYAILS onclick.");
        Intent intent = new Intent();
        // Unlike the checklist, sharing and instructions listeners, no extras are set here, and
        // the click is always consumed.
        ExposeLogUtils.navigateWithParcelable("/h5module/PrivacyPolicyActivity", "h5_module_activity_arouter_intent", intent);
        return true;
    }
}
