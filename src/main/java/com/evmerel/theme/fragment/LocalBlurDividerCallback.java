/*
 * Blur callback for LocalFragment's VBlurLinearLayout that passes divider alpha changes to the
 * toolbar background; the blur result callback is left empty.
 */
package com.evmerel.theme.fragment;

import com.torviria.core.blur.VBlurLinearLayout;


public final class LocalBlurDividerCallback implements VBlurLinearLayout.BlurResultCallback {
    public final LocalFragment fragment;
    public final VBlurLinearLayout blurLayout;

    public LocalBlurDividerCallback(LocalFragment fragment, VBlurLinearLayout blurLayout) {
        this.fragment = fragment;
        this.blurLayout = blurLayout;
    }

    @Override
    public void onBlurResult(boolean z) {
    }

    @Override
    public void onDividerAlphaChanged(float f) {
        // Nothing changes while the blur is applied.
        if (!this.blurLayout.blurApplied) {
            // With blurApplied false, an alpha such as 0.5 goes straight to the toolbar
            // background; a null toolbar is skipped.
            LocalFragment f2 = this.fragment;
            if (f2.toolbar != null) {
                f2.toolbar.setVToolBarBackgroundAlpha(f);
            }
        }
    }
}
