/*
 * Defers one step of the wallpaper selection flow as a Runnable. The action code given at
 * construction picks which owner method runs, so one class can be posted for every stage. Codes 1
 * to 6 go to the change dialog, the follow-desktop branch, onWallpaperApplied, onWallpaperReady,
 * onWallpaperSet and onWallpaperPrepared. Any other code shows the single-unlock dialog.
 */
package app.wallpaper.select;

import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class WallpaperActionRunnable implements Runnable {
    public final int action;
    public final ThemeWallpaperInfoInUse use;
    public final WallpaperSelectorEditBase owner;

    public WallpaperActionRunnable(WallpaperSelectorEditBase owner, ThemeWallpaperInfoInUse wallpaperInfo, int action) {
        this.action = action;
        this.owner = owner;
        this.use = wallpaperInfo;
    }

    @Override
    public final void run() {
        int action = this.action;
        ThemeWallpaperInfoInUse use = this.use;
        WallpaperSelectorEditBase owner = this.owner;
        switch (action) {
            // Three paths: a theme-list selection is applied at once, a vertical-clock conflict
            // goes to onWallpaperChanged, and anything else opens the unbind dialog.
            case 0:
                if (owner.isSelectWallpaperByThemeList()) {
                    use.applyType = 3;
                    // Foldable devices get 1003 and others get 1001; when isFold() is true this
                    // matches the 1003 that UnbindDialogClickListener sets.
                    use.screenRange = CommonUtils2.getInstance().isFold() ? 1003 : 1001;
                    owner.applyWallpaper(use);
                } else if (owner.isVerticalConflict(use)) {
                    owner.onWallpaperChanged(use);
                } else {
                    UnbindDialogClickListener listener = new UnbindDialogClickListener(owner, use, 0);
                    // Passes 3 to the dialog, where the desktop and lock selectors pass 1 and 2.
                    ThemeDialogManager.showThemeEditerBindDialogOfSelected(owner.activity, true, 3, listener);
                }
                return;
            case 1:
                owner.onWallpaperChanged(use);
                return;
            case 2:
                // Following the desktop leads to the change dialog; otherwise the unapplied dialog
                // opens.
                if (owner.isFollowDeskTop()) {
                    owner.onWallpaperChanged(use);
                } else {
                    owner.onWallpaperUnapplied(use);
                }
                return;
            case 3:
                owner.onWallpaperApplied(use);
                return;
            case 4:
                owner.onWallpaperReady(use);
                return;
            case 5:
                owner.onWallpaperSet(use);
                return;
            case 6:
                owner.onWallpaperPrepared(use);
                return;
            default:
                owner.showSingleUnlockApplyDialog(use);
                return;
        }
    }
}
