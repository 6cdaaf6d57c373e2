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
        assertTrue(settings.getFragmentManager().findFragmentByTag("104") instanceof OnlineContentServiceFragment);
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
}
