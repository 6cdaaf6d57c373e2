// Stands in for the UI library's VTextDrawableHelper (vendor code that no registry serves): the paint
// a badge draws its text with.
package com.torviria.widget.vbadgedrawable.internal;

import android.graphics.Paint;
import android.text.TextPaint;

public class VTextDrawableHelper {
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
}
