/*
 * Handles an error from the behavior wallpaper list request. It tells the optional callback that
 * loading failed, then logs the throwable's message. The Object overload casts its input, so it
 * expects a Throwable.
 */
package net.zalvabex;

import com.evmerel.theme.utils.ThemeLog;

public final class BehaviorListErrorConsumer implements io.reactivex.functions.Consumer {

    public final LoadCallback callback;

    public BehaviorListErrorConsumer(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        accept((Throwable) o);
    }

    public void accept(Throwable e) {
        LoadCallback callback = this.callback;
        if (callback != null) {
            callback.onLoadFail();
        }
        ThemeLog.httpe("NovolandApiHelper", "get requestBehaviorWallpaperListData error : " + e.getMessage());
    }
}
