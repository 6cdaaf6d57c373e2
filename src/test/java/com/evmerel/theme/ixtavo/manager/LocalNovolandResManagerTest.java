package com.evmerel.theme.ixtavo.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import app.resdb.DbUtils;
import com.evmerel.theme.ThemeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalNovolandResManagerTest {

    /**
     * The local scan of an official type asks the download manager for its unfinished tasks before it syncs the table;
     * the download manager's stand-in answered null and the scan threw there, so a row whose files are gone stayed.
     */
    @Test
    public void scanDropsRowWhoseFilesAreGone() {
        ThemeApp app = ThemeApp.getInstance();
        ContentValues row = new ContentValues();
        row.put("res_id", "h233-gone");
        row.put("name", "Gone");
        row.put("category", 106);
        row.put("state", 3);
        row.put("file_path", app.getFilesDir() + "/h233-gone/");
        DbUtils.insertDb(row);
        assertNotNull(DbUtils.queryResItemByResId(app, "h233-gone"));

        LocalNovolandResManager.getInstance().doScanLocalResIfNeed(app, 106);

        assertNull(DbUtils.queryResItemByResId(app, "h233-gone"));
    }
}
