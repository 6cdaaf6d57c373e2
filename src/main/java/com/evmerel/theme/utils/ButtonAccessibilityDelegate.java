/*
 * Accessibility delegate that makes any host view announce itself as a Button with a fixed
 * description.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ButtonAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final String contentDescription;

    public ButtonAccessibilityDelegate(String contentDescription) {
        super();
        this.contentDescription = contentDescription;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setContentDescription(contentDescription);
        info.setClassName(Button.class.getName());
        // This side effect on the host repeats every time a node is built: the view becomes
        // focusable and clickable so accessibility services can act on it.
        host.setFocusable(true);
        host.setClickable(true);
    }
}
