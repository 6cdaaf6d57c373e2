/*
 * Accessibility delegate that keeps the default node info but always reports the view as enabled
 * to accessibility services, whatever the view's own enabled state.
 */
package app.cydalio;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class EnabledAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override // android.view.View.AccessibilityDelegate
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setEnabled(true);
    }
}
