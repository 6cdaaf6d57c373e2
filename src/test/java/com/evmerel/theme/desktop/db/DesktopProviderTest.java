/*
 * Checks that a row inserted through the content resolver at the desktop URI can be read back by
 * its uid.
 */
package com.evmerel.theme.desktop.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.Themes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesktopProviderTest {

    @Test
    public void desktopRowIsStoredAndQueried() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("uid", "desk1");
        // A null URI from insert would mean no row was added.
        assertNotNull(resolver.insert(Themes.DESKTOP_URI, values));
        // The try-with-resources block closes the cursor even when the assertion fails. A count of
        // exactly one also rules out a second matching row.
        try (Cursor cursor = resolver.query(Themes.DESKTOP_URI, null, "uid=?", new String[]{"desk1"}, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
