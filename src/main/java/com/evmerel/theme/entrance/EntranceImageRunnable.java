/*
 * Shows one EntranceViewInfo in the presenter's view, with the type code choosing which view
 * method receives it. Types 0 and 2 show a wallpaper, 1 and 7 a lock screen, 3 and 4 an icon, and
 * 5 and 6 a screen-off image. Any other type shows a theme image paired with
 * WallpaperEntrancePresenter.buildThemeImageInfo(). presenter.view is read when run() executes,
 * not when the runnable is built, and a null view means nothing is shown.
 */
package com.evmerel.theme.entrance;

import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.utils.ThemeLog;

public final class EntranceImageRunnable implements Runnable {
    public final EntranceViewInfo entranceInfo;
    public final WallpaperEntrancePresenter presenter;
    /**
     * Selects the show method. Types 2, 4, 6 and 7 also log a line when the view is null, while 0,
     * 1, 3, 5 and the default return silently.
     */
    public final int type;


    public EntranceImageRunnable(WallpaperEntrancePresenter wallpaperEntrancePresenter, EntranceViewInfo entranceViewInfo, int type) {
        this.type = type;
        this.presenter = wallpaperEntrancePresenter;
        this.entranceInfo = entranceViewInfo;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Read at run time, so a view set to null after this runnable was created just
                // skips the update.
                EntranceViewCallback wallpaperView = this.presenter.view;
                if (wallpaperView != null) {
                    wallpaperView.showWallpaperImage(this.entranceInfo);
                    return;
                }
                return;
            case 1:
                EntranceViewCallback lockScreenView = this.presenter.view;
                if (lockScreenView != null) {
                    lockScreenView.showLockScreenImage(this.entranceInfo);
                    return;
                }
                return;
            case 2:
                EntranceViewCallback wallpaperDataView = this.presenter.view;
                if (wallpaperDataView == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealWallpaperData view == null return");
                    return;
                } else {
                    wallpaperDataView.showWallpaperImage(this.entranceInfo);
                    return;
                }
            case 3:
                EntranceViewCallback iconView = this.presenter.view;
                if (iconView != null) {
                    iconView.showIconImage(this.entranceInfo);
                    return;
                }
                return;
            case 4:
                EntranceViewCallback iconDataView = this.presenter.view;
                if (iconDataView == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealIconData view == null return");
                    return;
                } else {
                    iconDataView.showIconImage(this.entranceInfo);
                    return;
                }
            case 5:
                EntranceViewCallback screenOffView = this.presenter.view;
                if (screenOffView != null) {
                    screenOffView.showScreenOffImage(this.entranceInfo);
                    return;
                }
                return;
            case 6:
                EntranceViewCallback screenOffDataView = this.presenter.view;
                if (screenOffDataView == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealScreenOffData view == null return");
                    return;
                } else {
                    screenOffDataView.showScreenOffImage(this.entranceInfo);
                    return;
                }
            case 7:
                EntranceViewCallback lockDataView = this.presenter.view;
                if (lockDataView == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealLockData view == null return");
                    return;
                } else {
                    lockDataView.showLockScreenImage(this.entranceInfo);
                    return;
                }
            default:
                // The default branch also covers negative and unexpected codes. It is the only one
                // that builds a second info object, which comes from the presenter's static
                // builder rather than from this runnable.
                EntranceViewCallback themeView = this.presenter.view;
                if (themeView != null) {
                    themeView.showThemeImage(this.entranceInfo, WallpaperEntrancePresenter.buildThemeImageInfo());
                    return;
                }
                return;
        }
    }

}
