package app.snackbar;


import com.torviria.core.utils.VThemeIconUtils;

/**
 * Blur success/failure callback: falls back to system colors when blurring fails,
 * otherwise clears the snackbar background so the blur shows through.
 */
public final class BlurSuccessListener implements app.blur.BlurSuccessListener {
    public final BaseSnackbar snackbar;

    /**
     * Takes a SnackbarStyler, the only type applyStyleAndShow passes in.
     */
    public BlurSuccessListener(SnackbarStyler outer) {
        this.snackbar = outer;
    }

    @Override
    public final void isBlurSuccess(boolean success) {
        BaseSnackbar seekbar = this.snackbar;
        if (!success) {
            // A failed blur restyles through the snackbar's system-color callbacks. On success the
            // background color is 0, which is fully transparent.
            VThemeIconUtils.setSystemColorOS4(seekbar.context, true, seekbar);
        } else {
            seekbar.getClass();
            seekbar.snackbarView.getView().setBackgroundColor(0);
        }
    }
}
