/*
 * Dialog button handler for the lock selector's bind dialogs. On the positive button it sets
 * applyType to 3 and calls applyWallpaper. On any other button it only clears the selector's
 * selecting flag. Modes 0 and 1 call ThemeUtils.resetWallpaperKind before applying; the default
 * branch, used with mode 2, skips that reset.
 */
package app.themeeditor;

import android.content.DialogInterface;

import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class LockWallpaperClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 comes from onWallpaperPrepared, 1 from onWallpaperSet, and 2 (the default branch) from
     * onWallpaperApplied.
     */
    public final int mode;
    public final LockWallpaperSelector selector;
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public LockWallpaperClickListener(LockWallpaperSelector selectorBase, ThemeWallpaperInfoInUse themeWallpaperInfoInUse, int i) {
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
                if (i == -1) {
                    themeWallpaperInfoInUse.applyType = 3;
                    // The reset runs before applyWallpaper, so the apply starts from the reset
                    // state.
                    ThemeUtils.resetWallpaperKind();
                    wallpaperSelectorBase.applyWallpaper(themeWallpaperInfoInUse);
                    return;
                }
                // Nothing is applied here; clearing the flag is the only effect of a non-positive
                // button.
                wallpaperSelectorBase.selecting = false;
                return;
            case 1:
                if (i == -1) {
                    themeWallpaperInfoInUse.applyType = 3;
                    ThemeUtils.resetWallpaperKind();
                    wallpaperSelectorBase.applyWallpaper(themeWallpaperInfoInUse);
                    return;
                }
                wallpaperSelectorBase.selecting = false;
                return;
            default:
                if (i == -1) {
                    themeWallpaperInfoInUse.applyType = 3;
                    wallpaperSelectorBase.applyWallpaper(themeWallpaperInfoInUse);
                    return;
                }
                wallpaperSelectorBase.selecting = false;
                return;
        }
    }
}
