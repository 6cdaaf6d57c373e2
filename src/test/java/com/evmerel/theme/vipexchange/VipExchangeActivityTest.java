package com.evmerel.theme.vipexchange;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipExchangeActivityTest {

    @Test
    public void exchangePageComposesItsContent() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VipExchangeActivity.class)
                .putExtra("fromPkg", "com.evmerel.theme").putExtra("innerFrom", 1);
        VipExchangeActivity page = Robolectric.buildActivity(VipExchangeActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        ViewGroup content = page.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() > 0);
    }
}
