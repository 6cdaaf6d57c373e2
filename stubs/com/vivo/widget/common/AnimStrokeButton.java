package com.vivo.widget.common;

// Stands in for com.vivo.widget.common.AnimStrokeButton of the vendor SDK, which the build lacks.
public class AnimStrokeButton {
    public Object q;
    public void invalidate() {}
}
