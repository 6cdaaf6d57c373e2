/*
 * Queries the theme search indexables provider for its non-indexable keys and expects the
 * contract's columns with no rows, so settings search hides none of the theme pages' entries.
 */
package com.evmerel.theme.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeSearchIndexablesProviderTest {

    @Test
    public void settingsSearchFindsNoHiddenKeysOnTheThemePages() {
        // The authority must match the provider's declared authority; the path is the contract's
        // non-indexable keys path.
        Uri uri = Uri.parse("content://com.evmerel.theme.search/" + SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH);
        try (Cursor rows = ApplicationProvider.getApplicationContext().getContentResolver().query(uri, null, null, null, null)) {
            // The column names must match the contract's array in the same order.
            assertArrayEquals(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS, rows.getColumnNames());
            assertEquals(0, rows.getCount());
        }
    }
}
