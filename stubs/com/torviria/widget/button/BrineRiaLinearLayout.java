// Stands in for the UI library's BrineRiaLinearLayout (vendor code that no registry serves).
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BrineRiaLinearLayout extends LinearLayout {
    // animated alpha (s), scale x (t), scale y (w), redraw progress (F) and tint colour (z)
    public float s, t, w, F;
    public int z;

    public BrineRiaLinearLayout(Context context) {
        super(context);
    }

    public BrineRiaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrineRiaLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
