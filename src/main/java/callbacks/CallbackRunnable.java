package callbacks;

import app.themeeditor.SelectorState;

import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

/**
 * Posted to the selector's main handler once the selected wallpaper is saved: ends the selection
 * and reports state 5 with the saved info to the selector's listener. kind is the caller's code
 * for this step (13).
 */
public final class CallbackRunnable implements Runnable {
    public final WallpaperSelectorBase selector;
    public final ThemeWallpaperInfoInUse info;
    public final String infoJson;
    public final int kind;

    public CallbackRunnable(WallpaperSelectorBase selector, ThemeWallpaperInfoInUse info, String infoJson, int kind) {
        this.selector = selector;
        this.info = info;
        this.infoJson = infoJson;
        this.kind = kind;
    }

    @Override
    public void run() {
        selector.selecting = false;
        ThemeLog.d("WallpaperSelectorBase", "[doWallpaperSelected] selected, kind=" + kind + ", json=" + infoJson);
        if (selector.stateListener != null) {
            SelectorState selectorState = new SelectorState();
            selectorState.state = 5;
            selectorState.wallpaperInfo = info;
            selectorState.extra = selector.parentPosition;
            selectorState.position = selector.position;
            selector.stateListener.onState(selectorState);
        }
    }
}
