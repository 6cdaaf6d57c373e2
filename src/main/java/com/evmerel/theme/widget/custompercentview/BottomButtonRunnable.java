/*
 * When run, performs one of two static DetailsPageBottomButtonView actions on the button it was
 * built with: kind 0 refreshes the button text, and any other kind shows the download module.
 */
package com.evmerel.theme.widget.custompercentview;

public final class BottomButtonRunnable implements Runnable {
    public final int kind;
    public final DetailsPageBottomButtonView button;

    public BottomButtonRunnable(final DetailsPageBottomButtonView button, final int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final DetailsPageBottomButtonView button = this.button;
        // Switch matching is by value, not by order, so the leading default still catches every
        // kind except 0; case 0 is last and needs no break.
        switch (kind) {
            default: {
                DetailsPageBottomButtonView.showDownloadModule(button);
                break;
            }
            case 0:
                DetailsPageBottomButtonView.refreshButtonText(button);
        }
    }
}
