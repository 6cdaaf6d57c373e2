/*
 * Holds back drawing of the view until Theme.firstFrameReadyToDraw is set; returning false from
 * onPreDraw cancels the current draw pass. Once the flag is set, it removes itself inside a trace
 * section and lets drawing go ahead.
 */
package com.evmerel.theme;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TraceUtils2;

public final class ThemePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;

    public ThemePreDrawListener(View view2) {
        view = view2;
    }

    @Override
    public boolean onPreDraw() {
        String preDrawTag = "removePreDraw";
        n_2.B(new StringBuilder("init preDraw mIsReady="), Theme.firstFrameReadyToDraw, "ThemeActivity");
        if (Theme.firstFrameReadyToDraw) {
            TraceUtils2.traceBegin(preDrawTag);
            ThemeLog.i("ThemeActivity", "init preDraw remove listener");
            try {
                // A failure to remove the listener is only logged; drawing still goes ahead
                // because the return value comes from the flag.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
            } catch (Exception e) {
                String tag = "ThemeActivity";
                ThemeLog.e(tag, "Error removing pre draw listener", e);
            }
            TraceUtils2.traceEnd();
        }
        return Theme.firstFrameReadyToDraw;
    }
}
