package com.vivo.common.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// Stands in for com.vivo.common.animation.HoldingLayout of the vendor SDK, which the build lacks.
public class HoldingLayout {
    public HoldingLayout() {
    }
    public HoldingLayout(Context p0, AttributeSet p1) {
    }
    public void onFinishInflate() {}
    public void onViewAdded(View p0) {}
    public void onViewRemoved(View p0) {}
}
