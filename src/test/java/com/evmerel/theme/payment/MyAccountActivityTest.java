/*
 * Opens the account screen under Robolectric and checks that it is still open after setup. It then
 * taps the paid-themes row and expects the click to start an activity; the started intent's target
 * is not checked.
 */
package com.evmerel.theme.payment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Test
    public void paidThemesRowOpensTheBoughtList() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyAccountActivity.class);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();
        assertFalse(account.isFinishing());
        account.findViewById(R.id.payed_theme_layout).performClick();
        // getNextStartedActivity returns null when nothing was started, so a non-null intent is
        // the whole check.
        assertNotNull(shadowOf(account).getNextStartedActivity());
    }
}
