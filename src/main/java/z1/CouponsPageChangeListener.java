/*
 * Keeps the coupon activity's current tab in step with swipes of its ViewPager. It shares the
 * activity's isTabSelecting flag with CouponsTabSelectedListener, so a page change caused by a tab
 * tap is skipped here. The flag is cleared once scrolling goes idle.
 */
package z1;

import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.evmerel.theme.widget.IconTopicLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import schedulers.SchedulerProvider;

/**
 * 券包页面ViewPager滚动监听
 */
public class CouponsPageChangeListener extends VTabLayoutInternal.TabLayoutOnPageChangeListener {
    public final CouponsActivity activity;

    public CouponsPageChangeListener(CouponsActivity activity, VTabLayoutInternal tabLayout) {
        super(tabLayout);
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        androidx.recyclerview.widget.a_2.C("ViewPager onPageScrolled, position is", position, "CouponsActivity");
    }

    @Override
    public void onPageSelected(int position) {
        new io.reactivex.internal.operators.observable.i_2<>("").f(SchedulerProvider.get())
                .subscribe(IconTopicLayout.dailyDiscoveryDownloadStatus);
        // Only a non-null tabList entry at the new position is switched to.
        if (activity.tabList.get(position) != null) {
            // 点击Tab触发的切换已在Tab监听中处理
            if (!activity.isTabSelecting) {
                // currentTab is stored before changeTab runs, the same order the tab listener
                // uses.
                activity.currentTab = position;
                activity.changeTab(position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the ViewPager's idle state, so the flag stays set for the whole animated
        // scroll that a tab tap starts.
        if (state == 0) {
            activity.isTabSelecting = false;
        }
    }
}
