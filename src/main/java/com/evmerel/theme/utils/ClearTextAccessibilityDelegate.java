/*
 * Before a child's accessibility event is passed to the default handling, empties that event's
 * text list, so the event goes on without its text; a null event is passed on unchanged.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public final class ClearTextAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
            AccessibilityEvent event) {
        if (event != null) {
            event.getText().clear();
        }
        return super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
