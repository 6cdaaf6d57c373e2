/*
 * Confirm-button handler that asks the menu helper's bound select listener to apply the wallpaper
 * with action 3 and the option captured at construction. When no listener is bound, the click does
 * nothing.
 */
package wallpaper;

import android.view.View;

import app.wallpaper.WallpaperActionCallback;
import com.evmerel.theme.utils.ConfirmButtonListener;

public final class SureButtonClickListener implements ConfirmButtonListener {
    public final int mType;
    public final WallpaperMenuHelper mMenuHelper;
    public final int mOption;

    public SureButtonClickListener(WallpaperMenuHelper mMenuHelper, int mOption, int type) {
        this.mType = type;
        this.mMenuHelper = mMenuHelper;
        this.mOption = mOption;
    }

    @Override // com.evmerel.theme.utils.ConfirmButtonListener
    public final void onSureButtonClick(View view) {
        // Every value of mType, 0 or otherwise, leads to the same apply call.
        switch (this.mType) {
            case 0:
                // The listener is cast to WallpaperActionCallback, so a bound listener of any
                // other type would throw ClassCastException.
                if (this.mMenuHelper.selectListener != null) {
                    ((WallpaperActionCallback) this.mMenuHelper.selectListener).applyWallpaper(3, this.mOption);
                    return;
                }
                return;
            default:
                if (this.mMenuHelper.selectListener != null) {
                    ((WallpaperActionCallback) this.mMenuHelper.selectListener).applyWallpaper(3, this.mOption);
                    return;
                }
                return;
        }
    }
}
