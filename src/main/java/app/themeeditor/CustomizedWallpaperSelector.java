/*
 * Contract for selectors driven by the customized resource list, plus a factory that picks an
 * implementation from the caller's from code. Codes 19, 20, 21, 22 and 25 are delegated to
 * WallpaperSelectorInterface. Code 6 builds a LockWallpaperSelector and code 7 a
 * DeskTopWallpaperSelector, and either is then given the customized settings. Any other code, or a
 * null argument, yields null, so callers must check the result before using it.
 */
package app.themeeditor;

import android.app.Activity;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ResListUtils;

import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import app.wallpaper.select.WallpaperSelectorInterface;

import java.util.List;

public interface CustomizedWallpaperSelector {
    int getTitleStringRes();

    void setOnStateListener(OnStateListener onStateListener);

    void setResListInfo(ResListUtils.ResListInfo resListInfo);

    void selectWallpaper(ThemeItem themeItem, int position);

    void prepareRenderList(List<ThemeItem> list);

    void pickWallpaperFromGallery(VivoBaseActivity activity);

    public static CustomizedWallpaperSelector getCustomizedWallpaperSelector(Activity activity, ResListSelectorCustomized resListSelectorCustomized) {
        WallpaperSelectorBase wallpaperSelectorBase = null;
        // Returning here on null input keeps getFrom from being called on a null reference.
        if (resListSelectorCustomized == null) {
            return null;
        }
        if (resListSelectorCustomized.getFrom() == 19 || resListSelectorCustomized.getFrom() == 20 || resListSelectorCustomized.getFrom() == 25 || resListSelectorCustomized.getFrom() == 21 || resListSelectorCustomized.getFrom() == 22) {
            return WallpaperSelectorInterface.getCustomizedWallpaperSelector(activity, resListSelectorCustomized);
        }
        if (resListSelectorCustomized.getFrom() == 6) {
            wallpaperSelectorBase = new LockWallpaperSelector(activity);
        } else if (resListSelectorCustomized.getFrom() == 7) {
            wallpaperSelectorBase = new DeskTopWallpaperSelector(activity);
        }
        // Needed because any code other than 6 or 7 leaves the selector null.
        if (wallpaperSelectorBase != null) {
            wallpaperSelectorBase.setWallpaperSelectorCustomized(resListSelectorCustomized);
        }
        return wallpaperSelectorBase;
    }
}
