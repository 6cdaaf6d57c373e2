/*
 * Click listener that ignores which view was clicked and asks the preview to load its gold balance
 * on every click.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class PreviewActionClickListener implements View.OnClickListener {
    public final ResBasePreview preview;
    public PreviewActionClickListener(ResBasePreview preview) {
        this.preview = preview;
    }


    @Override
    public void onClick(View view) {
        this.preview.loadGoldBalance();
    }
}
