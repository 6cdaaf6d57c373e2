package com.evmerel.theme.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RouteTables;

import com.evmerel.theme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
    static { org.robolectric.shadows.ShadowLog.stream = System.out; } //J2DEBUG

    @Before
    public void registerRoutes() throws Exception {
        RouteTables.registerAll();
    }

    @Test
    public void redeemCodeFromTheIntentFillsTheField() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ExchangeActivity.class);
        intent.putExtra("redeemcode", "ABCD1234");
        intent.putExtra("innerFrom", 1);
        ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("ABCD1234", ((ExchangeEditText) activity.findViewById(R.id.exchange_edit_view)).getText().toString());
    }
}
