/*
 * Works out which rows of the membership coupon list count as visible and reports them through
 * DataExposeUtils.reportCoupons. The layout manager's visible range is narrowed until both end
 * rows are more than half on screen, merged with the range saved by the previous run, reported,
 * and then saved as the new range. Any error along the way is logged and dropped.
 */
package app.coupon.listener;

import android.view.View;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.evmerel.theme.utils.DeviceUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TextViewUtils;

import app.format.TextHelper;

public final class ReportExposeTask implements Runnable {
    public final MembershipCouponFragment fragment;

    public ReportExposeTask(MembershipCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // Nothing is reported or saved while the list is not set up yet.
            if (fragment.layoutManager == null || fragment.couponsList == null) {
                return;
            }
            int firstViewPos = fragment.layoutManager.findFirstVisibleItemPosition();
            int lastViewPos = fragment.layoutManager.findLastVisibleItemPosition();
            if (DeviceUtils2.DEBUG()) {
                ThemeLog.d("TAG", "reportExposeData,firstViewPos=" + firstViewPos + ", lastViewPos=" + lastViewPos);
            }
            // Shrink the range until both ends are more than half visible
            while (firstViewPos < lastViewPos) {
                // The loop also stops once the ends meet, so one row is kept even if it is not
                // half visible; an empty list gives -1 for both ends and skips the loop.
                View firstView = fragment.layoutManager.findViewByPosition(firstViewPos);
                if (TextViewUtils.viewVisibleOverHalf(firstView)) {
                    View lastView = fragment.layoutManager.findViewByPosition(lastViewPos);
                    if (TextViewUtils.viewVisibleOverHalf(lastView)) {
                        break;
                    } else {
                        lastViewPos--;
                    }
                } else {
                    firstViewPos++;
                }
            }
            // The reported range is the union of the saved range and the current one: saved 2..5
            // with visible 0..3 reports 0..5. A negative saved start becomes 0, not the current
            // start.
            if (fragment.savedFirstPosition < 0 || fragment.savedFirstPosition > firstViewPos) {
                if (fragment.savedFirstPosition < 0) {
                    fragment.savedFirstPosition = 0;
                } else {
                    fragment.savedFirstPosition = firstViewPos;
                }
            }
            if (fragment.savedLastPosition < lastViewPos) {
                fragment.savedLastPosition = lastViewPos;
            }
            if (fragment.couponList != null) {
                DataExposeUtils.reportCoupons(fragment.savedFirstPosition, fragment.savedLastPosition, fragment.couponList,
                        fragment.reportSource, "054|002|02|064", fragment.fromPage, "2");
            }
            fragment.savedFirstPosition = firstViewPos;
            fragment.savedLastPosition = lastViewPos;
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("Error when report expose data : "), "TAG");
        }
    }
}
