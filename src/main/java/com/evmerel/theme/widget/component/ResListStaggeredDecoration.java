/*
 * Adds a horizontal start offset to each item in a staggered grid, taking the value from a table
 * of per-column paddings keyed by table index and column. The constructor fills the tables from
 * dimension resources. getItemOffsets reduces the span index to 0 or 1 and looks it up in table 2,
 * applying the value on the right in right-to-left locales and on the left otherwise.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;

import log.LogUtils;

public class ResListStaggeredDecoration extends RecyclerView.ItemDecoration {
    private int mResType;
    /**
     * The outer key is a table index (2 or 3), the inner key is column 0 or 1, and the value is
     * the padding in pixels.
     */
    private SparseArray<SparseArray<Integer>> mPadingArray = new SparseArray();
    public static final String TAG = "ResListStaggeredDecoration";
    private boolean mIsRtl;

    public ResListStaggeredDecoration(Context context, int resType) {
        mResType = resType;
        // The direction is fixed at construction from ThemeUtils.sLocale; a later locale change is
        // not picked up by this instance.
        mIsRtl = (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1);
        Resources res = context.getResources();
        initPading(res);
    }

    private void initPading(Resources res) {
        SparseArray<Integer> typeItemStagger = new SparseArray();
        // In table 2, the first column gets no padding and the second column gets the item padding
        // dimension.
        typeItemStagger.put(0, 0);
        typeItemStagger.put(1, res.getDimensionPixelSize(R.dimen.live_wallpaper_item_pading));
        mPadingArray.put(2, typeItemStagger);

        // Table 3 holds separate left and right paddings for the class staggered layout.
        SparseArray<Integer> typeClassStagger = new SparseArray();
        typeClassStagger.put(0, res.getDimensionPixelSize(R.dimen.live_wallpaper_item_pading_class_staggered_layout_l));
        typeClassStagger.put(1, res.getDimensionPixelSize(R.dimen.live_wallpaper_item_pading_class_staggered_layout_r));
        mPadingArray.put(3, typeClassStagger);
    }

    private int getPadingByPos(int resType, int pos) {
        // A missing table or column gives 0 instead of null.
        SparseArray<Integer> typeStaggerPading = mPadingArray.get(resType);
        int pading = 0;
        if (typeStaggerPading != null) {
            Integer resPading = typeStaggerPading.get(pos);
            if (resPading != null) {
                pading = resPading;
            }
        }
        LogUtils.d(TAG, "getPadingByPos: pading = " + pading);
        return pading;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast assumes the item is laid out by a StaggeredGridLayoutManager.
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex();
        LogUtils.d(TAG, "getItemOffsets: SpanIndex = " + spanIndex);
        // Only two columns are distinguished: an even span index uses column 0's padding and an
        // odd one uses column 1's, e.g. span 3 uses column 1.
        spanIndex %= 2;
        if(mIsRtl){
            outRect.right = getPadingByPos(2, spanIndex);
        }else{
            outRect.left = getPadingByPos(2, spanIndex);
        }

    }
}
