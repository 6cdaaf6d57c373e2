/*
 * Sends the user to the external account app from the settings logout preference. The click is
 * reported before anything else, and when the network is disconnected only a toast is shown.
 * Online, the fragment is flagged for logout, and the account app version decides how the app is
 * opened. Older builds get an action intent, middle builds get a launcher action, and newer builds
 * get a view intent on an exit URI.
 */
package app.settings.click;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;

import text2.AccountManager;

public class LogoutAccountClickListener implements Preference.OnPreferenceClickListener {
    public final ThemeSettingsFragment fragment;

    public LogoutAccountClickListener(ThemeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        VivoDataReporter.getInstance().reportSettingAccountManageAndSecuritySettingClick(2);
        ThemeLog.debug("ThemeSettingsFragment", "logoutAccount");
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showToast(ThemeApp.getInstance(), fragment.getResources().getString(R.string.make_font_network_not_toast));
        } else {
            // The flag is set before the version is read and before any of the three intents is
            // started.
            fragment.fromAccountLogout = true;
            int accountVersion = AccountManager.getInstance().getAccountVersion();
            String packageName = ThemeApp.getInstance().getPackageName();
            androidx.recyclerview.widget.a_2.C("accountVersion=", accountVersion, "ThemeSettingsFragment");
            // The entry point of the account app depends on its version
            if (accountVersion < 5300) {
                // Versions below 5300, such as 5299, take this path; 5300 through 6589 take the
                // launcher action, and 6590 or more take the exit URI.
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN");
                intent.setPackage("com.evmerel.account");
                // The two older paths pass this app's package name and the fragment's class name
                // as extras; the newer path passes fromType 2 instead.
                intent.putExtra("loginpkgName", packageName);
                intent.putExtra("fromDetail", fragment.getClass().getName());
                fragment.startActivity(intent);
            } else if (accountVersion < 6590) {
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
                intent.setPackage("com.evmerel.account");
                intent.putExtra("loginpkgName", packageName);
                intent.putExtra("fromDetail", fragment.getClass().getName());
                fragment.startActivity(intent);
            } else {
                Uri uri = Uri.parse("bbkaccount://account.example/accountExit").buildUpon().build();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.evmerel.account");
                intent.putExtra("fromType", 2);
                // Only the view intent adds FLAG_ACTIVITY_NEW_TASK, while all three intents are
                // bound to the account package by setPackage.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                fragment.startActivity(intent);
            }
        }
        return true;
    }
}
