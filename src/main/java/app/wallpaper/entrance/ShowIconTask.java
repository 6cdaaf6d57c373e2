/*
 * Hands a built icon entry to the presenter's view. When applySource is true, the bitmap is first
 * stored in the entry's sourceTarget; otherwise the entry is shown with whatever sourceTarget it
 * already holds.
 */
package app.wallpaper.entrance;

import android.graphics.Bitmap;

import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.utils.ThemeLog;

public final class ShowIconTask implements Runnable {
    public final boolean applySource;
    public final Bitmap bitmap;
    public final EntranceViewInfo info;
    public final WallpaperEntrancePresenter presenter;

    public ShowIconTask(WallpaperEntrancePresenter wallpaperEntrancePresenter, boolean applySource, EntranceViewInfo entranceViewInfo, Bitmap bitmap) {
        this.presenter = wallpaperEntrancePresenter;
        this.applySource = applySource;
        this.info = entranceViewInfo;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WallpaperEntrancePresenter wallpaperEntrancePresenter = this.presenter;
        boolean shouldApplySource = this.applySource;
        EntranceViewInfo entranceViewInfo = this.info;
        Bitmap bitmap = this.bitmap;
        EntranceView entranceView = wallpaperEntrancePresenter.view;
        // The view is read from the presenter when the task runs, not when it is built, so a view
        // that has become null in between is caught here and the entry is not shown.
        if (entranceView == null) {
            ThemeLog.info("WallpaperEntrancePresenter", "dealIconData view == null return");
            return;
        }
        if (shouldApplySource) {
            entranceViewInfo.sourceTarget = bitmap;
        }
        entranceView.showIconImage(entranceViewInfo);
    }
}
