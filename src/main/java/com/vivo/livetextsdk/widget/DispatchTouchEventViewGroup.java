/*
 * Layout that lets its first PhotoSelectTextView child see every touch through onCustomTouchEvent
 * before normal dispatch, and stops dispatch when that call returns 0.
 */
package com.vivo.livetextsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class DispatchTouchEventViewGroup extends ConstraintLayout {
    public PhotoSelectTextView selectTextView=null;

    public DispatchTouchEventViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTouchEventViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The child is found on the first event and cached. If there is no such child, the search
        // runs again on every event.
        if (selectTextView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof PhotoSelectTextView) {
                    selectTextView = (PhotoSelectTextView) getChildAt(i);
                    break;
                }
            }
        }
        // a result of 0 means the event is consumed here
        if (selectTextView != null && selectTextView.onCustomTouchEvent(ev) == 0) {
            return true;
        }
        // Any other result, or no such child, falls back to normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

}
