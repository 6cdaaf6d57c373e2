// Stands in for the UI library's VMenuTextView (vendor code that no registry serves).
package com.torviria.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VMenuTextView extends TextView {

    public VMenuTextView(Context context) {
        super(context);
    }

    public VMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VMenuTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The width the menu item leaves for its label: the text is kept within it. */
    public void setNavMenuItemWidth(int width) {
        setMaxWidth(width);
    }
}
