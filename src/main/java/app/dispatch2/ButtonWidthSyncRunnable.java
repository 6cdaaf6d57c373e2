/*
 * Makes the discount price text and its line view visible, then sets the line view's width to the
 * text's current width so the line spans exactly the text.
 */
package app.dispatch2;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

public final class ButtonWidthSyncRunnable implements Runnable {
    public final ImmersionResLitePreviewBase preview;

    public ButtonWidthSyncRunnable(ImmersionResLitePreviewBase immersionResLitePreviewBase) {
        this.preview = immersionResLitePreviewBase;
    }

    @Override
    public void run() {
        preview.discountPriceText.setVisibility(View.VISIBLE);
        preview.drawLineView.setVisibility(View.VISIBLE);
        // The cast requires the line view's parent to be a RelativeLayout. Before layout, getWidth
        // returns 0, so the line gets zero width.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preview.drawLineView.getLayoutParams();
        params.width = preview.discountPriceText.getWidth();
        preview.drawLineView.setLayoutParams(params);
    }
}
