/*
 * Turns an error from the install stream into a FAILED install result. It logs the throwable's
 * message and reports FAILED to the callback when one was given.
 */
package com.evmerel.theme;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;

import app.rx.ResultConsumer;

public final class InstallErrorConsumer implements ResultConsumer<Throwable> {
    public final ApplyThemeUtils.InstallCallback callback;

    public InstallErrorConsumer(ApplyThemeUtils.InstallCallback installCallback) {
        this.callback = installCallback;
    }

    @Override
    public final void accept(Throwable th) {
        ThemeLog.debug("ImmersionResBasePreview", "error :" + th.getMessage());
        ApplyThemeUtils.InstallCallback installCallback = this.callback;
        // With a null callback the error is only logged.
        if (installCallback != null) {
            installCallback.installResult(ThemeConstants.InstallApkResult.FAILED);
        }
    }
}
