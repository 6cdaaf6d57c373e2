/*
 * One-shot layout listener for the preview.
 */
package app.preview.callbacks;

import android.view.ViewTreeObserver;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class PreviewLayoutFallbackListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResBasePreview preview;

    public PreviewLayoutFallbackListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onGlobalLayout() {
        ResBasePreview preview = this.preview;
        // Removing itself first keeps later layout passes from repeating the divider update, which
        // therefore runs only on the first pass.
        preview.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ResBasePreview.updateLayoutDividers(preview);
    }
}
