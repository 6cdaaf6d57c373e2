/*
 * Runnable that, when blur is enabled and both the toolbar and the list exist, makes the list
 * start below the toolbar while letting its content scroll under it.
 */
package app.dispatch2;

import android.view.View;

import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.CommonUtils2;

public final class ToolbarPaddingTask implements Runnable {
    private final ResLitePreviewBase preview;

    public ToolbarPaddingTask(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ResLitePreviewBase p = preview;
        if (p.toolbar != null && p.recyclerView != null) {
            if (CommonUtils2.getInstance().isEnableBlur(p.getContext())) {
                int height = p.toolbar.getVToolbarMeasureHeight();
                // Turning off clipping to padding lets items draw inside the new top padding,
                // behind the toolbar.
                p.recyclerView.setClipToPadding(false);
                View rv = p.recyclerView;
                rv.setPadding(rv.getPaddingStart(), height,
                        p.recyclerView.getPaddingEnd(), p.recyclerView.getPaddingBottom());
                // Scrolls back by the same height; for example, a 150 px toolbar gives top padding
                // 150 and scrollBy(0, -150).
                p.recyclerView.scrollBy(0, -height);
            }
        }
    }
}
