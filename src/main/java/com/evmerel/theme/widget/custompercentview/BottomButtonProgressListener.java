/*
 * Adapts a ProgressAnimButton progress callback into a call to the static
 * DetailsPageBottomButtonView.syncDownloadProgress, passing the button given at construction and
 * the float progress through unchanged on every change.
 */
package com.evmerel.theme.widget.custompercentview;

import com.evmerel.theme.widget.ProgressAnimButton;

public final class BottomButtonProgressListener implements ProgressAnimButton.OnProgressChangeListener {
    public final int position;
    public final DetailsPageBottomButtonView button;

    public BottomButtonProgressListener(final DetailsPageBottomButtonView button, final int position) {
        this.position = position;
        this.button = button;
    }

    @Override
    public final void onProgressChange(final float progress) {
        final DetailsPageBottomButtonView button = this.button;
        DetailsPageBottomButtonView.syncDownloadProgress(button, progress);
    }
}
