/*
 * ViewPager2 version of the tab-sync callback. It forwards each scroll state to the weakly held
 * tab layout and keeps the last two states. It moves the tab indicator and text on every scroll
 * frame, and selects the tab for a newly selected page. After each scroll it also copies whether
 * the user is dragging into the layout's pageDragging.
 */
package app.tabs.bridge;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import java.lang.ref.WeakReference;

public final class TabLayoutPageCallback extends ViewPager2.OnPageChangeCallback {

    /**
     * Recomputed on every state change; true only while the state is DRAGGING.
     */
    public boolean dragging = false;
    public final WeakReference<VTabLayoutInternal> tabLayoutRef;
    public int scrollState;
    public int prevState;

    public TabLayoutPageCallback(VTabLayoutInternal tabLayout) {
        this.tabLayoutRef = new WeakReference<>(tabLayout);
        this.scrollState = ViewPager2.SCROLL_STATE_IDLE;
        this.prevState = ViewPager2.SCROLL_STATE_IDLE;
    }

    public final void onPageScrollStateChanged(int state) {
        boolean z = false;
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            z = true;
        }
        this.dragging = z;
        final VTabLayoutInternal tabLayout = (VTabLayoutInternal) this.tabLayoutRef.get();
        if (tabLayout != null) {
            tabLayout.updateViewPageScrollState(state);
        }
        // The shift runs after the layout is notified. Example: idle to dragging to settling
        // leaves prevState DRAGGING and scrollState SETTLING.
        this.prevState = this.scrollState;
        this.scrollState = state;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        VTabLayoutInternal tabLayout = (VTabLayoutInternal) this.tabLayoutRef.get();
        if (tabLayout != null) {
            // Text stays put only when settling after a non-drag state, such as a setCurrentItem
            // jump from idle.
            boolean updateText = this.scrollState != ViewPager2.SCROLL_STATE_SETTLING || this.prevState == ViewPager2.SCROLL_STATE_DRAGGING;
            // False only when settling straight from idle. Unlike the classic-pager listener,
            // setScrollPosition is still called, with this flag passed through.
            boolean updateIndicator = this.scrollState != ViewPager2.SCROLL_STATE_SETTLING || this.prevState != ViewPager2.SCROLL_STATE_IDLE;
            boolean userIsDragging = this.dragging;
            tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator);
            // Written after setScrollPosition, so any read of pageDragging during that call sees the
            // previous value.
            tabLayout.pageDragging = userIsDragging;
        }
    }

    public final void onPageSelected(int position) {
        VTabLayoutInternal tabLayout = (VTabLayoutInternal) this.tabLayoutRef.get();
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
            // Animates only when the selection came from a drag; idle or settling straight from
            // idle switches instantly.
            boolean skipAnimation = this.scrollState == ViewPager2.SCROLL_STATE_IDLE || (this.scrollState == ViewPager2.SCROLL_STATE_SETTLING && this.prevState == ViewPager2.SCROLL_STATE_IDLE);
            tabLayout.selectTab(tabLayout.getTabAt(position), skipAnimation);
        }
    }
}
