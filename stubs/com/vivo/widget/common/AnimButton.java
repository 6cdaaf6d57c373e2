package com.vivo.widget.common;

import android.graphics.drawable.Drawable;

// Stands in for com.vivo.widget.common.AnimButton of the vendor SDK, which the build lacks.
public class AnimButton extends android.widget.Button {
    public float l;
    public float m;
    public int n;
    public AnimButton(android.content.Context p0) {
        super(p0);
    }
    public AnimButton(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public AnimButton(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public static class ActivityEmbeddingUtils {
    }

    public static class CashierLauncher {
    }

}
