package app.tabs.anim;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/// Runnable that moves accessibility focus onto the tab view
// (ACTION_ACCESSIBILITY_FOCUS).
public final class TabViewFocusRunnable implements Runnable {
    public final VTabLayoutInternal.TabView tabView;

    public TabViewFocusRunnable(VTabLayoutInternal.TabView tabView2) {
        this.tabView = tabView2;
    }

    public final void run() {
        // 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS. The null means no action
        // arguments.
        this.tabView.performAccessibilityAction(64, null);
    }
}
