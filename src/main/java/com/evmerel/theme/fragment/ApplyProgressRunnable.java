/*
 * Carries one apply-progress Response to a CuteThemePreviewFragment. When run, it logs the
 * progress value and passes it to the fragment's applyManager progress dialog.
 * ThemeApplyResponseCallback posts it for responses that are neither "success" nor "failed".
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.Response;

public final class ApplyProgressRunnable implements Runnable {
    public final Response response;
    public final CuteThemePreviewFragment fragment;

    public ApplyProgressRunnable(Response response, CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.response = response;
        this.fragment = cuteThemePreviewFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        StringBuilder builder = new StringBuilder("doApply updateProgressDialog = ");
        Response response = this.response;
        androidx.compose.material.ripple.n_2.x(builder, response.progress, "CuteThemePreviewFragment");
        // The progress value is used as parsed from the response JSON; nothing here checks its
        // range.
        this.fragment.applyManager.updateProgressDialog(response.progress);
    }
}
