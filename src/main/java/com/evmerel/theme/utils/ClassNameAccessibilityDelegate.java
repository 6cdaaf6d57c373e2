/*
 * Accessibility delegate that keeps the node info built by the default implementation and replaces
 * only its class name with the one given at construction, so services read the view as that class.
 */
package com.evmerel.theme.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * 设置无障碍节点类名的代理
 * 给目标View设置
 */
public final class ClassNameAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final CharSequence className;

    public ClassNameAccessibilityDelegate(CharSequence className) {
        this.className = className;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Must come after the super call, which sets the default class name that this line
        // overrides.
        info.setClassName(this.className);
    }
}
