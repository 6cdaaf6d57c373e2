package com.evmerel.theme.mine.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsTest {

    @Test
    public void disabledSettingsActionOpensTheOnlineContentPage() {
        Intent intent = new Intent("com.vivo.action.theme.disabled.settings")
                .setClass(ApplicationProvider.getApplicationContext(), ThemeSettings.class);
        ThemeSettings settings = Robolectric.buildActivity(ThemeSettings.class, intent).setup().get();
        assertFalse(settings.isFinishing());
        OnlineContentServiceFragment page = (OnlineContentServiceFragment) settings.getFragmentManager().findFragmentByTag("104");
        assertNotNull(page.findPreference("pref_key_online_content_service"));
    }

    @Test
    public void h5AppSettingJumpOpensTheSettingsList() {
        Intent intent = new Intent().setClassName(ApplicationProvider.getApplicationContext(),
                "com.evmerel.theme.mine.settings.ThemeSettings");
        ThemeSettings settings = Robolectric.buildActivity(ThemeSettings.class, intent).setup().get();
        assertFalse(settings.isFinishing());
        ThemeSettingsFragment page = (ThemeSettingsFragment) settings.getFragmentManager().findFragmentByTag("-1");
        assertNotNull(page.findPreference("pref_key_wifi_auto_update"));
    }

    private static ThemeSettings open(int pageType) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThemeSettings.class).putExtra("pageType", pageType);
        ThemeSettings settings = Robolectric.buildActivity(ThemeSettings.class, intent).setup().get();
        assertFalse(settings.isFinishing());
        return settings;
    }

    /** Page 102, as the push notification entry of the settings list starts it. */
    @Test
    public void pushNotificationPageShowsItsSwitches() {
        PushNotificationFragment page = (PushNotificationFragment) open(102).getFragmentManager().findFragmentByTag("102");
        assertNotNull(page.findPreference("pref_secondary_key_push_notification"));
        assertNotNull(page.findPreference("pref_desktop_icon_corner_mark"));
    }

    /** Page 105, as the about entry starts it: the about page adds its preference list. */
    @Test
    public void aboutPageShowsThePrivacySwitch() {
        ThemeSettings settings = open(105);
        VAboutPreferenceFragment list = (VAboutPreferenceFragment) settings.getFragmentManager()
                .findFragmentById(com.torviria.widget.about.R.id.vigour_preference_container);
        assertNotNull(list.findPreference("pref_key_privacy_switch"));
    }

    /** Page 106, as the desktop shortcut entry starts it. */
    @Test
    public void desktopShortcutPageShowsTheFontShortcut() {
        DesktopShortcutEntranceFragment page = (DesktopShortcutEntranceFragment) open(106).getFragmentManager().findFragmentByTag("106");
        assertNotNull(page.findPreference("setting_desktop_shortcut_font"));
    }
}
