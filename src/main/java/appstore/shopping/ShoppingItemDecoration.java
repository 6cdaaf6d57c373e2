/*
 * Adds vertical spacing to shopping list rows. Every row except the first gets a top margin, and
 * the last adapter row also gets a bottom margin, all of the same dimension.
 */
package appstore.shopping;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

public final class ShoppingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static and rewritten by every constructor call, so all instances share the last value read.
     */
    public static int itemMargin;

    public ShoppingItemDecoration(Context context) {
        itemMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.diy_shop_recycler_item_vertical_margin);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
        if (childViewHolder instanceof ShoppingRecycleHolder) {
            ShoppingRecycleHolder shoppingRecycleHolder = (ShoppingRecycleHolder) childViewHolder;
            // isFirst is set in updateViewHolder, so the offset follows the position the holder
            // was last bound to.
            if (!shoppingRecycleHolder.ismIsFirst()) {
                rect.top = itemMargin;
            }
            // Only ShoppingRecycleHolder rows get offsets; other holder types keep a zero rect.
            if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
                rect.bottom = itemMargin;
            }
        }
    }
}
