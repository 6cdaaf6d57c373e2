/*
 * Does the same as GiftCertificateLoadTask: every run posts a new ExposeReportTask for the
 * fragment through ThreadManager, so each refresh adds one more post.
 */
package app.coupon.listener;

import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.evmerel.theme.utils.ThreadManager;

public final class GiftCertificateRefreshTask implements Runnable {
    public final ResourceGiftCertificateFragment fragment;

    public GiftCertificateRefreshTask(ResourceGiftCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ThreadManager.getInstance().postRunnable(new ExposeReportTask(fragment));
    }
}
