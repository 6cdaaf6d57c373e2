/*
 * Dims the preview's install text to 30% opacity while a touch is held and restores full opacity
 * when the touch ends.
 */
package app.preview.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

public final class AlphaTouchListener implements View.OnTouchListener {
    public final ResBasePreview preview;

    public AlphaTouchListener(ResPreviewOnline previewIn) {
        preview = previewIn;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int onTouchEvent = motionEvent.getAction();
        // ACTION_DOWN dims; UP, CANCEL and OUTSIDE restore; any other action, such as MOVE, leaves
        // the alpha as it is.
        if (onTouchEvent == MotionEvent.ACTION_DOWN) {
            preview.installTextView.setAlpha(0.3f);
        } else if (onTouchEvent != MotionEvent.ACTION_UP &&
                onTouchEvent != MotionEvent.ACTION_CANCEL &&
                onTouchEvent != MotionEvent.ACTION_OUTSIDE) {
            // No op
        } else {
            preview.installTextView.setAlpha(1.0f);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
