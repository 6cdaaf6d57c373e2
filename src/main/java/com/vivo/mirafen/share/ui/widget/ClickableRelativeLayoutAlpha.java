/*
 * A RelativeLayout that gives press feedback by dropping its own alpha to 0.3 when a touch goes
 * down and restoring it to 1.0 when the touch ends or is cancelled. All other touch handling is
 * left to RelativeLayout.
 */
package com.vivo.mirafen.share.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ClickableRelativeLayoutAlpha extends RelativeLayout{

    public ClickableRelativeLayoutAlpha(Context context) {
        this(context, null);
    }

    public ClickableRelativeLayoutAlpha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableRelativeLayoutAlpha(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ClickableRelativeLayoutAlpha(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so only exact DOWN, UP and CANCEL values change the
        // alpha; every other action falls to the default branch.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.3F);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1.0F);
                break;
            default:
                break;
        }
        // Returning the superclass result keeps click and long-press handling as RelativeLayout
        // defines it.
        return super.onTouchEvent(event);
    }
}
