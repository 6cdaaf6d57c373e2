/*
 * Watches accessibility focus events from the tab layout's children. When a child gains focus
 * within 20 ms of focus being cleared from the icon layout, the layout scrolls to its last tab and
 * moves focus there. Each check consumes the stored timestamp.
 */
package app.tabs;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import app.dalletec.LogUtils2;

import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * 无障碍功能
 */
public class TabFocusAccessibilityDelegate extends View.AccessibilityDelegate {
    private static final long MIN_TIME = 20;
    public final VTabLayoutWithIcon iconLayout;
    public final VTabLayout tabLayout;

    public TabFocusAccessibilityDelegate(VTabLayoutWithIcon vTabLayoutWithIcon, VTabLayout tabLayout) {
        this.iconLayout = vTabLayoutWithIcon;
        this.tabLayout = tabLayout;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        boolean requestSendAccessibilityEvent = super.onRequestSendAccessibilityEvent(host, child, event);
        // Only TYPE_VIEW_ACCESSIBILITY_FOCUSED events are inspected; all others pass through
        // unchanged.
        if (0x00008000 == event.getEventType()) {
            long uptime = SystemClock.elapsedRealtime();
            // Example: cleared at 1000 ms and focused at 1012 ms gives a gap of 12, which is under
            // 20, so the last tab is chosen. With a stored 0 the gap equals the whole uptime and
            // nothing happens.
            long timeGap = (uptime - iconLayout.lastUpdateTime);
            // Reset so that a single clear event can trigger at most one jump.
            iconLayout.lastUpdateTime = 0;
            if (timeGap < TabFocusAccessibilityDelegate.MIN_TIME) {
                // An empty layout gives -1 and is skipped.
                int last = tabLayout.getTabCount() - 1;
                if (last >= 0) {
                    VTabLayoutInternal.Tab tab = tabLayout.getTabAt(last);
                    VTabLayoutInternal.TabView tabView = tab != null ? tab.tabView : null;
                    if (tabView != null) {
                        int offset = tabLayout.calculateScrollOffset(last, 0f);
                        tabLayout.scrollTo(offset, 0);
                        // Focus is requested 10 ms later on the tab's own message queue instead of
                        // at once, so it follows the scroll just issued.
                        tabView.postDelayed(new RequestFocusTask(tabLayout, tabView), 10);
                        LogUtils2.logDebugTagged("vtablayout_4.1.0.5", "requestEndFocus()");
                    }
                }
            }
            LogUtils2.logInfoTagged("VTabLayoutWithIcon", "onRequestSendAccessibilityEvent(), time gap:" + timeGap);
        }
        return requestSendAccessibilityEvent;
    }
}
