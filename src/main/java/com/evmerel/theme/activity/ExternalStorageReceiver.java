/*
 * Broadcast receiver tied to a wallpaper preview that finishes the preview activity when a
 * broadcast arrives while external storage is not mounted.
 */
package com.evmerel.theme.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public final class ExternalStorageReceiver extends BroadcastReceiver {
    public final CuteBaseWallpaperPreview preview;

    public ExternalStorageReceiver(CuteBaseWallpaperPreview preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is never checked; only the current storage state decides.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            preview.finish();
        }
    }
}
