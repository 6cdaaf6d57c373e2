/*
 * Checks that SkinDatabaseHelper.URI's provider stores a row through the content resolver and
 * returns it for a matching appVer query.
 */
package com.evmerel.theme.skin.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinProviderTest {

    @Test
    public void skinRowIsStoredAndQueried() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("appVer", "1.0");
        // insert returns the new row's Uri; null would mean no row was stored.
        assertNotNull(resolver.insert(SkinDatabaseHelper.URI, values));
        // Robolectric gives each test a fresh application, so exactly one row matches;
        // try-with-resources closes the cursor.
        try (Cursor cursor = resolver.query(SkinDatabaseHelper.URI, null, "appVer=?", new String[]{"1.0"}, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
