package com.evmerel.theme.mine.coupon;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @Test
    public void couponsPageOpens() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CouponsActivity.class);
        CouponsActivity page = Robolectric.buildActivity(CouponsActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
    }
}
