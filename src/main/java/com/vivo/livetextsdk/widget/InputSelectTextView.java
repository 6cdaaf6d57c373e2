/*
 * Selectable text view whose down event first resets any open popup and then selects at the touch
 * point, starting a selection whenever the gesture handler has a pending hit. Moves past 10 pixels
 * drag the selection, and an up dismisses the magnifier. When TalkBack is on, both deselecting and
 * the up event refresh the accessibility tree from its root.
 */
package com.vivo.livetextsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.util2.LiveTextLog;
import app.util2.TalkBackUtils;

import com.vivo.livetextsdk.point.PointReporter;

public class InputSelectTextView extends AccessibilitySelectTextView {
    public InputSelectTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Finds the item whose average corner y is nearest 0.5, starting from a best distance of 0.5,
     * and stores its paragraph index in animationStyle and its item index in width. Example: items
     * with average y 0.2 and 0.45 give distances 0.3 and 0.05, so the second wins. The strict
     * comparison keeps the first of any tie, and if no item is nearer than 0.5 the defaults stay.
     */
    private PopupConfig getCenterLine() {
        PopupConfig config = new PopupConfig();
        float y = 0.5f;
        for (int i = 0; i < paragraphs.size(); i++) {
            for (int j = 0; j < paragraphs.get(i).items.size(); j++) {
                float[] line = paragraphs.get(i).items.get(j).range.points;
                if (Math.abs(
                        (line[1] + line[3] + line[5] + line[7]) / 4f - 0.5f)
                        < y) {
                    config.animationStyle = i;
                    config.width = j;
                    y = Math.abs((line[1] + line[3] + line[5] + line[7]) / 4f
                            - 0.5f);
                }
            }
        }
        LiveTextLog.debug("AccessibilitySelectTextView", "getCenterLine x = " + config.x + " y = " + config.y);
        return config;
    }

    @Override
    public final void onSelectAtPoint(Float x, Float y, MotionEvent event) {
        super.onSelectAtPoint(x, y, event);
        // There is no slop check here: any pending hit starts a selection when none exists,
        // reported with reportTriggerCursor(true).
        if (!isSelected && mGestureHandler.pending) {
            super.setSelectInfo();
            PointReporter.INSTANCE.getDynamicResultClick().reportTriggerCursor(true);
            isSelected = true;
            invalidate();
        } else if (!mGestureHandler.selectionChanged && !mGestureHandler.moved) {
            deselectAll();
            if (TalkBackUtils.INSTANCE.isTalkBackEnabled()) {
                getAccessibilityHelper().invalidateRoot();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        LiveTextLog.debugWhenFlagged("AccessibilitySelectTextView", "setVisibility visibility=" + visibility);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        LiveTextLog.debug("AccessibilitySelectTextView", "onTouchEvent event = " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A popup still showing from an earlier selection is cleared before the new down
                // is handled.
                if (popupWindow != null && popupWindow.isShowing()) {
                    resetSelection();
                }
                onSelectAtPoint(event.getX(), event.getY(), event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move of more than 10 pixels on either axis from the down point sets
                // ignoreTouch, which dragging needs.
                if (Math.abs(event.getX() - mGestureHandler.downX) > 10
                        || Math.abs(event.getY() - mGestureHandler.downY) > 10) {
                    mGestureHandler.ignoreTouch = true;
                }
                // Moves are skipped while the gesture started from a press and hasn't moved yet.
                if (!mGestureHandler.moved && (mGestureHandler.fromPress)) {
                    break;
                }
                if (!mGestureHandler.ignoreTouch) {
                    break;
                }
                dragSelection(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                LiveTextLog.debug("AccessibilitySelectTextView", "mPopupWindow.ACTION_CANCEL");
                dismissMagnifier();
                break;
            case MotionEvent.ACTION_UP:
                dismissMagnifier();
                if (TalkBackUtils.INSTANCE.isTalkBackEnabled()) {
                    getAccessibilityHelper().invalidateRoot();
                }
                break;
        }
        // Touches are consumed only while a selection exists, so a down that leaves nothing
        // selected receives no more events of that gesture.
        return isSelected;
    }

    public void setCursortListener(SizeListener sizeListener) {
    }

    public void setCursorMoveListener(ScrollListener scrollListener) {
    }
}
