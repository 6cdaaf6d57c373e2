/*
 * Reports which gift certificate coupons have been seen in the fragment's list. It reads the
 * visible range from the layout manager and trims it to items that are shown over half. It then
 * reports that range widened by the one kept from the last run in savedPosition and savedOffset,
 * and stores the new range there. Any exception is logged rather than thrown.
 */
package app.coupon.listener;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.evmerel.theme.utils.DeviceUtils2;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class ExposeReportTask implements Runnable {

    public final ResourceGiftCertificateFragment fragment;

    public ExposeReportTask(ResourceGiftCertificateFragment resourceGiftCertificateFragment) {
        this.fragment = resourceGiftCertificateFragment;
    }

    @Override
    public void run() {
        ResourceGiftCertificateFragment fragment = this.fragment;
        try {
            // Without a layout manager or a list, nothing is measured and the saved range stays as
            // it was.
            if (fragment.layoutManager == null || fragment.recyclerView == null) {
                return;
            }
            int findFirstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = fragment.layoutManager.findLastVisibleItemPosition();
            if (DeviceUtils2.DEBUG()) {
                ThemeLog.d("ResourceGiftCertificateFragment", "reportExposeData,firstViewPos=" + findFirstVisibleItemPosition + ", lastViewPos=" + findLastVisibleItemPosition);
            }
            // Narrow the range down to items that are at least half visible.
            while (findFirstVisibleItemPosition < findLastVisibleItemPosition) {
                // For example, with visible items 2 to 6 and item 2 under half shown, first moves
                // to 3. If 3 is over half shown but 6 is not, last drops to 5, and the loop stops
                // once 5 is over half shown or the two ends meet.
                if (!TextViewUtils.viewVisibleOverHalf(fragment.layoutManager.findViewByPosition(findFirstVisibleItemPosition))) {
                    findFirstVisibleItemPosition++;
                } else if (TextViewUtils.viewVisibleOverHalf(fragment.layoutManager.findViewByPosition(findLastVisibleItemPosition))) {
                    break;
                } else {
                    findLastVisibleItemPosition--;
                }
            }

            // These steps take the smaller first index and the larger last index of the saved and
            // current ranges, reading a negative saved start as 0. For example, a saved range of 3
            // to 7 and a visible range of 5 to 9 report 3 to 9, and then 5 to 9 is stored for the
            // next run.
            if (fragment.savedPosition < 0 || fragment.savedPosition > findFirstVisibleItemPosition) {
                if (fragment.savedPosition < 0) {
                    fragment.savedPosition = 0;
                } else {
                    fragment.savedPosition = findFirstVisibleItemPosition;
                }
            }
            if (fragment.savedOffset < findLastVisibleItemPosition) {
                fragment.savedOffset = findLastVisibleItemPosition;
            }
            // Without a coupon list the report is skipped, but the current range is still saved
            // below.
            if (fragment.couponList != null) {
                DataExposeUtils.reportCoupons(fragment.savedPosition, fragment.savedOffset, fragment.couponList, fragment.reportFrom, "054|002|02|064", fragment.pfrom, "1");
            }
            fragment.savedPosition = findFirstVisibleItemPosition;
            fragment.savedOffset = findLastVisibleItemPosition;

        } catch (Exception e) {
            ThemeLog.e("ResourceGiftCertificateFragment", "Error when report expose data : ", e);
        }
    }
}
