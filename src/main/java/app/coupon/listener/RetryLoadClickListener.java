/*
 * Retries loading coupon data when tapped, unless the network is down or a retry is already under
 * way.
 */
package app.coupon.listener;

import android.view.View;

import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.evmerel.theme.net.NetworkUtilities;

public final class RetryLoadClickListener implements View.OnClickListener {
    public final ResourceGiftCertificateFragment fragment;

    public RetryLoadClickListener(ResourceGiftCertificateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when a view has been clicked.
     */
    @Override
    public void onClick(View v) {
        if (NetworkUtilities.isNetworkDisConnect() || fragment.networkRetrying) {
            return;
        } else {
            // The flag is set before initData and requestCouponInfo and never cleared here, so
            // later taps are ignored until something else resets networkRetrying.
            fragment.networkRetrying = true;
        }
        fragment.initData();
        fragment.requestCouponInfo();
    }
}
