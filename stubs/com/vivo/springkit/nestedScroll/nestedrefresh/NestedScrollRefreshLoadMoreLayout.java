/*
 * setStatus ignores its argument, and c, e and o answer false or null; onLayout places every child
 * at the top-left corner at its measured size.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.view.View;

// Stands in for com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout of the vendor SDK, which the build lacks.
public class NestedScrollRefreshLoadMoreLayout extends android.view.ViewGroup {
    public static Object a;
    public static Object AppLog;
    public static Object RefreshStatus;
    public static Object LogFormat;
    public View C0;
    public int b0;
    public boolean J0;
    public View A0;
    public com.vivo.springkit.nestedScroll.c_2 V;
    public NestedScrollRefreshLoadMoreLayout(android.content.Context p0) {
        super(p0);
    }
    public NestedScrollRefreshLoadMoreLayout(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public NestedScrollRefreshLoadMoreLayout(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public boolean c() { return false; }
    public void setStatus(int p0) {}
    public boolean e() { return false; }
    public Object o(Object p0) { return null; }
    /** The content (the scroll view inside) fills the layout, as it does at rest. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }
    public void onLayout(boolean p0, int p1, int p2, int p3, int p4) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
    public static class AnimationUpdateListener {
    }

    public static class ScrollChangeHandler {
    }

}
