// Stands in for the UI library's VProgressIndicator (vendor code that no registry serves).
package com.torviria.widget.components.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VProgressIndicator extends ProgressBar {

    public VProgressIndicator(Context context) {
        super(context);
    }

    public VProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
