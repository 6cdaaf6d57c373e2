/*
 * Turns a button press in one of the vertical-clock conflict dialogs into an action on the
 * selector. The positive button re-applies the given wallpaper with apply type 3, and any other
 * button reports a cancellation to the selector's bind-relation listener. The selector, wallpaper
 * and mode are fixed at construction and read on each click.
 */
package app.wallpaper.select;

import android.content.DialogInterface;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

/**
 * Click handler for the Zalvidor vertical-clock conflict dialogs. Mode 0 comes from the unfollow
 * dialog and mode 1 from the follow dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final ZalvidorWallpaperEditSelector selector;

    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public DialogClickListener(ZalvidorWallpaperEditSelector zalvidorWallpaperEditSelector, ThemeWallpaperInfoInUse themeWallpaperInfoInUse, int i) {
        this.mode = i;
        this.selector = zalvidorWallpaperEditSelector;
        this.wallpaperInfo = themeWallpaperInfoInUse;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = this.wallpaperInfo;
        // Held as the base type so applyWallpaper goes through the base's final override, which
        // lets a bind-relation listener take over the apply before the base class does it.
        WallpaperSelectorEditBase wallpaperSelectorEditBase = this.selector;
        switch (mode) {
            case 0:
                // -1 is DialogInterface.BUTTON_POSITIVE; negative, neutral and any other value
                // take the cancel path.
                if (i == -1) {
                    wallpaperSelectorEditBase.getClass();
                    themeWallpaperInfoInUse.applyType = 3;
                    wallpaperSelectorEditBase.applyWallpaper(themeWallpaperInfoInUse);
                    return;
                }
                wallpaperSelectorEditBase.notifyAfterCheckCancelled();
                return;
            // Mode 1 and any other mode value land here.
            default:
                if (i == -1) {
                    wallpaperSelectorEditBase.getClass();
                    themeWallpaperInfoInUse.applyType = 3;
                    wallpaperSelectorEditBase.applyWallpaper(themeWallpaperInfoInUse);
                    return;
                }
                wallpaperSelectorEditBase.notifyAfterCheckCancelled();
                return;
        }
    }
}
