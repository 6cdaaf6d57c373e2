/*
 * Click handler that scrolls the coupons activity's current page back to the top through the
 * static CouponsActivity.scrollCurrentToTop, whichever view was clicked.
 */
package app.coupon.listener;

import android.view.View;

import com.evmerel.theme.mine.coupon.CouponsActivity;

public final class CouponsActionClickListener implements View.OnClickListener {

    public final CouponsActivity activity;

    public CouponsActionClickListener(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CouponsActivity.scrollCurrentToTop(this.activity);
    }
}
