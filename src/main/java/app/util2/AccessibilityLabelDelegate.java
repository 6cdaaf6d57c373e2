/*
 * Presents a view to accessibility services as a non-clickable element with fixed labels. After
 * the default node setup, it clears the clickable flag, removes the click action and writes the
 * three strings given at construction into the node's content description, role description and
 * hint.
 */
package app.util2;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityLabelDelegate extends AccessibilityDelegateCompat {
    public final String contentDescription;
    public final String roleDescription;
    public final String hintText;

    public AccessibilityLabelDelegate(String contentDescription2, String roleDescription2, String hintText2) {
        this.contentDescription = contentDescription2;
        this.roleDescription = roleDescription2;
        this.hintText = hintText2;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        // The default setup runs first so that the overrides below replace whatever it filled in.
        super.onInitializeAccessibilityNodeInfo(view, info);
        if (info != null) {
            info.setClickable(false);
        }
        if (info != null) {
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        }
        if (info != null) {
            info.setContentDescription(this.contentDescription);
        }
        if (info != null) {
            info.setRoleDescription(this.roleDescription);
        }
        if (info != null) {
            info.setHintText(this.hintText);
        }
    }
}
