/*
 * Handles taps on the feedback preference. Rapid repeat taps are swallowed. Otherwise the basic
 * service type sends the tap to the user agreement dialog, and any other type reports a click
 * event and opens the FAQ page. Every path returns true.
 */
package app.settings;

import androidx.preference.Preference;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    public final ThemeSettingsFragment fragment;

    public FeedbackClickListener(ThemeSettingsFragment themeSettingsFragment) {
        this.fragment = themeSettingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // Returning true here still marks the click as handled, so a fast repeat tap starts
        // nothing.
        if (CommonUtils2.isFastClick()) {
            return true;
        }
        ThemeLog.v("ThemeSettingsFragment", "PREF_FEEDBACK onclick.");
        boolean isBasicServiceType = SharedPrefUtils.isBasicServiceType();
        ThemeSettingsFragment fragment = this.fragment;
        if (isBasicServiceType) {
            fragment.userAgreementHelper.requestUserAgreementDialog(fragment.wallpaperCallback);
            // The request code is stored on the fragment after the dialog request, not passed to
            // the dialog call itself.
            fragment.pendingRequestCode = 211;
        } else {
            // The FAQ branch reports the click before opening the page; the agreement branch
            // reports nothing here.
            DataGatherManager.getInstance().reportClick("007|010|01|064", 2, null, null, false);
            ThemeSettingsFragment.openFaq(fragment.getActivity());
        }
        return true;
    }
}
