package app.feedbackmenu;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

/**
 * Mouse hover highlight of a menu row: enter sets the hovered state, exit clears it. Other hover
 * sources are ignored, and false is returned so the view's own hover handling still runs.
 */
public final class ItemHoverListener implements View.OnHoverListener {
    @Override
    public boolean onHover(View v, MotionEvent event) {
        if (!event.isFromSource(InputDevice.SOURCE_MOUSE)) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            v.setHovered(true);
        } else if (action == MotionEvent.ACTION_HOVER_EXIT) {
            v.setHovered(false);
        }
        return false;
    }
}
