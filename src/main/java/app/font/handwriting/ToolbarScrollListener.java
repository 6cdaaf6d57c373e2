/*
 * On each scroll, this asks RecyclerViewScrollBlur to update the blur for the fragment's recycler
 * view and toolbar, with ToolbarScrollCallback receiving the computed alpha. It then shows the
 * title divider only while the list can still scroll up. It reads the fragment's fields on every
 * call and ignores the RecyclerView and deltas passed in.
 */
package app.font.handwriting;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.RecyclerViewScrollBlur;
import com.evmerel.theme.makefont.CreateFontFragment;
import com.torviria.widget.recyclerview.VGridRecyclerView;
import com.torviria.widget.toolbar.VToolbar;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final ToolbarScrollCallback toolbarCallback;
    public final RecyclerViewScrollBlur scrollHelper;
    public final CreateFontFragment fragment;

    public ToolbarScrollListener(CreateFontFragment host, RecyclerViewScrollBlur scrollHelper, ToolbarScrollCallback toolbarCallback) {
        this.fragment = host;
        this.scrollHelper = scrollHelper;
        this.toolbarCallback = toolbarCallback;
    }
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        VGridRecyclerView recyclerView = fragment.recyclerView;
        VToolbar toolbar = fragment.toolbar;
        scrollHelper.updateBlur(recyclerView, toolbar, null, toolbarCallback);
        // The toolbar is read again after the blur update, and the divider step is skipped when it
        // is null.
        VToolbar currentToolbar = fragment.toolbar;
        if (currentToolbar != null) {
            // canScrollVertically(-1) is true once the list has moved away from its top, so at the
            // very top the divider hides.
            currentToolbar.setTitleDividerVisibility(fragment.recyclerView.canScrollVertically(-1));
        }
    }
}
