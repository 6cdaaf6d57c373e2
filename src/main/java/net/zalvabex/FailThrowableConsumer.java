package net.zalvabex;

import com.evmerel.theme.utils.LogUtils;

import mo.g_2;

/**
 * Logs a failed official theme request and reports it as a load failure.
 */
public final class FailThrowableConsumer implements g_2 {
    public final LoadCallback callback;

    @Override
    public void accept(Object obj) {
        accept((Throwable) obj);
    }

    public FailThrowableConsumer(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    public void accept(Throwable th) {
        LogUtils.httpe("NovolandApiHelper", "requestOfficialThemeRes fail, error: ", th);
        LoadCallback loadCallback = this.callback;
        // The failure is logged even when no callback is set.
        if (loadCallback != null) {
            loadCallback.onLoadFail();
        }
    }
}
