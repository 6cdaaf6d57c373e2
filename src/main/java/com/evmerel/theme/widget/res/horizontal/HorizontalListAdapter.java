/*
 * Adapter for the nested horizontal resource list that keeps the resource type and returns one
 * fixed view type for every item.
 */
package com.evmerel.theme.widget.res.horizontal;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

public class HorizontalListAdapter extends ResRecyclerViewAdapter {
    private final int mResType;

    public HorizontalListAdapter(RecyclerView rcy, int resType, int listType, boolean isFromEditerActivity) {
        super(rcy, resType, listType, isFromEditerActivity);
        this.mResType = resType;
    }

    @Override
    public int getRealItemViewType(int position) {
        // Position is ignored: type 6 always maps to 16, and anything else maps to 39.
        if (mResType == 6) {
            return 16;
        } else {
            return 39;
        }
    }
}
