/*
 * Relays the outcome of a wallpaper set request to the client of a WallpaperApplyTask: the boolean
 * result becomes "success" or "failed" on the task's callback, and a RemoteException from the
 * client is only logged.
 */
package app.syribex;

import android.os.RemoteException;

import com.evmerel.theme.utils.ThemeLog;

public final class WallpaperApplyCallback implements app.wallpaper3.WallpaperApplyCallback {
    public final WallpaperApplyTask task;

    public WallpaperApplyCallback(WallpaperApplyTask wallpaperApplyTask) {
        this.task = wallpaperApplyTask;
    }

    @Override
    public void onResult(boolean success, String reason) {
        ThemeLog.d("p", "live wallpaper apply isSuccess: " + success);
        try {
            task.callback.onResponse(success ? "success" : "failed");
        } catch (RemoteException e) {
            ThemeLog.d("p",  " Exception: " + e.getMessage());
        }
    }

}
