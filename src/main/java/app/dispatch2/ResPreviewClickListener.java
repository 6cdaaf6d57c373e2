/*
 * Click listener that hands each clicked view to the online preview's own onClick. The position
 * stored at construction is not passed on.
 */
package app.dispatch2;

import android.view.View;

import com.evmerel.theme.preview.ResLitePreviewOnline;

/**
 * Forwards clicks to the preview.
 */
public final class ResPreviewClickListener implements View.OnClickListener {
    public final int position;
    public final ResLitePreviewOnline preview;

    public ResPreviewClickListener(ResLitePreviewOnline self, int index) {
        this.position = index;
        this.preview = self;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        this.preview.onClick(view);
    }
}
