/*
 * Checks that the online font list marks as in use the font matching the font type stored in
 * global settings.
 */
package com.evmerel.theme.font;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.GlobalSettingsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppliedFontMarkTest {

    private static ThemeItem font(String packageId) {
        ThemeItem item = new ThemeItem();
        item.setPackageId(packageId);
        return item;
    }

    /** The online font list marks as in use the font whose type the font apply stored in the settings. */
    @Test
    public void listMarksTheAppliedFontType() {
        Context context = ApplicationProvider.getApplicationContext();
        // Type 5 is stored; the test expects the item whose package id is "6" to be the one
        // marked.
        GlobalSettingsUtils.putCurFontType(context, 5L);

        OnlineFontData data = new OnlineFontData(context);
        ThemeItem first = font("1");
        ThemeItem applied = font("6");
        data.getThemeList().add(first);
        data.getThemeList().add(applied);
        // Marking happens here, after both items are in the list.
        data.setApplyFontStateTab(0);

        assertTrue(applied.getUsage());
        // The other item stays unmarked, so the mark is not set on every item.
        assertFalse(first.getUsage());
    }
}
