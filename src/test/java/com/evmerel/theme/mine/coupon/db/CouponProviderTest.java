package com.evmerel.theme.mine.coupon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import app.coupon.CouponUris;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponProviderTest {

    @Test
    public void couponRowIsStoredAndQueried() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("mainid", "main1");
        assertNotNull(resolver.insert(CouponUris.COUPON_URI, values));
        try (Cursor cursor = resolver.query(CouponUris.COUPON_URI, null, "mainid=?", new String[]{"main1"}, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
