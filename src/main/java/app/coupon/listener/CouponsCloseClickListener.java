/*
 * Click handler that closes the screen by calling finish on the coupons activity it holds,
 * whichever view was clicked.
 */
package app.coupon.listener;

import android.view.View;

import com.evmerel.theme.mine.coupon.CouponsActivity;

public final class CouponsCloseClickListener implements View.OnClickListener {

    public final CouponsActivity activity;

    public CouponsCloseClickListener(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
