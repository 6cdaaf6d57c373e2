/*
 * Forwards a tag tap to nsrHelper with the edit flag always true, whatever the adapter's actual
 * mode.
 */
package app.searchhistory;

import android.view.View;

import search.history.TagViewHolder;

public final class ItemSelectListener implements View.OnClickListener {
    public final SearchHistoryAdapter adapter;
    public final TagViewHolder holder;

    public ItemSelectListener(SearchHistoryAdapter searchHistoryAdapter, TagViewHolder tagViewHolder) {
        this.adapter = searchHistoryAdapter;
        this.holder = tagViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.nsrHelper.onSearchHistoryItemClick(this.holder.getAdapterPosition(), true, false);
    }
}
