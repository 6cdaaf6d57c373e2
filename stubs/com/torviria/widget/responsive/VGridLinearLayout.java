// Stands in for the UI library's VGridLinearLayout (vendor code that no registry serves).
package com.torviria.widget.responsive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VGridLinearLayout extends LinearLayout {

    public VGridLinearLayout(Context context) {
        super(context);
    }

    public VGridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VGridLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
