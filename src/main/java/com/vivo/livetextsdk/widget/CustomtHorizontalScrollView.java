/*
 * Horizontal scroll view that consumes touches without scrolling while its width can hold the
 * child with id child, and scrolls only when that child is wider. onMeasure records the child's
 * measured width. onSizeChanged compares it with the new width to set fitsChild, which
 * onTouchEvent reads.
 */
package com.vivo.livetextsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.vivo.livetextsdk.R;

public class CustomtHorizontalScrollView extends HorizontalScrollView {

    public boolean fitsChild = true;

    public int childWidth = 0;

    public CustomtHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomtHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        childWidth = findViewById(R.id.child).getMeasuredWidth();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a width of 300 with a child of 480 clears fitsChild and enables scrolling; a
        // width of 480 or more sets it again.
        if (w < childWidth) {
            fitsChild = false;
        } else {
            fitsChild = true;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (fitsChild) {
            // Returning true takes the event so nothing scrolls.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
