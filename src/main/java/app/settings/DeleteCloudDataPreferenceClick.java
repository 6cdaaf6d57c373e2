/*
 * Handles taps on the delete-cloud-data preference in the about fragment through checks in a fixed
 * order. Basic service mode shows the user agreement dialog, a lost network shows a toast, and a
 * missing login starts account login. Only when all three pass does the fragment start the
 * deletion. Every path returns true.
 */
package app.settings;

import androidx.preference.Preference;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.mine.settings.VAboutPreferenceFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public final class DeleteCloudDataPreferenceClick implements Preference.OnPreferenceClickListener {

    public final VAboutPreferenceFragment aboutPreferenceFragment;

    public DeleteCloudDataPreferenceClick(VAboutPreferenceFragment aboutPreferenceFragment) {
        this.aboutPreferenceFragment = aboutPreferenceFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ThemeLog.v("VAboutPreferenceFragment", "DELETE_CLOUD_DATA onclick.");
        if (SharedPrefUtils.isBasicServiceType()) {
            aboutPreferenceFragment.mDialogManager.requestUserAgreementDialog(aboutPreferenceFragment.mUsageClickSpan);
            // Code 200 is stored on the fragment to tag which action the agreement dialog was
            // raised for.
            aboutPreferenceFragment.mPermissionRequestCode = 200;
            return true;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return true;
        }
        if (!BusinessAbilityHelper.isLogin()) {
            if (aboutPreferenceFragment.getActivity() != null) {
                // Set only when an activity is available to host the login. It marks that a delete
                // was requested before the user logged in.
                aboutPreferenceFragment.mNeedAutoJump = true;
                BusinessAbilityHelper.toVivoAccount(aboutPreferenceFragment.getActivity());
                ThemeLog.d("VAboutPreferenceFragment", "mDeleteCloudData click,but need login first");
            }
            return true;
        }
        aboutPreferenceFragment.gotoDeleteCloudData();
        return true;
    }
}
