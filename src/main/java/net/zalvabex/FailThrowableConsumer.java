/*
 * RxJava error consumer for the official theme request: it logs the throwable and then reports
 * failure to the callback.
 */
package net.zalvabex;

import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.functions.Consumer;

public final class FailThrowableConsumer implements Consumer {
    public final LoadCallback callback;

    /**
     * The untyped Consumer entry point casts to Throwable, so any other value throws
     * ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        accept((Throwable) obj);
    }

    public FailThrowableConsumer(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    public void accept(Throwable th) {
        ThemeLog.httpe("NovolandApiHelper", "requestOfficialThemeRes fail, error: ", th);
        LoadCallback loadCallback = this.callback;
        // A null callback is allowed, and the error is then only logged.
        if (loadCallback != null) {
            loadCallback.onLoadFail();
        }
    }
}
