// Stands in for the UI library's VDivider (vendor code that no registry serves).
package com.torviria.widget.components.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VDivider extends View {

    public VDivider(Context context) {
        super(context);
    }

    public VDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the divider takes the system theme colour. */
    public void setFollowColor(boolean followColor) {
        this.followColor = followColor;
    }

    private boolean followColor = true;
}
