/*
 * Touch listener that returns true for every event, so the view consumes all its touches.
 */
package com.evmerel.theme.utils;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener2 implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
