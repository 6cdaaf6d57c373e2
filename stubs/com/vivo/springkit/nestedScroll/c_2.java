package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

// Stands in for com.vivo.springkit.nestedScroll.c_2 of the vendor SDK, which the build lacks: the
// shrunk name of NestedScrollListener, the same callbacks.
public interface c_2 extends NestedScrollListener {
    void OnScrollChange(View p0, int p1, int p2, int p3, int p4);
    void OnUserInterruptScroll();
    void OnFlingOverScrollStart();
    void OnFlingOverScrollEnd();
    void OnTransContent(float p0);
    static void f(Context p0, RecyclerView p1, boolean p2) {}
}
