/*
 * Shows a pair of EntranceViewInfo objects as a theme image in the presenter's view. Every case
 * calls showThemeImage with the same two fields, so the type code only chooses which log line, if
 * any, is written when presenter.view is null. The view is read when run() executes.
 */
package com.evmerel.theme.entrance;

import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.utils.ThemeLog;

public final class EntranceThemeImageRunnable implements Runnable {
    public final EntranceViewInfo entranceInfo;
    public final WallpaperEntrancePresenter presenter;
    /**
     * Passed as the second argument of showThemeImage, alongside entranceInfo.
     */
    public final EntranceViewInfo secondEntranceInfo;
    public final int type;


    public EntranceThemeImageRunnable(WallpaperEntrancePresenter wallpaperEntrancePresenter, EntranceViewInfo entranceViewInfo, EntranceViewInfo entranceViewInfo2, int type) {
        this.type = type;
        this.presenter = wallpaperEntrancePresenter;
        this.entranceInfo = entranceViewInfo;
        this.secondEntranceInfo = entranceViewInfo2;
    }

    @Override
    public final void run() {
        // Types 0 and 1 return silently on a null view. Types 2 to 6 and the default log a message
        // naming the presenter step, and 2 and 4 share one text.
        switch (this.type) {
            case 0:
                EntranceViewCallback themeView = this.presenter.view;
                if (themeView != null) {
                    themeView.showThemeImage(this.entranceInfo, this.secondEntranceInfo);
                    return;
                }
                return;
            case 1:
                EntranceViewCallback themeView1 = this.presenter.view;
                if (themeView1 != null) {
                    themeView1.showThemeImage(this.entranceInfo, this.secondEntranceInfo);
                    return;
                }
                return;
            case 2:
                // The null check guards against the presenter's view being cleared before this
                // runnable executes.
                EntranceViewCallback officialView = this.presenter.view;
                if (officialView == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealOfficialTheme view == null return");
                    return;
                } else {
                    officialView.showThemeImage(this.entranceInfo, this.secondEntranceInfo);
                    return;
                }
            case 3:
                EntranceViewCallback otherOfficialView = this.presenter.view;
                if (otherOfficialView == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "deal other OfficialTheme view == null return");
                    return;
                } else {
                    otherOfficialView.showThemeImage(this.entranceInfo, this.secondEntranceInfo);
                    return;
                }
            case 4:
                EntranceViewCallback officialView2 = this.presenter.view;
                if (officialView2 == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealOfficialTheme view == null return");
                    return;
                } else {
                    officialView2.showThemeImage(this.entranceInfo, this.secondEntranceInfo);
                    return;
                }
            case 5:
                EntranceViewCallback officialView3 = this.presenter.view;
                if (officialView3 == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealOfficialTheme view == null return 22");
                    return;
                } else {
                    officialView3.showThemeImage(this.entranceInfo, this.secondEntranceInfo);
                    return;
                }
            case 6:
                EntranceViewCallback themeExView = this.presenter.view;
                if (themeExView == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealThemeEx view == null return");
                    return;
                } else {
                    themeExView.showThemeImage(this.entranceInfo, this.secondEntranceInfo);
                    return;
                }
            default:
                EntranceViewCallback themeEx15View = this.presenter.view;
                if (themeEx15View == null) {
                    ThemeLog.info("WallpaperEntrancePresenter", "dealThemeEx15 view == null return");
                    return;
                } else {
                    themeEx15View.showThemeImage(this.entranceInfo, this.secondEntranceInfo);
                    return;
                }
        }
    }

}
