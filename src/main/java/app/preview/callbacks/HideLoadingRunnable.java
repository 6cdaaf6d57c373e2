/*
 * Hides the preview's bottom button view and records it as hidden, so code that reads
 * bottomButtonVisible, such as the over-scroll divider logic, stops treating it as shown. The
 * divider is hidden too when present.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

public final class HideLoadingRunnable implements Runnable {

    public final ResPreviewOnline preview;

    public HideLoadingRunnable(ResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        final ResPreviewOnline preview = this.preview;
        preview.bottomButtonView.setVisibility(View.GONE);
        preview.bottomButtonVisible = false;
        if (preview.divider != null) {
            preview.divider.setVisibility(View.GONE);
        }
    }
}
