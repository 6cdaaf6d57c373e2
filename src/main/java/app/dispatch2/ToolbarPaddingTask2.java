/*
 * Runnable that sets the recycler view's top padding to the toolbar's measured height and turns
 * off padding clipping, so items can draw in that padding. It then scrolls by that height toward
 * the start. For example, a height of 120 gives top padding 120 and scrollBy(0, -120).
 */
package app.dispatch2;

import com.evmerel.theme.preview.ResLitePreviewBase;

public final class ToolbarPaddingTask2 implements Runnable {
    public final ResLitePreviewBase preview;

    public ToolbarPaddingTask2(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        // The height is read when the task runs, so the toolbar must be measured by then.
        int mToolbarHeight = preview.toolbar.getVToolbarMeasureHeight();
        preview.recyclerView.setClipToPadding(false);
        preview.recyclerView.setPadding(preview.recyclerView.getPaddingStart(),
                mToolbarHeight, preview.recyclerView.getPaddingEnd(), preview.recyclerView.getPaddingBottom());
        preview.recyclerView.scrollBy(0, -mToolbarHeight);
    }
}
