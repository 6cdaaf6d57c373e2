// Stands in for the UI library's NoTouchTextView (vendor code that no registry serves).
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoTouchTextView extends TextView {

    public NoTouchTextView(Context context) {
        super(context);
    }

    public NoTouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
