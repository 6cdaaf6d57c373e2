/*
 * Makes accessibility services report the host view as a Button. The standard node setup runs
 * first, and then the node's class name is replaced with Button's fully qualified name.
 */
package app.tips;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

/**
 * Reports the host view to accessibility services as a Button.
 */
public final class ButtonAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int kind;

    public ButtonAccessibilityDelegate(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Both branches do the same thing, so the kind value passed to the constructor does not
        // change the result.
        switch (kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
                break;
        }
    }
}
