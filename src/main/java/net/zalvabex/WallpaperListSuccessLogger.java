/*
 * Logs each String result of the behavior wallpaper list request through ThemeLog.http, then
 * passes it to onLoadSuccess if a callback was given.
 */
package net.zalvabex;

import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.functions.Consumer;

public final class WallpaperListSuccessLogger implements Consumer {
    public final LoadCallback callback;

    public WallpaperListSuccessLogger(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    @Override
    public void accept(Object obj) {
        accept((String) obj);
    }

    public void accept(String str) {
        // A null result is written to the log as the text "null" but still reaches the callback as
        // null.
        StringBuilder append = new StringBuilder("get requestBehaviorWallpaperListData onLoadSuccess : ").append(str == null ? "null" : str.toString());
        ThemeLog.http("NovolandApiHelper", append.toString());
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onLoadSuccess(str);
        }
    }
}
