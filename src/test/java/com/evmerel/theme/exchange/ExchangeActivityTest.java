package com.evmerel.theme.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    /**
     * On a phone the code field and the exchange button show in the window (the field's plain clear
     * view, first in a column, took the whole height, so the field and the button lay below it).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void codeFieldAndExchangeButtonShowInTheWindow() {
        Context app = ApplicationProvider.getApplicationContext();
        ExchangeActivity page = Robolectric.buildActivity(ExchangeActivity.class, new Intent(app, ExchangeActivity.class)).setup().get();
        int windowHeight = page.getWindow().getDecorView().getHeight();
        for (View view : new View[] {page.exchangeEditView.editText, page.findViewById(R.id.exchange)}) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0);
            assertTrue(at[1] + view.getHeight() <= windowHeight);
        }
    }

    /** The page's exchange and cancel buttons show their words. */
    @Test
    public void exchangeAndCancelButtonsShowTheirWords() {
        Context app = ApplicationProvider.getApplicationContext();
        ExchangeActivity page = Robolectric.buildActivity(ExchangeActivity.class, new Intent(app, ExchangeActivity.class)).setup().get();
        assertEquals(app.getString(R.string.exchange), page.exchangeButton.getText().toString());
        assertEquals(app.getString(R.string.cancel), page.cancelButton.getText().toString());
    }
}
