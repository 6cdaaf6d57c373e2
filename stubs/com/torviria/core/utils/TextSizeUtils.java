// Stands in for the UI core's TextSizeUtils (vendor library that no registry serves): caps a text view's size at a font level.
package com.torviria.core.utils;

import android.content.Context;
import android.widget.TextView;

public class TextSizeUtils {

    public static void setMaxFontGear(Context context, TextView view, int maxLevel) {
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, view, maxLevel);
    }
}
