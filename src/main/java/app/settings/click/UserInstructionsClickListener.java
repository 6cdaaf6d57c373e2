/*
 * Opens the user instructions page from the privacy policy fragment by navigating to the h5 module
 * UserInstructionsActivity route.
 */
package app.settings.click;

import android.content.Intent;

import androidx.preference.Preference;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.mine.settings.ThemePrivacyPolicyFragment;
import com.evmerel.theme.utils.ThemeLog;

public class UserInstructionsClickListener implements Preference.OnPreferenceClickListener {
    public final ThemePrivacyPolicyFragment fragment;

    public UserInstructionsClickListener(ThemePrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ThemeLog.verbose("ThemePrivacyPolicyFragment", "USER_INSTRUCTIONS onclick.");
        Intent intent = new Intent();
        // not_event set to true is the only extra on this intent; the other privacy listeners send
        // key_page_type or nothing at all.
        intent.putExtra("not_event", true);
        ExposeLogUtils.navigateWithParcelable("/h5module/UserInstructionsActivity", "h5_module_activity_arouter_intent", intent);
        return true;
    }
}
