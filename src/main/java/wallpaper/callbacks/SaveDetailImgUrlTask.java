/*
 * Runnable that stores the detail fragment item's preview URL list under its category and resource
 * id, using the application instance as context.
 */
package wallpaper.callbacks;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.online.WallpaperDetailFragment;

public class SaveDetailImgUrlTask implements Runnable {
    public final WallpaperDetailFragment detailFragment;

    public SaveDetailImgUrlTask(WallpaperDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void run() {
        // themeItem is read when the task runs, so it must be non-null at that point.
        ThemeUtils.saveDetailImgUrl(ThemeApp.getInstance(), detailFragment.themeItem.getCategory(), detailFragment.themeItem.getResId(), detailFragment.themeItem.getPreviewUrlList());
    }
}
