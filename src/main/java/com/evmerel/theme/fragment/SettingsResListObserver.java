/*
 * A single observer class that serves three LiveData streams of the settings list fragment, with
 * switchIndex fixed when it is built.
 */
package com.evmerel.theme.fragment;

import androidx.lifecycle.Observer;

public final class SettingsResListObserver implements Observer<Object> {
    public final int switchIndex;
    public final CuteSettingsResListFragment fragment;

    public SettingsResListObserver(CuteSettingsResListFragment fragment, int i) {
        this.switchIndex = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CuteSettingsResListFragment f = this.fragment;
        // 0 routes to static wallpapers and 1 to live wallpapers; any other index, e.g. 2 or -1,
        // goes to the theme list. The value is passed on unchecked.
        switch (this.switchIndex) {
            case 0:
                f.onStaticWallpaperListLoaded(obj);
                return;
            case 1:
                f.onLiveWallpaperListLoaded(obj);
                return;
            default:
                f.onThemeListLoaded(obj);
                return;
        }
    }
}
