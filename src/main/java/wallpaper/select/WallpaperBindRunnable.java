/*
 * Posted to a selector's handler to run one deferred step, chosen by the mode given at
 * construction. Mode 0 calls applyHomeScreen, 1 calls applyLockScreen and 2 calls
 * doWallpaperSelected. Mode 3 saves the info for the lock preview through operateService. Any
 * other value reports state 5 with the info to the state listener.
 */
package wallpaper.select;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class WallpaperBindRunnable implements Runnable {
    public final int mode;
    public final WallpaperSelectorBase delegate;
    public final ThemeWallpaperInfoInUse wallpaperInfo;


    public WallpaperBindRunnable(WallpaperSelectorBase wallpaperSelectorBase, ThemeWallpaperInfoInUse themeWallpaperInfoInUse, int i) {
        this.mode = i;
        this.delegate = wallpaperSelectorBase;
        this.wallpaperInfo = themeWallpaperInfoInUse;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.delegate.applyHomeScreen(this.wallpaperInfo);
                return;

            case 1:
                this.delegate.applyLockScreen(this.wallpaperInfo);
                return;

            case 2:
                this.delegate.doWallpaperSelected(this.wallpaperInfo);
                return;

            case 3:
                WallpaperSelectorBase wallpaperSelectorBase = this.delegate;
                ThemeWallpaperInfoInUse fiveZeroWallpaperInfo = this.wallpaperInfo;
                // operateService is used here without a null check, so it must already be set when
                // this mode runs.
                wallpaperSelectorBase.operateService.saveWallpaperForLockPreview(fiveZeroWallpaperInfo);
                return;

            default:
                WallpaperSelectorBase wallpaper50Delegate = this.delegate;
                ThemeWallpaperInfoInUse stateWallpaperInfo = this.wallpaperInfo;
                // The state is reported only when a listener is registered; otherwise this step
                // does nothing.
                if (wallpaper50Delegate.stateListener != null) {
                    WallpaperSelector.State state = new WallpaperSelector.State();
                    state.state = 5;
                    state.wallpaperInfo = stateWallpaperInfo;
                    wallpaper50Delegate.stateListener.onState(state);
                }
                return;
        }
    }
}
