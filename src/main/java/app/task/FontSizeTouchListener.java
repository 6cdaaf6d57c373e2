/*
 * Widens the touch target of the font size seek bar. Touches within 50 px above or below the bar
 * are rewritten onto the bar's centre line and passed to the bar's own onTouchEvent. Touches
 * outside that band are not consumed, but a lift or cancel there ends tracking so the bar is not
 * left mid-drag.
 */
package app.task;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.font.FontSizeBase;

public final class FontSizeTouchListener implements View.OnTouchListener {

    public final FontSizeBase fontSizeBase;

    public FontSizeTouchListener(FontSizeBase fontSizeBase) {
        this.fontSizeBase = fontSizeBase;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        MotionEvent motionEventObtain;
        Rect rect = new Rect();
        FontSizeBase fontSizeBase = this.fontSizeBase;
        fontSizeBase.getClass();
        // getHitRect gives the bar's bounds in its parent's coordinates.
        fontSizeBase.seekBar.getHitRect(rect);
        // Touches near the seek bar are forwarded to it, clamped to its horizontal extent.
        if ((motionEvent.getY() >= rect.top - 50 && motionEvent.getY() <= rect.bottom + 50) || (motionEvent.getX() <= rect.left - 100 && motionEvent.getX() >= rect.right + 100)) {
            // Example: a bar at left 40, top 200, width 600 and height 48 turns a touch at x 20
            // into x 0 and sets y to 24 + 200 = 224; a touch at x 700 becomes x 600.
            float fHeight = rect.height() / 2;
            float fX = motionEvent.getX() - rect.left;

            if (fX < 0.0f) {
                fX = 0.0f;
            } else if (fX > rect.width()) {
                fX = rect.width();
            }
            motionEventObtain = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), fX, fHeight + rect.top, motionEvent.getMetaState());
        } else {
            // 1 and 3 are ACTION_UP and ACTION_CANCEL.
            if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                fontSizeBase.getClass();
                fontSizeBase.onStopTrackingTouch(fontSizeBase.seekBar);
            }
            return false;
        }
        fontSizeBase.getClass();
        return fontSizeBase.seekBar.onTouchEvent(motionEventObtain);
    }
}
