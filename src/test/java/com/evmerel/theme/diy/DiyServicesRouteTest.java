/*
 * Exercises the DIY services as ARouter resolves them by interface. Saving an entry and scanning a
 * storage folder are each checked by reading the DIY content provider's name column by uid, while
 * the JSON round trip is checked purely in memory. Each provider test uses its own uid (diy-save,
 * diy-scan), so a row written by one cannot satisfy another's query.
 */
package com.evmerel.theme.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.service.DiyService;
import com.evmerel.theme.service.DiyUtilsService;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiyServicesRouteTest {

    /** A DIY theme saved through the routed utils service (/diy/DiyUtilsService) is recorded in the DIY provider. */
    @Test
    public void savedDiyItemIsRecorded() {
        DiyEntry entry = new DiyEntry();
        // resId and packageId both take the value nameOf later queries as uid, so the test depends
        // on the saved row carrying "diy-save" as its uid.
        entry.setResId("diy-save");
        entry.setPackageId("diy-save");
        entry.setName("My mix");
        assertTrue(ARouter.getInstance().navigation(DiyUtilsService.class).saveDiyItem(entry));
        assertEquals("My mix", nameOf("diy-save"));
    }

    /** A DIY file written and read back through the routed utils service keeps each element's before-tax price, not its right. */
    @Test
    public void diyFileKeepsTheElementsBeforeTaxPrices() {
        DiyEntry entry = new DiyEntry();
        entry.setResId("diy-tax");
        // The rights get differing "free" and "own" values and each before-tax price a distinct
        // number from 5 to 9, so a field read back from the wrong source fails its own assertion
        // instead of passing by coincidence.
        entry.setWallpaperRight("free");
        entry.setIconsRight("own");
        entry.setFontRight("free");
        entry.setFuntouchRight("own");
        entry.setUnlockBeforeTaxprice(5);
        entry.setWallpaperBeforeTaxprice(6);
        entry.setIconsBeforeTaxprice(7);
        entry.setFontBeforeTaxprice(8);
        entry.setFuntouchBeforeTaxprice(9);
        DiyUtilsService service = ARouter.getInstance().navigation(DiyUtilsService.class);
        // The string from convertToJsonStr (called with true) is parsed straight back; the zero
        // delta demands the floats come back exactly, which small whole numbers like 5f can.
        DiyEntry read = service.convertStrToDiyEntry(service.convertToJsonStr(entry, true));
        assertEquals(5f, read.getUnlockBeforeTaxprice(), 0f);
        assertEquals(6f, read.getWallpaperBeforeTaxprice(), 0f);
        assertEquals(7f, read.getIconsBeforeTaxprice(), 0f);
        assertEquals(8f, read.getFontBeforeTaxprice(), 0f);
        assertEquals(9f, read.getFuntouchBeforeTaxprice(), 0f);
    }

    /** The routed DIY service's (/diy/service) local scan records the DIY files it finds on the storage. */
    @Test
    public void localScanRecordsDiyFiles() throws Exception {
        // The internal volume is mounted through the test shadow before the save path is asked
        // for, and the directory is created so the file can be written where the scan is expected
        // to look.
        ShadowInternalStorage.mountInternalVolume();
        File dir = new File(StorageManagerWrapper.getInstance().getResSavePath(10));
        dir.mkdirs();
        // The name ends with ThemeConstants.DIY_FILE, the suffix the scan is expected to pick up;
        // of the JSON's resId, uid and name, the name is what the test reads back.
        try (FileWriter writer = new FileWriter(new File(dir, "scan" + ThemeConstants.DIY_FILE))) {
            writer.write("{\"resId\":\"diy-scan\",\"uid\":\"diy-scan\",\"name\":\"Found\"}");
        }
        ARouter.getInstance().navigation(DiyService.class).provideResLocalScan().scanLocalRes();
        assertEquals("Found", nameOf("diy-scan"));
    }

    /**
     * Returns the name column of the first DIY row with the given uid, or null when no row
     * matches; try-with-resources closes the cursor even when the assertion that follows fails.
     */
    private static String nameOf(String uid) {
        try (Cursor cursor = ApplicationProvider.getApplicationContext().getContentResolver()
                .query(Themes.DIY_URI, new String[]{"name"}, "uid=?", new String[]{uid}, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
