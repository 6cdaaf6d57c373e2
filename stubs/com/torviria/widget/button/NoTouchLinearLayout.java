// Stands in for the UI library's NoTouchLinearLayout (vendor code that no registry serves).
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NoTouchLinearLayout extends LinearLayout {

    public NoTouchLinearLayout(Context context) {
        super(context);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
