/*
 * Click listener that, for any clicked view, calls the static ResPreviewOnline.jumpToRecommend
 * with the preview given at construction, without looking at the view.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

public final class OnlinePreviewClickListener implements View.OnClickListener {
    public final ResPreviewOnline preview;

    public OnlinePreviewClickListener(ResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public final void onClick(View v) {
        ResPreviewOnline.jumpToRecommend(this.preview);
    }
}
