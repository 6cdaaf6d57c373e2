/*
 * Reloads the resource coupon list when the retry view is tapped, but only while the network is
 * connected and no retry is in progress.
 */
package z1;

import android.view.View;

import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.evmerel.theme.net.NetworkUtilities;

/**
 * 资源券列表页重新加载点击事件监听
 */
public class ResourceGiftCertificateRetryClickListener implements View.OnClickListener {
    public final ResourceGiftCertificateFragment fragment;

    public ResourceGiftCertificateRetryClickListener(ResourceGiftCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtilities.isNetworkDisConnect() && !fragment.networkRetrying) {
            // The flag is set before the two calls, so repeated taps start one retry; this class
            // never clears it.
            fragment.networkRetrying = true;
            fragment.initData();
            fragment.requestCouponInfo();
        }
    }
}
