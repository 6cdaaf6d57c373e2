/*
 * Refreshes the preview's layout dividers on every scroll step of the recycler view, after the
 * superclass handling, so the dividers track the current scroll position.
 */
package app.preview.callbacks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class PreviewScrollListener extends RecyclerView.OnScrollListener {
    public final ResBasePreview preview;

    public PreviewScrollListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ResBasePreview.updateLayoutDividers(preview);
    }
}
