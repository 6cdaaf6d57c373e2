// Stands in for the UI library's VPageIndicator (vendor code that no registry serves).
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VPageIndicator extends View {

    public VPageIndicator(Context context) {
        super(context);
    }

    public VPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
