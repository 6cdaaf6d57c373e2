/*
 * Selector with fixed values and empty hooks: apply type 1, gallery request code 0 and
 * applyLiveWallpaper always false. Because its lock and home screen hooks do nothing,
 * WallpaperBindRunnable modes 0 and 1 show no dialog for it.
 */
package wallpaper.select;

import android.app.Activity;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public class DefaultWallpaperDelegate extends WallpaperSelectorBase {

    public DefaultWallpaperDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public int getApplyType() {
        return 1;
    }

    @Override
    public int getGalleryRequestCode() {
        return 0;
    }

    @Override
    public boolean applyLiveWallpaper(ThemeWallpaperInfoInUse wallpaperInfo) {
        return false;
    }

    @Override
    public void applyLockScreen(ThemeWallpaperInfoInUse wallpaperInfo) {}

    @Override
    public void applyHomeScreen(ThemeWallpaperInfoInUse wallpaperInfo) {}
}
