package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.recyclerview.VGridRecyclerView;

/**
 * The grid list used for horizontal strips: its column counts per break point are set for the
 * resource type it shows, and item widths come from calculateHorizontalColumnWidth.
 */
public class VGridRecyclerViewHorizontalRv extends VGridRecyclerView {

    public VGridRecyclerViewHorizontalRv(Context context) {
        super(context);
    }

    public VGridRecyclerViewHorizontalRv(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VGridRecyclerViewHorizontalRv(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * columns holds the counts for break point levels 2, 4 and 8, already chosen for resType.
     */
    public void setHorizontalColumn(int[] columns, int resType) {
        setHorizontalColumn(columns);
    }
}
