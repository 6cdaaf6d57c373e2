package com.vivo.widget.common;

// Stands in for com.vivo.widget.common.AnimScaleButton of the vendor SDK, which the build lacks.
public class AnimScaleButton extends android.widget.Button {
    public float s;
    public float F;
    public float t;
    public float w;
    public int z;
    public AnimScaleButton(android.content.Context p0) {
        super(p0);
    }
    public AnimScaleButton(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public AnimScaleButton(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public static class Mode {
    }

}
