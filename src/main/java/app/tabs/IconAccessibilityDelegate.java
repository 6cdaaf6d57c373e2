/*
 * Records in iconLayout.lastUpdateTime when accessibility focus leaves the host, and resets it to
 * 0 when focus arrives. TabFocusAccessibilityDelegate reads this timestamp to measure how quickly
 * focus moved.
 */
package app.tabs;

import android.os.SystemClock;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.torviria.widget.tabs.VTabLayoutWithIcon;

/**
 * 无障碍功能
 */
public class IconAccessibilityDelegate extends View.AccessibilityDelegate {
    public final VTabLayoutWithIcon iconLayout;

    public IconAccessibilityDelegate(VTabLayoutWithIcon vTabLayoutWithIcon) {
        this.iconLayout = vTabLayoutWithIcon;
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        super.sendAccessibilityEventUnchecked(host, event);
        // 0x00010000 is the platform's TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED and 0x00008000 is
        // TYPE_VIEW_ACCESSIBILITY_FOCUSED.
        if (event.getEventType() == 0x00010000) {
            iconLayout.lastUpdateTime = SystemClock.elapsedRealtime();
        } else if (event.getEventType() == 0x00008000) {
            iconLayout.lastUpdateTime = 0;
        }
    }
}
