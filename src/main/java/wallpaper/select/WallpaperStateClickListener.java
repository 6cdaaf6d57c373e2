/*
 * Dialog button handler for a selector. Mode 0 starts the download through startDownload. Any
 * other mode reports state 8, with the selector's theme item and position, to the state listener
 * if one is set.
 */
package wallpaper.select;

import android.content.DialogInterface;

public final class WallpaperStateClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final WallpaperSelectorBase delegate;

    public WallpaperStateClickListener(WallpaperSelectorBase wallpaperSelectorBase, int i) {
        this.mode = i;
        this.delegate = wallpaperSelectorBase;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (mode) {
            case 0:
                delegate.startDownload();
                return;

            default:
                WallpaperSelectorBase wallpaperSelectorBase = this.delegate;
                if (wallpaperSelectorBase.stateListener != null) {
                    WallpaperSelector.State state = new WallpaperSelector.State();
                    state.state = 8;
                    state.wallpaperInfo = wallpaperSelectorBase.themeItem;
                    // Position is read when the button is clicked, not when the listener was
                    // created, so it carries the selector's current value.
                    state.position = wallpaperSelectorBase.position;
                    wallpaperSelectorBase.stateListener.onState(state);
                }
                return;
        }
    }
}
