/*
 * Scrolls the screen-writing page's list back to the top when clicked, unless the list is empty
 * or, in a grid, every item is already fully visible.
 */
package app.font.handwriting;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class ScrollToTopClickListener implements View.OnClickListener {

    public final ScreenWritingFragment fragment;

    public ScrollToTopClickListener(ScreenWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ScreenWritingFragment _this = fragment;
        // Without a list view, an adapter or any items, the click does nothing.
        if (_this.recyclerView != null && _this.adapter != null && _this.adapter.getItemCount() > 0) {
            RecyclerView.LayoutManager layoutManager = _this.recyclerView
                    .getLayoutManager();
            // Other layout managers skip the visibility check and always scroll.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                // With 12 items, a first fully visible position of 0 and a last of 11 mean the
                // whole list fits, so the click returns without scrolling; a last of 10 would
                // scroll.
                int firstVisiblePosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Either call returns -1 when no item is fully visible, which never matches the
                // check, so the list scrolls.
                int lastVisiblePosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                ThemeLog.debug("ScreenWritingFragment", "firstVisiblePosition is " +
                        firstVisiblePosition + ", lastVisiblePosition is " +
                        lastVisiblePosition + ", mAdapter.getItemCount() is " + _this.adapter
                        .getItemCount());
                // all items already fit on screen, nothing to scroll
                if (firstVisiblePosition == 0 && lastVisiblePosition == (_this.adapter.getItemCount() - 1)) {
                    ThemeLog.debug("ScreenWritingFragment", "the number of recyclerview is not " +
                            "enough to show in full screen ");
                    return;
                }
            }
            ResListUtils.scrollToTop(_this.recyclerView);
        }

    }
}
