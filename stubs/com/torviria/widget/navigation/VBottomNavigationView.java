// Stands in for the UI library's VBottomNavigationView (vendor code that no registry serves).
package com.torviria.widget.navigation;

import android.view.View;
import android.view.Gravity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VBottomNavigationView extends FrameLayout {

    public VBottomNavigationView(Context context) {
        super(context);
    }

    public VBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the system's blur is on for navigation bars. */
    public static boolean globalBlurEnabled = false;

    private final View dividerLine;

    {
        dividerLine = new View(getContext());
        dividerLine.setBackgroundColor(0x1F000000);
        addView(dividerLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.TOP));
    }

    public void setDividerLineAlpha(float alpha) {
        dividerLine.setAlpha(alpha);
    }

    public void setDividerLineVisibility(boolean visible) {
        dividerLine.setVisibility(visible ? VISIBLE : GONE);
    }
}
