// Stands in for the UI library's VToolbarDefaultIconBaseUtils (vendor code that no registry serves): the
// toolbar's built-in icons by icon code. The built-in icon set is not here, so no code maps to an icon (0).
package com.torviria.widget.toolbar;

import android.content.Context;

public class VToolbarDefaultIconBaseUtils {

    public static int getInternalResourceStatic(int iconCode, Context context, float romVersion) {
        return 0;
    }
}
