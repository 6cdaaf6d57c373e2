// Stands in for the UI library's VCommonLayoutCoordinator (vendor code that no registry serves).
package com.torviria.widget.commonlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VCommonLayoutCoordinator extends FrameLayout {

    public VCommonLayoutCoordinator(Context context) {
        super(context);
    }

    public VCommonLayoutCoordinator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCommonLayoutCoordinator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
