/*
 * Adds the default step adjustments to the base estimate, split on whether the edit info's style
 * type is 0.
 */
package themeeditor.apply;

import com.evmerel.theme.themeEditer.bean.EditThemeInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;

public final class DefaultDurationEstimator extends ApplyDurationEstimator {
    @Override
    public void updateEstimatedDuration(EditThemeItem editThemeItem) {
        EditThemeInfo editThemeInfo = editThemeItem != null ? editThemeItem.getCurScreenEditThemeInfo() : null;

        // A null item or null edit info falls to the else branch and still gets the smaller
        // additions, e.g. phone +200 export and +50 wallpaper.
        if (editThemeInfo != null && editThemeInfo.getStyleType() == 0) {
            setExportThemeImageDuration(getExportThemeImageDuration() + (isFold() ? 1000 : (isPad() ? 500 : 300)));
            // Phone example with style 0, isDeepOpened 0 and nothing else matching: export 1200 +
            // 50 + 300 + 200 = 1750, wallpaper 300 + 100 = 400.
            if (editThemeInfo.isDeepOpened() == 0) {
                setExportThemeImageDuration(getExportThemeImageDuration() + (isFold() ? 400 : (isPad() ? 300 : 200)));
            }
            setApplyWallpaperDuration(getApplyWallpaperDuration() + (isFold() ? 200 : (isPad() ? 150 : 100)));
        } else {
            setExportThemeImageDuration(getExportThemeImageDuration() + (isFold() ? 1000 : (isPad() ? 400 : 200)));
            setApplyWallpaperDuration(getApplyWallpaperDuration() + (isFold() ? 100 : (isPad() ? 70 : 50)));
        }
    }
}
