/*
 * Runnable that hides the online preview's bottom button bar, clears the flag that marks it as
 * shown, and also hides the bottom divider when there is one.
 */
package app.dispatch2;

import android.view.View;

import com.evmerel.theme.preview.ResLitePreviewOnline;

public final class HidePreviewLoadingTask implements Runnable {
    public final ResLitePreviewOnline preview;

    public HidePreviewLoadingTask(ResLitePreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.bottomButtonView.setVisibility(View.GONE);
        preview.bottomButtonShown = false;
        if (preview.bottomDivider != null) {
            preview.bottomDivider.setVisibility(View.GONE);
        }
    }
}
