/*
 * Reports a long press on a tag to nsrHelper as a long-press item click, but only outside edit
 * mode.
 */
package app.searchhistory;

import android.view.View;

import search.history.TagViewHolder;

public final class ItemLongPressListener implements View.OnLongClickListener {
    public final SearchHistoryAdapter adapter;
    public final TagViewHolder holder;

    public ItemLongPressListener(SearchHistoryAdapter searchHistoryAdapter, TagViewHolder tagViewHolder) {
        this.adapter = searchHistoryAdapter;
        this.holder = tagViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        SearchHistoryAdapter searchHistoryAdapter = this.adapter;
        // Ignored in edit mode, which matches AccessibilityHelper dropping the long-click action
        // there.
        if (!searchHistoryAdapter.isEditMode) {
            searchHistoryAdapter.nsrHelper.onSearchHistoryItemClick(this.holder.getAdapterPosition(), false, true);
        }
        // Returns false so the long click is reported as not consumed.
        return false;
    }
}
