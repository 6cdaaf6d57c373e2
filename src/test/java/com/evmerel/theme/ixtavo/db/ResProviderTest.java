/*
 * Drives the resource platform provider through the app's content resolver in two ways. One is a
 * plain insert followed by a projected query by res_id. The other is a query_res_item call after a
 * row is written with DbUtils. That call answers with the item as JSON under
 * query_res_item_result, which GsonUtil turns back into a ResItem.
 */
package com.evmerel.theme.ixtavo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;

import app.resdb.DbUtils;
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

        // Only the name column is projected, so it is column 0 of the cursor.
        try (Cursor cursor = resolver.query(IxtaVoConstants.RES_PLATFORM_URI, new String[]{"name"},
                "res_id=?", new String[]{"res1"}, null)) {
            // moveToFirst() is false on an empty cursor, so this fails before any read if the row
            // was not found.
            assertTrue(cursor.moveToFirst());
            assertEquals("Ink", cursor.getString(0));
        }
    }

    /** An official theme that the app records is answered by the provider's query_res_item call, with its default mark. */
    @Test
    public void recordedOfficialThemeIsAnsweredByItsResId() {
        ResItem item = new ResItem();
        item.setResId("official1");
        item.setName("Dawn");
        item.setResType(105);
        item.setDefault(true);
        item.setDownloadState(3);
        // insertRes must report success, or the call below has nothing to answer with.
        assertTrue(DbUtils.insertRes(item));

        Bundle answer = ApplicationProvider.getApplicationContext().getContentResolver()
                .call(IxtaVoConstants.RES_PLATFORM_URI, "query_res_item", "official1", null);
        ResItem found = GsonUtil.json2Bean(answer.getString("query_res_item_result"), ResItem.class);
        assertEquals("Dawn", found.getName());
        // The default mark must survive both the stored row and the JSON round trip.
        assertTrue(found.isDefault());
    }
}
