/*
 * Handles a click on the account management and security preference in the settings fragment by
 * taking one of three paths: a user-agreement dialog while only the basic service type is on, a
 * login screen when no account is signed in, or the fragment's account security page otherwise.
 */
package app.settings.click;

import androidx.preference.Preference;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

import text2.AccountManager;

public class AccountManageClickListener implements Preference.OnPreferenceClickListener {
    public final ThemeSettingsFragment fragment;

    public AccountManageClickListener(ThemeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ThemeLog.debug("ThemeSettingsFragment", "AccountManageAndSecuritySetting click,account version = " + AccountManager.getInstance().getAccountVersion());
        if (SharedPrefUtils.isBasicServiceType()) {
            fragment.themeDialogManager.requestUserAgreementDialog(fragment.splashManager);
            // Records 210 as the fragment's pending request code after the dialog is requested;
            // the click report below is skipped on this path.
            fragment.pendingRequestCode = 210;
        } else {
            VivoDataReporter.getInstance().reportSettingAccountManageAndSecuritySettingClick(1);
            if (!AccountManager.getInstance().isLogin()) {
                if (fragment.getActivity() != null) {
                    // The flag is set on the fragment before the login screen starts. With no
                    // attached activity, neither the flag nor the login happens, and the click is
                    // still consumed.
                    fragment.fromAccountLogin = true;
                    AccountManager.getInstance().toVivoAccount(fragment.getActivity());
                    ThemeLog.debug("ThemeSettingsFragment", "AccountManageAndSecuritySetting click,but need login first");
                }
            } else {
                fragment.gotoAccountSecurity();
            }
        }
        return true;
    }
}
