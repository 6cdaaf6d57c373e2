/*
 * Opens the about page. Unless the tap is a fast repeat, it starts ThemeSettings with pageType 105
 * from the settings fragment.
 */
package app.settings;

import android.content.Intent;

import androidx.preference.Preference;

import com.evmerel.theme.mine.settings.ThemeSettings;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

public final class ThemeAboutClickListener implements Preference.OnPreferenceClickListener {
    public final ThemeSettingsFragment fragment;

    public ThemeAboutClickListener(ThemeSettingsFragment themeSettingsFragment) {
        this.fragment = themeSettingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // Fast repeat taps still return true, so they count as handled but start nothing.
        if (CommonUtils2.isFastClick()) {
            return true;
        }
        ThemeLog.v("ThemeSettingsFragment", "THEME_ABOUT onclick.");
        int festivalWallpaperForbidden = ThemeSettingsFragment.FESTIVAL_WALLPAPER_DEFAULT;
        ThemeSettingsFragment fragment = this.fragment;
        fragment.getClass();
        Intent intent = new Intent(fragment.getActivity(), (Class<?>) ThemeSettings.class);
        intent.putExtra("pageType", 105);
        fragment.startActivity(intent);
        return true;
    }
}
