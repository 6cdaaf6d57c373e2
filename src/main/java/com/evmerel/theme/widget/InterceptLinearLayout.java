/*
 * LinearLayout whose delivery of touch events to its children can be switched off through
 * canClick.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout{
    boolean mNeedIntercept;
    public InterceptLinearLayout(Context context) {
        this(context, null);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * canClick(false) makes onInterceptTouchEvent take every event, so children get none and this
     * layout's own onTouchEvent receives them; canClick(true) restores normal dispatch.
     */
    public void canClick(boolean can) {
        mNeedIntercept = !can;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mNeedIntercept){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
