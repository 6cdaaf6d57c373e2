/*
 * Detects a horizontal swipe on the blank switch layout and reports its direction to the layout's
 * page-switch listener. ACTION_DOWN stores the start point in the layout's own fields, and
 * ACTION_UP compares the end point with it; other actions are ignored. Every event is consumed by
 * returning true.
 */
package makefont.handwriting;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.makefont.view.BlankSwitchLayout;

import app.font.handwriting.HandWritingPageSwitchListener;

// android.view.View.OnTouchListener
public final class SwitchSwipeTouchListener implements View.OnTouchListener {
    public final BlankSwitchLayout layout;

    public SwitchSwipeTouchListener(BlankSwitchLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        BlankSwitchLayout self = this.layout;
        if (action == MotionEvent.ACTION_DOWN) {
            self.downX = event.getX();
            self.downY = event.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            float deltaX = event.getX() - self.downX;
            float deltaY = event.getY() - self.downY;
            // Only swipes that are mostly horizontal count; equal magnitudes, including a tap with
            // no movement, switch nothing.
            if (self.listener != null && Math.abs(deltaX) > Math.abs(deltaY)) {
                // Leftward gives true: down at x=300 and up at x=120 with 40 px of vertical travel
                // gives deltaX -180, so OnSwitch(true) is called.
                boolean switchDirection = deltaX < 0.0f;
                PageSwitchCallback switchListener = self.listener;
                // Any listener that is not a HandWritingPageSwitchListener throws
                // ClassCastException here.
                HandWritingPageSwitchListener pageSwitchListener = ((HandWritingPageSwitchListener) switchListener);
                pageSwitchListener.OnSwitch(switchDirection);
            }
        }
        return true;
    }
}
