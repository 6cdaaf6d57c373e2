package net.zalvabex;

import com.evmerel.theme.utils.LogUtils;

import mo.g_2;

/**
 * Logs the wallpaper list result and then forwards it unchanged.
 */
public final class WallpaperListSuccessLogger implements g_2 {
    public final LoadCallback callback;

    public WallpaperListSuccessLogger(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    @Override
    public void accept(Object obj) {
        accept((String) obj);
    }

    /**
     * A null result is logged as "null" and still forwarded as null. A null callback skips
     * forwarding only.
     */
    public void accept(String str) {
        StringBuilder append = new StringBuilder("get requestBehaviorWallpaperListData onLoadSuccess : ").append(str == null ? "null" : str.toString());
        LogUtils.http("NovolandApiHelper", append.toString());
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onLoadSuccess(str);
        }
    }
}
