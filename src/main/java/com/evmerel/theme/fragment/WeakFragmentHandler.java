/*
 * Handler that forwards each message to a CuteEditWallpaperListFragment held only weakly, dropping
 * messages once the fragment has been collected.
 */
package com.evmerel.theme.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakFragmentHandler extends Handler {
    // Using WeakReference here!!!
    public WeakReference fragmentRef;

    @Override
    public void handleMessage(Message msg) {
        // fragmentRef must be set before the first message arrives, and its referent must be that
        // fragment type or the cast fails.
        CuteEditWallpaperListFragment fragment = (CuteEditWallpaperListFragment) fragmentRef.get();
        if (fragment == null) {
            return;
        }

        fragment.handleMessage(msg);
    }
}
