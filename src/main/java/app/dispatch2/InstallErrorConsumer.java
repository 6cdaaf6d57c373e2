/*
 * Error handler for an install flow. It logs the throwable's message and, when a callback was
 * supplied, reports InstallApkResult.FAILED to it. With a null callback only the log entry
 * remains.
 */
package app.dispatch2;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;

import app.rx.ResultConsumer;

/**
 * Logs an install error and reports a failed result to the callback.
 */
public final class InstallErrorConsumer implements ResultConsumer {
    public final ApplyThemeUtils.InstallCallback callback;

    public InstallErrorConsumer(ApplyThemeUtils.InstallCallback installCallback) {
        this.callback = installCallback;
    }

    @Override
    public void accept(Object obj) {
        // The untyped accept casts to Throwable, so any other object passed here throws
        // ClassCastException.
        accept((Throwable) obj);
    }

    public void accept(Throwable throwable) {
        ThemeLog.d("ImmersionResLitePreviewBase", "error :" + throwable.getMessage());
        ApplyThemeUtils.InstallCallback installCallback = this.callback;
        if (installCallback != null) {
            installCallback.installResult(ThemeConstants.InstallApkResult.FAILED);
        }
    }
}
