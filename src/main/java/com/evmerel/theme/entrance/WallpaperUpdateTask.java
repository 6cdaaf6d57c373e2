/*
 * Runnable for wallpaper refreshes whose behaviour depends on the kind and on the target passed
 * in. Kind 0 treats the target as the entrance activity and refreshes the presenter's view holder
 * only on a lock-screen change. Every other kind treats the target as the presenter, clears both
 * wallpaper cache flags and reloads data. Inner-screen updates reload only the region lock data;
 * all others rebuild wallpaper, lock and icon data in that order.
 */
package com.evmerel.theme.entrance;

import android.app.Dialog;

import com.evmerel.theme.utils.ThemeLog;

public final class WallpaperUpdateTask implements Runnable {
    // Selects which of the merged tasks runs: 0 for the activity, otherwise the presenter.
    public final int kind;
    public final boolean isInnerScreen;
    public final boolean isLockChange;
    public final Object target;

    public WallpaperUpdateTask(int kind, Object target, boolean isLockChange, boolean isInnerScreen) {
        this.kind = kind;
        this.target = target;
        this.isLockChange = isLockChange;
        this.isInnerScreen = isInnerScreen;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean isLockChange = this.isLockChange;
        boolean isInnerScreen = this.isInnerScreen;
        Object target = this.target;
        switch (kind) {
            case 0:
                // The target must match the kind, or this cast throws ClassCastException.
                SettingEntranceActivity settingEntranceActivity = (SettingEntranceActivity) target;
                Dialog dialog = SettingEntranceActivity.currentDialog;
                if (isLockChange) {
                    settingEntranceActivity.wallpaperPresenter.updateViewHolder();
                    ThemeLog.i("SettingEntranceActivity",
                            "scheduleWallpaperUpdate updateWallpaper, isInnerScreen:" + isInnerScreen + ", " +
                                    "isLockChange:" + isLockChange);
                    return;
                }
                settingEntranceActivity.getClass();
                return;
            default:
                WallpaperEntrancePresenter wallpaperEntrancePresenter =
                        (WallpaperEntrancePresenter) target;
                wallpaperEntrancePresenter.getClass();
                try {
                    // Both cache flags are reset before any reload runs.
                    wallpaperEntrancePresenter.wallpaperLandCached = false;
                    wallpaperEntrancePresenter.wallpaperCached = false;
                    // The argument passed is false only on a fold device without a lock change,
                    // and true otherwise. For example, a fold device with no lock change on the
                    // outer screen calls buildWallpaperData(false), loadLockByRegion(false) and
                    // buildIconData(false).
                    if (wallpaperEntrancePresenter.isFold && !isLockChange) {
                        if (isInnerScreen) {
                            wallpaperEntrancePresenter.loadLockByRegion(false);
                            return;
                        } else {
                            wallpaperEntrancePresenter.buildWallpaperData(false);
                            wallpaperEntrancePresenter.loadLockByRegion(false);
                            wallpaperEntrancePresenter.buildIconData(false);
                            return;
                        }
                    } else if (isInnerScreen) {
                        wallpaperEntrancePresenter.loadLockByRegion(true);
                        return;
                    } else {
                        wallpaperEntrancePresenter.buildWallpaperData(true);
                        wallpaperEntrancePresenter.loadLockByRegion(true);
                        wallpaperEntrancePresenter.buildIconData(true);
                        return;
                    }
                } catch (Exception e) {
                    com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(e, new StringBuilder("dealWallpaperData--exception:"), "WallpaperEntrancePresenter");
                    return;
                }
        }
    }
}
