/*
 * Broadcast receiver that re-runs checkShortcutActivities on the settings fragment for every
 * broadcast it receives, without reading the intent. It keeps a strong reference to the fragment
 * for as long as it stays registered.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.mine.settings.ThemeSettingsFragment;

/**
 * 收到广播时调用 ThemeSettingsFragment 的 checkShortcutActivities()。
 */
public final class ThemeSettingsReceiver extends BroadcastReceiver {

    public final ThemeSettingsFragment themeFragment;

    public ThemeSettingsReceiver(ThemeSettingsFragment themeFragment) {
        this.themeFragment = themeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int forbidden = ThemeSettingsFragment.FESTIVAL_WALLPAPER_DEFAULT;
        themeFragment.checkShortcutActivities();
    }
}
