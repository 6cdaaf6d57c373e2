package com.evmerel.theme.ixtavo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resdb.IxtaVoConstants;

@RunWith(RobolectricTestRunner.class)
public class ResProviderTest {

    @Test
    public void rowInsertedOnTheAuthorityIsQueriedBack() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("res_id", "res1");
        values.put("name", "Ink");
        values.put("category", 105);
        Uri row = resolver.insert(IxtaVoConstants.RES_PLATFORM_URI, values);
        assertNotNull(row);

        try (Cursor cursor = resolver.query(IxtaVoConstants.RES_PLATFORM_URI, new String[]{"name"},
                "res_id=?", new String[]{"res1"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Ink", cursor.getString(0));
        }
    }
}
