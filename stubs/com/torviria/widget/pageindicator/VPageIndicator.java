// Stands in for the UI library's VPageIndicator (vendor code that no registry serves): the page
// dots, drawn by VPageIndicatorImp, which reads this widget's attributes.
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.util.AttributeSet;

public class VPageIndicator extends VPageIndicatorImp {

    public VPageIndicator(Context context) {
        super(context, null);
    }

    public VPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
