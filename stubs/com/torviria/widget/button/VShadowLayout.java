// Stands in for the UI library's VShadowLayout (vendor code that no registry serves).
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VShadowLayout extends FrameLayout {

    public VShadowLayout(Context context) {
        super(context);
    }

    public VShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
