/*
 * Error handler that logs the throwable's message and reports false to the callback. Unlike
 * InstallErrorConsumer, it reports a boolean rather than an InstallApkResult.
 */
package app.dispatch2;

import com.evmerel.theme.utils.ThemeLog;

import app.rx.ResultConsumer;

/**
 * Logs an install error and reports failure to the callback.
 */
public final class InstallFailureConsumer implements ResultConsumer {
    public final InstallCallback callback;

    public InstallFailureConsumer(InstallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        accept((Throwable) obj);
    }

    public void accept(Throwable throwable) {
        ThemeLog.d("ResLitePreviewBase ", "error :" + throwable.getMessage());
        // The stored callback is cast to InstallResultCallback before use, so it must be of that
        // type.
        InstallCallback callback = this.callback;
        if (callback != null) {
            ((InstallResultCallback) callback).installResult(false);
        }
    }
}
