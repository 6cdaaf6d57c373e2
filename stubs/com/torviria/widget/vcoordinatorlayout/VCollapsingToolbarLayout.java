// Stands in for the UI library's VCollapsingToolbarLayout (vendor code that no registry serves).
package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VCollapsingToolbarLayout extends FrameLayout {
    /** The status-bar inset rect last applied to this layout (its window status inset rect). */
    public final android.graphics.Rect V = new android.graphics.Rect();

    public VCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public VCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The app bar that holds this layout, or null. */
    public VAppBarLayout getVAppBarLayout() {
        return getParent() instanceof VAppBarLayout ? (VAppBarLayout) getParent() : null;
    }
}
