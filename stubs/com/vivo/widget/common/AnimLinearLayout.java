package com.vivo.widget.common;

// Stands in for com.vivo.widget.common.AnimLinearLayout of the vendor SDK, which the build lacks.
public class AnimLinearLayout extends android.widget.LinearLayout {
    public float s;
    public float F;
    public float t;
    public float w;
    public int z;
    public AnimLinearLayout(android.content.Context p0) {
        super(p0);
    }
    public AnimLinearLayout(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public AnimLinearLayout(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public static class Mode {
    }

}
