/*
 * Passes a pair of theme entries to the presenter's view through showThemeImage. Both type
 * branches do the same work and differ only in the log message written when the view is null. Type
 * 0 logs the official theme message, and any other type logs the message for other themes. The
 * view is read from the presenter when the task runs.
 */
package app.wallpaper.entrance;

import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.utils.ThemeLog;

public final class ShowThemeTask implements Runnable {
    public final EntranceViewInfo info;
    /**
     * Second entry handed to showThemeImage together with info; neither entry is checked for null
     * here.
     */
    public final EntranceViewInfo secondInfo;
    public final WallpaperEntrancePresenter presenter;
    public final int type;

    public ShowThemeTask(WallpaperEntrancePresenter wallpaperEntrancePresenter, EntranceViewInfo entranceViewInfo,
                         EntranceViewInfo entranceViewInfo2, int type) {
        this.type = type;
        this.presenter = wallpaperEntrancePresenter;
        this.info = entranceViewInfo;
        this.secondInfo = entranceViewInfo2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                WallpaperEntrancePresenter wallpaperEntrancePresenter = this.presenter;
                EntranceViewInfo entranceViewInfo = this.info;
                EntranceViewInfo entranceViewInfo2 = this.secondInfo;
                EntranceView entranceView = wallpaperEntrancePresenter.view;
                // A null view leaves nothing to show into, so the task logs and returns without
                // touching either entry.
                if (entranceView == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealOfficialTheme view == null return 22");
                    return;
                } else {
                    entranceView.showThemeImage(entranceViewInfo, entranceViewInfo2);
                    return;
                }
            default:
                WallpaperEntrancePresenter wallpaperEntrancePresenter2 = this.presenter;
                EntranceViewInfo entranceViewInfo3 = this.info;
                EntranceViewInfo entranceViewInfo4 = this.secondInfo;
                EntranceView entranceView2 = wallpaperEntrancePresenter2.view;
                if (entranceView2 == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "deal other OfficialTheme view == null return");
                    return;
                } else {
                    entranceView2.showThemeImage(entranceViewInfo3, entranceViewInfo4);
                    return;
                }
        }
    }
}
