// Stands in for the UI library's VTabItemButtonStyleImpl (vendor code that no registry serves): the
// button look of a tab item.
package com.torviria.widget.tabs;

import android.content.Context;
import android.util.AttributeSet;

public class VTabItemButtonStyleImpl {
    public final Context context;
    public final AttributeSet attrs;

    public VTabItemButtonStyleImpl(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
    }
}
