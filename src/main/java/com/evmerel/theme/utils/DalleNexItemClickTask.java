/*
 * Accessibility delegate that keeps the host's node from advertising a long-click, by removing the
 * long-click action and clearing the long-clickable flag after the default node setup has run.
 */
package com.evmerel.theme.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class DalleNexItemClickTask extends AccessibilityDelegateCompat {
    @Override // androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info == null) {
            return;
        }
        // Both steps are needed: removing the action drops it from the action list, and clearing
        // the flag stops the node reporting long-click support.
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
        info.setLongClickable(false);
    }
}
