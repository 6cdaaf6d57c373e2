/*
 * Switches the coupon activity's tab when the user taps one, after the superclass handling for the
 * ViewPager. It sets isTabSelecting so that CouponsPageChangeListener does not repeat the switch.
 */
package z1;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * 券包页面Tab切换事件监听
 */
public class CouponsTabSelectedListener extends VTabLayoutInternal.ViewPagerTabSelectedListener {
    public final CouponsActivity activity;

    public CouponsTabSelectedListener(CouponsActivity activity, ViewPager viewPager) {
        super(viewPager);
        this.activity = activity;
    }

    @Override
    public void onTabSelected(@NonNull VTabLayoutInternal.Tab tab) {
        super.onTabSelected(tab);
        int pos = tab.position;
        ThemeLog.d("CouponsActivity", "onTabSelect, pos is " + pos);
        // 标记为点击Tab触发的切换，避免页面滑动回调重复切换
        activity.isTabSelecting = true;
        // A null tabList entry leaves currentTab unchanged, while the flag stays set until the
        // page listener sees the scroll go idle.
        if (activity.tabList.get(pos) != null) {
            activity.currentTab = pos;
            activity.changeTab(pos);
        }
    }

    @Override
    public void onTabReselected(VTabLayoutInternal.Tab tab) {
        super.onTabReselected(tab);
    }
}
