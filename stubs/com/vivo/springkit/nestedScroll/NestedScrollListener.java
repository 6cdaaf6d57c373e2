package com.vivo.springkit.nestedScroll;

import android.view.View;

// Stands in for com.vivo.springkit.nestedScroll.NestedScrollListener of the vendor SDK, which the build lacks.
public interface NestedScrollListener {
    void OnFlingOverScrollStart();
    void OnFlingOverScrollEnd();
    void OnTransContent(float p0);
    void OnScrollChange(View p0, int p1, int p2, int p3, int p4);
    void OnUserInterruptScroll();
}
