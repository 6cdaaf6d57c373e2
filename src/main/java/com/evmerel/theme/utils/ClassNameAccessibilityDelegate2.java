/*
 * Makes accessibility services see a chosen class name for a view instead of its real one, by
 * replacing the class name after the default node setup.
 */
package com.evmerel.theme.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ClassNameAccessibilityDelegate2 extends AccessibilityDelegateCompat {

    public final CharSequence className;

    public ClassNameAccessibilityDelegate2(CharSequence charSequence) {
        this.className = charSequence;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        // The default setup runs first so the class name set on the next line is the one left on
        // the node.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        accessibilityNodeInfoCompat.setClassName(this.className);
    }
}
