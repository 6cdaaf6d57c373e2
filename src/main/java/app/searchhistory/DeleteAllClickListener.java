/*
 * Handles a click on a header's delete-all control. Outside edit mode it starts the adapter's
 * delete-all animation with true. In either mode it then tells the listener of the
 * VSearchHistoryView held in nsrHelper.data.
 */
package app.searchhistory;

import android.view.View;

import com.evmerel.theme.reslist.SearchHistoryListener;
import com.torviria.widget.searchhistory.VSearchHistoryView;

import search.history.HistoryViewHolder;

public final class DeleteAllClickListener implements View.OnClickListener {
    public final SearchHistoryAdapter adapter;
    public final HistoryViewHolder holder;

    public DeleteAllClickListener(SearchHistoryAdapter searchHistoryAdapter, HistoryViewHolder historyViewHolder) {
        this.adapter = searchHistoryAdapter;
        this.holder = historyViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchHistoryAdapter searchHistoryAdapter = this.adapter;
        // In edit mode the animation is skipped, but the listener is still notified.
        if (!searchHistoryAdapter.isEditMode) {
            HistoryViewHolder historyViewHolder = this.holder;
            searchHistoryAdapter.animateDeleteAll(true, historyViewHolder.actionView, historyViewHolder.detailView, historyViewHolder.titleView);
        }
        // nsrHelper.data must hold a VSearchHistoryView. Any other type throws ClassCastException
        // here.
        VSearchHistoryView vSearchHistoryView = (VSearchHistoryView) searchHistoryAdapter.nsrHelper.data;
        SearchHistoryListener listener = vSearchHistoryView.listener;
        // When no listener is set, only the animation step takes effect.
        if (listener != null) {
            listener.onDeleteAllClick();
        }
    }
}
