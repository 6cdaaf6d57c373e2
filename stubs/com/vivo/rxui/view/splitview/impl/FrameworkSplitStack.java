package com.vivo.rxui.view.splitview.impl;

import android.app.FragmentManager;

// Stands in for com.vivo.rxui.view.splitview.impl.FrameworkSplitStack of the vendor SDK, which the build lacks.
public class FrameworkSplitStack {
    public FrameworkSplitStack() {
    }
    public FrameworkSplitStack(FragmentManager p0, SplitView p1, boolean p2) {
    }
    public void onExitSplit() {}
    public void onEnterSplit() {}
    public void updateSplitState() {}
    public boolean isSplitActive() { return false; }
}
