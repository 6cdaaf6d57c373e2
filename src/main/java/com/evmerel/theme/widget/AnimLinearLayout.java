/*
 * LinearLayout that passes its own presses to a ThemeButtonHelper, registered with this layout at
 * construction. It calls animateDown on ACTION_DOWN and animateUp on up, cancel or outside, only
 * while enabled and clickable.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class AnimLinearLayout extends LinearLayout {
    private ThemeButtonHelper mButtonHelper = new ThemeButtonHelper();

    public AnimLinearLayout(Context context) {
        this(context, null);
    }

    public AnimLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mButtonHelper.addAnimView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled() && isClickable() && mButtonHelper != null) {
                    mButtonHelper.animateDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (isEnabled() && isClickable() && mButtonHelper != null) {
                    mButtonHelper.animateUp();
                }
                break;
            default:
                break;
        }
        // The event is still handed to LinearLayout, so click handling and the return value are
        // unchanged by the animation.
        return super.onTouchEvent(event);
    }
}
