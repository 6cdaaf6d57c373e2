/*
 * Answers the dialog that WallpaperActionRunnable opens for action 0, when a wallpaper is picked
 * outside the theme list and has no vertical-clock conflict. Type 0 does more than the other
 * types. A positive press also fixes screenRange before applying, and any other press clears the
 * owner's selecting flag before reporting cancellation.
 */
package app.wallpaper.select;

import android.content.DialogInterface;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class UnbindDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ThemeWallpaperInfoInUse use;
    /**
     * Typed as the base class, so any selector variant can own this listener.
     */
    public final WallpaperSelectorEditBase owner;

    public UnbindDialogClickListener(WallpaperSelectorEditBase owner, ThemeWallpaperInfoInUse use, int type) {
        this.type = type;
        this.owner = owner;
        this.use = use;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        ThemeWallpaperInfoInUse use = this.use;
        WallpaperSelectorEditBase owner = this.owner;
        switch (type) {
            case 0:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    use.applyType = 3;
                    // Fixed at 1003 here, whereas WallpaperActionRunnable's theme-list path picks
                    // 1003 or 1001 by fold state.
                    use.screenRange = 1003;
                    owner.applyWallpaper(use);
                } else {
                    // Cleared before notifyAfterCheckCancelled runs, so anything that call
                    // triggers already sees selecting as false.
                    owner.selecting = false;
                    owner.notifyAfterCheckCancelled();
                }
                return;
            // Other types only set applyType and apply, or only cancel; screenRange and selecting
            // are left unchanged.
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
