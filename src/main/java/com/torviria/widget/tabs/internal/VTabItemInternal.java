/*
 * Reads text, icon and a layout resource id from the tab item's XML attributes once, in the
 * constructor, into public final fields that other code reads.
 */
package com.torviria.widget.tabs.internal;

import com.torviria.widget.tabs.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;


public class VTabItemInternal extends View {
    public final CharSequence text;
    public final Drawable icon;
    public final int layoutResId;

    public VTabItemInternal(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.VDesignTabItem);
        text = array.getText(R.styleable.VDesignTabItem_android_text);
        icon = array.getDrawable(R.styleable.VDesignTabItem_android_icon);
        // Stays 0 when no layout attribute is set.
        layoutResId = array.getResourceId(R.styleable.VDesignTabItem_android_layout, 0);
        // Recycle only after every read, since the array must not be used afterwards.
        array.recycle();
    }
}
