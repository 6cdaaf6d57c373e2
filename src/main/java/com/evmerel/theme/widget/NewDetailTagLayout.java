package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of tags (discount, coupon, labels) under a resource's price on the detail page. The
 * price block adds and removes the tag views; they sit side by side in one row.
 */
public class NewDetailTagLayout extends LinearLayout {
    public NewDetailTagLayout(Context context) {
        this(context, null);
    }

    public NewDetailTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewDetailTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
