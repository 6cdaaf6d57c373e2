/*
 * Handles taps on the version update preference. After the fast-click guard, it fixes the
 * preference row's height when the list item uses the new style. It then either shows the user
 * agreement dialog in basic service mode or starts a version check. When the network is up, the
 * summary is cleared and a progress widget replaces the row's widget before the check begins.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.preference.Preference;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.preference.VPreferenceCompat;
import com.torviria.widget.listitem.VListContent;

import java.lang.ref.SoftReference;

public final class VersionCheckPreferenceClick implements Preference.OnPreferenceClickListener {
    public final ThemeSettingsFragment settingsFragment;

    public VersionCheckPreferenceClick(ThemeSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (CommonUtils2.isFastClick()) return true;

        // The list content can be null; then only a log line is written and the rest of the
        // handler still runs.
        VListContent widget = VPreferenceCompat.getListContent(settingsFragment.updatePref, settingsFragment.getListView());
        if (widget != null) {
            if (widget.isNewStyle(widget.contextBridge)) {
                // The current measured height is stored before the summary is cleared and the
                // progress widget is inserted below.
                widget.disableHeightAdjust = true;
                widget.fixItemHeight = widget.getMeasuredHeight();
            }
            if (widget.isNewStyle(widget.contextBridge)) {
                widget.minHeightLocked = true;
            }
        } else {
            ThemeLog.d("ThemeSettingsFragment", "widget content is null.");
        }
        if (SharedPrefUtils.isBasicServiceType()) {
            settingsFragment.userAgreementHelper.requestUserAgreementDialog(settingsFragment.wallpaperCallback);
            // Code 209 tags the pending agreement request; no version check starts on this path.
            settingsFragment.pendingRequestCode = 209;
            return true;
        }
        // The version check below runs even without network; only the progress display is skipped
        // then.
        if (!NetworkUtilities.isNetworkDisConnect()) {
            settingsFragment.updatePref.setSummary("");
            VPreferenceCompat.setWidgetVisibility(settingsFragment.updatePref, settingsFragment.getListView(), true);
            View updateAnim = LayoutInflater.from(settingsFragment.getContext()).inflate(R.layout.vigour_preference_widget_process, null);
            VPreferenceCompat.setWidget(settingsFragment.updatePref, settingsFragment.getListView(), updateAnim);
        }
        // The activity is handed over inside a SoftReference, with 0 as the second argument, and
        // the next check notification is set right after.
        BusinessAbilityHelper.versionUpgradeCheck(new SoftReference<>(settingsFragment.getActivity()), 0);
        BusinessAbilityHelper.setNextCheckNotify(settingsFragment.getActivity());

        return true;
    }
}
