/*
 * Binds one shopping row. updateViewHolder marks whether the row is at position 0, which
 * DiyShoppingItemDecoration reads to skip the top padding, and then hands the item to the row
 * view.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.ShoppingRecycleItem;

import com.evmerel.theme.utils.ThemeLog;

public class ShoppingRecycleHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ShoppingRecycleHolder";
    private Context mContext = null;

    /**
     * This stays null when the view is not a ShoppingRecycleItem, but updateViewHolder needs it
     * set.
     */
    protected ShoppingRecycleItem mResItemLayout = null;
    public ShoppingRecycleHolder(View view) {
        super(view);
        if (view instanceof ShoppingRecycleItem) {
            mResItemLayout = (ShoppingRecycleItem) view;
        }
        // RecyclerView will not put this holder into its recycled pool for reuse.
        setIsRecyclable(false);
    }
    private boolean mIsLast, mIsFirst;
    public boolean ismIsFirst() {
        return mIsFirst;
    }

    public boolean ismIsLast() {
        return mIsLast;
    }
    public void updateViewHolder(int pos, ThemeItem localItem, boolean isTablet) {
        ThemeLog.d(TAG, "updateViewHolder: position = " + pos);
        mIsFirst = pos == 0;
        mResItemLayout.updateItem(localItem, isTablet);
    }
}
