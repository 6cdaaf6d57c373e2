/*
 * Adds horizontal spacing to HorizontailItemViewHolder items by column, for lists showing four or
 * five items per screen. The constructor loads one spacing table per span type from dimension
 * resources and fixes the layout direction once. getItemOffsets then reads each item's left and
 * right gaps from the table that matches the span count, mirroring them for right-to-left layouts.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 横向的标点Decoration
 *
 */
public class HorzontailDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAIL_FIVE_KEY = 1;// 用于取该类型的存储偏置容器的key
    public static final int HORIZONTAIL_FIVE_SPAN = 5;// 一屏五个元素的特定类型

    public static final int HORIZONTAIL_FOUR_KEY = 2;// 用于取该类型的存储偏置容器的key
    public static final int HORIZONTAIL_FOUR_SPAN = 4;// 一屏四个元素的特定类型

    /**
     * Keyed by HORIZONTAIL_FIVE_KEY or HORIZONTAIL_FOUR_KEY; each inner array maps a column index
     * to a pixel gap.
     */
    private SparseArray<SparseIntArray> mPadingArray;// 不同span情况下存储偏置的容器
    private int mSpanCount = HORIZONTAIL_FIVE_SPAN;
    private boolean mIsRtl = false;

    /**
     * 横向标点Decoration的初始化
     *
     */
    public HorzontailDecoration(Context context, int spanCount) {
        mPadingArray = new SparseArray<>();

        Resources res = context.getResources();
        SparseIntArray fiveArray = new SparseIntArray();
        fiveArray.put(0, res.getDimensionPixelSize(R.dimen.hor_item_five_space1));
        fiveArray.put(1, res.getDimensionPixelSize(R.dimen.hor_item_five_space2));
        fiveArray.put(2, res.getDimensionPixelSize(R.dimen.hor_item_five_space3));
        fiveArray.put(3, res.getDimensionPixelSize(R.dimen.hor_item_five_space4));
        fiveArray.put(4, res.getDimensionPixelSize(R.dimen.hor_item_five_space5));

        SparseIntArray fourArray = new SparseIntArray();
        fourArray.put(0, res.getDimensionPixelSize(R.dimen.hor_item_four_space1));
        fourArray.put(1, res.getDimensionPixelSize(R.dimen.hor_item_four_space2));
        fourArray.put(2, res.getDimensionPixelSize(R.dimen.hor_item_four_space3));
        fourArray.put(3, res.getDimensionPixelSize(R.dimen.hor_item_four_space4));

        mPadingArray.put(HORIZONTAIL_FIVE_KEY, fiveArray);
        mPadingArray.put(HORIZONTAIL_FOUR_KEY, fourArray);

        mSpanCount = spanCount;
        // The direction is read once from ThemeUtils.sLocale, so a later locale change does not
        // reach an existing decoration.
        mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 标点类型和标点位置取对应的偏置部分
     *
     * @param type 标点类型
     * @param pos  位置index
     * @return 对应的偏置
     */
    private int getPadingByPos(int type, int pos) {
        // Unknown types give 0, and SparseIntArray.get also yields 0 for a column index missing
        // from the table.
        SparseIntArray array = mPadingArray.get(type);
        if (null != array) {
            return array.get(pos);
        }

        return 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The base call zeroes the offsets, and other holders and span counts other than four or
        // five keep those zeros.
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int posFromZero = parent.getChildAdapterPosition(view);
        // The column index restarts every mSpanCount items. An item without an adapter position
        // gives -1, and both of its lookups return 0.
        int pos = posFromZero % mSpanCount;
        if (holder instanceof HorizontailItemViewHolder) {
            if (HORIZONTAIL_FOUR_SPAN == mSpanCount) {
                // In right-to-left layouts the same two values swap sides.
                if (mIsRtl) {
                    outRect.right = getPadingByPos(HORIZONTAIL_FOUR_KEY, pos);
                    outRect.left = getPadingByPos(HORIZONTAIL_FOUR_KEY, (mSpanCount - pos - 1));
                } else {
                    // Left uses the column's own gap and right uses the gap of the mirrored
                    // column, so the first and last columns match. With five spans, position 7 is
                    // column 2 and gets space3 on both sides, while column 0 gets space1 on the
                    // left and space5 on the right.
                    outRect.left = getPadingByPos(HORIZONTAIL_FOUR_KEY, pos);
                    outRect.right = getPadingByPos(HORIZONTAIL_FOUR_KEY, (mSpanCount - pos - 1));
                }
            } else if (HORIZONTAIL_FIVE_SPAN == mSpanCount) {
                if (mIsRtl) {
                    outRect.right = getPadingByPos(HORIZONTAIL_FIVE_KEY, pos);
                    outRect.left = getPadingByPos(HORIZONTAIL_FIVE_KEY, (mSpanCount - pos - 1));
                } else {
                    outRect.left = getPadingByPos(HORIZONTAIL_FIVE_KEY, pos);
                    outRect.right = getPadingByPos(HORIZONTAIL_FIVE_KEY, (mSpanCount - pos - 1));
                }
            }
        }
    }
}
