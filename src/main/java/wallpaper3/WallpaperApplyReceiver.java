/*
 * Broadcast receiver that WallpaperBinder registers for its two wallpaper-apply actions. On either
 * action it reports success, with a single-space data string, to the binder's current callback
 * task, so a pending setWallpaper request can be answered when the broadcast arrives.
 */
package wallpaper3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;

public final class WallpaperApplyReceiver extends BroadcastReceiver {
    public final WallpaperBinder owner;

    public WallpaperApplyReceiver(WallpaperBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ThemeLog.d("ThemeWallpaperBinder", "broadcastReceiver ");
        // A null intent or an empty action is logged and ignored, not reported as a failure.
        if (intent == null) {
            ThemeLog.i("ThemeWallpaperBinder", "onReceive intent null.");
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            ThemeLog.i("ThemeWallpaperBinder", "onReceive action empty.");
            return;
        }

        ThemeLog.i("ThemeWallpaperBinder", "onReceive action:" + action);
        if ("com.vivo.action.theme.livewallpaper.apply".equals(action)
                || "com.vivo.action.theme.behavior.apply".equals(action)) {
            // callback holds the task from the last setWallpaper call and is null before one, so a
            // broadcast arriving earlier notifies no one.
            if (this.owner.callback != null) {
                ThemeLog.d("ThemeWallpaperBinder", "broadcastReceiver notifyCallback");
                WallpaperBinder.notifyCallback(this.owner.callback, " ", true);
            }
        }
    }
}
