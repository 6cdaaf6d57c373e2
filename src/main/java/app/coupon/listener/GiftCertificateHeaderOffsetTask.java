/*
 * Makes room for the overlaying blur layout by using its current height as the RecyclerView's top
 * padding, keeping the other paddings, then scrolls the list by minus that height.
 */
package app.coupon.listener;

import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.torviria.core.utils.VViewUtils;

public final class GiftCertificateHeaderOffsetTask implements Runnable {
    public final ResourceGiftCertificateFragment fragment;

    public GiftCertificateHeaderOffsetTask(ResourceGiftCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Read when the task runs; before blurLayout has been laid out its height is 0, which
        // would set the top padding to 0.
        int height = fragment.blurLayout.getHeight();
        VViewUtils.setPaddingRelative(fragment.recyclerView,
                fragment.recyclerView.getPaddingStart(),
                height,
                fragment.recyclerView.getPaddingEnd(),
                fragment.recyclerView.getPaddingBottom());
        fragment.recyclerView.scrollBy(0, -height);
    }
}
