/*
 * Text view with the same press handling. A ThemeButtonHelper registered with this view gets
 * animateDown on ACTION_DOWN and animateUp on up, cancel or outside, each only while the view is
 * enabled and clickable.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class AnimTextView extends AppCompatTextView {
    private ThemeButtonHelper mButtonHelper = new ThemeButtonHelper();

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mButtonHelper.addAnimView(this);
    }

    public AnimTextView(Context context) {
        this(context, null);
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
        // Returning the superclass result leaves normal touch handling and its result to
        // AppCompatTextView.
        return super.onTouchEvent(event);
    }
}
