// Stands in for the UI library's VBlankTextView (vendor code that no registry serves).
package com.torviria.widget.blank;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VBlankTextView extends TextView {

    public VBlankTextView(Context context) {
        super(context);
    }

    public VBlankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VBlankTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean hasSetCustomGravity;

    /** Marks the gravity as set by the caller, so the view keeps it. */
    public void setHasSetCustomGravity(boolean custom) {
        hasSetCustomGravity = custom;
    }
}
