/*
 * Checks the price texts of the domestic build for one fixture item: a category 1 theme whose
 * price is 0 and whose pre-price is 1990. Two views are covered, the purchase pop-up window after
 * initView and then initData, and the preview price layout after updateView. Each test builds its
 * own view from the application context. The window's private text fields are read by reflection.
 */
package com.evmerel.theme.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.widget.ResPreviewPriceInfoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** Prices as the purchase window and the preview's price row write them (domestic build). */
@RunWith(RobolectricTestRunner.class)
public class PriceTextsTest {

    private static ThemeItem freeNowWasPaid() {
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setPrice("0");
        // The expected texts read "¥19.9", so 1990 is shown as 1990 / 100 = 19.9, with the
        // trailing zero dropped.
        item.setPrePrice("1990");
        return item;
    }

    /** A free item that cost 19.90 yuan: the window shows "Free" and the struck-out yuan price. */
    @Test
    public void purchaseWindowShowsFreeAndTheYuanPrice() {
        Context context = ApplicationProvider.getApplicationContext();
        PurchasePopUpWindow window = new PurchasePopUpWindow(context, freeNowWasPaid());
        window.initView();

        // initView is called before this, as the test relies on, and all four flags are passed as
        // false.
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

    /** The preview's coupon tags show the coupon's amount: off yuan (type 2) or a discount (type 3). */
    @Test
    public void previewCouponTagsShowTheirAmount() {
        Context context = ApplicationProvider.getApplicationContext();
        ResPreviewPriceInfoLayout layout = new ResPreviewPriceInfoLayout(context);
        // Coupon types 2 and 3 run on the same layout, so the second updateView also shows that
        // the tag row is rebuilt for a new item.
        for (int type = 2; type <= 3; type++) {
            ThemeItem item = freeNowWasPaid();
            item.setCouponType(type);
            // The expected text is built by PriceFormatUtils.getFormatCoupon from the same balance
            // and type. The test therefore checks only that the tag ends with a space followed by
            // that amount, not how the amount is formatted.
            item.setCouponBalance(80);
            ArrayList<ThemeItem.OperateTag> tags = new ArrayList<>();
            // A single operate tag labelled "Coupon" with type 1; the first child of the tag row
            // is read as the view for it.
            tags.add(new ThemeItem.OperateTag("Coupon", "", 1, ""));
            item.setOperateTags(tags);

            layout.updateView(item, false);

            ViewGroup tagRow = layout.findViewById(R.id.rl_tag_layout);
            TextView content = tagRow.getChildAt(0).findViewById(R.id.tag_content);
            assertTrue(content.getText().toString().endsWith(" " + PriceFormatUtils.getFormatCoupon(80, type)));
        }
    }
}
