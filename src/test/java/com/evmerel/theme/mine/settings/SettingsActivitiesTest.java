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
public class SettingsActivitiesTest {

    @Test
    public void disabledSettingsActionOpensTheOnlineContentPage() {
        Intent intent = new Intent("com.vivo.action.theme.disabled.settings")
                .setClass(ApplicationProvider.getApplicationContext(), ThemeSettings.class);
        ThemeSettings settings = Robolectric.buildActivity(ThemeSettings.class, intent).setup().get();
        assertFalse(settings.isFinishing());
        assertTrue(settings.getFragmentManager().findFragmentByTag("104") instanceof OnlineContentServiceFragment);
    }

    @Test
    public void personalInformationChecklistHostsTheCollectionList() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PersonalInformationActivity.class)
                .putExtra("pageType", 101);
        PersonalInformationActivity page = Robolectric.buildActivity(PersonalInformationActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertTrue(page.getFragmentManager().findFragmentByTag("101") instanceof PersonalInformationCollectionListFragment);
    }
}
