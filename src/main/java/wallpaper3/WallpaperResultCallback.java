/*
 * Receives the service's apply result for one setWallpaper call. It removes the owner's pending
 * handler work, including the delayed runnable, sets the handler to null, and then forwards result
 * and msg to the stored task through WallpaperBinder.notifyCallback.
 */
package wallpaper3;

import com.evmerel.theme.utils.ThemeLog;

import app.dispatch3.WallpaperTask;
import app.wallpaper3.WallpaperApplyCallback;

public final class WallpaperResultCallback implements WallpaperApplyCallback {
    public final WallpaperBinder owner;
    public final WallpaperTask callback;

    public WallpaperResultCallback(WallpaperBinder owner, WallpaperTask callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, String msg) {
        ThemeLog.d("ThemeWallpaperBinder", "[setWallpaper] result=" + result + ",msg=" + msg);
        this.owner.handler.removeCallbacksAndMessages(null);
        this.owner.handler = null;
        WallpaperBinder.notifyCallback(this.callback, msg, result);
    }
}
