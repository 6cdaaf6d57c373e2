/*
 * Gives the preview's recycler view a top padding equal to the toolbar's measured height and turns
 * off clipping to padding, so items also draw in that area. It then scrolls the list by the
 * negative of that height. The whole adjustment is skipped when the toolbar or recycler view is
 * null or blur is not enabled for the preview's context.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.CommonUtils2;

public final class ToolbarPaddingRunnable implements Runnable {
    public final ResBasePreview preview;
    public ToolbarPaddingRunnable(ResBasePreview themeBaseActionBarFragment) {
        this.preview = themeBaseActionBarFragment;
    }


    @Override
    public void run() {
        ResBasePreview self = this.preview;
        if (self.toolbar == null || self.recyclerView == null || !CommonUtils2.getInstance().isEnableBlur(self.getContext())) {
            return;
        }
        int vToolbarMeasureHeight = self.toolbar.getVToolbarMeasureHeight();
        self.recyclerView.setClipToPadding(false);
        View view = self.recyclerView;
        view.setPadding(view.getPaddingStart(), vToolbarMeasureHeight, self.recyclerView.getPaddingEnd(), self.recyclerView.getPaddingBottom());
        self.recyclerView.scrollBy(0, -vToolbarMeasureHeight);
    }
}
