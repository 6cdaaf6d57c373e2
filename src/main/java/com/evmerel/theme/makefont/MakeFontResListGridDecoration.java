/*
 * Adds horizontal gaps between grid and staggered-grid cells of the resource list. The constructor
 * fills paddingsByType, a table from a layout key (2 to 6) to gaps for each column, and fixes the
 * text direction from ThemeUtils.sLocale. For each cell, getItemOffsets works out the column,
 * picks a table from the holder type and layout manager, and uses getPadingByPos to put the gap on
 * the left, or on the right in RTL.
 */
package com.evmerel.theme.makefont;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.recyclerview.WaterfallBannerViewHolder;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResItemLayout;

public class MakeFontResListGridDecoration extends RecyclerView.ItemDecoration {

    /**
     * Outer key is a column count or layout key, inner key is the column position, and the value
     * is the gap in pixels.
     */
    public SparseArray<SparseIntArray> paddingsByType = new SparseArray<>();
    public boolean isRtl = false;

    public MakeFontResListGridDecoration(Context context, int listType){
        Resources res = context.getResources();
        int type = 2;
        SparseIntArray paddings = new SparseIntArray();
        paddings.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_two_space1_width));
        paddings.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_two_space2_width));
        paddingsByType.put(type, paddings);

        // Only the three-column gaps are multiplied by the screen width rate; the other tables use
        // the dimension values directly.
        type = 3;
        paddings = new SparseIntArray();
        paddings.put(0, (int) (res.getDimensionPixelSize(R.dimen.reslist_item_three_space1_width)
                 * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
        paddings.put(1, (int) (res.getDimensionPixelSize(R.dimen.reslist_item_three_space2_width)
                * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
        paddings.put(2, (int) (res.getDimensionPixelSize(R.dimen.reslist_item_three_space3_width)
                * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
        paddingsByType.put(type, paddings);

        type = 4;
        paddings = new SparseIntArray();
        paddings.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
        paddings.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width));
        paddingsByType.put(type, paddings);

        type = 5;
        paddings = new SparseIntArray();
        paddings.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_font_common_space1_width));
        paddings.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_font_common_space2_width));
        paddingsByType.put(type, paddings);

        // rtl布局时瀑布流样式
        type = 6;
        // Key 6 is key 4 with its two gaps swapped, so a right-to-left staggered grid gets the
        // mirror image of the left-to-right spacing.
        paddings = new SparseIntArray();
        paddings.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width));
        paddings.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
        paddingsByType.put(type, paddings);

        // Read once here; a later locale change does not update it.
        isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale)
                == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Only one side of outRect is set, so the other horizontal side and the vertical offsets stay
     * 0. Views that match none of the branches get no offset.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.ViewHolder childVH = parent.getChildViewHolder(view);
        if (view instanceof ResItemLayout) {
            if (childVH instanceof ResItemViewHolder) {
                int type = ((ResItemViewHolder)childVH).getResType();
                ViewGroup.LayoutParams vglp = view.getLayoutParams();
                if (vglp instanceof  GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) vglp;
                    int columns = ResListUtils.getColsOfRow(type);
                    int spanIndex = lp.getSpanIndex();
                    // Turns the span index into a column index: with spanSize 2, spanIndex 4 gives
                    // column 2. A spanSize of 0 or less leaves the span index unchanged.
                    int pos = spanIndex;
                    int spanSize = lp.getSpanSize();
                    if(spanSize > 0) {
                        pos = pos / spanSize;
                    }
                    // Two-column rows whose layout has res type 4 use table 5 instead of the
                    // two-column table.
                    if (((ResItemLayout)view).getResType()==4 && columns == 2) {
                        columns = 5;
                    }
                    if (isRtl) {
                        outRect.right = getPadingByPos(columns, pos);
                    } else {
                        outRect.left = getPadingByPos(columns, pos);
                    }
                } else if (vglp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) vglp;
                    int spanIndex = slp.getSpanIndex();
                    if (isRtl) {
                        outRect.right = getPadingByPos(6, spanIndex);
                    } else {
                        outRect.left = getPadingByPos(4, spanIndex);
                    }
                }
            }
        } else if (childVH instanceof WaterfallBannerViewHolder) {
            // The cast expects the banner to be laid out by a StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = slp.getSpanIndex();
            if (isRtl) {
                // rtl布局时瀑布流样式
                outRect.right = getPadingByPos(6, spanIndex);
            } else {
                outRect.left = getPadingByPos(4, spanIndex);
            }
        }else if (childVH instanceof MakeFontItemViewHolder) {
            ViewGroup.LayoutParams vglp = view.getLayoutParams();
            if (vglp instanceof GridLayoutManager.LayoutParams) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) vglp;
                // Font items take their column count from getColsOfRow(0) rather than from an item
                // type.
                int columns = ResListUtils.getColsOfRow(0);
                int spanIndex = lp.getSpanIndex();
                int pos = spanIndex;
                int spanSize = lp.getSpanSize();
                if (spanSize > 0) {
                    pos = pos / spanSize;
                }

                if (isRtl) {
                    outRect.right = getPadingByPos(columns, pos);
                } else {
                    outRect.left = getPadingByPos(columns, pos);
                }
            }
        }
    }


    /**
     * Returns 0 when no table exists for the key. A missing position also gives 0, the default
     * value of SparseIntArray.get.
     */
    public final int getPadingByPos(int type, int pos) {
        SparseIntArray paddings = paddingsByType.get(type);
        if (paddings != null) {
            Integer padding = paddings.get(pos);
            if(padding != null) {
                return padding.intValue();
            }
        }
        return 0;
    }
}
