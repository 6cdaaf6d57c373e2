/*
 * Adds spacing between RecyclerView items. In horizontal mode, every item except the last gets a
 * trailing gap of offsetRight pixels, placed on the left for right-to-left locales and on the
 * right otherwise. In vertical mode, every item gets a fixed 16-pixel bottom offset. Both
 * constructors start in vertical mode, so callers need setOrientation(HORIZONTAL) to get the
 * trailing gaps.
 */
package com.evmerel.theme.widget.component;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 为Adapter添加分割栏
 */
public class RecycleItemDecoration extends RecyclerView.ItemDecoration {
    private final static String TAG = "RecycleItemDecoration";

    /**
     * Horizontal gap in pixels. The no-argument constructor reads it from the margin_6 dimension;
     * the other constructor takes it from the caller.
     */
    private int offsetRight;

    private int mOrientation = LinearLayoutManager.VERTICAL;
    /**
     * Resolved once from ThemeUtils.sLocale at construction, so a later locale change is not
     * reflected in this instance.
     */
    private final boolean mIsRtl;
    //这里有两个个构造方法
    public RecycleItemDecoration() {
        setOrientation(LinearLayoutManager.VERTICAL);
        offsetRight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_6);
        mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
    }

    public RecycleItemDecoration(int right) {
        setOrientation(LinearLayoutManager.VERTICAL);
        offsetRight = right;
        mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // A view with no adapter position yields -1 here. That never matches the last index,
            // so such a view still gets the gap.
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (null == adapter) {
                return;
            }
            int itemCount = adapter.getItemCount();

            int offset = offsetRight;
            // With 5 items, position 4 gets no gap and positions 0 to 3 get offsetRight, so there
            // is no trailing space after the final item.
            if (itemCount > 0 && childAdapterPosition == (itemCount - 1)) {
                offset = 0;
            }

            if (mIsRtl) {
                // In right-to-left layouts the next item sits to the left, so the gap goes on the
                // left edge.
                outRect.set(offset, 0, 0, 0);
            } else {
                outRect.set(0, 0, offset, 0);
            }
        } else {
            //设置item底部的偏移量
            outRect.set(0, 0, 0, 16);
        }
    }

    public void setOrientation(int orientation) {
        // Only LinearLayoutManager HORIZONTAL or VERTICAL are accepted; any other value throws
        // before the field changes.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("the orientation is not support");
        }
        this.mOrientation = orientation;
    }
}
