package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// Stands in for com.vivo.springkit.nestedScroll.NestedDragLayout of the vendor SDK, which the build lacks:
// a LinearLayout that lets its content be dragged past the edge and springs back (the drag itself is left out).
public class NestedDragLayout extends LinearLayout {
    public NestedDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
