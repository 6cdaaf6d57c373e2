// Stands in for the UI library's VCoordinatorLayout (vendor code that no registry serves).
package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class VCoordinatorLayout extends CoordinatorLayout {

    public VCoordinatorLayout(Context context) {
        super(context);
    }

    public VCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the content scrolls behind the app bar (under a translucent, blurred bar). */
    public boolean contentBehindAppBar;
    public boolean clipChildrenToPadding = true;
    private android.view.View curBlurTargetScrollView;

    /** The scrolling view whose content shows behind the blurred app bar. */
    public android.view.View getCurBlurTargetScrollView() {
        return curBlurTargetScrollView;
    }

    public void setCurBlurTargetScrollView(android.view.View view) {
        curBlurTargetScrollView = view;
    }
}
