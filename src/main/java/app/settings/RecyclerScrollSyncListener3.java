/*
 * A RecyclerView scroll listener that, on every scroll, asks its own RecyclerViewScrollBlur helper
 * to update the title bar blur from the stored list. The callback is a TitleBarAlphaListener3,
 * which applies the resulting alpha.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.os.common.VTitleBarView;
import com.torviria.widget.recyclerview.VRecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class RecyclerScrollSyncListener3 extends RecyclerView.OnScrollListener {

    public final VRecyclerView recyclerView;
    public final VTitleBarView titleBar;
    public final ScrollBlurCallback scrollCallback;
    /**
     * Each listener creates its own helper instance, not shared with any other listener.
     */
    public final RecyclerViewScrollBlur scrollHelper = new RecyclerViewScrollBlur();

    public RecyclerScrollSyncListener3(VRecyclerView recyclerView, VTitleBarView titleBar, TitleBarAlphaListener3 scrollCallback) {
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.scrollCallback = scrollCallback;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // The rv argument and the deltas are ignored; the list and title bar given at construction
        // are used.
        scrollHelper.updateBlur(recyclerView, titleBar, null, scrollCallback);
    }
}
