/*
 * Forwards a classic ViewPager's scroll callbacks to a tab layout, which it holds only through a
 * weak reference. It keeps the last two scroll states in prevState and scrollState, shifting them
 * at the end of every state change. onPageScrolled uses that pair to decide whether to move the
 * indicator and text. onPageSelected uses it to decide whether to animate and whether to mark tabs
 * as selected by drag. Once the layout has been collected, every callback leaves it alone, but
 * state tracking still runs.
 */
package app.tabs.bridge;

import androidx.viewpager.widget.ViewPager;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import app.format.TextHelper;

import java.lang.ref.WeakReference;

public class LegacyTabPageListener implements ViewPager.OnPageChangeListener {

    /**
     * The weak reference means this listener does not keep the tab layout reachable, so each
     * callback must handle get() returning null.
     */
    public final WeakReference<VTabLayoutInternal> tabLayoutRef;

    /**
     * Both fields start at 0, ViewPager's idle state. prevState is the state before the most
     * recent change.
     */
    public int prevState;
    public int scrollState;

    public LegacyTabPageListener(VTabLayoutInternal tabLayout) {
        this.tabLayoutRef = new WeakReference<>(tabLayout);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        VTabLayoutInternal tabLayout = (VTabLayoutInternal) this.tabLayoutRef.get();
        if (tabLayout != null) {
            if (VLogUtils.sIsDebugOn) {
                // The log shows scrollState and prevState before they are shifted, so it prints
                // the old pair and not the new state.
                TextHelper.logInt(new StringBuilder().append("onPageScrollStateChanged(), scrollState:").append(this.scrollState).append(", prevState:"), this.prevState, "VTabLayoutInternal");
            }
            tabLayout.updateViewPageScrollState(state);
        }
        // The shift happens after the layout is notified. Example: a drag then release goes 0 to 1
        // (prev 0, scroll 1), then 1 to 2 (prev 1, scroll 2).
        this.prevState = this.scrollState;
        this.scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        VTabLayoutInternal tabLayout = (VTabLayoutInternal) this.tabLayoutRef.get();
        if (tabLayout != null) {
            // Text is frozen only while settling after a state other than dragging, such as a jump
            // from idle (prev 0, scroll 2).
            boolean updateText = this.scrollState != 2 || this.prevState == 1;
            // False only when settling straight from idle, so a programmatic page jump does not
            // move the indicator frame by frame.
            boolean updateIndicator = (this.scrollState == 2 && this.prevState == 0) ? false : true;
            if (VLogUtils.sIsDebugOn) {
                StringBuilder stringBuilder = new StringBuilder("onPageScrolled(): scrollState:");
                stringBuilder.append(this.scrollState);
                stringBuilder.append(", prevState:");
                androidx.compose.material.ripple.n_2.y(stringBuilder, this.prevState, ", position:", position, ", positionOffset:");
                com.vivo.wallet.pay.plugin.model.PluginUtils.appendBooleanAndDebug(stringBuilder.append(positionOffset).append(", updateText:").append(updateText).append(", updateIndicator:"), updateIndicator, "VTabLayoutInternal");
            }
            if (updateIndicator) {
                tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        VTabLayoutInternal tabLayout = (VTabLayoutInternal) this.tabLayoutRef.get();
        // Skips pages that are already selected and positions at or past the tab count, so a pager
        // with more pages than tabs does not index a missing tab.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
            // No animation when the pager is idle or settling straight from idle; only a
            // drag-driven selection animates.
            boolean skipAnimation = this.scrollState == 0 || (this.scrollState == 2 && this.prevState == 0);
            VTabLayoutInternal.Tab tab = tabLayout.getTabAt(position);
            VTabLayoutInternal.Tab currentTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            // Settling right after a drag marks both the incoming and the outgoing tab as selected
            // by drag.
            if (this.scrollState == 2 && this.prevState == 1) {
                if (tab != null) {
                    tab.selectedByDrag = true;
                }
                if (currentTab != null) {
                    currentTab.selectedByDrag = true;
                }
            }
            if (VLogUtils.sIsDebugOn) {
                StringBuilder stringBuilder = new StringBuilder("onPageSelected(): scrollState:");
                stringBuilder.append(this.scrollState);
                stringBuilder.append(", prevState:");
                androidx.compose.material.ripple.n_2.y(stringBuilder, this.prevState, ", position:", position, ", skipAni:");
                stringBuilder.append(tab != null ? Boolean.valueOf(tab.selectedByDrag) : null);
                VLogUtils.d("VTabLayoutInternal", stringBuilder.toString());
            }
            tabLayout.selectTab(tab, skipAnimation);
        }
    }
}
