/*
 * Updates the screen-writing toolbar blur on every scroll of a recycler view, using this
 * listener's own blur helper.
 */
package app.font.handwriting;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.makefont.ScreenWritingFragment;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class ScreenScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Each listener creates its own helper, so any state the helper keeps is not shared with
     * ScreenWritingScrollListener.
     */
    public final RecyclerViewScrollBlur scrollHelper = new RecyclerViewScrollBlur();
    public final ScrollBlurCallback scrollCallback;
    public final ScreenWritingFragment fragment;
    public ScreenScrollListener(ScreenWritingFragment fragment, ScreenScrollCallback callback) {
        this.fragment = fragment;
        scrollCallback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The footer is null because this page blurs only the toolbar. The recycler view passed in
        // is ignored in favour of the fragment's.
        scrollHelper.updateBlur(fragment.recyclerView, fragment.toolbar, null, scrollCallback);
    }

}
