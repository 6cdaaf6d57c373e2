/*
 * Runnable that defers one of four static CuteEditWallpaperListFragment operations, chosen by
 * actionType, so one class can be posted for several different actions.
 */
package com.evmerel.theme.fragment;

public final class EditWallpaperActionTask implements Runnable {

    public final int actionType;

    public final CuteEditWallpaperListFragment fragment;

    public EditWallpaperActionTask(CuteEditWallpaperListFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int mode = this.actionType;
        CuteEditWallpaperListFragment f = this.fragment;
        // 0 updates the adapter data, 1 saves the edit theme cache and 2 requests a refresh; every
        // other value, negatives included, runs onNetworkDisconnected.
        switch (mode) {
            case 0:
                CuteEditWallpaperListFragment.updateAdapterData(f);
                return;
            case 1:
                CuteEditWallpaperListFragment.saveEditThemeCache(f);
                return;
            case 2:
                CuteEditWallpaperListFragment.requestRefresh(f);
                return;
            default:
                CuteEditWallpaperListFragment.onNetworkDisconnected(f);
                return;
        }
    }
}
