/*
 * Passes each blur alpha value from a BlurAlphaCallback to the coupons activity's blur layout as
 * its divider alpha, and does nothing while the activity's blurLayout field is null.
 */
package app.coupon.listener;

import app.tabs.anim.BlurAlphaCallback;

import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.torviria.core.blur.VBlurLinearLayout;

public final class BlurAlphaListener implements BlurAlphaCallback {

    public final CouponsActivity activity;

    public BlurAlphaListener(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlurAlpha(Float f) {
        VBlurLinearLayout vBlurLinearLayout = this.activity.blurLayout;
        if (vBlurLinearLayout != null) {
            vBlurLinearLayout.setDividerAlpha(f);
        }
    }
}
