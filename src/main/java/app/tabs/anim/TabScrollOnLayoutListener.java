/*
 * Runs on the tab view's first global layout. It positions the tab strip at the selected tab and
 * then may call j0 on that tab's text view.
 */
package app.tabs.anim;

import android.view.ViewTreeObserver;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/// One-shot global-layout listener that brings the selected tab into place once
// the tab view has been laid out, then re-applies the selected text styling.
public final class TabScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VTabLayout tabLayout;
    public final VTabLayoutInternal.TabView tabView;

    public TabScrollOnLayoutListener(VTabLayout tabLayout2, VTabLayoutInternal.TabView tabView2) {
        this.tabLayout = tabLayout2;
        this.tabView = tabView2;
    }

    public final void onGlobalLayout() {
        VTabLayoutInternal.TabView tabView2 = this.tabView;
        // Removed before any other work, so later layout passes do not repeat it.
        tabView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (!VTabLayout.isInFreeFormMode(this.tabLayout.E1)) {
            this.tabLayout.setScrollPosition(this.tabLayout.getSelectedTabPosition(), 0.0f, false, false);
        } else {
            this.tabLayout.animateToTab(this.tabLayout.getSelectedTabPosition());
            this.tabLayout.D0();
        }
        // j0 runs only when F2 is not 1 and either neither isOverSeas nor A1 is true, or r1 is 10.
        if ((VRomVersionUtils.isOverSeas() || this.tabLayout.A1 || this.tabLayout.F2 == 1) && (this.tabLayout.r1 != 10 || this.tabLayout.F2 == 1)) {
            return;
        }
        this.tabLayout.j0(tabView2.getTextView(), true);
    }
}
