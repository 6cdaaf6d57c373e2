// Stands in for the UI library's BrineRiaRelativeLayout (vendor code that no registry serves).
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BrineRiaRelativeLayout extends RelativeLayout {
    // animated alpha (s), scale x (t), scale y (w), redraw progress (F) and tint colour (z)
    public float s, t, w, F;
    public int z;

    public BrineRiaRelativeLayout(Context context) {
        super(context);
    }

    public BrineRiaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrineRiaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
