/*
 * Answers button presses on the dialogs that DesktopWallpaperEditSelector opens. Each instance
 * carries the selector, the wallpaper info and a type code fixed at construction. onClick routes
 * the press back to the selector, either to apply the info or to report that the check was
 * cancelled.
 */
package app.wallpaper.select;

import android.content.DialogInterface;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class BindDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Tag chosen by the selector method that built this listener: 0 from onWallpaperChanged, 1
     * from onWallpaperApplied, 2 from onWallpaperUnapplied, 3 from showSingleUnlockApplyDialog and
     * 4 from onWallpaperPrepared.
     */
    public final int type;
    /**
     * The selector's own info object; onClick changes its applyType in place, so the caller's copy
     * changes too.
     */
    public final ThemeWallpaperInfoInUse use;
    /**
     * Selector that receives the apply or cancel call once the user answers.
     */
    public final DesktopWallpaperEditSelector owner;

    public BindDialogClickListener(DesktopWallpaperEditSelector owner, ThemeWallpaperInfoInUse use, int type) {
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
                    // applyType is overwritten with 3 before the info reaches applyWallpaper,
                    // whatever value it held before.
                    use.applyType = 3;
                    owner.applyWallpaper(use);
                } else {
                    // Reached for the negative button and for any other which value, such as a
                    // neutral button.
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
