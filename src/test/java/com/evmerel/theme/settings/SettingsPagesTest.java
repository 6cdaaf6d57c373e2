package com.evmerel.theme.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceFragment;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Test
    public void aboutPagePrivacyEntryOpensThePrivacyStatement() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertFalse(about.isFinishing());
        PreferenceFragment fragment = (PreferenceFragment) about.getFragmentManager().findFragmentByTag("AboutActivity");
        fragment.findPreference("pref_key_privacy").performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyStatementActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyStatementOffersDisagreeUnlessOpenedFromTheFirstUseDialog() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PrivacyStatementActivity.class);
        PrivacyStatementActivity page = Robolectric.buildActivity(PrivacyStatementActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.privacy_disagree).getVisibility());

        intent.putExtra("fromeThemeDialog", true);
        page = Robolectric.buildActivity(PrivacyStatementActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.privacy_disagree).getVisibility());
    }
}
