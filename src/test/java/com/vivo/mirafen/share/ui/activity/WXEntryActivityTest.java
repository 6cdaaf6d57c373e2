/*
 * Checks that the share entry activity takes the shared page URL from its intent and then closes.
 */
package com.vivo.mirafen.share.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void shareEntryTakesTheSharedPageAndCloses() {
        // The page URL comes from EXTRA_TEXT, and title, desc and shareType come from extras of
        // their own.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WXEntryActivity.class)
                .putExtra(Intent.EXTRA_TEXT, "https://h5.store.example/share")
                .putExtra("title", "Title").putExtra("desc", "Desc").putExtra("shareType", 1);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        // Only onCreate has run, so webpageUrl was read from EXTRA_TEXT during create.
        assertEquals("https://h5.store.example/share", entry.webpageUrl);
        // The entry finishes during create.
        assertTrue(entry.isFinishing());
    }
}
