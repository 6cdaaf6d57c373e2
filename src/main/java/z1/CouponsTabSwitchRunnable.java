/*
 * Moves both the ViewPager and the tab layout to the index held in the activity's
 * giftVoucherTypes, packaged as a Runnable so it can be posted to run later.
 */
package z1;

import com.evmerel.theme.mine.coupon.CouponsActivity;

public class CouponsTabSwitchRunnable implements Runnable {
    public final CouponsActivity activity;

    public CouponsTabSwitchRunnable(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(activity.giftVoucherTypes);
        activity.tabLayout.setSelectTab(activity.giftVoucherTypes);
    }
}
