/*
 * On every RecyclerView scroll, asks the shared RecyclerViewScrollBlur to update the blur for the
 * item fragment's recyclerView and blurLayout. It passes null as the second blur layout and the
 * stored ScrollAlphaListener as the callback.
 */
package app.tabs;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

import com.evmerel.theme.tabfragment.TabItemListFragment;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.widget.recyclerview.VGridRecyclerView;

public final class ListScrollListener extends RecyclerView.OnScrollListener {
    public final TabItemListFragment itemFragment;
    public final RecyclerViewScrollBlur scrollHelper;
    public final ScrollBlurCallback scrollCallback;

    /**
     * A ScrollAlphaListener is taken but stored as ScrollBlurCallback, the type that updateBlur
     * accepts.
     */
    public ListScrollListener(TabItemListFragment itemFragment, RecyclerViewScrollBlur scrollHelper, ScrollAlphaListener scrollCallback){
        super();
        this.itemFragment = itemFragment;
        this.scrollHelper = scrollHelper;
        this.scrollCallback = scrollCallback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i10) {
        RecyclerViewScrollBlur scrollBlur = this.scrollHelper;
        VGridRecyclerView recyclerView0 = this.itemFragment.recyclerView;
        VBlurLinearLayout blurLayout = this.itemFragment.blurLayout;
        // The fragment's fields are read on each scroll, so a replaced recyclerView or blurLayout
        // is picked up on the next event.
        scrollBlur.updateBlur(recyclerView0, blurLayout, (VBlurLinearLayout)null, this.scrollCallback);
    }
}
