/*
 * Dialog button handler used by the desktop wallpaper selector. When the positive button is
 * pressed, it sets the held wallpaper info's applyType to 3 and hands the info back to the
 * selector's applyWallpaper. Any other button does nothing. The selector and wallpaper info are
 * captured at construction, so each listener instance is tied to one dialog and one wallpaper.
 */
package app.themeeditor;

import android.content.DialogInterface;

import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class BindDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set by the caller: 0 for the in-use bind dialog and 1 for the selected bind dialog. Both
     * values take the same path on a positive click.
     */
    public final int mode;
    public final DeskTopWallpaperSelector selector;
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public BindDialogClickListener(DeskTopWallpaperSelector selectorBase, ThemeWallpaperInfoInUse themeWallpaperInfoInUse, int i) {
        this.mode = i;
        this.selector = selectorBase;
        this.wallpaperInfo = themeWallpaperInfoInUse;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = this.wallpaperInfo;
        WallpaperSelectorBase wallpaperSelectorBase = this.selector;
        switch (i2) {
            case 0:
                // -1 is DialogInterface.BUTTON_POSITIVE. applyType is written before the call so
                // that applyWallpaper sees it.
                if (i == -1) {
                    themeWallpaperInfoInUse.applyType = 3;
                    wallpaperSelectorBase.applyWallpaper(themeWallpaperInfoInUse);
                    return;
                }
                return;
            default:
                if (i == -1) {
                    themeWallpaperInfoInUse.applyType = 3;
                    wallpaperSelectorBase.applyWallpaper(themeWallpaperInfoInUse);
                    return;
                }
                return;
        }
    }
}
