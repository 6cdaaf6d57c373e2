/*
 * On run, gives the held view a single-space accessibility pane title, sends accessibility event
 * 128 and requests focus, in that order.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class AccessibilityTitleRunnable implements Runnable {
    public final View view;

    public AccessibilityTitleRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        View view = this.view;
        view.setAccessibilityPaneTitle(" ");
        view.sendAccessibilityEvent(128);
        view.requestFocus();
    }
}
