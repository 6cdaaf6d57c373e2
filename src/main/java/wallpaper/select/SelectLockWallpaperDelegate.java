/*
 * Lock wallpaper selector that asks the user to confirm binding before it applies a wallpaper.
 * Wallpapers of type 2 or 13 make applyLiveWallpaper return true, and WallpaperSelectRunnable
 * responds by posting applyHomeScreen. Both screen hooks show a bind dialog whose listener later
 * applies the wallpaper with applyType 3. Exceptions from showing a dialog are caught and logged.
 */
package wallpaper.select;

import android.app.Activity;

import androidx.recyclerview.widget.a_2;

import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import text2.ConcatUtils;

public class SelectLockWallpaperDelegate extends WallpaperSelectorBase {

    public SelectLockWallpaperDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public boolean applyLiveWallpaper(ThemeWallpaperInfoInUse wallpaperInfo) {
        int wallpaperInfoType = wallpaperInfo.type;

        return (wallpaperInfoType == 2 || wallpaperInfoType == 13);
    }

    @Override
    public void applyLockScreen(ThemeWallpaperInfoInUse wallpaperInfo) {
        try {
            // The listener stores mode 1 here and mode 0 in applyHomeScreen. Either way, it ends
            // by calling applyWallpaper with applyType 3.
            ThemeDialogManager.showBindDialogOfInUse(activity, true, new BindDialogClickListener(this, wallpaperInfo, 1));
        } catch (Exception e) {
            a_2.z(e, ConcatUtils.newBuilderWith("[showSelectedWallpaperBindDialog] e="), "SelectLockWallpaperDelegate");
        }
    }

    @Override
    public void applyHomeScreen(ThemeWallpaperInfoInUse wallpaperInfo) {
        try {
            ThemeDialogManager.showBindDialogOfSelected(activity, new BindDialogClickListener(this, wallpaperInfo, 0));
        } catch (Exception e) {
            a_2.z(e, ConcatUtils.newBuilderWith("[showSelectedWallpaperBindDialog] e="), "SelectLockWallpaperDelegate");
        }
    }

    @Override
    public int getApplyType() {
        return 2;
    }

    @Override
    public int getGalleryRequestCode() {
        return 14;
    }
}
