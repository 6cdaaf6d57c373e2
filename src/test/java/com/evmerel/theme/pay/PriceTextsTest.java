package com.evmerel.theme.pay;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.ResPreviewPriceInfoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Prices as the purchase window and the preview's price row write them (domestic build). */
@RunWith(RobolectricTestRunner.class)
public class PriceTextsTest {

    private static ThemeItem freeNowWasPaid() {
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setPrice("0");
        item.setPrePrice("1990");
        return item;
    }

    /** A free item that cost 19.90 yuan: the window shows "Free" and the struck-out yuan price. */
    @Test
    public void purchaseWindowShowsFreeAndTheYuanPrice() {
        Context context = ApplicationProvider.getApplicationContext();
        PurchasePopUpWindow window = new PurchasePopUpWindow(context, freeNowWasPaid());
        window.initView();

        window.initData(false, false, false, false);

        TextView price = ReflectionHelpers.getField(window, "priceText");
        TextView original = ReflectionHelpers.getField(window, "originalPriceText");
        assertEquals("Free", price.getText().toString());
        assertEquals("¥19.9", original.getText().toString());
    }

    /** The preview's price row labels a limited free offer and keeps the yuan price it had. */
    @Test
    public void previewPriceRowLabelsTheLimitedFreeOffer() {
        Context context = ApplicationProvider.getApplicationContext();
        ResPreviewPriceInfoLayout layout = new ResPreviewPriceInfoLayout(context);

        layout.updateView(freeNowWasPaid(), false);

        TextView freeLabel = layout.findViewById(R.id.item_text_free_label);
        TextView oldPrice = layout.findViewById(R.id.tv_preview_old_price);
        assertEquals("Limited-time Free", freeLabel.getText().toString());
        assertEquals("¥19.9", oldPrice.getText().toString());
    }
}
