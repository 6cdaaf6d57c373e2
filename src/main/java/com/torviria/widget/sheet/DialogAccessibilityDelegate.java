/*
 * Ties accessibility dismissal to a BottomSheetDialog's cancelable flag. The node offers
 * AccessibilityNodeInfoCompat's dismiss action (1048576) only while the dialog is cancelable, and
 * performing that action cancels the dialog.
 */
package com.torviria.widget.sheet;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class DialogAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final BottomSheetDialog dialog;

    public DialogAccessibilityDelegate(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // cancelable is read on every call, so a change takes effect the next time the node info
        // is built.
        if (this.dialog.cancelable) {
            info.addAction(1048576);
            info.setDismissable(true);
            return;
        }
        info.setDismissable(false);
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // When the dialog is not cancelable, a dismiss request falls through to the default
        // handling instead of closing the dialog.
        if (action == 1048576 && this.dialog.cancelable) {
            this.dialog.cancel();
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
