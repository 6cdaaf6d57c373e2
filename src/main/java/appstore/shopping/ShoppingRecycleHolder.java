/*
 * Row holder for a shopping item. It passes binding to its ShoppingRecycleItem view and records
 * whether it is at position 0 for ShoppingItemDecoration.
 */
package appstore.shopping;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.exrich.diy.ShoppingRecycleItem;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class ShoppingRecycleHolder extends RecyclerView.ViewHolder {
    public boolean isFirst;
    public ShoppingRecycleItem shoppingItemView;

    public ShoppingRecycleHolder(View view) {
        super(view);
        this.shoppingItemView = null;
        if (view instanceof ShoppingRecycleItem) {
            this.shoppingItemView = (ShoppingRecycleItem) view;
        }
        setIsRecyclable(false);
    }

    public boolean ismIsFirst() {
        return this.isFirst;
    }

    public void updateViewHolder(int position, ThemeItem item, boolean isMaterialYouEnable) {
        PluginUtils.appendIntAndDebug("updateViewHolder: position = ", position, "ShoppingRecycleHolder");
        // Read by ShoppingItemDecoration to leave out the top margin on the first row.
        this.isFirst = position == 0;
        this.shoppingItemView.updateItem(item, isMaterialYouEnable);
    }
}
