/*
 * Delivers one built bitmap to the presenter's view, with type choosing the card: 0 the wallpaper,
 * 1 the lock screen, and any other value the screen-off image. Every branch writes the bitmap into
 * the entry's sourceTarget before calling the matching show method. Each branch reads the
 * presenter's view at run time and gives up if it is null.
 */
package app.wallpaper.entrance;

import android.graphics.Bitmap;

import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.utils.ThemeLog;

public final class ShowImageTask implements Runnable {
    public final Bitmap bitmap;
    public final EntranceViewInfo info;
    public final WallpaperEntrancePresenter presenter;
    public final int type;

    public ShowImageTask(WallpaperEntrancePresenter wallpaperEntrancePresenter, EntranceViewInfo entranceViewInfo, Bitmap bitmap, int type) {
        this.type = type;
        this.presenter = wallpaperEntrancePresenter;
        this.info = entranceViewInfo;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any type outside 0 and 1 falls to the screen-off branch, so type 2 shows the bitmap as
        // the screen-off image.
        switch (this.type) {
            case 0:
                WallpaperEntrancePresenter wallpaperEntrancePresenter = this.presenter;
                EntranceViewInfo entranceViewInfo = this.info;
                Bitmap bitmap = this.bitmap;
                EntranceView entranceView = wallpaperEntrancePresenter.view;
                // This check runs on the thread executing the task, so a view that became null
                // after the task was queued ends the task without showing or modifying anything.
                if (entranceView == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealWallpaperData view == null return");
                    return;
                } else {
                    // The bitmap is assigned even when it is null, which overwrites any earlier
                    // sourceTarget in the entry.
                    entranceViewInfo.sourceTarget = bitmap;
                    entranceView.showWallpaperImage(entranceViewInfo);
                    return;
                }
            case 1:
                WallpaperEntrancePresenter wallpaperEntrancePresenter2 = this.presenter;
                EntranceViewInfo entranceViewInfo2 = this.info;
                Bitmap bitmap2 = this.bitmap;
                EntranceView entranceView2 = wallpaperEntrancePresenter2.view;
                if (entranceView2 == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealLockData view == null return");
                    return;
                } else {
                    // Same steps as the wallpaper branch; only the log text and the show method
                    // differ.
                    entranceViewInfo2.sourceTarget = bitmap2;
                    entranceView2.showLockScreenImage(entranceViewInfo2);
                    return;
                }
            default:
                WallpaperEntrancePresenter wallpaperEntrancePresenter3 = this.presenter;
                EntranceViewInfo entranceViewInfo3 = this.info;
                Bitmap bitmap3 = this.bitmap;
                EntranceView entranceView3 = wallpaperEntrancePresenter3.view;
                if (entranceView3 == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealScreenOffData view == null return");
                    return;
                } else {
                    entranceViewInfo3.sourceTarget = bitmap3;
                    entranceView3.showScreenOffImage(entranceViewInfo3);
                    return;
                }
        }
    }
}
