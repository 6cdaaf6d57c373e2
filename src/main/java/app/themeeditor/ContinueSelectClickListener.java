/*
 * Positive-button handler for the dialog the lock selector shows from onWallpaperReady. On
 * BUTTON_POSITIVE (-1) it sets the wallpaper info's applyType to 3 and asks that selector to apply
 * it. Any other button leaves the wallpaper unapplied.
 */
package app.themeeditor;

import android.content.DialogInterface;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class ContinueSelectClickListener implements DialogInterface.OnClickListener {
    public final LockWallpaperSelector selector;
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public ContinueSelectClickListener(LockWallpaperSelector selectorBase, ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        this.selector = selectorBase;
        this.wallpaperInfo = themeWallpaperInfoInUse;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == -1) {
            this.wallpaperInfo.applyType = 3;
            this.selector.applyWallpaper(this.wallpaperInfo);
        }
    }
}
