/*
 * Reacts to tab taps on the coupons screen. On selection, the ViewPagerTabListener base acts
 * first, the tab is recorded as currentTab and, when it has a title, also as tabPosition, and then
 * setCurrentTab is called with false. Tapping the tab that is already current scrolls its page to
 * the top.
 */
package app.coupon.listener;

import app.tabs.bridge.ViewPagerTabListener;

import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class CouponsTabSelectListener extends ViewPagerTabListener {

    public final CouponsActivity activity;

    public CouponsTabSelectListener(CouponsActivity activity, ClassViewPaper classViewPaper) {
        super(classViewPaper);
        this.activity = activity;
    }

    @Override
    public void onTabReselected(VTabLayoutInternal.Tab tabItem) {
        // Scrolls only when the reselected tab matches the currentTab recorded by onTabSelected.
        if (this.activity.currentTab == tabItem.position) {
            CouponsActivity.scrollCurrentToTop(this.activity);
        }
    }

    @Override
    public void onTabSelected(VTabLayoutInternal.Tab tabItem) {
        super.onTabSelected(tabItem);
        int i = tabItem.position;
        // currentTab is updated even for a tab without a title, unlike tabPosition below.
        this.activity.currentTab = i;
        PluginUtils.appendIntAndDebug("onTabSelect, pos is ", i, "CouponsActivity");
        if (this.activity.tabTitles.get(i) != null) {
            this.activity.tabPosition = i;
            this.activity.setCurrentTab(i, false);
        }
    }
}
