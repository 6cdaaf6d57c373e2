/*
 * Receives the result of GetResHasPayTask for a wallpaper selection. If the resource has been paid
 * for, selection continues through handleSelection on the selector. Otherwise a
 * paid-wallpaper-unavailable dialog appears: its positive button runs DialogClickHandler mode 6
 * with the selector, and its negative button runs mode 13 without one. In the unpaid case the
 * selecting flag is cleared afterwards, whether or not the dialog could be shown.
 */
package app.themeeditor;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.DialogClickHandler;
import com.evmerel.theme.task.GetResHasPayTask;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.LogHelper;

public final class PayCheckCallbacks implements GetResHasPayTask.Callbacks {
    public final WallpaperSelectorBase selector;

    public PayCheckCallbacks(WallpaperSelectorBase wallpaperSelectorBase) {
        this.selector = wallpaperSelectorBase;
    }

    @Override // com.evmerel.theme.task.GetResHasPayTask.Callbacks
    public void handleLoginPayInfo(boolean z) {
        LogHelper.logVerboseBooleanConcat("selectWallpaper hasPayed : ", z, "WallpaperSelectorBase");
        WallpaperSelectorBase wallpaperSelectorBase = this.selector;
        if (z) {
            // The early return leaves the selecting flag as handleSelection sets it.
            wallpaperSelectorBase.handleSelection();
            return;
        }
        ThemeLog.d("WallpaperSelectorBase", "selectWallpaper: Not payed");
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, wallpaperSelectorBase.activity, -2)
                    .setTitle(R.string.paid_wallpaper_unavailable)
                    .setMessage(R.string.paid_wallpaper_unavailable_tips)
                    .setPositiveButton(R.string.go_to_view, new DialogClickHandler(6, wallpaperSelectorBase))
                    .setNegativeButton(R.string.cancel, new DialogClickHandler(13, null)).create().show()
                    .setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_blue_color))
                    .setFontSizeLimitLevel(5);
        } catch (Exception e) {
            // A failure to build or show the dialog is only logged, and the flag below is still
            // cleared.
            androidx.profileinstaller.c_2.C(e, new StringBuilder("showPaperNeedPayDialog e="), "WallpaperSelectorBase");
        }
        wallpaperSelectorBase.selecting = false;
    }
}
