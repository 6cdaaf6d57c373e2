/*
 * Adds horizontal gaps of itemMargin around each banner item. When the first item aligns to the
 * start, the whole gap goes on the right; otherwise it is split evenly between both sides.
 */
package com.vivo.rxui.view.banner;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerItemDecoration extends RecyclerView.ItemDecoration {
    public final Banners banners;

    public BannerItemDecoration(Banners banners) {
        this.banners = banners;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position (-1, NO_POSITION) gets no offset.
        if (parent.getChildAdapterPosition(view) == -1) {
            return;
        }
        if (banners.firstItemAlignStart) {
            outRect.left = 0;
            outRect.right = banners.itemMargin;
        } else {
            // Integer halving drops an odd pixel: itemMargin 15 gives 7 on each side.
            outRect.left = banners.itemMargin / 2;
            outRect.right = banners.itemMargin / 2;
        }
    }
}
