/*
 * Runs one presenter builder chosen by type: 0 builds wallpaper data, 1 builds icon data, and any
 * other value builds lock screen data with the current time as its timestamp. Each branch catches
 * exceptions and logs only their message, so a failure never leaves the Runnable.
 */
package app.wallpaper.entrance;

import com.evmerel.theme.utils.ThemeLog;

import java.util.Objects;

public final class DealDataTask implements Runnable {
    public final int type;
    public final WallpaperEntrancePresenter presenter;

    public DealDataTask(WallpaperEntrancePresenter wallpaperEntrancePresenter, int type) {
        this.type = type;
        this.presenter = wallpaperEntrancePresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The default branch takes every type other than 0 and 1, so type 2 and type 7 both lead
        // to lock screen data.
        switch (this.type) {
            case 0:
                WallpaperEntrancePresenter wallpaperEntrancePresenter = this.presenter;
                Objects.requireNonNull(wallpaperEntrancePresenter);
                try {
                    wallpaperEntrancePresenter.buildWallpaperData();
                    return;
                } catch (Exception e) {
                    ThemeLog.warn("WallpaperEntrancePresenter", "dealWallpaperData--exception:" + e.getMessage());
                    return;
                }
            case 1:
                WallpaperEntrancePresenter wallpaperEntrancePresenter2 = this.presenter;
                Objects.requireNonNull(wallpaperEntrancePresenter2);
                try {
                    wallpaperEntrancePresenter2.buildIconData();
                    return;
                } catch (Exception e2) {
                    ThemeLog.warn("WallpaperEntrancePresenter", "dealIconData--exception:" + e2.getMessage());
                    return;
                }
            default:
                WallpaperEntrancePresenter wallpaperEntrancePresenter3 = this.presenter;
                Objects.requireNonNull(wallpaperEntrancePresenter3);
                try {
                    // The timestamp is taken when the task runs, not when it is created: the
                    // current epoch milliseconds as a decimal string, for example "1700000000000".
                    wallpaperEntrancePresenter3.buildLockScreenData(String.valueOf(System.currentTimeMillis()));
                    return;
                } catch (Exception e3) {
                    ThemeLog.warn("WallpaperEntrancePresenter", "dealLockData--exception:" + e3.getMessage());
                    return;
                }
        }
    }
}
