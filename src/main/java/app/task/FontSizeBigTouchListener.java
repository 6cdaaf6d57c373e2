/*
 * Dims the restore-default view to 30% opacity while it is pressed and brings back full opacity
 * when the gesture ends.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.font.FontSizeBig;

public final class FontSizeBigTouchListener implements View.OnTouchListener {

    public final FontSizeBig fontSizeBig;

    public FontSizeBigTouchListener(FontSizeBig fontSizeBig) {
        this.fontSizeBig = fontSizeBig;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        FontSizeBig fontSizeBig = this.fontSizeBig;
        // Action 0 is ACTION_DOWN, and 1, 3 and 4 are UP, CANCEL and OUTSIDE. Returning false
        // never consumes the event, so the view's click handling still runs.
        if (action != 0) {
            if (action == 1 || action == 3 || action == 4) {
                fontSizeBig.restore_default_view.setAlpha(1.0f);
            }
            return false;
        }
        fontSizeBig.restore_default_view.setAlpha(0.3f);
        return false;
    }
}
