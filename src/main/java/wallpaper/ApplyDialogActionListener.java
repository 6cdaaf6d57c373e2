/*
 * Forwards the action chosen in a wallpaper apply dialog view to the menu helper, together with
 * the wallpaper info captured when the listener was created.
 */
package wallpaper;

import android.content.Context;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.WallpaperApplyDialogView;

public final class ApplyDialogActionListener implements WallpaperApplyDialogView.OnActionListener {
    public final WallpaperMenuHelper mMenuHelper;
    public final ThemeWallpaperInfo mInfo;

    public ApplyDialogActionListener(WallpaperMenuHelper helper, Context context, ThemeWallpaperInfo info) {
        this.mMenuHelper = helper;
        this.mInfo = info;
    }

    @Override // com.evmerel.theme.widget.WallpaperApplyDialogView.OnActionListener
    public final void onAction(int applyActionType, int cropHostingFrom) {
        // Arguments are passed in the order the dialog reports them: action type first, then crop
        // hosting source.
        this.mMenuHelper.handleApplySelection(applyActionType, cropHostingFrom, this.mInfo);
    }
}
