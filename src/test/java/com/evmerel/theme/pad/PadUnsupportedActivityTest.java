/*
 * Builds the pad unsupported page through its full lifecycle, clicks its go-home view, and checks
 * through the Robolectric shadow that the next activity started is the Theme home page.
 */
package com.evmerel.theme.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PadUnsupportedActivityTest {

    @Test
    public void unsupportedPageSendsBackToTheHomeScreen() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PadUnsupportedActivity.class);
        PadUnsupportedActivity page = Robolectric.buildActivity(PadUnsupportedActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        page.goHomeView.performClick();
        // getNextStartedActivity returns null when nothing was started, so a missing start shows
        // up as a NullPointerException on the next line rather than an assertion failure.
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(Theme.class.getName(), home.getComponent().getClassName());
    }
}
