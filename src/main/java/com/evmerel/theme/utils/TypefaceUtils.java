/*
 * Applies a font choice to a TextView and ignores a null view. Overseas devices get
 * FontUtils.setFontWeight with fontType; other devices get a typeface from
 * FontUtils.getHanYiTypeface.
 */
package com.evmerel.theme.utils;

import android.widget.TextView;

public abstract class TypefaceUtils {
    public static void setTypeface(TextView msg, int fontType) {
        if (msg != null) {
            if (DeviceTypeUtils.isOverseas()) {
                FontUtils.setFontWeight(msg, fontType);
            } else {
                msg.setTypeface(FontUtils.getHanYiTypeface(fontType, 0, true, true));
            }
        }
    }
}
