/*
 * Logs each touch at debug level and returns false, so the event is never consumed and the view's
 * normal handling still runs.
 */
package com.vivo.livetextsdk.widget;

import android.view.MotionEvent;
import android.view.View;

import app.util2.LiveTextLog;

public final class PopupTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        LiveTextLog.debug("SelectTextView", "PopupWindowTouchListener.event = " + event);
        return false;
    }
}
