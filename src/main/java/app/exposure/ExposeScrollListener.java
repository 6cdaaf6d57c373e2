/*
 * Triggers exposure checks on a RecyclerItemExposer. A check runs whenever scrolling comes to
 * rest, and once on the first onScrolled callback while the exposer's firstVisible flag is set,
 * after which the flag is cleared.
 */
package app.exposure;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的滚动状态监听器，用于处理滚动事件中的item曝光
 */
public final class ExposeScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerItemExposer exposer;

    public ExposeScrollListener(RecyclerItemExposer exposer) {
        this.exposer = exposer;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            exposer.handleCurrentVisibleItems();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        
        // RecyclerView also calls onScrolled with dx and dy of 0 after a layout, so items can be
        // reported before any user scroll.
        if (exposer.firstVisible) {
            exposer.handleCurrentVisibleItems();
            exposer.firstVisible = false;
        }
    }
}
