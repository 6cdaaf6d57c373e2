package com.vivo.widget.common;

// Stands in for com.vivo.widget.common.AnimLinearLayout of the vendor SDK, which the build lacks.
public class AnimLinearLayout extends android.widget.LinearLayout {
    public Object s;
    public int F;
    public Object t;
    public Object w;
    public Object z;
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
