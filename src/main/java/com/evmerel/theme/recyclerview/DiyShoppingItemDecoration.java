/*
 * Adds vertical spacing to shopping list rows. Each ShoppingRecycleHolder not marked first gets
 * the padding above it, and the row at the last adapter position also gets it below. Other holder
 * types get no offsets. With 5 items, positions 1 to 4 get top padding and position 4 also gets
 * bottom padding.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

public class DiyShoppingItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private static int LIST_PADING;
    public DiyShoppingItemDecoration(Context context) {
        this.mContext = context;
        // The static padding is read again from app resources on each construction, so all
        // instances share the latest value.
        LIST_PADING = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.diy_gridview_padding);
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder instanceof ShoppingRecycleHolder) {
            ShoppingRecycleHolder shoppingRecycleHolder = (ShoppingRecycleHolder) holder;
            if(!shoppingRecycleHolder.ismIsFirst()){
                outRect.top = LIST_PADING;
            }
            int itemPos = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            if (itemPos == itemCount - 1)
            {
                outRect.bottom = LIST_PADING;
            }
        }
    }
}
