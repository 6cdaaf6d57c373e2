/*
 * Pairs a crop-for-edit object with a customized wallpaper selector. create looks up the selector
 * for the activity and info, stores it in a new implementation, and registers that implementation
 * back on the selector, so each side can call the other.
 */
package app.wallpaper.select;

import android.app.Activity;

import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public interface WallpaperCropForEditSelector {
    static WallpaperCropForEditSelector create(Activity activity, ResListSelectorCustomized info) {
        WallpaperCropForEditSelectorImpl impl = new WallpaperCropForEditSelectorImpl();
        WallpaperSelectorInterface selector = WallpaperSelectorInterface.getCustomizedWallpaperSelector(activity, info);
        impl.cropSelector = selector;
        ((WallpaperSelectorEditBase) selector).setWallpaperCropForEditSelector(impl);
        return impl;
    }

    void checkWallpaperBindRelation(ThemeWallpaperInfoInUse wallpaperInfo);
    boolean onAfterCheckWallpaperBindRelation(ThemeWallpaperInfoInUse wallpaperInfo, boolean bindManualApply);

    /**
     * Does nothing by default; WallpaperCropForEditSelectorImpl overrides it to keep the listener.
     */
    default void setOnAfterCheckWallpaperBindRelationListener(OnAfterCheckListener listener) {
    }
}
