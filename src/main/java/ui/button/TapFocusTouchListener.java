/*
 * Detects a short, nearly still tap on a selection button and starts its title marquee.
 * ACTION_DOWN records the time and position, and ACTION_UP compares against them, so the fields
 * hold only the last press.
 */
package ui.button;

import android.view.MotionEvent;
import android.view.View;

public final class TapFocusTouchListener implements View.OnTouchListener {
    public long downTime;
    public float downX;
    public float downY;
    public final BaseButtonHelper view;

    public TapFocusTouchListener(BaseButtonHelper view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: a press at (100, 50) released 300 ms later at (108, 52) qualifies, but
                // a release at (111, 50) does not, because each axis must move less than 10.
                long currentTime = System.currentTimeMillis();
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // A short tap without movement on an unselected selection button starts the marquee
                if (currentTime - downTime < 500 && Math.abs(x - downX) < 10 && Math.abs(y - downY) < 10 && this.view.animType == 5 && this.view.titleView != null && !this.view.stateDefaultSelected) {
                    this.view.enableMarquee();
                    this.view.buttonView.requestFocus();
                    break;
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the view's normal press and click
        // handling still runs.
        return false;
    }
}
