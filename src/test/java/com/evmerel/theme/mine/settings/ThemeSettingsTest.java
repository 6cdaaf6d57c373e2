package com.evmerel.theme.mine.settings;

import static org.junit.Assert.assertFalse;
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
}
