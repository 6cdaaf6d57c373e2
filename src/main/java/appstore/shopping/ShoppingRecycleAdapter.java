/*
 * Shows shopping items as ShoppingRecycleItem rows. Each position is bound to the ThemeItem at the
 * same index of the layout's resource list, together with a Material You flag read once at
 * construction.
 */
package appstore.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.exrich.diy.ShoppingRecycleLayout;
import com.evmerel.theme.utils.MaterialYouUtils;

import java.util.ArrayList;

/**
 * Row count comes from items, copied at construction, while ids and bound data come from
 * layout.resList.
 */
public final class ShoppingRecycleAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater = null;
    public final ShoppingRecycleLayout layout;
    public boolean materialYouEnabled;
    public final ArrayList items = new ArrayList();

    public ShoppingRecycleAdapter(ShoppingRecycleLayout shoppingRecycleLayout, Context context, ArrayList arrayList) {
        this.layout = shoppingRecycleLayout;
        this.materialYouEnabled = false;
        this.items.addAll(arrayList);
        this.inflater = LayoutInflater.from(context);
        this.materialYouEnabled = MaterialYouUtils.isMaterialYouEnable(context);
        // Stable ids come from each ThemeItem's id, so RecyclerView can match rows across data
        // changes.
        setHasStableIds(true);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        return ((ThemeItem) this.layout.resList.get(i)).getId();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ShoppingRecycleLayout shoppingRecycleLayout = this.layout;
        int size = shoppingRecycleLayout.resList.size();
        // A position outside resList leaves the holder unbound instead of throwing.
        if (i >= 0 && i < size) {
            ThemeItem resItem = (ThemeItem) shoppingRecycleLayout.resList.get(i);
            ((ShoppingRecycleHolder) viewHolder).updateViewHolder(i, resItem, this.materialYouEnabled);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent; the holder keeps the view as its item view only when the root
        // is a ShoppingRecycleItem.
        View viewInflate = this.inflater.inflate(R.layout.diy_shopping_recyclerview_item, (ViewGroup) null);
        ShoppingRecycleHolder shoppingRecycleHolder = new ShoppingRecycleHolder(viewInflate);
        // Marked non-recyclable, so RecyclerView does not put the holder in its pool for reuse;
        // the holder's constructor sets the same flag.
        shoppingRecycleHolder.setIsRecyclable(false);
        return shoppingRecycleHolder;
    }
}
