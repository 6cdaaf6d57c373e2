/*
 * Forwards bind-relation checks to the paired selector and relays their outcome to an optional
 * OnAfterCheckListener. cropSelector is filled in by WallpaperCropForEditSelector.create, so
 * checks do nothing until then.
 */
package app.wallpaper.select;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class WallpaperCropForEditSelectorImpl implements WallpaperCropForEditSelector {
    /**
     * Null until create assigns it; while null, checkWallpaperBindRelation is skipped.
     */
    public WallpaperSelectorInterface cropSelector;

    /**
     * Optional; when null, the result of a check is only logged.
     */
    public OnAfterCheckListener listener;
    @Override
    public void checkWallpaperBindRelation(ThemeWallpaperInfoInUse wallpaperInfo) {
        WallpaperSelectorInterface selector = this.cropSelector;
        if (selector != null) {
            ((WallpaperSelectorEditBase) selector).checkWallpaperBindRelation(wallpaperInfo);
        }
    }

    @Override
    public boolean onAfterCheckWallpaperBindRelation(ThemeWallpaperInfoInUse wallpaperInfo, boolean bindManualApply) {
        StringBuilder sb = new StringBuilder("onAfterCheckWallpaperBindRelation wallpaperInfo=");
        sb.append(wallpaperInfo);
        ThemeLog.d("WallpaperCropForEditSelectorImpl", sb.toString());
        OnAfterCheckListener listener = this.listener;
        if (listener != null) {
            // bindManualApply is passed through as the listener's check flag.
            listener.onAfterCheckWallpaperBindRelation(wallpaperInfo, bindManualApply);
        }
        // Returns true whether or not a listener is registered.
        return true;
    }

    @Override
    public void setOnAfterCheckWallpaperBindRelationListener(OnAfterCheckListener listener) {
        this.listener = listener;
    }
}
