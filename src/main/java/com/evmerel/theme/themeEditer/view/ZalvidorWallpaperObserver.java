/*
 * Content observer that, on any change notification, logs and asks the fragment to update the
 * Zalvidor wallpaper with the force flag set to true; callbacks run on the handler passed to the
 * constructor.
 */
package com.evmerel.theme.themeEditer.view;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.evmerel.theme.utils.ThemeLog;

public final class ZalvidorWallpaperObserver extends ContentObserver {
    public final UnLockPluginFragment fragment;

    public ZalvidorWallpaperObserver(UnLockPluginFragment unLockPluginFragment, Handler handler) {
        super(handler);
        this.fragment = unLockPluginFragment;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        ThemeLog.d("UnLockPluginFragment", "zalvidor onChange: force update");
        fragment.updateZalvidorWallpaperIfNeed(true);
    }
}
