/*
 * Forwards a tag tap to nsrHelper.onSearchHistoryItemClick with the holder's adapter position, the
 * adapter's current edit-mode flag and a long-press flag of false.
 */
package app.searchhistory;

import android.view.View;

import search.history.TagViewHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final SearchHistoryAdapter adapter;
    public final TagViewHolder holder;

    public ItemClickListener(SearchHistoryAdapter searchHistoryAdapter, TagViewHolder tagViewHolder) {
        this.adapter = searchHistoryAdapter;
        this.holder = tagViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchHistoryAdapter searchHistoryAdapter = this.adapter;
        // The position is read at click time, so it reflects moves after binding. It may be
        // RecyclerView's NO_POSITION while an update is pending.
        searchHistoryAdapter.nsrHelper.onSearchHistoryItemClick(this.holder.getAdapterPosition(), searchHistoryAdapter.isEditMode, false);
    }
}
