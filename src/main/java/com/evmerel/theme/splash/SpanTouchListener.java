/*
 * Maps each touch to a text offset through the TextView's layout and remembers the
 * PressableClickSpan under it. A down presses and selects that span; an up releases it, calls
 * performClick and clears the state; a cancel releases it. A move that leaves the view's visible
 * rectangle drops the press. touchActive records that a press began on a span, so only moves after
 * such a down can clear it.
 */
package com.evmerel.theme.splash;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch handler for text containing PermissionUtils.PressableClickSpan links. It tracks the
 * pressed span, selects its range while pressed, and drops the press when the finger leaves the
 * view.
 */
public final class SpanTouchListener implements View.OnTouchListener {
    /**
     * Holds the last span found under a touch; a later touch on plain text keeps it, and it is
     * cleared on an up or when a move leaves the view.
     */
    public PermissionUtils.PressableClickSpan pressedSpan;
    public boolean touchActive;

    public SpanTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView widget = (TextView) v;
        Spannable buffer = (Spannable) widget.getText();
        int action = event.getActionMasked();
        // Only down (0), up (1), move (2) and cancel (3) are handled; any other masked action
        // returns false with no change.
        if (action != 0 && action != 1 && action != 3 && action != 2) {
            return false;
        }
        // Moves the touch point into layout coordinates by removing the padding and adding the
        // scroll: x 120 with left padding 20 and scrollX 0 gives 100.
        int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
        int y = ((int) event.getY()) - widget.getTotalPaddingTop();
        int x2 = x + widget.getScrollX();
        int y2 = y + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y2), (float) x2);
        PermissionUtils.PressableClickSpan[] link = buffer.getSpans(offset, offset, PermissionUtils.PressableClickSpan.class);
        if (link != null && link.length > 0) {
            this.pressedSpan = link[0];
        }
        Rect rect = new Rect();
        widget.getGlobalVisibleRect(rect);
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // A down is always consumed, even when it is not on a link, so the rest of the gesture
        // keeps coming to this listener.
        if (action == 0) {
            PermissionUtils.PressableClickSpan link2 = this.pressedSpan;
            if (link2 != null) {
                link2.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(this.pressedSpan), buffer.getSpanEnd(this.pressedSpan));
                this.touchActive = true;
            }
            return true;
        }
        if (action == 1) {
            PermissionUtils.PressableClickSpan link2 = this.pressedSpan;
            if (link2 != null) {
                link2.setPressed(false);
            }
            Selection.removeSelection(buffer);
            // After an up, the code falls through to invalidate and returns false, so the
            // TextView's own touch handling still gets the up.
            v.performClick();
            this.pressedSpan = null;
            this.touchActive = false;
        } else if (action == 3) {
            PermissionUtils.PressableClickSpan link3 = this.pressedSpan;
            if (link3 != null) {
                link3.setPressed(false);
                this.touchActive = false;
            }
            Selection.removeSelection(buffer);
        } else if (action == 2) {
            // Cancel the pressed state once the finger leaves the view
            if (this.touchActive && !rect.contains(rawX, rawY)) {
                PermissionUtils.PressableClickSpan pressableClickSpan = this.pressedSpan;
                if (pressableClickSpan != null) {
                    pressableClickSpan.setPressed(false);
                }
                Selection.removeSelection(buffer);
                this.pressedSpan = null;
                this.touchActive = false;
            }
            return true;
        }
        widget.invalidate();
        return false;
    }
}
