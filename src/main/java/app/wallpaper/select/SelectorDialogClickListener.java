/*
 * Answers button presses on the dialogs that LockWallpaperSelector opens. Each instance carries
 * the selector, the wallpaper info and a type code fixed at construction. onClick hands the info
 * back to the selector to apply, or tells it the check was cancelled.
 */
package app.wallpaper.select;

import android.content.DialogInterface;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class SelectorDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Tag set by the creating method: 0 from onWallpaperUnapplied, 1 from onWallpaperReady, 2 from
     * onWallpaperPrepared, 3 from onWallpaperChanged and 4 from onWallpaperApplied.
     */
    public final int type;
    /**
     * The selector's own info object; a positive press changes its applyType in place.
     */
    public final ThemeWallpaperInfoInUse use;
    /**
     * Lock selector that receives the apply or cancel call.
     */
    public final LockWallpaperSelector owner;

    public SelectorDialogClickListener(LockWallpaperSelector owner, ThemeWallpaperInfoInUse use, int type) {
        this.type = type;
        this.owner = owner;
        this.use = use;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        ThemeWallpaperInfoInUse use = this.use;
        WallpaperSelectorEditBase owner = this.owner;
        // The positive button applies the wallpaper, any other button cancels.
        switch (type) {
            case 0:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // applyType becomes 3 before the info is passed to applyWallpaper, replacing
                    // any earlier value.
                    use.applyType = 3;
                    owner.applyWallpaper(use);
                } else {
                    // Runs for the negative button and for any other which value.
                    owner.notifyAfterCheckCancelled();
                }
                return;
            case 1:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    use.applyType = 3;
                    owner.applyWallpaper(use);
                } else {
                    owner.notifyAfterCheckCancelled();
                }
                return;
            case 2:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    use.applyType = 3;
                    owner.applyWallpaper(use);
                } else {
                    owner.notifyAfterCheckCancelled();
                }
                return;
            case 3:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    use.applyType = 3;
                    owner.applyWallpaper(use);
                } else {
                    owner.notifyAfterCheckCancelled();
                }
                return;
            default:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    use.applyType = 3;
                    owner.applyWallpaper(use);
                } else {
                    owner.notifyAfterCheckCancelled();
                }
                return;
        }
    }
}
