/*
 * Forwards touches from a wider hit area to an EditText and remaps each point into the field's own
 * coordinates. A down event checks hitRect to decide whether the gesture belongs to the field, and
 * later events of that gesture reuse the stored decision in touchInside. Each accepted point is
 * clamped into clampRect, shifted by that rectangle's top-left corner and limited to the field's
 * width and height. A copy of the event carrying that point is then dispatched to the field.
 */
package app.searchview;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;

public final class EditTextTouchDelegate extends TouchDelegate {
    public final View editText;
    public final Rect hitRect;
    public final Rect clampRect;
    /**
     * Holds whether the current gesture began inside hitRect, so move and up events follow the
     * down event's decision.
     */
    public boolean touchInside = false;

    public EditTextTouchDelegate(View editText, Rect rect, Rect clampRect) {
        super(rect, editText);
        this.editText = editText;
        this.hitRect = rect;
        this.clampRect = clampRect;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        View editText = this.editText;
        if (editText instanceof EditText) {
            boolean inside = false;
            // Action 0 is ACTION_DOWN, and only it re-tests the hit rectangle.
            if (event.getAction() == 0) {
                inside = this.hitRect.contains((int) eventX, (int) eventY);
                this.touchInside = inside;
            } else {
                inside = this.touchInside;
            }
            if (inside) {
                float[] tempTouchPoint = new float[2];
                // Example: with clampRect left 100 and right 300, x 50 clamps to 100 and maps to
                // local x 0, while x 350 clamps to 300 and maps to 200, which is then cut to the
                // field width.
                float clampedY, clampedX = eventX < this.clampRect.left ? (float) this.clampRect.left :
                        eventX > this.clampRect.right ? (float) this.clampRect.right : eventX;
                clampedY = eventY < this.clampRect.top ? (float) this.clampRect.top :
                        eventY > this.clampRect.bottom ? (float) this.clampRect.bottom : eventY;
                tempTouchPoint[0] = clampedX - this.clampRect.left;
                tempTouchPoint[1] = clampedY - this.clampRect.top;
                tempTouchPoint[0] = Math.max(0.0f, Math.min(tempTouchPoint[0], (float) ((EditText) editText).getWidth()));
                tempTouchPoint[1] = Math.max(0.0f, Math.min(tempTouchPoint[1], (float) ((EditText) editText).getHeight()));

                // The copy is moved and dispatched so the caller's event keeps its own
                // coordinates; the copy is recycled once dispatch returns.
                MotionEvent translatedEvent = MotionEvent.obtain(event);
                translatedEvent.setLocation(tempTouchPoint[0], tempTouchPoint[1]);
                boolean consumed = ((EditText) editText).dispatchTouchEvent(translatedEvent);
                translatedEvent.recycle();
                return consumed;
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                this.touchInside = false;
            }
        }
        // Targets that are not an EditText, and touches outside the area, fall back to the
        // standard TouchDelegate handling.
        return super.onTouchEvent(event);
    }
}
