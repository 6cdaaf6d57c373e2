/*
 * A horizontal nested-drag layout that holds a bounce flag for callers and, on construction,
 * publishes a maximum slide distance in the static MAX_DISTANCE.
 */
package com.evmerel.theme.widget.interspersedlist;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.vivo.springkit.nestedScroll.NestedDragLayout;

public class InterspersedListBounceLayout extends NestedDragLayout {
    private static final String TAG = "InterspersedBounce";
    /**
     * Only stored here; callers set and read it through the accessors.
     */
    private boolean isOnBounce;
    /**
     * Shared by all instances, 0 until one is constructed, and rewritten by each constructor.
     */
    public static int MAX_DISTANCE;

    public InterspersedListBounceLayout(Context context) {
        this(context, null);
    }

    public InterspersedListBounceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterspersedListBounceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        Resources resources = getContext().getResources();
        // The slide-to-see-more width minus the gap between the left margin and the 7.5dp item
        // size, truncated to int: 60.5 - (20 - 15) = 55.5 gives 55.
        MAX_DISTANCE = (int) (resources.getDimension(R.dimen.interspersed_list_layout_slide_to_see_more_width) - (resources.getDimension(R.dimen.interspersed_list_layout_left_margin) - resources.getDimension(R.dimen.interspersed_list_layout_item_7_5dp)));
    }

    public boolean isOnBounce() {
        return isOnBounce;
    }

    public void setOnBounce(boolean onBounce) {
        isOnBounce = onBounce;
    }
}
