/*
 * Hides the preview's discount view when run; the caller decides the thread or delay by where it
 * posts it.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class HideDiscountRunnable implements Runnable {
    public final ResBasePreview preview;

    public HideDiscountRunnable(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.showDiscountView(false);
    }
}
