/*
 * Robolectric tests for the About page and the privacy statement page: the About page's privacy
 * entry launches the statement, and the tests check when the statement's disagree button shows,
 * what it says and where it sits on a phone screen.
 */
package com.evmerel.theme.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceFragment;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Test
    public void aboutPagePrivacyEntryOpensThePrivacyStatement() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertFalse(about.isFinishing());
        PreferenceFragment fragment = (PreferenceFragment) about.getFragmentManager().findFragmentByTag("AboutActivity");
        // performClick runs the preference's click handling, and the shadow records the activity
        // it starts.
        fragment.findPreference("pref_key_privacy").performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        // Only the target class name is compared; extras on the intent are not checked.
        assertEquals(PrivacyStatementActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyStatementOffersDisagreeUnlessOpenedFromTheFirstUseDialog() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PrivacyStatementActivity.class);
        PrivacyStatementActivity page = Robolectric.buildActivity(PrivacyStatementActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.privacy_disagree).getVisibility());

        // The extra key is spelled as the activity reads it; the same intent, now with the flag,
        // builds a second page.
        intent.putExtra("fromeThemeDialog", true);
        page = Robolectric.buildActivity(PrivacyStatementActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.privacy_disagree).getVisibility());
    }

    /** The statement's disagree button shows its word (the layout gave it none, and the code sets none). */
    @Test
    public void privacyStatementDisagreeShowsItsWord() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PrivacyStatementActivity.class);
        PrivacyStatementActivity page = Robolectric.buildActivity(PrivacyStatementActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.disagree), ((TextView) page.findViewById(R.id.privacy_disagree)).getText().toString());
    }

    /**
     * On a phone the statement's web view fills the page above the disagree button, which shows at the
     * bottom of the window (the divider, a plain View first in the column, took the whole height, so the
     * button and the web view had none).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void privacyStatementShowsItsTextAboveTheDisagreeButton() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PrivacyStatementActivity.class);
        PrivacyStatementActivity page = Robolectric.buildActivity(PrivacyStatementActivity.class, intent).setup().get();
        View text = page.findViewById(R.id.checkScrollview);
        View disagree = page.findViewById(R.id.privacy_disagree);
        // Index 1 of each location array is the view's top edge in window coordinates.
        int[] textAt = new int[2];
        text.getLocationInWindow(textAt);
        int[] disagreeAt = new int[2];
        disagree.getLocationInWindow(disagreeAt);
        // Both heights are checked first, since zero-height views would pass the position checks
        // trivially.
        assertTrue(text.getHeight() > 0);
        assertTrue(disagree.getHeight() > 0);
        // The button starts at or below the text's bottom edge, so the two do not overlap.
        assertTrue(disagreeAt[1] >= textAt[1] + text.getHeight());
        // The button's bottom edge must fall within the decor view, so it is on screen.
        assertTrue(disagreeAt[1] + disagree.getHeight() <= page.getWindow().getDecorView().getHeight());
    }
}
