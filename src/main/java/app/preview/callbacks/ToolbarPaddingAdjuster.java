/*
 * Gives the preview's recycler view a top padding equal to the toolbar's measured height and turns
 * off clipping to padding, so items also draw in the padded area. It then scrolls the list by the
 * negative of that height. Unlike ToolbarPaddingRunnable, it makes no null or blur check first.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class ToolbarPaddingAdjuster implements Runnable {

    public final ResBasePreview preview;

    public ToolbarPaddingAdjuster(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ResBasePreview self = this.preview;
        int vToolbarMeasureHeight = self.toolbar.getVToolbarMeasureHeight();
        self.recyclerView.setClipToPadding(false);
        View view = self.recyclerView;
        view.setPadding(view.getPaddingStart(), vToolbarMeasureHeight, self.recyclerView.getPaddingEnd(), self.recyclerView.getPaddingBottom());
        self.recyclerView.scrollBy(0, -vToolbarMeasureHeight);
    }

}
