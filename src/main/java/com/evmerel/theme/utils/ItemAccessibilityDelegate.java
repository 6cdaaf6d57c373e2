/*
 * Rewrites the accessibility node of an item view in two stages. After the framework fills the
 * node, the click and long-click actions are removed and the clickable, long-clickable, selected
 * and checkable states are cleared. Then an optional role description, a relabelled click action
 * and a checked state are added back from the constructor values.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ItemAccessibilityDelegate extends View.AccessibilityDelegate {

    public final String roleDescription;
    public final String clickActionLabel;
    public final boolean checked;
    public final boolean keepClassName;

    public ItemAccessibilityDelegate(String roleDescription, String clickActionLabel, boolean keepClassName, boolean checked) {
        this.keepClassName = keepClassName;
        this.roleDescription = roleDescription;
        this.clickActionLabel = clickActionLabel;
        this.checked = checked;

    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
        info.setClickable(false);
        info.setLongClickable(false);
        info.setSelected(false);
        info.setCheckable(false);

        // When keepClassName is false, the class name filled in by super is overwritten.
        if (!keepClassName) {
            info.setClassName("");
        }

        if (this.roleDescription != null) {
            // Stored under the extras key that AndroidX uses for its compat role description.
            info.getExtras().putCharSequence(
                    "AccessibilityNodeInfo.roleDescription",
                    this.roleDescription
            );
        }

        if (this.clickActionLabel != null) {
            ViewCompat.replaceAccessibilityAction(
                    host,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                    this.clickActionLabel,
                    null
            );
        }

        // Checkable was reset to false above, so an item built with checked false is reported as
        // not checkable at all.
        if (this.checked) {
            info.setCheckable(true);
            info.setChecked(true);
        }
    }
}
