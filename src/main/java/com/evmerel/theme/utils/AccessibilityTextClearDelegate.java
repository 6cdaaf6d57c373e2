/*
 * Empties the text of each accessibility event a child asks its parent to send, then passes it to
 * the default delegate handling, so those events carry no spoken text.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityTextClearDelegate extends View.AccessibilityDelegate {

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        if (event != null) {
            // A null event skips the clearing and still goes to the default handling.
            event.getText().clear();
        }
        return super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
