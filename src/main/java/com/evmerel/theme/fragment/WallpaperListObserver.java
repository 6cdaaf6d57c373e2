/*
 * One observer type serves four wallpaper lists of the settings fragment. The type code chosen at
 * construction sends each change to the fragment's static handler for behaviour, live, static or
 * edit wallpapers. The shared AtomicBoolean is passed along unchanged with every event, so all
 * observers built with the same flag share one refreshed state.
 */
package com.evmerel.theme.fragment;

import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WallpaperListObserver implements Observer<Object> {
    /**
     * 0 means behaviour, 1 live, 2 static, and any other value edit.
     */
    public final int type;
    public final CuteSettingWallpaperListFragment fragment;
    public final AtomicBoolean refreshed;

    public WallpaperListObserver(CuteSettingWallpaperListFragment cuteSettingWallpaperListFragment, AtomicBoolean atomicBoolean, int i) {
        this.type = i;
        this.fragment = cuteSettingWallpaperListFragment;
        this.refreshed = atomicBoolean;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        AtomicBoolean atomicBoolean = this.refreshed;
        CuteSettingWallpaperListFragment cuteSettingWallpaperListFragment = this.fragment;
        switch (i) {
            case 0:
                CuteSettingWallpaperListFragment.invokeBehaviorListChanged(cuteSettingWallpaperListFragment, atomicBoolean, obj);
                return;
            case 1:
                CuteSettingWallpaperListFragment.invokeLiveListChanged(cuteSettingWallpaperListFragment, atomicBoolean, obj);
                return;
            case 2:
                CuteSettingWallpaperListFragment.invokeStaticListChanged(cuteSettingWallpaperListFragment, atomicBoolean, obj);
                return;
            default:
                // Any other type code, such as 3 or -1, is treated as an edit-list change.
                CuteSettingWallpaperListFragment.invokeEditListChanged(cuteSettingWallpaperListFragment, atomicBoolean, obj);
                return;
        }
    }
}
