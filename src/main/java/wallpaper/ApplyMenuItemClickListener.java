/*
 * Handles a tap on an entry of the wallpaper apply sheet, using the item position as the apply
 * type. It notifies the optional apply callback and reports an apply start. It then either routes
 * positions 5 and 6 to the image crop screen or hands other positions to the menu helper's apply
 * selection, and closes the sheet. On the crop route with a live dialog, the jump is deferred to
 * an ApplyDismissListener so it runs only after the sheet is gone.
 */
package wallpaper;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.content.DialogInterface;

import app.service.RouteNavigator;
import app.wallpaper3.WallpaperApplyCallback;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.sheet.RecyclerItem;
import com.evmerel.theme.widget.sheet.VSheetListDialog;

public final class ApplyMenuItemClickListener implements RecyclerItem.OnItemClickListener {
    public final WallpaperMenuHelper mMenuHelper;
    public final WallpaperApplyCallback mApplyCallback;
    public final ThemeWallpaperInfo mInfo;
    public final Context mContext;
    public final VSheetListDialog mDialog;

    public ApplyMenuItemClickListener(WallpaperMenuHelper helper, WallpaperApplyCallback applyCallback, ThemeWallpaperInfo info, Context context, VSheetListDialog dialog) {
        this.mMenuHelper = helper;
        this.mApplyCallback = applyCallback;
        this.mInfo = info;
        this.mContext = context;
        this.mDialog = dialog;
    }

    @Override // com.evmerel.theme.widget.sheet.RecyclerItem.OnItemClickListener
    public final void onItemClick(DialogInterface dialog, int position) {
        ThemeLog.d("StaticWallPaperMenuHelper", "applyType = " + position);
        if (this.mApplyCallback != null) {
            WallpaperApplyCallback wallpaperApplyCallback = this.mApplyCallback;
            // Position 6 is paired with 1002 and every other position with 1001; for example,
            // position 5 gives 1001.
            int i = position == 6 ? 1002 : 1001;
            wallpaperApplyCallback.onApplyMenuSelect(position, i);
        }
        ThemeWallpaperInfo themeWallpaperInfo = this.mInfo;
        // A missing id reports an empty resource id instead of failing.
        VivoDataReporter.reportResourceApplyStatus(themeWallpaperInfo.id == null ? "" : themeWallpaperInfo.id.resId, "startup", themeWallpaperInfo.type);
        if (position == 6 || position == 5) {
            Context context = this.mContext;
            if (position == 6) {
                // For position 6 on a lite build, theme recovery runs instead and the sheet stays
                // open.
                if (CommonUtils2.getInstance().isLite()) {
                    ThemeUtils.handleThemeRecover(context);
                    return;
                }
                FlipStyleService flipStyleService = RouteNavigator.getService(FlipStyleService.class);
                // At 300 or more flip styles, the limit tip is posted to the app handler and the
                // apply stops; if the service is missing, this check is skipped.
                if (flipStyleService != null && flipStyleService.getFlipStyleCount() >= 300) {
                    ThemeApp.getInstance().getHandler().post(new FlipStyleTipRunnable(context));
                    return;
                }
            }
            // Attaching the dismiss listener before cancelling makes the crop jump happen only
            // after the sheet has dismissed.
            if (this.mDialog != null && this.mDialog.getDialog() != null) {
                this.mDialog.getDialog().setOnDismissListener(new ApplyDismissListener(this.mMenuHelper, context, this.mInfo, position));
                this.mDialog.cancel();
                return;
            }
            WallpaperMenuHelper.jumpToImageCropActivity(position, 1001, context, this.mInfo);
            if (this.mDialog != null) {
                this.mDialog.cancel();
                return;
            }
            return;
        }
        // The argument order here is 1001 first and the position second, unlike
        // jumpToImageCropActivity, which takes the position first.
        this.mMenuHelper.handleApplySelection(1001, position, this.mInfo);
        if (this.mDialog != null) {
            this.mDialog.cancel();
        }
    }
}
