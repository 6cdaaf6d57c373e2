// Stands in for the UI library's VBlankView (vendor code that no registry serves).
package com.torviria.widget.blank;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VBlankView extends FrameLayout {

    public VBlankView(Context context) {
        super(context);
    }

    public VBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
