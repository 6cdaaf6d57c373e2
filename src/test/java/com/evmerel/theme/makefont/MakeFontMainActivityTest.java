/*
 * Checks under Robolectric how the font-making page reacts to its intent extras. With none, it
 * stays open with its fragment container but shows no fragment. With page type 102, it shows the
 * made-font list, which keeps the mInnerFrom extra as its source type.
 */
package com.evmerel.theme.makefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakeFontMainActivityTest {

    @Test
    public void pageWithoutAKnownTypeOpensWithAnEmptyContainer() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class);
        // setup() runs create, start and resume, so an intent with no pageType is checked through
        // the page's whole opening.
        MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertNotNull(page.findViewById(R.id.main_fragment));
        assertNull(page.currentFragment);
    }

    @Test
    public void theAiFontListHearsWhereItWasOpenedFrom() {
        // The extras that ContextMenuClickListener, MakeFontUtils and the make-font service put in the route's bundle
        // (the route needs a signed-in user, so the test starts the page with them itself).
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                .putExtra("mInnerFrom", 3).putExtra("pageType", 102);
        // The check expects create() alone to set currentFragment to the list; start and resume
        // never run.
        MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).create().get();
        assertEquals(3, ((CreateFontFragment) page.currentFragment).sourceType);
    }
}
