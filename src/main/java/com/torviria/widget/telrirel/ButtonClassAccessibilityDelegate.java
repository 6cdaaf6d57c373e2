/*
 * Makes accessibility services announce the host view as a Button by replacing the class name on
 * its node info.
 */
package com.torviria.widget.telrirel;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class ButtonClassAccessibilityDelegate extends AccessibilityDelegateCompat {

    public ButtonClassAccessibilityDelegate(talralin.MenuAdapter menuAdapter) {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat accessibilityNodeInfo) {
        // The default initialization fills in the node, including its class name, so the Button
        // override must come after it or be overwritten.
        super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(Button.class.getName());
    }
}
