/*
 * Opens the FAQ page from the settings feedback preference once the full service is on. While only
 * the basic service type is enabled, it instead requests the user agreement through the fragment's
 * helper and records 211 as the pending request code.
 */
package app.settings.click;

import androidx.preference.Preference;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

public class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    public final ThemeSettingsFragment fragment;

    public FeedbackClickListener(ThemeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ThemeLog.verbose("ThemeSettingsFragment", "PREF_FEEDBACK onclick.");
        if (SharedPrefUtils.isBasicServiceType()) {
            fragment.userAgreementHelper.requestUserAgreementDialog(fragment.wallpaperCallback);
            fragment.pendingRequestCode = 211;
        } else {
            // The click is reported only on the full-service path, just before the FAQ opens.
            VivoDataReporter.getInstance().reportClick("007|010|01|064", 2, null, null, false);
            ThemeSettingsFragment.openFaq(fragment.getActivity());
        }
        return true;
    }
}
