/*
 * Click listener that forwards every click to the preview's own onClick; the switch has only a
 * default branch, so the mode given at construction does not change the result.
 */
package app.dispatch2;

import android.view.View;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

public final class PreviewClickDispatcher implements View.OnClickListener {
    private final int mode;
    private final ImmersionResLitePreviewBase preview;

    public PreviewClickDispatcher(ImmersionResLitePreviewBase preview, int mode) {
        this.mode = mode;
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        int i = mode;
        ImmersionResLitePreviewBase immersionResLitePreviewBase = preview;
        switch (i) {
            default:
                immersionResLitePreviewBase.onClick(view);
                return;
        }
    }
}
