/*
 * One Consumer class serves both outcomes of the live wallpaper list request, chosen by the type
 * given at construction. Type 0 treats the value as the response string and reports success. Any
 * other type treats it as a Throwable and reports failure.
 */
package net.zalvabex;

import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.functions.Consumer;

public final class LiveWallpaperListConsumer implements Consumer {
    public final int type;
    public final LoadCallback callback;

    public LiveWallpaperListConsumer(int i, LoadCallback loadCallback) {
        this.type = i;
        this.callback = loadCallback;
    }

    @Override
    public final void accept(Object obj) {
        LoadCallback loadCallback = this.callback;
        switch (this.type) {
            // A null response is logged as the text null but is still passed to onLoadSuccess as
            // null.
            case 0: {
                String str = (String) obj;
                ThemeLog.http("NovolandApiHelper",
                        "get requestLiveWallpaperListData onLoadSuccess : ".concat(str == null ? "null" : str));
                if (loadCallback != null) {
                    loadCallback.onLoadSuccess(str);
                }
                return;
            }
            // The callback is notified before the error message is logged.
            default: {
                Throwable th = (Throwable) obj;
                if (loadCallback != null) {
                    loadCallback.onLoadFail();
                }
                ThemeLog.httpe("NovolandApiHelper", "get requestLiveWallpaperListData error : " + th.getMessage());
                return;
            }
        }
    }
}
