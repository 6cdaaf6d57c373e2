/*
 * Clears the class name that accessibility services read for a view, by overriding how the view's
 * accessibility node is filled in.
 */
package app.listener2;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityClassNameClearDelegate extends View.AccessibilityDelegate {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The superclass fills the node first, so the class name it set is overwritten below.
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info != null) {
            info.setClassName("");
        }
    }
}
