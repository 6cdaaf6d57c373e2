/*
 * Handles a request to delete cloud data from the privacy policy fragment through checks tried in
 * order: the user agreement while only the basic service type is on, a network error toast when
 * disconnected, a login when no account is signed in, and only then the fragment's delete flow.
 */
package app.settings.click;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.evmerel.theme.mine.settings.ThemePrivacyPolicyFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;

import text2.AccountManager;

public class DeleteCloudDataClickListener implements Preference.OnPreferenceClickListener {
    public final ThemePrivacyPolicyFragment fragment;

    public DeleteCloudDataClickListener(ThemePrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        ThemeLog.verbose("ThemePrivacyPolicyFragment", "DELETE_CLOUD_DATA onclick.");
        if (SharedPrefUtils.isBasicServiceType()) {
            fragment.dialogManager.requestUserAgreementDialog(fragment.userAgreementManager);
            fragment.pendingRequestCode = 200;
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else if (!AccountManager.getInstance().isLogin()) {
            if (fragment.getActivity() != null) {
                // The flag is set on the fragment before the login starts; with no attached
                // activity neither happens.
                fragment.pendingDeleteAfterLogin = true;
                AccountManager.getInstance().toVivoAccount(fragment.getActivity());
                ThemeLog.debug("ThemePrivacyPolicyFragment", "mDeleteCloudData click,but need login first");
            }
        } else {
            fragment.gotoDeleteCloudData();
        }
        return true;
    }
}
