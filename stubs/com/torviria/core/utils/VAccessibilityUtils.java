// Stands in for the UI core's VAccessibilityUtils (vendor library that no registry serves): accessibility state from the AccessibilityManager.
package com.torviria.core.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class VAccessibilityUtils {

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = context != null ? context.getSystemService(AccessibilityManager.class) : null;
        return manager != null && manager.isEnabled();
    }

    /** Whether a touch-exploration service (a screen reader) runs. */
    public static boolean readAccessibilityServicesStatus(Context context) {
        AccessibilityManager manager = context != null ? context.getSystemService(AccessibilityManager.class) : null;
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
