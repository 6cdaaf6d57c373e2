/*
 * Defers the jump to the image crop screen until a dialog has finished dismissing. It holds the
 * helper, context, wallpaper info and apply type that were captured when the listener was
 * attached.
 */
package wallpaper;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

public final class ApplyDismissListener implements DialogInterface.OnDismissListener {
    public final WallpaperMenuHelper mMenuHelper;
    public final Context mContext;
    public final ThemeWallpaperInfo mInfo;
    public final int mApplyType;

    public ApplyDismissListener(WallpaperMenuHelper helper, Context context, ThemeWallpaperInfo info, int applyType) {
        this.mMenuHelper = helper;
        this.mContext = context;
        this.mInfo = info;
        this.mApplyType = applyType;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        // The apply type recorded at construction is sent with the fixed 1001 code; the dismissed
        // dialog itself is not consulted.
        WallpaperMenuHelper.jumpToImageCropActivity(this.mApplyType, 1001, this.mContext, this.mInfo);
    }
}
