/*
 * Shows the discount price text and its line view, then copies the text's measured width onto the
 * line view so the line matches the text.
 */
package app.dispatch2;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

public final class LayoutWidthSyncRunnable implements Runnable {
    public final ImmersionResLitePreviewBase preview;

    public LayoutWidthSyncRunnable(ImmersionResLitePreviewBase immersionResLitePreviewBase) {
        this.preview = immersionResLitePreviewBase;
    }

    @Override
    public void run() {
        preview.discountPriceText.setVisibility(View.VISIBLE);
        preview.drawLineView.setVisibility(View.VISIBLE);
        // The parent must be a RelativeLayout for this cast. If this runs before layout, the width
        // read is 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preview.drawLineView.getLayoutParams();
        params.width = preview.discountPriceText.getWidth();
        preview.drawLineView.setLayoutParams(params);
    }
}
