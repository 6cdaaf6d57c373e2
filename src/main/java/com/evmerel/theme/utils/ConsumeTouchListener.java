/*
 * Returns true for every touch, so each event reaching the view is reported as handled.
 */
package com.evmerel.theme.utils;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
