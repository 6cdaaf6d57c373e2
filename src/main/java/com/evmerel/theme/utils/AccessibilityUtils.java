/*
 * Reports whether accessibility is on with touch exploration also enabled; if the system returns
 * no AccessibilityManager, the result is false.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public abstract class AccessibilityUtils {
    /**
     * 检查是否开启辅助功能
     */
    public static boolean checkAccessibilityStatus(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled()) {
            return true;
        }
        return false;
    }
}
