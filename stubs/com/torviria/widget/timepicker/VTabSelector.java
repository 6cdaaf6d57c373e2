// Stands in for the UI library's VTabSelector (vendor code that no registry serves).
package com.torviria.widget.timepicker;

import android.widget.TextView;
import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VTabSelector extends LinearLayout {
    public final Context context = getContext();
    /** The colour of the selected tab's text. */
    public int mainColor;
    /** The two tabs, solar and lunar. */
    public final VUnderlineTextView[] tabViews = new VUnderlineTextView[2];

    public VTabSelector(Context context) {
        super(context);
    }

    public VTabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VTabSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Marks the tab at index as the selected one. */
    public void setSelectorTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    /** Colours the selected tab's text with the given colour. */
    public static void applyColor(VTabSelector selector, int color) {
        for (int i = 0; i < selector.getChildCount(); i++) {
            View child = selector.getChildAt(i);
            if (child instanceof TextView && child.isSelected()) {
                ((TextView) child).setTextColor(color);
            }
        }
    }
}
