/*
 * Forwards a tag tap to nsrHelper as a plain selection, with both flags false. Taps while the
 * adapter is in edit mode are dropped.
 */
package app.searchhistory;

import android.view.View;

import search.history.TagViewHolder;

public final class ItemTapGuardListener implements View.OnClickListener {
    public final SearchHistoryAdapter adapter;
    public final TagViewHolder holder;

    public ItemTapGuardListener(SearchHistoryAdapter searchHistoryAdapter, TagViewHolder tagViewHolder) {
        this.adapter = searchHistoryAdapter;
        this.holder = tagViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Returns before any callback, so nsrHelper hears nothing in edit mode.
        if (this.adapter.isEditMode) {
            return;
        }
        this.adapter.nsrHelper.onSearchHistoryItemClick(this.holder.getAdapterPosition(), false, false);
    }
}
