/*
 * Runs ThemeUtils.uptodateViewWidth on the fragment's retry and network-settings buttons; both
 * fields are read when the task runs, not when it is built.
 */
package app.coupon.listener;

import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.evmerel.theme.utils.ThemeUtils;

public final class GiftCertificateWidthTask implements Runnable {
    public final ResourceGiftCertificateFragment fragment;

    public GiftCertificateWidthTask(ResourceGiftCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ThemeUtils.uptodateViewWidth(fragment.retryButton, fragment.openNetworkSettingButton);
    }
}
