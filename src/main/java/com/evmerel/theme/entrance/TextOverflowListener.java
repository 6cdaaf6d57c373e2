/*
 * One-shot layout listener that measures a TextView after layout. It installs a touch handler that
 * stops the parent from intercepting touches, but only when the text is taller than 120dp.
 */
package com.evmerel.theme.entrance;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class TextOverflowListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextView textView;

    public TextOverflowListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onGlobalLayout() {
        TextView textView = this.textView;
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int lineCount = textView.getLineCount();
        int lineHeight = textView.getLineHeight();
        int applyDimension = (int) TypedValue.applyDimension(1, 120.0f,
                textView.getResources().getDisplayMetrics());
        // Height is estimated as line count times line height, e.g. 8 lines of 20px give 160px,
        // which exceeds 120dp at density 1 (120px).
        boolean isOverHeight = lineCount * lineHeight > applyDimension;
        textView.setOnTouchListener(new TouchToggleListener(isOverHeight, 0));
    }
}
