/*
 * Checks when the authorize page stays open and how it leaves. Created without a url extra it
 * finishes at once. With a url it stays open, and a click on the header's left button finishes it
 * with the cancel result code. The plain Application in the config keeps the app's own application
 * class from running.
 */
package com.evmerel.account.oauth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthorizeActivityTest {

    @Test
    public void opensOnlyWithAPageUrlAndBackCancels() {
        assertTrue(Robolectric.buildActivity(AuthorizeActivity.class).create().get().isFinishing());

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AuthorizeActivity.class)
                .putExtra("url", "https://localhost/authorize");
        AuthorizeActivity page = Robolectric.buildActivity(AuthorizeActivity.class, intent).create().get();
        assertFalse(page.isFinishing());
        HeaderView header = page.findViewById(R.id.title_bar);
        // The header's left button is the only way out tried here, and it must both finish the
        // page and set the cancel result.
        header.getLeftButton().performClick();
        assertTrue(page.isFinishing());
        assertEquals(AuthorizeActivity.RESULT_CANCEL, shadowOf(page).getResultCode());
    }
}
