/*
 * Touch feedback for the advertising install view: it dims to 30% alpha on press and returns to
 * full alpha when the gesture ends.
 */
package com.evmerel.theme;

import android.view.MotionEvent;
import android.view.View;

public final class PreviewTouchListener implements View.OnTouchListener {
    public final ImmersionResPreviewOnline preview;

    public PreviewTouchListener(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Actions 0, 1, 3 and 4 are MotionEvent DOWN, UP, CANCEL and OUTSIDE. Every path returns
        // false so the view's own click handling still runs.
        if (action == 0) {
            this.preview.advertisingInstall.setAlpha(0.3f);
            return false;
        } else if (action != 1 && action != 3 && action != 4) {
            return false;
        } else {
            this.preview.advertisingInstall.setAlpha(1.0f);
            return false;
        }
    }
}
