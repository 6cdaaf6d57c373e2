package app.tabs.anim;

import android.view.ViewTreeObserver;

import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/// One-shot global-layout listener that re-applies the selected tab's animations
// once layout has completed, provided the tab is still at the given position.
// Mode 0 animates the tab's view; any other mode also scrolls to the tab first.
public final class TabPostLayoutTask implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final VTabLayout tabLayout;
    public final VTabLayoutInternal.Tab tab;
    public final int position;

    public TabPostLayoutTask(VTabLayout tabLayout2, VTabLayoutInternal.Tab tab2, int position2, int mode2) {
        this.mode = mode2;
        this.tabLayout = tabLayout2;
        this.tab = tab2;
        this.position = position2;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int i = this.mode;
        VTabLayoutInternal.Tab tabItem = this.tab;
        int i2 = this.position;
        VTabLayout vTabLayout = this.tabLayout;
        switch (i) {
            case 0:
                // Removed before the check, so the listener fires once even when the tab no longer
                // matches.
                vTabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The tab list can change before layout completes. If another tab now sits at this
                // position, nothing is applied.
                if (tabItem == vTabLayout.getTabAt(i2)) {
                    // A duration of 0 puts the tab in its selected state without a visible
                    // animation.
                    vTabLayout.s0(tabItem.customView, true, 0L);
                    vTabLayout.t0(tabItem.customView, true, 0L);
                    return;
                }
                return;
            default:
                vTabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (tabItem == vTabLayout.getTabAt(i2)) {
                    vTabLayout.setScrollPosition(i2, 0.0f, false, false);
                    // t0 is skipped when e is null.
                    if (tabItem.customView != null) {
                        vTabLayout.t0(tabItem.customView, true, 0L);
                    }
                    // h1 is set only after this first layout, which enables the animated path in
                    // the selection listeners (h1 && !C1).
                    vTabLayout.h1 = true;
                    return;
                }
                return;
        }
    }
}
