/*
 * Starts a manual version check from the settings update preference. It first pins the height of
 * the preference's list row. It then either asks for user agreement while only the basic service
 * type is on, or shows a progress widget in the row and runs the upgrade check before scheduling
 * the next check notice. The progress widget appears only when the network is connected.
 */
package app.settings.click;

import android.view.LayoutInflater;
import android.view.View;

import androidx.preference.Preference;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.upgrade.UpgradeUtils;
import com.evmerel.theme.upgrade.VersionUpgradeManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.preference.VPreferenceCompat;
import com.torviria.widget.listitem.VListContent;

import java.lang.ref.SoftReference;

public class CheckUpgradeClickListener implements Preference.OnPreferenceClickListener {
    public final ThemeSettingsFragment fragment;

    public CheckUpgradeClickListener(ThemeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        VListContent content = VPreferenceCompat.getListContent(fragment.updatePref, fragment.getListView());
        if (content != null) {
            // Locks the row at its current measured height so that clearing the summary and
            // swapping in the progress widget below do not resize it; a null content is only
            // logged.
            content.disableHeightAdjust = true;
            content.fixItemHeight = content.getMeasuredHeight();
            content.minHeightLocked = true;
        } else {
            ThemeLog.debug("ThemeSettingsFragment", "widget content is null.");
        }

        if(SharedPrefUtils.isBasicServiceType()) {
            fragment.themeDialogManager.requestUserAgreementDialog(fragment.splashManager);
            // Pending request code 209 is stored for the dialog path, and no version check runs
            // here.
            fragment.pendingRequestCode = 209;
        } else {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                fragment.updatePref.setSummary("");
                VPreferenceCompat.setWidgetVisibility(fragment.updatePref, fragment.getListView(), true);
                View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.vigour_preference_widget_process, null);
                VPreferenceCompat.setWidget(fragment.updatePref, fragment.getListView(), view);
            }

            // The check runs even when the network is disconnected; only the summary reset and the
            // progress widget are skipped then. The activity is handed over inside a
            // SoftReference.
            VersionUpgradeManager.versionUpgradeCheck(new SoftReference<>(fragment.getActivity()), 0);
            UpgradeUtils.setNextCheckNotify(fragment.getActivity());
        }
        return true;
    }
}
