package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;

// Stands in for com.vivo.springkit.nestedScroll.NestedDragLayout of the vendor SDK, which the build lacks.
public class NestedDragLayout {
    public NestedDragLayout() {
    }
    public NestedDragLayout(Context p0, AttributeSet p1, int p2) {
    }
    public void setOrientation(int p0) {}
    public Object getContext() { return null; }
}
