/*
 * Runs once after the header's action view is laid out and its width is known. It stores
 * deleteAllWidth on the adapter and, outside edit mode, pushes the action view past the end edge
 * with a negative end margin. When a refresh is pending, it also widens the title to fill the
 * remaining row. It then unregisters itself.
 */
package app.searchhistory;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.searchhistory.R;

import search.history.HistoryViewHolder;
import dimen.DimenUtils;

public final class DeleteIconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SearchHistoryAdapter adapter;
    public final HistoryViewHolder holder;

    public DeleteIconLayoutListener(SearchHistoryAdapter searchHistoryAdapter, HistoryViewHolder historyViewHolder) {
        this.adapter = searchHistoryAdapter;
        this.holder = historyViewHolder;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int pageMargin = DimenUtils.getDimen(DimenUtils.getPageMarginRes(), this.adapter.context);
        int deleteIconStartMargin = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_alldeleteicon_start_margin_rom16_0, this.adapter.context);
        SearchHistoryAdapter searchHistoryAdapter = this.adapter;
        boolean isBurmese = searchHistoryAdapter.isBurmeseLanguage;
        HistoryViewHolder historyViewHolder = this.holder;
        if (isBurmese) {
            // Burmese layout example: action width 200, page margin 48 and icon start margin 12
            // give 200 - 48 + 12 = 164.
            searchHistoryAdapter.deleteAllWidth = (historyViewHolder.actionView.getWidth() - pageMargin) + deleteIconStartMargin;
        } else {
            // Other languages subtract the adapter's shared horizontalMargin from the action
            // view's width instead.
            searchHistoryAdapter.deleteAllWidth = historyViewHolder.actionView.getWidth() - SearchHistoryAdapter.horizontalMargin;
        }
        if (!searchHistoryAdapter.isEditMode) {
            // A negative end margin equal to deleteAllWidth slides the control out beyond the end
            // edge until edit mode brings it back.
            VViewUtils.setMarginEnd(historyViewHolder.actionView, -searchHistoryAdapter.deleteAllWidth);
        }
        if (searchHistoryAdapter.pendingRefresh) {
            if (historyViewHolder.actionView == null) {
                return;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) historyViewHolder.titleView.getLayoutParams();
            // Drops rule 16 so the explicit width set below controls the title.
            layoutParams.removeRule(16);
            // The title width is the screen minus two page margins, minus the action width, minus
            // 6dp. For example, 1080 - 96 - 200 - 18 = 766.
            layoutParams.width = (int) ((VDeviceUtils.getScreenWidth(searchHistoryAdapter.context) - (DimenUtils.getDimen(DimenUtils.getPageMarginRes(), searchHistoryAdapter.context) * 2)) - historyViewHolder.actionView.getWidth());
            layoutParams.width = (int) (layoutParams.width - VPixelUtils.dp2Px(searchHistoryAdapter.context, 6.0f));
            historyViewHolder.titleView.setLayoutParams(layoutParams);
            // Cleared so the title resize happens only once per requested refresh.
            searchHistoryAdapter.pendingRefresh = false;
        }
        // Removing the listener keeps this work from repeating on every later layout pass.
        historyViewHolder.actionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
