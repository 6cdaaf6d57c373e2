/*
 * Records one font through the local scan and reads it back through ResDbUtils to check that the
 * row keeps its name and system font path.
 */
package com.evmerel.theme.font.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontProviderTest {

    // The local scan records a found font through the font provider of the manifest
    // (Themes.FONT_URI), and the local font list reads it back with its system font path.
    @Test
    public void scannedFontIsRecordedAndListed() {
        Application app = ApplicationProvider.getApplicationContext();
        ThemeItem font = new ThemeItem();
        font.setCategory(4);
        font.setPackageId("font1");
        font.setResId("font1");
        font.setName("Name font1");
        font.setPath("/sdcard/.dwd/font1.itz");
        // Differs from the package path set above, so the read-back shows which field came back.
        font.setSysFontResPath("/system/fonts/font1.ttf");
        ArrayList<ThemeItem> fonts = new ArrayList<>();
        fonts.add(font);
        // Category 4 here matches the category the query below asks for.
        LocalScanManager.getInstance().update(app, fonts, 4, new HashMap<>());

        List<ThemeItem> listed = ResDbUtils.queryThemeItems(app, 4, null, null);
        // The one scanned font must be the only listed row.
        assertEquals(1, listed.size());
        assertEquals("Name font1", listed.get(0).getName());
        // Checks the system font path, not the .itz path set with setPath.
        assertEquals("/system/fonts/font1.ttf", listed.get(0).getSysFontResPath());
    }
}
