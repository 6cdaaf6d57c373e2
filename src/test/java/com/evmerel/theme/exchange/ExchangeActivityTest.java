package com.evmerel.theme.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    /** Routed with a redeem code, as a link into the exchange page gives it: the code fills the field. */
    @Test
    public void exchangePageTakesTheRedeemCodeOfItsIntent() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, ExchangeActivity.class).putExtra("redeemcode", "ABCD1234");
        ExchangeActivity page = Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("ABCD1234", page.exchangeEditView.getText().toString());
    }
}
