/*
 * Round-trips one coupon row through the content resolver at CouponUris.COUPON_INFO_URI, in three
 * steps: an insert, a query filtered on ticketid and a delete with the same filter. Each step is
 * checked by its result, which also shows that a provider answers at that URI.
 */
package com.evmerel.theme.mine.coupon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.rich.coupon.CouponUris;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponProviderTest {

    /** A coupon stored through the manifest's authority is read back, and deleting it removes it. */
    @Test
    public void couponRowIsStoredQueriedAndDeleted() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("ticketid", 7301);
        values.put("ticketname", "coupon");
        // insert must hand back a Uri for the stored row.
        assertNotNull(resolver.insert(CouponUris.COUPON_INFO_URI, values));
        // try-with-resources closes the cursor, and a count of 1 shows that the ticketid filter
        // matched the inserted row.
        try (Cursor cursor = resolver.query(CouponUris.COUPON_INFO_URI, new String[]{"ticketname"}, "ticketid=?", new String[]{"7301"}, null)) {
            assertEquals(1, cursor.getCount());
        }
        // delete returns how many rows it removed; 1 shows that the same selection found and
        // removed that row.
        assertEquals(1, resolver.delete(CouponUris.COUPON_INFO_URI, "ticketid=?", new String[]{"7301"}));
    }
}
