package com.vivo.widget.common;

// Stands in for com.vivo.widget.common.AnimStrokeRelativeLayout of the vendor SDK, which the build lacks.
public class AnimStrokeRelativeLayout {
    public Object q;
    public void invalidate() {}
}
