/*
 * Supplies a RecyclerView with one row per entry in items, with every row drawn from the single
 * layout chosen by the viewType field.
 */
package searchrecommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.widget.searchhistory.R;

import java.util.List;

import util.Outlines;

public final class RecommendAdapter extends RecyclerView.Adapter {
    public List items;
    /**
     * Read each time a holder is created; only 0 and 1 have their own layouts.
     */
    public int viewType;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (this.viewType) {
            case 0:
                View view = layoutInflater.inflate(R.layout.torviria_search_recommend_tag_item_layout, parent, false);
                return new TagItemHolder(view);
            case 1:
                View view2 = layoutInflater.inflate(R.layout.torviria_search_recommend_grid_item_layout, parent, false);
                return new GridItemHolder(view2);
            default:
                View view3 = layoutInflater.inflate(R.layout.torviria_search_recommend_list_item_layout, parent, false);
                return new ListItemHolder(view3);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetches the item at position through VCollectionUtils.getItem and hands it to
        // Outlines.castItem.
        Outlines.castItem(VCollectionUtils.getItem(this.items, position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // items must be set before the adapter is used, since a null list throws
        // NullPointerException here.
        return this.items.size();
    }
}
