/*
 * Sets horizontal spacing for the items of an author list. The gap depends on the layout direction
 * and on whether the list is in daily-discovery mode. The direction and the margin pixel sizes are
 * read once in the constructors. getItemOffsets then chooses the gaps from the item's adapter
 * position and the item count.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;

public class ResPreviewAuthorListDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "ResPreviewAuthorListDecoration";

    private boolean mDailyDiscovery;
    private boolean mIsRtl;
    private int mResTyp = 1;
    private int margin_40;
    private int margin_28;
    private int margin_25;

    public ResPreviewAuthorListDecoration(Context context, int resType) {
        // The direction comes from ThemeUtils.sLocale when the decoration is created. If the
        // locale changes later, a new decoration is needed to follow it.
        mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        mResTyp = resType;
        // The two-argument constructor is the same as passing false for dailyDiscovery.
        mDailyDiscovery = false;
        margin_40 = context.getResources().getDimensionPixelSize(R.dimen.margin_40);
        margin_28 = context.getResources().getDimensionPixelSize(R.dimen.margin_11);
        margin_25 = context.getResources().getDimensionPixelSize(R.dimen.margin_25);
    }

    public ResPreviewAuthorListDecoration(Context context, int resType, boolean dailyDiscovery) {
        mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        mResTyp = resType;
        mDailyDiscovery = dailyDiscovery;
        margin_40 = context.getResources().getDimensionPixelSize(R.dimen.margin_40);
        margin_28 = context.getResources().getDimensionPixelSize(R.dimen.margin_11);
        margin_25 = context.getResources().getDimensionPixelSize(R.dimen.margin_25);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so any side not set below stays 0.
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int adapterLength = adapter.getItemCount();

        Resources resources = ThemeApp.getInstance().getResources();

        // The last item outside daily-discovery mode gets the fixed end gap on its trailing side:
        // left in RTL, right in LTR.
        if (adapterLength - 1 == itemPosition && !mDailyDiscovery) {
            // resList 左右边距固定20
            if (mIsRtl) {
                outRect.left = resources.getDimensionPixelSize(R.dimen.margin_20);
            } else {
                outRect.right = resources.getDimensionPixelSize(R.dimen.margin_20);
            }
        } else {
            if (mIsRtl) {
                // In RTL every other item gets the author spacing on its left, whether or not
                // daily-discovery mode is on.
                outRect.left = resources.getDimensionPixelSize(R.dimen.res_preview_author_space_width);
            } else {
                // In daily-discovery mode the last item gets margin_40 on the right. The first
                // item gets margin_40 on the left and the content margin on the right, and the
                // rest get the content margin. A list with one item takes this first case, so it
                // has no left margin.
                if (adapterLength - 1 == itemPosition && mDailyDiscovery) {
                    outRect.right = margin_40;
                } else if (itemPosition == 0 && mDailyDiscovery) {
                    outRect.left = margin_40;
                    outRect.right = resources.getDimensionPixelSize(R.dimen.reslist_item_content_margin_left);
                } else if (mDailyDiscovery) {
                    outRect.right = resources.getDimensionPixelSize(R.dimen.reslist_item_content_margin_left);
                }
                if(mDailyDiscovery == false){
                    // Outside daily-discovery mode every LTR item except the last gets the author
                    // spacing on its right.
                    outRect.right = resources.getDimensionPixelSize(R.dimen.res_preview_author_space_width);
                }
            }
        }
    }
}
