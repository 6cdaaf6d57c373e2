/*
 * Forwards a header tap to nsrHelper with both flags false. It does not check edit mode, so a tap
 * is reported in either mode.
 */
package app.searchhistory;

import android.view.View;

import search.history.HistoryViewHolder;

public final class ItemTapListener implements View.OnClickListener {
    public final SearchHistoryAdapter adapter;
    public final HistoryViewHolder holder;

    public ItemTapListener(SearchHistoryAdapter searchHistoryAdapter, HistoryViewHolder historyViewHolder) {
        this.adapter = searchHistoryAdapter;
        this.holder = historyViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.nsrHelper.onSearchHistoryItemClick(this.holder.getAdapterPosition(), false, false);
    }
}
