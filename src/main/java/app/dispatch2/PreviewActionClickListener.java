package app.dispatch2;

import android.view.View;

import com.evmerel.theme.preview.ResLitePreviewOnline;

/**
 * Click jumps to the recommendation.
 */
public final class PreviewActionClickListener implements View.OnClickListener {
    public final ResLitePreviewOnline preview;

    public PreviewActionClickListener(ResLitePreviewOnline self) {
        this.preview = self;
    }

    /**
     * The clicked view is ignored. The static jumpRecommend receives the stored preview instead.
     */
    @Override
    public void onClick(View view) {
        ResLitePreviewOnline.jumpRecommend(this.preview);
    }
}
