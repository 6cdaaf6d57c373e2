/*
 * Dialog button handler that sets applyType to 3 on the wallpaper info it holds, then applies that
 * info through its delegate. SelectLockWallpaperDelegate passes mode 1 from its lock-screen dialog
 * and mode 0 from its home-screen dialog. Both branches take the same steps on the same objects.
 */
package wallpaper.select;

import android.content.DialogInterface;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class BindDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SelectLockWallpaperDelegate delegate;
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public BindDialogClickListener(SelectLockWallpaperDelegate slwGroup, ThemeWallpaperInfoInUse themeWallpaperInfoInUse, int i) {
        this.mode = i;
        this.delegate = slwGroup;
        this.wallpaperInfo = themeWallpaperInfoInUse;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (mode) {
            case 0:
                WallpaperSelectorBase selectLockWallpaperDelegate = this.delegate;
                ThemeWallpaperInfoInUse lockWallpaperInfo = this.wallpaperInfo;
                // applyType is written on the info object itself, so the instance the caller holds
                // is changed before applyWallpaper reads it.
                lockWallpaperInfo.applyType = 3;
                selectLockWallpaperDelegate.applyWallpaper(lockWallpaperInfo);
                return;
            default:
                WallpaperSelectorBase slwGroup = this.delegate;
                ThemeWallpaperInfoInUse selectedWallpaperInfo = this.wallpaperInfo;
                selectedWallpaperInfo.applyType = 3;
                slwGroup.applyWallpaper(selectedWallpaperInfo);
                return;
        }
    }
}
