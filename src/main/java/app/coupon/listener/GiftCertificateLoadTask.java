/*
 * Each run posts a newly created ExposeReportTask for the fragment through ThreadManager's
 * postRunnable; the task keeps no state beyond the fragment.
 */
package app.coupon.listener;

import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.evmerel.theme.utils.ThreadManager;

public final class GiftCertificateLoadTask implements Runnable {
    public final ResourceGiftCertificateFragment fragment;

    public GiftCertificateLoadTask(ResourceGiftCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ThreadManager.getInstance().postRunnable(new ExposeReportTask(fragment));
    }
}
