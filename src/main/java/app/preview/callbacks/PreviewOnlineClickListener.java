/*
 * On click, calls the static ResPreviewOnline.jumpToRecommend with the stored preview, ignoring
 * the clicked view.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

public final class PreviewOnlineClickListener implements View.OnClickListener {
    public final ResPreviewOnline preview;

    public PreviewOnlineClickListener(ResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        ResPreviewOnline.jumpToRecommend(preview);
    }
}
