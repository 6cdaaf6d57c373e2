/*
 * Broadcast receiver bound to a single fragment, either an AndroidX or a platform one, held weakly
 * so a registered receiver does not keep it alive. When the wallpaper-load-done action arrives, it
 * refreshes the resource count on an overseas local fragment. For a full-screen wallpaper fragment
 * that holds no bitmap yet, it asks that fragment to load the bitmap at its current position.
 */
package com.evmerel.theme.wallpaper.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.mine.fragment.LocalFragmentForOverseas;

import java.lang.ref.WeakReference;

import app.util.LogUtils2;

public class LocalWallpaperLoadReceiver extends BroadcastReceiver {
    public final String tag = "LocalWallpaperLoadReceiver";
    /**
     * Each constructor sets only one of the two references, so the other stays null for the
     * receiver's lifetime.
     */
    private WeakReference<Fragment> fragmentRef = null;
    private WeakReference<android.app.Fragment> legacyFragmentRef = null;

    public LocalWallpaperLoadReceiver(android.app.Fragment fragment) {
        legacyFragmentRef = new WeakReference<>(fragment);
    }

    public LocalWallpaperLoadReceiver(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onReceive(Context context, Intent data) {
        if (fragmentRef == null && legacyFragmentRef == null) {
            return;
        }
        Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        android.app.Fragment legacyFragment = legacyFragmentRef != null ? legacyFragmentRef.get() : null;
        // Both referents may already have been collected, in which case the broadcast is dropped
        // before any logging.
        if (fragment == null && legacyFragment == null) {
            return;
        }
        String action = data.getAction();
        LogUtils2.v("LocalWallpaperLoadReceiver", "onReceive action=" + action);
        // Any other action is logged and otherwise ignored.
        if ("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE".equals(action)) {
            if (fragment instanceof LocalFragmentForOverseas) {
                ((LocalFragmentForOverseas) fragment).updateLocalResCountInfo();
            }
            if (legacyFragment instanceof WallpaperFullScreenFragment) {
                WallpaperFullScreenFragment fragment1 = (WallpaperFullScreenFragment) legacyFragment;
                // The reload runs only while no bitmap is held, so an image already on screen is
                // not fetched again.
                if (fragment1.getBitmap() == null) {
                    fragment1.getInnerBitMap(fragment1.getInnerPos());
                }
            }
        }
    }
}
