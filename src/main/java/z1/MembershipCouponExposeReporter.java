/*
 * Reports which membership coupons were shown once the list stops scrolling;
 * MembershipCouponScrollListener posts one run to a thread pool at each idle state. It narrows the
 * visible range to items more than half shown. It then merges that range with the one kept in the
 * fragment's lastPosition and lastCount, reports the merged range, and stores the new range for
 * the next run. Any exception is caught and logged, so a failed report does not propagate.
 */
package z1;

import android.view.View;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import text2.ConcatUtils;

/**
 * 会员券曝光数据上报
 */
public class MembershipCouponExposeReporter implements Runnable {
    public final MembershipCouponFragment fragment;

    public MembershipCouponExposeReporter(MembershipCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // Without a layout manager or a list view nothing is reported and the stored range
            // stays as it is.
            if (fragment.layoutManager != null && fragment.couponsList != null) {
                int firstViewPos = fragment.layoutManager.findFirstVisibleItemPosition();
                int lastViewPos = fragment.layoutManager.findLastVisibleItemPosition();
                if (ThemeUtils.DEBUG()) {
                    ThemeLog.d("TAG", "reportExposeData," + "firstViewPos=" + firstViewPos + ", lastViewPos=" + lastViewPos);
                }
                // 收缩到可见超过一半的首尾位置
                while (firstViewPos < lastViewPos) {
                    // Raises the start past items not over half visible, then lowers the end past
                    // such items; e.g. first 2, last 6, with items 2 and 6 under half, gives 3 and
                    // 5. The loop stops when the start meets the end, so a single remaining item
                    // is never checked itself.
                    View firstItem = fragment.layoutManager.findViewByPosition(firstViewPos);
                    if (!ThemeUtils.viewVisibleOverHalf(firstItem)) {
                        firstViewPos++;
                        continue;
                    }
                    View lastItem = fragment.layoutManager.findViewByPosition(lastViewPos);
                    if (ThemeUtils.viewVisibleOverHalf(lastItem)) {
                        break;
                    }
                    lastViewPos--;
                }

                // A negative stored start becomes 0, and a stored start above the new one is
                // lowered to it; e.g. stored 5 with new 3 gives 3.
                if (fragment.lastPosition < 0 || fragment.lastPosition > firstViewPos) {
                    if (fragment.lastPosition < 0) {
                        fragment.lastPosition = 0;
                    } else {
                        fragment.lastPosition = firstViewPos;
                    }
                }
                // The end only grows here, so the report covers the old and new windows together;
                // e.g. stored 4 with new 8 reports up to 8.
                if (fragment.lastCount < lastViewPos) {
                    fragment.lastCount = lastViewPos;
                }
                if (fragment.coupons != null) {
                    DataExposeUtils.reportCoupons(fragment.lastPosition, fragment.lastCount, fragment.coupons,
                        fragment.couponSource, "054|002|02|064", fragment.pfrom);
                }
                // The trimmed range replaces the merged one, so the next report merges with this
                // window only.
                fragment.lastPosition = firstViewPos;
                fragment.lastCount = lastViewPos;
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("Error when report expose data : "), "TAG");
        }
    }
}
