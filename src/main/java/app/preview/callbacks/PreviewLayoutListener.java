/*
 * One-shot layout listener for the preview.
 */
package app.preview.callbacks;

import android.view.ViewTreeObserver;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResBasePreview preview;

    public PreviewLayoutListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onGlobalLayout() {
        ResBasePreview preview = this.preview;
        // Unregistering before the update keeps later layout passes from updating the dividers
        // again, so only the first pass does so.
        preview.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ResBasePreview.updateLayoutDividers(preview);
    }
}
