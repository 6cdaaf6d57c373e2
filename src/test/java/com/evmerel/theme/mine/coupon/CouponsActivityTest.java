package com.evmerel.theme.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    /** Routed as ARouter starts it: on a phone the pager holds the resource and the membership coupon pages. */
    @Test
    public void couponsPageShowsBothCouponTabs() {
        Context app = ApplicationProvider.getApplicationContext();
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, new Intent(app, CouponsActivity.class)).setup().get();
        assertFalse(coupons.isFinishing());
        assertEquals(2, coupons.viewPager.getAdapter().getCount());
        assertTrue(coupons.fragments.get(0) instanceof ResourceGiftCertificateFragment);
        assertTrue(coupons.fragments.get(0).isAdded());
    }
}
