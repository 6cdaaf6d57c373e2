/*
 * A scrolling layout that accepts every nested scroll offered by its descendants and logs each
 * touch event it dispatches. When the finger lifts, it tells a registered nested-scrolling child
 * to stop its nested scroll. That child is set through setParentNestedScrollChild; until then, the
 * lift step is skipped.
 */
package com.torviria.widget.commonlayout.nestscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.NestedScrollingChild;

import com.torviria.core.utils.VLogUtils;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

public class VCommonLayoutNSChildItemNSParent extends NestedScrollLayout {
    private static final String TAG = "NestedScrollLayout";
    /**
     * Null until setParentNestedScrollChild is called, so dispatchTouchEvent checks it before use.
     */
    public NestedScrollingChild recyclerView;
    public VCommonLayoutNSChildItemNSParent(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public VCommonLayoutNSChildItemNSParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event){
        boolean handle = super.dispatchTouchEvent(event);
        String action = MotionEvent.actionToString(event.getAction());
        StringBuffer sb = new StringBuffer();
        sb.append("dispatchTouchEvent  = " + handle + ";");
        sb.append("evenAction  = " + action + ";");
        VLogUtils.e(TAG, "dispatchTouchEvent: sb = " + sb);
        // Runs after the superclass has handled the event, so the lift is dispatched before the
        // nested scroll stops; a secondary ACTION_POINTER_UP does not match.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (this.recyclerView != null) {
                this.recyclerView.stopNestedScroll();
            }
        }
        return handle;
    }

    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes) {
        // The superclass result is ignored; returning true accepts nested scrolls on any axis.
        super.onStartNestedScroll(child, target, axes);
        return true;
    }

    public void setParentNestedScrollChild(NestedScrollingChild recyclerViewNestedScroll) {
        this.recyclerView = recyclerViewNestedScroll;
    }
}
