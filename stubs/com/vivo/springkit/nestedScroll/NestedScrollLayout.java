package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.springkit.nestedScroll.NestedScrollLayout of the vendor SDK, which the build
// lacks: a FrameLayout that holds its nested-scroll listeners and touch settings. The spring
// overscroll of the original is not drawn; the child scrolls as usual.
public class NestedScrollLayout extends FrameLayout {
    public NestedScrollListener mNestedListener;
    public final List<NestedScrollListener> mNestedListeners = new ArrayList<>();
    private boolean mConsumeMoveEvent = true;
    private boolean mDisallowIntercept;
    private boolean mDynamicDisallowInterceptEnable;

    public NestedScrollLayout(Context context) {
        super(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConsumeMoveEvent(boolean consume) { mConsumeMoveEvent = consume; }

    /** The bottom padding of the scrolling child, 0 without a child. */
    public int getChildBottomPadding() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null ? 0 : child.getPaddingBottom();
    }

    public void setNestedListener(NestedScrollListener listener) { mNestedListener = listener; }

    public void setDisallowIntercept(boolean disallow) { mDisallowIntercept = disallow; }

    public void setDynamicDisallowInterceptEnable(boolean enable) { mDynamicDisallowInterceptEnable = enable; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !mDisallowIntercept && super.onInterceptTouchEvent(event);
    }
}
