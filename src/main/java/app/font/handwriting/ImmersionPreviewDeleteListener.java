/*
 * Forwards the end of a font delete to the immersion preview, which then runs its own deleteEnd
 * handling.
 */
package app.font.handwriting;

import app.makefont.FontDeleteCallback;
import com.evmerel.theme.makefont.ImmersionResMakeFontPreview;

public final class ImmersionPreviewDeleteListener implements FontDeleteCallback {
    public final ImmersionResMakeFontPreview preview;

    public ImmersionPreviewDeleteListener(ImmersionResMakeFontPreview preview) {
        this.preview = preview;
    }

    @Override
    public void fontDeleteEnd() {
        preview.deleteEnd();
    }
}
