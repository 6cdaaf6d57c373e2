/*
 * Adjusts the base estimate by the kind of lock screen wallpaper on the current screen. Gallery
 * video wallpapers raise both durations, behavior wallpapers lower them, and any other or missing
 * wallpaper leaves them unchanged.
 */
package themeeditor.apply;

import com.evmerel.theme.themeEditer.bean.EditThemeInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.evmerel.theme.themeEditer.bean.PaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

public final class LockPaperDurationEstimator extends ApplyDurationEstimator {
    @Override
    public void updateEstimatedDuration(EditThemeItem editThemeItem) {
        EditThemeInfo editThemeInfo = editThemeItem != null ? editThemeItem.getCurScreenEditThemeInfo() : null;
        PaperInfo lockPaperInfo = editThemeItem != null ? editThemeItem.getCurScreenLockPaperInfo() : null;
        // The wallpaper is looked up by the lock focus status, and null is passed when there is no
        // edit info.
        ThemeWallpaperInfo wallpaperInfo = lockPaperInfo != null ?
                lockPaperInfo.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo != null ?
                        editThemeInfo.getLockFocusStatus() : null) : null;
        // Video is tested first, so a wallpaper that reports both kinds gets only the increase.
        if (wallpaperInfo != null && wallpaperInfo.isGalleryVideoWallpaper()) {
            setExportThemeImageDuration(getExportThemeImageDuration() + (isFold() ? 3000 : (isPad() ? 2000 : 2000)));
            setApplyWallpaperDuration(getApplyWallpaperDuration() + (isFold() ? 400 : (isPad() ? 300 : (200))));
        } else if (wallpaperInfo != null && wallpaperInfo.isBehaviorWallpaper()) {
            // Phone example starting from unadjusted base values: export 1200 - 200 = 1000,
            // wallpaper 300 - 250 = 50.
            setExportThemeImageDuration(getExportThemeImageDuration() + (isFold() ? -1000 : (isPad() ? -500 : (-200))));
            setApplyWallpaperDuration(getApplyWallpaperDuration() + (isFold() ? -300 : (isPad() ? -200 : (-250))));
        }
    }
}
