/*
 * Selectable text view that turns raw touches into selection and menu actions, using gesture state
 * held in the parent's mGestureHandler. onTouchEvent sends a down to handleDoubleTap when it comes
 * within 300 ms of the previous down, and to onSelectAtPoint otherwise. Moves past a 10-pixel
 * threshold drag the selection. An up after a double tap resets the selection; any other up goes
 * to onActionUp, which picks a menu action from flags found at the selection end. clickCount links
 * these steps: 2 marks a double tap and 3 a drag, and onActionUp reads it.
 */
package com.vivo.livetextsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.util2.LiveTextLog;

import com.vivo.livetextsdk.point.PointReporter;

public class CameraSelectTextView extends AccessibilitySelectTextView {
    /**
     * Starts at 0, so the first down is always far more than 300 ms after it and never counts as a
     * double tap.
     */
    public long lastClickTime = 0;

    public CameraSelectTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public final void onSelectAtPoint(Float x, Float y, MotionEvent event) {
        super.onSelectAtPoint(x, y, event);
        // A tap on an existing selection without movement clears that selection first.
        if (isSelected && !mGestureHandler.moved) {
            resetSelection();
        }
        // Any drag in progress is dropped and cleared.
        if (mIsDragging) {
            deselectAll();
            resetSelection();
        }
        // A pending hit that hasn't passed the touch slop starts a selection. Otherwise everything
        // is deselected, unless the handler reports a selection change or movement.
        if (!isSelected && mGestureHandler.pending && !mGestureHandler.slopPassed) {
            super.setSelectInfo();
            PointReporter.INSTANCE.getDynamicResultClick().reportTriggerCursor(false);
            isSelected = true;
            invalidate();
        } else if (!mGestureHandler.selectionChanged && !mGestureHandler.moved) {
            deselectAll();
        }
    }

    @Override
    public final void onActionUp() {
        dismissMagnifier();
        // The else branch runs only when the slop was passed, the touch flag is clear, nothing is
        // selected and no drag is active. It sends menu action 4096 and sets mDragState to
        // STATE_MIN unless it is STATE_MAX.
        if (!mGestureHandler.slopPassed || mGestureHandler.isTouchFlagSet() || isSelected || mIsDragging) {
            if (isSelected) {
                PopupConfig config = this.endPos;
                // Flags come from the hit cache, the selection end position and the selected text;
                // a value below 1 resets the selection.
                int flags = findNerFlag(hitCache, config, getSelectText());
                LiveTextLog.debug("AccessibilitySelectTextView", "flags=" + flags);
                if (flags >= 1) {
                    // A single unscrolled click, or a drag (clickCount 3, set in onTouchEvent),
                    // opens the menu; a scrolled single click or any other count resets.
                    if ((mGestureHandler.clickCount == 1) && !mGestureHandler.scrolled) {
                        onMenuAction(flags);
                    } else if (mGestureHandler.clickCount == 3) {
                        onMenuAction(flags);
                    } else {
                        resetSelection();
                    }
                } else {
                    resetSelection();
                }
            } else {
                resetSelection();
            }
        } else {
            onMenuAction(4096);
            if (mDragState != STATE_MAX) {
                mDragState = STATE_MIN;
                invalidate();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // two taps within 300 ms count as a double tap
                long curTime = System.currentTimeMillis();
                long backupCurTime = this.lastClickTime;
                this.lastClickTime = curTime;
                // Example: downs at 1000 and 1250 ms differ by 250, which is under 300, so the
                // second is a double tap and lastClickTime becomes 1250. A third down at 1600
                // differs by 350, so it selects at the touch point.
                if (this.lastClickTime - backupCurTime < 300) {
                    handleDoubleTap();
                } else {
                    onSelectAtPoint(event.getX(), event.getY(), event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move of more than 10 pixels on either axis from the down point sets
                // ignoreTouch, which a move needs before it can drag.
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
                // Marks the gesture as a drag so that onActionUp may open the menu for it.
                mGestureHandler.clickCount = 3;
                dragSelection(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                LiveTextLog.debug("AccessibilitySelectTextView", "mPopupWindow.ACTION_CANCEL");
                dismissMagnifier();
                break;
            case MotionEvent.ACTION_UP:
                LiveTextLog.debug("AccessibilitySelectTextView", "mPopupWindow.ACTION_UP");
                // After a double tap, the up only clears the magnifier and the selection.
                if (mGestureHandler.clickCount == 2) {
                    dismissMagnifier();
                    resetSelection();
                } else {
                    this.onActionUp();
                }
                break;
        }
        // Consuming the event once the slop is passed or a selection exists keeps later events of
        // the gesture coming to this view.
        return mGestureHandler.slopPassed ? true : isSelected;
    }

    /**
     * Sets clickCount to 2 for the up handler and drops any current selection. If a hit is
     * pending, it starts a new selection the same way onSelectAtPoint does.
     */
    public final void handleDoubleTap() {
        mGestureHandler.clickCount = 2;
        if (isSelected) {
            deselectAll();
        }
        if (mGestureHandler.pending) {
            super.setSelectInfo();
            PointReporter.INSTANCE.getDynamicResultClick().reportTriggerCursor(false);
            isSelected = true;
            invalidate();
        }
    }
}
