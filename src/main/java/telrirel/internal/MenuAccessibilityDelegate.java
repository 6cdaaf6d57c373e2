/*
 * Adjusts the accessibility node of a host view by setting its class name to an empty string and
 * removing the click action. The menu view passed to the constructor is not kept.
 */
package telrirel.internal;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.widget.telrirel.TelriRelView;

public class MenuAccessibilityDelegate extends View.AccessibilityDelegate {

    public MenuAccessibilityDelegate(TelriRelView menuView) {}

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName("");
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
