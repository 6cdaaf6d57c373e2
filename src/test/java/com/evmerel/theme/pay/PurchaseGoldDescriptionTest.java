/*
 * Checks that updateGoldBalance puts the gold price text into the gold layout's content
 * description.
 */
package com.evmerel.theme.pay;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PurchaseGoldDescriptionTest {

    /** The gold balance answer describes the gold entry with its price (read as the yuan text, not as plurals). */
    @Test
    public void goldBalanceDescribesTheGoldPrice() {
        Context context = ApplicationProvider.getApplicationContext();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        PurchasePopUpWindow window = new PurchasePopUpWindow(context, item);
        window.initView();
        TextView goldPrice = ReflectionHelpers.getField(window, "goldPriceText");
        // The price is set by hand on the private field, so a "120" in the description can only
        // come from this text, since the item has no price.
        goldPrice.setText("120");

        window.updateGoldBalance("500");

        View goldLayout = ReflectionHelpers.getField(window, "goldLayout");
        // String.valueOf keeps a null description from throwing; it becomes "null" and the check
        // fails.
        assertTrue(String.valueOf(goldLayout.getContentDescription()).contains("120"));
    }
}
