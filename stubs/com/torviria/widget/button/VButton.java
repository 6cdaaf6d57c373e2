// Stands in for the UI library's VButton (vendor code that no registry serves).
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;

public class VButton extends VBaseButton {

    public VButton(Context context) {
        super(context);
    }

    public VButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
