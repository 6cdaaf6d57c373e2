/*
 * Confirm-button listener that applies the wallpaper through the menu helper's checked apply,
 * always with 3 as the second argument and the stored apply type.
 */
package app.livewallpaper2;

import android.view.View;

import com.evmerel.theme.utils.ConfirmButtonListener;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

public final class WallpaperSureButtonListener implements ConfirmButtonListener {
    public final int applyType;
    public final ThemeWallpaperInfo info;
    public final int kind;
    public final LiveWallpaperMenuHelper menuHelper;

    public WallpaperSureButtonListener(int applyType, int kind, LiveWallpaperMenuHelper liveWallpaperMenuHelper, ThemeWallpaperInfo themeWallpaperInfo) {
        this.kind = kind;
        this.menuHelper = liveWallpaperMenuHelper;
        this.applyType = applyType;
        this.info = themeWallpaperInfo;
    }

    @Override
    public final void onSureButtonClick(View view) {
        // All three branches make the same call, so kind has no effect on the outcome.
        switch (this.kind) {
            case 0:
                this.menuHelper.applyWallpaperWithChecks(this.applyType, 3, this.info);
                return;
            case 1:
                this.menuHelper.applyWallpaperWithChecks(this.applyType, 3, this.info);
                return;
            default:
                this.menuHelper.applyWallpaperWithChecks(this.applyType, 3, this.info);
                return;
        }
    }
}
