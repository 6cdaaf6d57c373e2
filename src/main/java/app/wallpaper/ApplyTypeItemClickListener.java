/*
 * Handles a tap on one entry of the apply sheet by closing the sheet, then either asking for
 * confirmation when the AOD entry is chosen while a full AOD style is active, or passing the
 * entry's type straight to the helper's listener as the screen range with applyType -1.
 */
package app.wallpaper;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.sheet.RecyclerItem;

public final class ApplyTypeItemClickListener  implements RecyclerItem.OnItemClickListener {
    public final ApplySheetHelper helper;
    public final Context context;
    public ApplyTypeItemClickListener(ApplySheetHelper helper, Context context, ThemeWallpaperInfo themeWallpaperInfo) {
        this.helper = helper;
        this.context = context;
    }
    @Override
    public void onItemClick(DialogInterface dialogInterface, int applyType) {
        ThemeLog.debug("BehaviorMenuHelper", "showApplyTypeSheet : applyType = " + applyType);
        // Relies on showApplySheet having set sheetDialog to the sheet this item belongs to.
        helper.sheetDialog.cancel();
        // Choosing AOD while a full AOD style is active needs confirmation first. The dialog's
        // positive button then applies with 4, its neutral button with 3, through
        // DialogClickListener branch 0.
        if (applyType == 4 && ThemeUtils.currentIsFullAodStyle()) {
            // Arguments are (value, branch, target): the chosen 4 is kept as the value and 0
            // selects the apply-sheet branch.
            DialogClickListener mDialogClickListener = new DialogClickListener(applyType, 0, helper);
            ThemeDialogManager.showSwitchNormalAodDialog(context, mDialogClickListener);
            return;
        }

        // With no listener bound, the tap only closes the sheet.
        if (helper.selectListener != null) {
            ((WallpaperActionCallback) helper.selectListener).applyWallpaper(-1, applyType);
        }
    }
}
