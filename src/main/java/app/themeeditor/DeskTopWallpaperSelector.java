/*
 * Selector used for from code 7. It supplies the hooks that the wallpaper selector base calls
 * while a selection runs. It reports apply type 1 and derives the gallery pick type from the
 * intent's customized extra. It answers the prepared and applied hooks with bind dialogs whose
 * BindDialogClickListener applies the wallpaper on confirm. Its ready and set hooks are empty, so
 * those steps show nothing for this selector.
 */
package app.themeeditor;

import android.app.Activity;
import android.os.BaseBundle;

import com.evmerel.theme.R;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.format.TextHelper;

public final class DeskTopWallpaperSelector extends WallpaperSelectorBase {
    public DeskTopWallpaperSelector(Activity activity) {
        super(activity);
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final boolean checkApplyable(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // True for a bind wallpaper or for type 13. In WallpaperSelectRunnable a true result posts
        // onWallpaperApplied before any in-use wallpaper is examined.
        return themeWallpaperInfoInUse.isBindWallpaper() || themeWallpaperInfoInUse.type == 13;
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final int getApplyType() {
        return 1;
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final int getPickType() {
        // Defaults to 0. Only a customized extra whose from code is 20 yields 20. Any exception
        // while reading the extras, such as a failed cast, is logged and the default is returned.
        int i = 0;
        try {
            Activity activity = this.activity;
            if (activity != null) {
                BaseBundle extras = activity.getIntent().getExtras();
                if (extras != null) {
                    if (extras.containsKey("customized")) {
                        ResListSelectorCustomized resListSelectorCustomized = (ResListSelectorCustomized) extras.get("customized");
                        if (resListSelectorCustomized != null) {
                            if (resListSelectorCustomized.getFrom() == 20) {
                                i = 20;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("DeskTopWallpaperEditSelector", "getGoGallerySourceFrom error");
        }
        return i;
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public int getTitleStringRes() {
        return R.string.bottom_menu_select_wallpaper;
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final void onWallpaperApplied(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        try {
            // Reached through WallpaperActionRunnable mode 1 when checkApplyable is true. Errors
            // while building or showing the dialog are caught and logged rather than rethrown.
            ThemeDialogManager.showThemeEditerBindDialogOfSelected(this.activity, true, 1, new BindDialogClickListener(this, themeWallpaperInfoInUse, 1));
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "DeskTopWallpaperEditSelector");
        }
    }

    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final void onWallpaperPrepared(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        try {
            // Reached through mode 3 when a bound wallpaper is already in use. Confirming the
            // dialog applies the new wallpaper.
            ThemeDialogManager.showBindDialogOfInUse(this.activity, true, new BindDialogClickListener(this, themeWallpaperInfoInUse, 0));
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "DeskTopWallpaperEditSelector");
        }
    }

    /**
     * Empty, so the single-unlock-unsupported path (mode 2) ends with no dialog and no apply for
     * this selector.
     */
    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final void onWallpaperReady(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
    }

    /**
     * Empty, so when a subType 4 wallpaper is in use (mode 4) this selector neither shows a dialog
     * nor applies anything.
     */
    @Override // com.evmerel.theme.reslist.customized.WallpaperSelectorBase
    public final void onWallpaperSet(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
    }
}
