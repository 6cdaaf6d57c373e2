/*
 * Touch listener with two behaviours chosen by kind; in kind 0 it never consumes events.
 */
package com.evmerel.theme.entrance;

import android.view.MotionEvent;
import android.view.View;


public final class TouchToggleListener implements View.OnTouchListener {
    // Selects which of the merged listeners runs.
    public final int kind;
    public final boolean enabled;

    public TouchToggleListener(boolean enabled, int kind) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        boolean enabled = this.enabled;
        switch (kind) {
            case 0:
                // Kind 0: on ACTION_DOWN with the flag set, it stops the parent from intercepting
                // the gesture so the view can scroll itself, then returns false.
                if (enabled && motionEvent.getAction() == 0) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
            default:
                // Every other kind consumes each event exactly when the flag is true.
                return enabled;
        }
        return false;
    }
}
