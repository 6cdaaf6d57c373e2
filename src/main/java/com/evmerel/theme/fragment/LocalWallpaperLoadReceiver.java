/*
 * Broadcast receiver for the local fragment that logs every action it receives and refreshes the
 * local resource count only for the wallpaper load done action.
 */
package com.evmerel.theme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.utils.ThemeLog;

public final class LocalWallpaperLoadReceiver extends BroadcastReceiver {
    public final LocalFragment fragment;

    public LocalWallpaperLoadReceiver(LocalFragment localFragment) {
        this.fragment = localFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ThemeLog.v("LocalFragment", "onReceive action=" + action);
        // Calling equals on the constant means a null action cannot throw; such an intent is only
        // logged.
        if ("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE".equals(action)) {
            this.fragment.updateLocalResCountInfo();
        }
    }
}
