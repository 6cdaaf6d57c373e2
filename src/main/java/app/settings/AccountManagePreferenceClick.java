/*
 * Handles taps on the account management and security preference in the theme settings fragment.
 * There are three outcomes. In basic service mode it shows the user agreement dialog; when the
 * user is not logged in it starts account login; otherwise it opens account settings. Before
 * leaving it stores a request code or a login flag on the fragment.
 */
package app.settings;

import androidx.preference.Preference;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

public final class AccountManagePreferenceClick implements Preference.OnPreferenceClickListener {
    public final ThemeSettingsFragment settingsFragment;

    public AccountManagePreferenceClick(ThemeSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Rapid repeat taps are consumed without any action.
        if (CommonUtils2.isFastClick()) return true;

        ThemeLog.d("ThemeSettingsFragment", "AccountManageAndSecuritySetting click,account version = " + BusinessAbilityHelper.getAccountVersion());
        if (SharedPrefUtils.isBasicServiceType()) {
            settingsFragment.userAgreementHelper.requestUserAgreementDialog(settingsFragment.wallpaperCallback);
            // Code 210 tags which action the agreement dialog was raised for. The click report
            // below is not sent on this path.
            settingsFragment.pendingRequestCode = 210;
            return true;
        }
        DataGatherManager.getInstance().reportSettingAccountManageAndSecuritySettingClick(1);
        if (!BusinessAbilityHelper.isLogin()) {
            if (settingsFragment.getActivity() != null) {
                // The flag is set and login is started only when an activity exists. Without one,
                // the tap is consumed with no effect.
                settingsFragment.pendingAccountLogin = true;
                BusinessAbilityHelper.toVivoAccount(settingsFragment.getActivity());
                ThemeLog.d("ThemeSettingsFragment", "AccountManageAndSecuritySetting click,but need login first");
            }
            return true;
        }
        int wallpaperForbidden = ThemeSettingsFragment.FESTIVAL_WALLPAPER_DEFAULT;
        settingsFragment.openAccountSettings();

        return true;
    }
}
