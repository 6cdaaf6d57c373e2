/*
 * Reacts to a choice in a live wallpaper's apply-type sheet. Type 6 is handled at once: a lite
 * build runs the theme recovery; otherwise the flip-style limit is checked, the wallpaper is
 * cropped or applied to flip style, the choice is reported and the sheet is cancelled. Every other
 * type is deferred: a WallpaperDismissApplier is set on the sheet's dialog and the sheet is
 * cancelled, so the apply runs from that dismiss callback.
 */
package app.livewallpaper2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.sheet.RecyclerItem;

import app.service.RouteNavigator;
import app.wallpaper3.WallpaperApplyCallback;

public final class LiveWallpaperMenuClickListener implements RecyclerItem.OnItemClickListener {
    public final LiveWallpaperMenuHelper menuHelper;
    public final Context context;
    public final ThemeWallpaperInfo wallpaperInfo;
    public final WallpaperApplyCallback menuSelectListener;

    public LiveWallpaperMenuClickListener(Context context, WallpaperApplyCallback menuSelectListener, LiveWallpaperMenuHelper menuHelper, ThemeWallpaperInfo wallpaperInfo) {
        this.menuHelper = menuHelper;
        this.context = context;
        this.wallpaperInfo = wallpaperInfo;
        this.menuSelectListener = menuSelectListener;
    }

    @Override
    public void onItemClick(DialogInterface dialogInterface, int applyType) {
        LiveWallpaperMenuHelper menuHelper = this.menuHelper;
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("showApplyTypeSheet : applyType = ", applyType, "LiveWallpaperMenuHelper");
        if(applyType == 6) {
            if(CommonUtils2.getInstance().isLite()) {
                ThemeUtils.handleThemeRecover(context);
            } else {
                FlipStyleService flipStyleService = RouteNavigator.getService(FlipStyleService.class);
                // If no FlipStyleService is registered, the limit check is skipped. With 300 or
                // more flip styles, only a tip is shown: the sheet stays open, nothing is applied
                // and the listener is not called.
                if (flipStyleService != null && flipStyleService.getFlipStyleCount() >= 300) {
                    DialogUtils.showFlipStyleMaxTip(context);
                } else {
                    // Wallpapers from the online live package go through cropping first; all
                    // others are applied to flip style directly.
                    if (TextUtils.equals(this.wallpaperInfo.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                        LiveWallpaperMenuHelper.goCrop(menuHelper, this.wallpaperInfo);
                    } else {
                        LiveWallpaperMenuHelper.applyToFlipStyle(menuHelper, this.wallpaperInfo);
                    }
                    if (this.menuSelectListener != null) {
                        // The second argument is fixed at 1001 here, while the deferred path picks
                        // 1003 on foldable devices.
                        this.menuSelectListener.onApplyMenuSelect(applyType, 1001);
                    }
                    menuHelper.sheetDialog.cancel();
                }
            }
        } else {
            Dialog dialog = menuHelper.sheetDialog.getDialog();
            ThemeWallpaperInfo item = wallpaperInfo;
            Context context = this.context;
            // The listener is attached before the cancel, so it is already in place when the
            // sheet's dialog closes; the chosen type is applied from there.
            dialog.setOnDismissListener(new WallpaperDismissApplier(this, item, context, applyType, this.menuSelectListener));
            menuHelper.sheetDialog.cancel();
        }
    }
}
