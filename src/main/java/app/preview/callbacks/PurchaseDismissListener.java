/*
 * Passes a confirmed purchase-window click on to the preview's back handling. A false button flag
 * is ignored, and the type argument is never read.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ClickCallback;

public final class PurchaseDismissListener implements ClickCallback {

    public final ResBasePreview preview;

    public PurchaseDismissListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(int type, boolean buttonTrue) {
        if (buttonTrue) {
            preview.handleBackClick();
        }
    }
}
