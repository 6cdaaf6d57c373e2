/*
 * Inserts one row into the ring table through the content resolver at Themes.RING_URI and queries
 * it back by uid. This checks that a provider answers on that uri and that insert and query reach
 * the same table.
 */
package com.evmerel.theme.ring.db;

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
public class RingProviderTest {

    @Test
    public void ringRowIsStoredAndQueried() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("uid", "ring1");
        // A null uri from insert would mean the row was not stored.
        assertNotNull(resolver.insert(Themes.RING_URI, values));
        // try-with-resources closes the cursor even if the count assertion fails.
        try (Cursor cursor = resolver.query(Themes.RING_URI, null, "uid=?", new String[]{"ring1"}, null)) {
            // Exactly one row is expected, since the uid selection should match only the row just
            // inserted in this test's database.
            assertEquals(1, cursor.getCount());
        }
    }
}
