/*
 * Handles taps on an account security preference. After the fast-click guard, it reports the click
 * with code 3 and opens ThemeSettings with 106 in the "pageType" extra. If the fragment has no
 * activity, the click is still reported but no page opens.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.mine.settings.ThemeSettings;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.CommonUtils2;

public final class AccountSecurityPreferenceClick implements Preference.OnPreferenceClickListener {

    public final ThemeSettingsFragment settingsFragment;

    public AccountSecurityPreferenceClick(ThemeSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning true marks the click as handled even when it is dropped as a repeat.
        if (CommonUtils2.isFastClick()) return true;

        DataGatherManager.getInstance().reportSettingAccountManageAndSecuritySettingClick(3);

        int wallpaperForbidden = ThemeSettingsFragment.FESTIVAL_WALLPAPER_DEFAULT;
        Activity activity = settingsFragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ThemeSettings.class);
            intent.putExtra("pageType", 106);
            activity.startActivity(intent);
        }

        return true;
    }
}
