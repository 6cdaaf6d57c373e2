/*
 * Rebuilds one presenter data set with a timestamp fixed at creation: type 0 rebuilds screen-off
 * data, and any other value rebuilds lock screen data. Exceptions are caught and only their
 * message is logged.
 */
package app.wallpaper.entrance;

import com.evmerel.theme.utils.ThemeLog;

import java.util.Objects;

public final class UpdateDataTask implements Runnable {
    /**
     * The timestamp string is passed unchanged to the chosen builder; the caller supplies it,
     * unlike DealDataTask, which reads the clock when it runs.
     */
    public final String data;
    public final WallpaperEntrancePresenter presenter;
    public final int type;

    public UpdateDataTask(WallpaperEntrancePresenter wallpaperEntrancePresenter, String data, int type) {
        this.type = type;
        this.presenter = wallpaperEntrancePresenter;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                WallpaperEntrancePresenter wallpaperEntrancePresenter = this.presenter;
                String timeStamp = this.data;
                Objects.requireNonNull(wallpaperEntrancePresenter);
                try {
                    wallpaperEntrancePresenter.buildScreenOffData(timeStamp);
                    return;
                } catch (Exception e) {
                    ThemeLog.warn("WallpaperEntrancePresenter", "updateScreenOffData--exception:" + e.getMessage());
                    return;
                }
            // Any type other than 0 selects the lock screen rebuild, so type 1 and type 5 behave
            // the same.
            default:
                WallpaperEntrancePresenter wallpaperEntrancePresenter2 = this.presenter;
                String lockTimeStamp = this.data;
                Objects.requireNonNull(wallpaperEntrancePresenter2);
                try {
                    wallpaperEntrancePresenter2.buildLockScreenData(lockTimeStamp);
                    return;
                } catch (Exception e2) {
                    ThemeLog.warn("WallpaperEntrancePresenter", "updateLockScreenData--exception:" + e2.getMessage());
                    return;
                }
        }
    }
}
