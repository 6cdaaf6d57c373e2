/*
 * Click listener that forwards the clicked view to ResPreviewOnline.onClick, leaving the preview
 * to tell views apart; the position given at construction is exposed as a field.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

public final class OnlineItemClickListener implements View.OnClickListener {
    public final int position;
    public final ResPreviewOnline preview;

    public OnlineItemClickListener(ResPreviewOnline preview, int position) {
        this.position = position;
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        preview.onClick(view);
    }
}
