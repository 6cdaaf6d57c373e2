/*
 * Handles taps on the logout preference by opening the account app. It first reports the click. If
 * the network is disconnected, it shows a toast and stops. Otherwise it sets a flag on the
 * fragment and starts one of three intents, chosen by the installed account version. Every path
 * returns true.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import app.account.BusinessAbilityHelper;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public final class LogoutClickListener implements Preference.OnPreferenceClickListener {
    public final ThemeSettingsFragment fragment;

    public LogoutClickListener(ThemeSettingsFragment themeSettingsFragment) {
        this.fragment = themeSettingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // The click is reported first, even when the network check below stops the logout.
        DataGatherManager.getInstance().reportSettingAccountManageAndSecuritySettingClick(2);
        int festivalWallpaperForbidden = ThemeSettingsFragment.FESTIVAL_WALLPAPER_DEFAULT;
        ThemeSettingsFragment fragment = this.fragment;
        fragment.getClass();
        ThemeLog.d("ThemeSettingsFragment", "logoutAccount");
        // A disconnected network only shows a toast: no intent starts and finishIfNotLoggedIn is
        // left unchanged.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showToast(ThemeApp.getInstance(), fragment.getResources().getString(R.string.make_font_network_not_toast));
        } else {
            // Set only on the connected path, just before one of the intents is started.
            fragment.finishIfNotLoggedIn = true;
            int accountVersion = BusinessAbilityHelper.getAccountVersion();
            String packageName = ThemeApp.getInstance().getPackageName();
            com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("accountVersion=", accountVersion, "ThemeSettingsFragment");
            // Version ranges pick how to launch: below 5300 uses the main-screen action, 5300 to
            // 6589 uses the launcher action, and 6590 and above uses a VIEW intent on the exit
            // URI. For example, version 6000 takes the second branch.
            if (accountVersion < 5300) {
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN");
                intent.setPackage("com.evmerel.account");
                intent.putExtra("loginpkgName", packageName);
                // Both older branches pass the app's package name and this fragment's class name
                // as extras.
                intent.putExtra("fromDetail", fragment.getClass().getName());
                fragment.startActivity(intent);
            } else if (accountVersion < 6590) {
                Intent intent2 = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
                intent2.setPackage("com.evmerel.account");
                intent2.putExtra("loginpkgName", packageName);
                intent2.putExtra("fromDetail", fragment.getClass().getName());
                fragment.startActivity(intent2);
            } else {
                // The newest branch sends a data URI, a fromType extra and an added flag instead
                // of the package and class extras.
                Uri build = Uri.parse("bbkaccount://account.evmerel.com/accountExit").buildUpon().build();
                Intent intent3 = new Intent("android.intent.action.VIEW");
                intent3.setPackage("com.evmerel.account");
                intent3.putExtra("fromType", 2);
                intent3.addFlags(268435456);
                intent3.setData(build);
                fragment.startActivity(intent3);
            }
        }
        return true;
    }
}
