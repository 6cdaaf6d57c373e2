/*
 * Click callback that exits the preview when the click reports data. location is ignored, and a
 * click without data does nothing.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.ClickCallback;

public final class PreviewRefreshListener implements ClickCallback {
    public final ResLitePreviewBase preview;

    public PreviewRefreshListener(ResLitePreviewBase imp) {
        this.preview = imp;
    }

    @Override
    public void onClick(int location, boolean hasData) {
        if (hasData) {
            preview.exitPreview();
        }
    }
}
