/*
 * Opens the app's own ThemeSettings activity on the page chosen by pageType 103, using the same
 * extra that the push notification listener sets to 102.
 */
package app.settings.click;

import android.content.Intent;

import androidx.preference.Preference;

import com.evmerel.theme.mine.settings.ThemeSettings;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.ThemeLog;

public class SettingsPrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    public final ThemeSettingsFragment fragment;

    public SettingsPrivacyPolicyClickListener(ThemeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ThemeLog.verbose("ThemeSettingsFragment", "PRIVACY_POLICY onclick.");
        Intent intent = new Intent(fragment.getActivity(), ThemeSettings.class);
        intent.putExtra("pageType", 103);
        // The activity is started through the fragment rather than its activity, and the click is
        // always consumed.
        fragment.startActivity(intent);
        return true;
    }
}
