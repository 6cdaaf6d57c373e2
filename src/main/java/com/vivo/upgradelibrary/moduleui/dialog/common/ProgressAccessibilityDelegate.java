/*
 * Tracks accessibility focus on a view for an UpgradeDialog and reports that view to accessibility
 * services as a ProgressBar. Gaining focus marks the owner active and, only on the first focus
 * since the last clear, asks the owner to restart its announce timer; clearing focus resets all
 * three flags.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;

public final class ProgressAccessibilityDelegate extends View.AccessibilityDelegate {
    public final UpgradeDialog owner;
    /**
     * Stops repeated focus events from restarting the owner's timer before focus is cleared.
     */
    public boolean announcing;

    public ProgressAccessibilityDelegate(UpgradeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            owner.accessibilityActive = true;
            owner.timestampPending = !announcing;
            announcing = true;
        } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
            owner.accessibilityActive = false;
            owner.timestampPending = false;
            announcing = false;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ProgressBar.class.getName());
    }
}
