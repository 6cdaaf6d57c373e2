/*
 * Sets up the comment filter provider under its authority, creates and fills its sensor word table
 * by hand, then drives it through the app's content resolver. Queries on the "current" path return
 * all rows or only those matching a selection. A path with an id appended and an unknown path both
 * give null. Insert returns null and delete reports 0 rows, and a closing count of 2 shows neither
 * call changed the table.
 */
package com.evmerel.theme.comment.filter.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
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
public class CommentFilterProviderTest {
    private static final String BASE = "content://com.android.theme.comment_filter.db.info/";

    @Test
    public void servesTheSensorTableReadOnly() {
        CommentFilterProvider provider = Robolectric.setupContentProvider(CommentFilterProvider.class,
                "com.android.theme.comment_filter.db.info");
        // The word list arrives as a database file; the helper itself creates no table.
        provider.dbHelper.getWritableDatabase().execSQL("CREATE TABLE t_comment_sensor (word TEXT)");
        // Two rows, 'a' and 'b', give the count of 2 for the full query and 1 for the selection on
        // 'b'.
        provider.dbHelper.getWritableDatabase().execSQL("INSERT INTO t_comment_sensor VALUES ('a'), ('b')");
        ContentResolver resolver = ApplicationProvider.<Application>getApplicationContext().getContentResolver();

        try (Cursor all = resolver.query(Uri.parse(BASE + "current"), null, null, null, null)) {
            assertEquals(2, all.getCount());
        }
        try (Cursor one = resolver.query(Uri.parse(BASE + "current"), new String[] {"word"}, "word = ?",
                new String[] {"b"}, null)) {
            assertEquals(1, one.getCount());
        }
        // The resolver hands back the provider's null, so null here is the provider's own answer
        // for these two paths.
        assertNull(resolver.query(Uri.parse(BASE + "current/1"), null, null, null, null));
        assertNull(resolver.query(Uri.parse(BASE + "other"), null, null, null, null));

        ContentValues values = new ContentValues();
        values.put("word", "c");
        assertNull(resolver.insert(Uri.parse(BASE + "current"), values));
        // A delete with no selection would empty the whole table if the provider carried it out;
        // the recount below shows both rows are still there.
        assertEquals(0, resolver.delete(Uri.parse(BASE + "current"), null, null));
        try (Cursor all = resolver.query(Uri.parse(BASE + "current"), null, null, null, null)) {
            assertEquals(2, all.getCount());
        }
    }
}
