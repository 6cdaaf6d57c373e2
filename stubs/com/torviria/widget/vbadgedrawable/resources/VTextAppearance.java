// Stands in for the UI library's VTextAppearance (vendor code that no registry serves): the text
// size and colour of a text appearance style, read once.
package com.torviria.widget.vbadgedrawable.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class VTextAppearance {
    public float textSize;
    public ColorStateList textColor;

    public VTextAppearance() {
    }

    public VTextAppearance(Context context, int styleResId) {
        TypedArray a = context.obtainStyledAttributes(styleResId, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        textSize = a.getDimension(0, 0f);
        textColor = a.getColorStateList(1);
        a.recycle();
    }
}
