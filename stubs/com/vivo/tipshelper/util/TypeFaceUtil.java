// Stands in for com.vivo.tipshelper.util.TypeFaceUtil of the Tips helper SDK, which the build lacks:
// the typeface of a view at a font weight given in tens (65 is weight 650).
package com.vivo.tipshelper.util;

import android.graphics.Typeface;
import android.widget.TextView;

public class TypeFaceUtil {
    public static Typeface getTypeface(TextView textView, int weight) {
        Typeface base = textView.getTypeface() != null ? textView.getTypeface() : Typeface.DEFAULT;
        int wght = Math.max(1, Math.min(1000, weight * 10));
        return Typeface.create(base, wght, false);
    }
}
