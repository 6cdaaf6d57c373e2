// Stands in for the UI library's dialog ColorClickListener (vendor code that no registry serves): when
// dialog controls refresh their colours.
package com.torviria.widget.dialog;

import android.content.Context;

import com.torviria.core.utils.VGlobalThemeUtils;

public class ColorClickListener {
    /** Whether dialog controls refresh their colours when the UI mode (day/night) changes. */
    public static boolean updateOnUiModeChange = true;

    public static boolean isGlobalThemeApplied(Context context) {
        return VGlobalThemeUtils.isApplyGlobalTheme(context);
    }
}
