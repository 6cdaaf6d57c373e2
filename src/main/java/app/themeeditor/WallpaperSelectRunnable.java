/*
 * Runnable whose mode picks one selector task: clear the selecting flag, clear the quickClicking
 * flag, run the main selection path, or show a non-cancelable loading dialog. The selection path
 * (mode 2) fetches wallpaperOperateService if needed and converts the selector's themeItem to a
 * ThemeWallpaperInfoInUse through JSON. It then tests that info and the wallpapers in use to
 * decide whether to post a dialog hook through WallpaperActionRunnable or to apply directly.
 * Dialog hooks go to the selector's handler, while the direct apply runs on the current thread.
 */
package app.themeeditor;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.service.RouteNavigator;

public final class WallpaperSelectRunnable implements Runnable {
    public final int mode;
    public final WallpaperSelectorBase selector;

    public WallpaperSelectRunnable(WallpaperSelectorBase wallpaperSelectorBase, int i) {
        this.mode = i;
        this.selector = wallpaperSelectorBase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        WallpaperSelectorBase wallpaperSelectorBase = this.selector;
        switch (i) {
            case 0:
                wallpaperSelectorBase.selecting = false;
                return;
            case 1:
                wallpaperSelectorBase.quickClicking = false;
                return;
            case 2:
                // The service is fetched only when the field is null and is then kept on the
                // selector. The second null check covers a failed lookup, which ends the path
                // without clearing selecting.
                if (wallpaperSelectorBase.wallpaperOperateService == null) {
                    wallpaperSelectorBase.wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                }
                if (wallpaperSelectorBase.wallpaperOperateService == null) {
                    ThemeLog.e("WallpaperSelectorBase", "[doWallpaperSelected] wallpaperOperateService is null.");
                    return;
                }
                ThemeLog.d("WallpaperSelectorBase", "[doWallpaperSelected] wallpaper type=" + wallpaperSelectorBase.themeItem.getCategory() + ",LWPkgType=" + wallpaperSelectorBase.themeItem.getLWPackageType());
                // A true result from installLiveWallpaperPlugin ends the selection here, before
                // any conversion or apply.
                if (wallpaperSelectorBase.installLiveWallpaperPlugin()) {
                    return;
                }
                String themeWallpaperInfoFromThemeItem = wallpaperSelectorBase.wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(wallpaperSelectorBase.themeItem);
                ThemeLog.d("WallpaperSelectorBase", "[doWallpaperSelected] jsonThemeWallpaper=" + themeWallpaperInfoFromThemeItem);
                // applyScene 6 is set before any test, so every posted hook and applyWallpaper
                // receive it.
                ThemeWallpaperInfoInUse themeWallpaperInfoInUse = GsonUtil.json2Bean(themeWallpaperInfoFromThemeItem, ThemeWallpaperInfoInUse.class);
                themeWallpaperInfoInUse.applyScene = 6;
                // The tests run in a fixed order and the first match wins. The selector's
                // applyability posts mode 1, single-unlock support posts mode 2, and only then are
                // the wallpapers in use examined. Reordering the tests changes which dialog
                // appears.
                if (wallpaperSelectorBase.checkApplyable(themeWallpaperInfoInUse)) {
                    ThemeLog.d("WallpaperSelectorBase", "[doWallpaperSelected] need show bind dialog.");
                    wallpaperSelectorBase.handler.post(new WallpaperActionRunnable(wallpaperSelectorBase, themeWallpaperInfoInUse, 1));
                    return;
                }
                if (wallpaperSelectorBase.isSingleUnlockUnsupported(themeWallpaperInfoInUse)) {
                    ThemeLog.d("WallpaperSelectorBase", "[doWallpaperSelected] need show wallpaper can not apply in lock dialog.");
                    wallpaperSelectorBase.handler.post(new WallpaperActionRunnable(wallpaperSelectorBase, themeWallpaperInfoInUse, 2));
                    return;
                }
                // Check the wallpapers currently in use (102, and 104 on foldables)
                ThemeWallpaperInfoInUse themeWallpaperInfoInUse2 = GsonUtil.json2Bean(wallpaperSelectorBase.wallpaperOperateService.getWallpaperInfoInUse(102), ThemeWallpaperInfoInUse.class);
                // A bind or behaviour wallpaper in use calls for the in-use bind dialog. subType 4
                // in use leads to onWallpaperSet instead.
                boolean inUseBound = themeWallpaperInfoInUse2.isBindWallpaper() || themeWallpaperInfoInUse2.isBehaviorWallpaper();
                boolean inUseDeformer = themeWallpaperInfoInUse2.subType == 4;
                if (CommonUtils2.getInstance().isFold()) {
                    ThemeWallpaperInfoInUse themeWallpaperInfoInUse3 = GsonUtil.json2Bean(wallpaperSelectorBase.wallpaperOperateService.getWallpaperInfoInUse(104), ThemeWallpaperInfoInUse.class);
                    int subType = themeWallpaperInfoInUse3.subType;
                    // On foldables the second in-use wallpaper also counts, and its subType 5 or 6
                    // is treated as bound as well.
                    inUseBound = inUseBound || themeWallpaperInfoInUse3.isBindWallpaper() || themeWallpaperInfoInUse3.isBehaviorWallpaper() || subType == 6 || subType == 5;
                    inUseDeformer = inUseDeformer || themeWallpaperInfoInUse3.subType == 4;
                }
                // On foldables any bound in-use wallpaper posts mode 3; elsewhere a type 13
                // wallpaper in use is excluded. Example on a non-foldable device: the in-use
                // wallpaper is bound, type 13 and subType 4. The first test fails, inUseDeformer
                // is true, and mode 4 (onWallpaperSet) is posted.
                if (CommonUtils2.getInstance().isFold() ? inUseBound : inUseBound && themeWallpaperInfoInUse2.type != 13) {
                    wallpaperSelectorBase.handler.post(new WallpaperActionRunnable(wallpaperSelectorBase, themeWallpaperInfoInUse, 3));
                } else if (inUseDeformer) {
                    wallpaperSelectorBase.handler.post(new WallpaperActionRunnable(wallpaperSelectorBase, themeWallpaperInfoInUse, 4));
                } else {
                    // When nothing bound and no subType 4 wallpaper is in use, the wallpaper is
                    // applied immediately with no dialog.
                    wallpaperSelectorBase.applyWallpaper(themeWallpaperInfoInUse);
                }
                return;
            default:
                // Default mode: when the activity is null, no loading dialog is shown.
                Context context = wallpaperSelectorBase.activity;
                if (context != null) {
                    VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setVigourLoadingLayout(context.getResources().getString(R.string.loading)).setCancelable(false).setCanceledOnTouchOutside(false).create().show();
                }
                return;
        }
    }
}
