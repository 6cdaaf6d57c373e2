/*
 * Keeps the coupons activity's tab state in step with the pager: the selected page index is stored
 * as tabPosition and passed to setCurrentTab with true. Scroll progress is only logged, and scroll
 * state changes are ignored.
 */
package app.coupon.listener;

import app.tabs.bridge.LegacyTabPageListener;

import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.torviria.widget.tabs.VTabLayout;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class CouponsPageChangeListener extends LegacyTabPageListener {

    public final CouponsActivity activity;

    public CouponsPageChangeListener(CouponsActivity activity, VTabLayout vTabLayout) {
        super(vTabLayout);
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        PluginUtils.appendIntAndDebug("ViewPager onPageScrolled, position is", i, "CouponsActivity");
    }

    @Override
    public void onPageSelected(int i) {
        // A page whose title entry is null is ignored, so tabPosition stays on the previous page.
        if (this.activity.tabTitles.get(i) != null) {
            this.activity.tabPosition = i;
            this.activity.setCurrentTab(i, true);
        }
    }
}
