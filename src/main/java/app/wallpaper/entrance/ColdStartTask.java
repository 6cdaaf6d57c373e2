/*
 * Runs the presenter's five data builders in a fixed order on whatever thread executes the task,
 * then asks the view to capture the activity for cold start. Elapsed time is logged against the
 * creation timestamp. The single timestamp string is shared by the lock screen and screen-off
 * builders.
 */
package app.wallpaper.entrance;

import app.assets.LogHelper;
import com.evmerel.theme.utils.ThemeLog;
import text2.ConcatUtils;

import java.util.Objects;

public final class ColdStartTask implements Runnable {
    public final WallpaperEntrancePresenter presenter;
    public final String data;
    public final long startTime;

    public ColdStartTask(WallpaperEntrancePresenter wallpaperEntrancePresenter, long startTime, String data) {
        this.presenter = wallpaperEntrancePresenter;
        this.startTime = startTime;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WallpaperEntrancePresenter wallpaperEntrancePresenter = this.presenter;
        // startTime is fixed when the task is created, so the first log measures the wait before
        // this thread picked the task up and the second measures the total including every
        // builder.
        long start = this.startTime;
        String timeStamp = this.data;
        Objects.requireNonNull(wallpaperEntrancePresenter);
        try {
            ThemeLog.verbose("WallpaperEntrancePresenter", "thread time cost = " + (System.currentTimeMillis() - start));
            wallpaperEntrancePresenter.buildWallpaperData();
            wallpaperEntrancePresenter.buildOfficialThemeData();
            wallpaperEntrancePresenter.buildLockScreenData(timeStamp);
            wallpaperEntrancePresenter.buildIconData();
            wallpaperEntrancePresenter.buildScreenOffData(timeStamp);
            wallpaperEntrancePresenter.view.captureActivityForColdStart();
            ThemeLog.verbose("WallpaperEntrancePresenter", "all time cost = " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            // An exception from any builder skips the remaining builders and the capture call; it
            // is only logged.
            LogHelper.warnException(e, ConcatUtils.newBuilderWith("dealWallpaperData--exception:"), "WallpaperEntrancePresenter");
        }
    }
}
