package app.dispatch2;

import android.view.ViewTreeObserver;

import com.evmerel.theme.preview.ResLitePreviewBase;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResLitePreviewBase preview;

    public PreviewLayoutListener(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so updateScrollDecorations runs only on the first global
        // layout.
        preview.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ResLitePreviewBase.updateScrollDecorations(preview);
    }
}
