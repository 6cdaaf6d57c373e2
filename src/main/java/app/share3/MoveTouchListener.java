/*
 * Stops finger drags on the attached view by consuming move events, while every other touch action
 * passes through.
 */
package app.share3;

import android.view.MotionEvent;
import android.view.View;

public class MoveTouchListener implements View.OnTouchListener {

    public MoveTouchListener(ShareDialog dialog) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consume only MotionEvent.ACTION_MOVE events.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
