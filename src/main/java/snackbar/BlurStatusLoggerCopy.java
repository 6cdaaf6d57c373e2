/*
 * Receives the blur result for the snack view and logs it as a boolean under the SnackBarLayout
 * tag.
 */
package snackbar;

import app.blur.BlurSuccessListener;

import wallpaper2.MiscHelpers;

public final class BlurStatusLoggerCopy implements BlurSuccessListener {
    @Override // app.blur.BlurSuccessListener
    public final void isBlurSuccess(boolean z) {
        MiscHelpers.logBoolean("initSnackView: blur ", z, "SnackBarLayout");
    }
}
