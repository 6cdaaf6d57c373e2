/*
 * Marks the host's accessibility node selected or not by a state fixed at construction, so a new
 * selection needs a new delegate.
 */
package talralin;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Tells accessibility services whether a menu item is selected.
 */
public final class SelectedAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final boolean selected;

    public SelectedAccessibilityDelegate(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // Super runs first, so the default node info stays and only the selected flag is added on
        // top.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setSelected(selected);
    }
}
