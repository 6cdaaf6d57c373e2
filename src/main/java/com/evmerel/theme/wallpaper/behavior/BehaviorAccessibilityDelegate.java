package com.evmerel.theme.wallpaper.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Clears the class name of the behavior group list, so accessibility services do not announce the
 * widget type of the list.
 */
public class BehaviorAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info != null) {
            info.setClassName("");
        }
    }
}
