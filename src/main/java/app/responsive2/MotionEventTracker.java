/*
 * Keeps the action code of each MotionEvent passed in; for scroll events (action 8) it also reads
 * the horizontal and vertical scroll axes.
 */
package app.responsive2;

import android.view.MotionEvent;

public final class MotionEventTracker {
    public int action;

    public final void recordEvent(MotionEvent event) {
        this.action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        if (this.action == 8) {
            event.getAxisValue(10);
            event.getAxisValue(9);
        }
    }
}
