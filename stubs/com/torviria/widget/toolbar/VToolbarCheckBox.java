// Stands in for the UI library's VToolbarCheckBox (vendor code that no registry serves).
package com.torviria.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class VToolbarCheckBox extends CheckBox {

    public VToolbarCheckBox(Context context) {
        super(context);
    }

    public VToolbarCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VToolbarCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Tells how long the check animation waits. */
    public interface OnCheckTypeChangedListener {
        long getCheckBoxAnimDelay();
    }
}
