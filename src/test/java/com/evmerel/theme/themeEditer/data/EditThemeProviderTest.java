/*
 * Registers EditThemeProvider under its authority and exercises it only through ContentResolver.
 * The test inserts an id with a path, inserts the same values again, queries the path back by id,
 * reads the directory MIME type and queries an unknown path. The repeated insert returns id -1,
 * and the query count of 1 shows that the id is not stored twice. The unknown path must fail with
 * IllegalArgumentException.
 */
package com.evmerel.theme.themeEditer.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditThemeProviderTest {
    private static final Uri THEMES = Uri.parse("content://com.evmerel.theme.themeEditer/editthemes");

    @Test
    public void storesEditedThemesByUniqueIdAndRejectsUnknownUris() {
        // Creates the provider and registers it for this authority, so the resolver calls below
        // reach it in-process.
        Robolectric.setupContentProvider(EditThemeProvider.class, "com.evmerel.theme.themeEditer");
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("id", "theme-1");
        values.put("path", "/data/edit/theme-1");

        Uri first = resolver.insert(THEMES, values);
        // parseId reads the numeric last segment of the returned Uri; a positive value means a new
        // row was stored.
        assertTrue(ContentUris.parseId(first) > 0);
        // The same id a second time comes back as -1, and the count of 1 below confirms that no
        // second row exists.
        assertEquals(-1, ContentUris.parseId(resolver.insert(THEMES, values)));

        try (Cursor cursor = resolver.query(THEMES, new String[] {"path"}, "id = ?", new String[] {"theme-1"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("/data/edit/theme-1", cursor.getString(0));
        }
        assertEquals("vnd.android.cursor.dir/vnd.com.bbk.theme.themeEditer.edittheme", resolver.getType(THEMES));
        // The provider throws for a path it does not match, and the in-process resolver passes the
        // exception on to the test.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.parse("content://com.evmerel.theme.themeEditer/other"), null, null, null, null));
    }
}
