// Stands in for the UI library's VFeedbackMenuLayout (vendor code that no registry serves).
package com.torviria.widget.feedbackmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VFeedbackMenuLayout extends LinearLayout {

    public VFeedbackMenuLayout(Context context) {
        super(context);
    }

    public VFeedbackMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VFeedbackMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
