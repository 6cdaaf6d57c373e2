/*
 * Runnable that adjusts the VIP price row of the preview. When the combined widths of the price
 * labels exceed 168, the VIP discount and price views get new layout params. The seven-fold label
 * text is then filled in with the VIP price and shown when the discount label is visible.
 */
package app.preview.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.richui.R;

public final class VipPriceUpdater implements Runnable {
    public final ResBasePreview preview;
    public final String vipPriceText;

    public VipPriceUpdater(ResBasePreview preview, String vipPriceText) {
        this.preview = preview;
        this.vipPriceText = vipPriceText;
    }

    @Override
    public void run() {
        // Widths are read when this runs and are 0 for views not yet laid out; a missing view also
        // counts as 0. Example: widths 60, 40, 50 and 30 sum to 180, which is over 168 and
        // triggers the new params.
        int priceLabelWidth = 0;
        int priceMatchWidth = preview.priceMatchLabel != null ? preview.priceMatchLabel.getWidth() : 0;
        int newPriceWidth = preview.newPriceLabel != null ? preview.newPriceLabel.getWidth() : 0;
        int discountLabelWidth = preview.discountLabel != null ? preview.discountLabel.getWidth() : 0;
        if (preview.oldPriceLayout != null) {
            priceLabelWidth = preview.oldPriceLayout.getWidth();
        }
        if (newPriceWidth + priceMatchWidth + discountLabelWidth + priceLabelWidth > 168) {
            // The same params object is given to both views.
            RelativeLayout.LayoutParams params = preview.createPriceLayoutParams();
            preview.vipDiscountView.setLayoutParams(params);
            preview.vipPriceView.setLayoutParams(params);
        }

        preview.sevenFoldLabel.setText(String.format(ThemeApp.getInstance().getString(R.string.vip_seven_fold), vipPriceText));
        // Nothing is hidden here, so views that are already visible stay visible when the discount
        // label is not.
        if (preview.discountLabel.getVisibility() == View.VISIBLE) {
            preview.vipDiscountView.setVisibility(View.VISIBLE);
            preview.sevenFoldLabel.setVisibility(View.VISIBLE);
        }
    }
}
