/*
 * Runnable that hides the theme's splash download tip (View.GONE), doing nothing when it is null.
 */
package com.evmerel.theme;

public final class HideViewRunnable implements Runnable {
    public final Theme theme;

    public HideViewRunnable(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void run() {
        if (theme.splashDownloadTip != null) {
            theme.splashDownloadTip.setVisibility(8);
        }
    }
}
