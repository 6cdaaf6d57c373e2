// Stands in for the UI library's ClassicsAbstract (vendor code that no registry serves): the base of
// the classic refresh header and footer, with their text and accent colours.
package com.torviria.widget.smartrefresh.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ClassicsAbstract extends RelativeLayout {
    public final Context mContext;
    /** The text colour in use, and the one it falls back to. */
    public int mTextColor;
    public int mDefaultTextColor;
    /** The accent (progress) colour in use, and the one it falls back to. */
    public int mAccentColor;
    public int mDefaultAccentColor;

    public ClassicsAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }
}
