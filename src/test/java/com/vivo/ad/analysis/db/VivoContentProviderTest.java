/*
 * Checks the two report content providers by installing each under its authority and sending the
 * same round trip of inserts, id lookups, an update and a delete through the app's content
 * resolver. The first test resets the static matcher before install, and the second stores the
 * overseas authority before install, because each provider depends on that state when it starts.
 */
package com.vivo.ad.analysis.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.ad.analysis.AnalysisUris;
import com.vivo.ad.overseas.AnalysisConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two ad report providers: rows go in through the item URI and are read, changed and removed by id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VivoContentProviderTest {

    @Test
    public void reportRowsRoundTripByIdThroughTheProvider() {
        // The authority must match the one the provider's matcher serves, or the resolver finds no
        // provider for the item URI.
        String authority = AnalysisUris.ReportContract.Item.authority;
        // the matcher is built by the provider's own start, as the manifest starts it
        VivoContentProvider.uriMatcher = null;
        // Registers a new provider instance with Robolectric's resolver under this authority and
        // runs its onCreate, the same way the manifest would start it.
        Robolectric.setupContentProvider(VivoContentProvider.class, authority);
        roundTrip(AnalysisUris.ReportContract.Item.getContentUri());
    }

    @Test
    public void overseasReportRowsRoundTripUnderTheAppAuthority() {
        Application app = ApplicationProvider.getApplicationContext();
        // what the overseas report manager's init stores before the provider is used
        AnalysisConfig.Holder.instance.authority = app.getPackageName() + ".VivoContentProvider";
        // The overseas provider is installed under the authority just stored, so that the stored
        // authority and the registered one are the same string.
        Robolectric.setupContentProvider(com.vivo.ad.overseas.analysis.db.VivoContentProvider.class,
                AnalysisConfig.Holder.instance.authority);
        roundTrip(Uri.parse("content://" + AnalysisConfig.Holder.instance.authority + "/item"));
    }

    /**
     * Works against any provider that serves "items" and its "items/<id>" rows with "url" and
     * "retry_time" columns, so each provider gets the same checks.
     */
    private static void roundTrip(Uri items) {
        ContentResolver resolver = ApplicationProvider.<Application>getApplicationContext().getContentResolver();
        ContentValues first = new ContentValues();
        first.put("url", "https://report/a");
        ContentValues second = new ContentValues();
        second.put("url", "https://report/b");
        // A successful insert returns the new row's URI, and its last path segment is the row id
        // that parseId reads.
        Uri a = resolver.insert(items, first);
        Uri b = resolver.insert(items, second);
        assertNotNull(a);
        assertNotNull(b);

        // Rebuilds b's row URI from the item URI and its id, so lookup by id is checked on the
        // form callers build themselves.
        Uri rowB = ContentUris.withAppendedId(items, ContentUris.parseId(b));
        // A query by id with only the "url" column must give exactly b's row, not both rows.
        try (Cursor c = resolver.query(rowB, new String[] {"url"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("https://report/b", c.getString(0));
        }
        ContentValues retry = new ContentValues();
        retry.put("retry_time", 3);
        // An update by id must report one changed row.
        assertEquals(1, resolver.update(rowB, retry, null, null));
        // Removing a by id leaves b as the only row.
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(items, ContentUris.parseId(a)), null, null));
        // A full query that finds one row with retry_time 3 shows the update reached b and the
        // delete removed only a.
        try (Cursor c = resolver.query(items, new String[] {"retry_time"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(3, c.getInt(0));
        }
    }
}
