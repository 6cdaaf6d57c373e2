package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.view.View;

// Stands in for com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout of the vendor SDK, which the build lacks.
public class NestedScrollRefreshLoadMoreLayout {
    public static Object a;
    public static Object AppLog;
    public static Object RefreshStatus;
    public static Object LogFormat;
    public View C0;
    public Object b0;
    public boolean J0;
    public View A0;
    public boolean c() { return false; }
    public void setStatus(int p0) {}
    public boolean e() { return false; }
    public Object o(Object p0) { return null; }
    public static class AnimationUpdateListener {
    }

    public static class ScrollChangeHandler {
    }

}
