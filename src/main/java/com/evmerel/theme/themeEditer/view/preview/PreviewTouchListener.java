/*
 * Picks one of two static touch handlers by an integer fixed at construction. Its result tells
 * Android whether the touch was consumed.
 */
package com.evmerel.theme.themeEditer.view.preview;

import android.view.MotionEvent;
import android.view.View;

public final class PreviewTouchListener implements View.OnTouchListener {
    public final int touchType;

    public PreviewTouchListener(int touchType) {
        this.touchType = touchType;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Type 0 uses the surface view handler; any other value uses the texture view handler.
        return switch (touchType) {
            case 0 ->
                ThemePictureSurfaceView.onTouchIgnored(event, view);
            default -> ThemePictureTextureView.ignoreTouch(event, view);
        };
    }
}
