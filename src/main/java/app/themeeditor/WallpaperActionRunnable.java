/*
 * Runnable that defers one selector hook for one wallpaper, so the hook can be posted to the
 * selector's handler instead of running inline. The mode picks the call: 0 doWallpaperSelected, 1
 * onWallpaperApplied, 2 onWallpaperReady, 3 onWallpaperPrepared, and 4 onWallpaperSet. Any other
 * value saves the wallpaper for lock preview through the selector's wallpaperOperateService.
 */
package app.themeeditor;

import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class WallpaperActionRunnable implements Runnable {
    public final int mode;
    public final WallpaperSelectorBase selector;
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public WallpaperActionRunnable(WallpaperSelectorBase wallpaperSelectorBase, ThemeWallpaperInfoInUse themeWallpaperInfoInUse, int i) {
        this.mode = i;
        this.selector = wallpaperSelectorBase;
        this.wallpaperInfo = themeWallpaperInfoInUse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = this.wallpaperInfo;
        WallpaperSelectorBase wallpaperSelectorBase = this.selector;
        switch (i) {
            case 0:
                wallpaperSelectorBase.doWallpaperSelected(themeWallpaperInfoInUse);
                return;
            case 1:
                wallpaperSelectorBase.onWallpaperApplied(themeWallpaperInfoInUse);
                return;
            case 2:
                wallpaperSelectorBase.onWallpaperReady(themeWallpaperInfoInUse);
                return;
            case 3:
                wallpaperSelectorBase.onWallpaperPrepared(themeWallpaperInfoInUse);
                return;
            case 4:
                wallpaperSelectorBase.onWallpaperSet(themeWallpaperInfoInUse);
                return;
            default:
                // The service field is used with no null check, so it must already be set when
                // this mode runs.
                wallpaperSelectorBase.wallpaperOperateService.saveWallpaperForLockPreview(themeWallpaperInfoInUse);
                return;
        }
    }
}
