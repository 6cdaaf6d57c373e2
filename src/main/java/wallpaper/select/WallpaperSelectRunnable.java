/*
 * Runs a selector's wallpaper selection flow and posts the steps that show dialogs or install
 * plugins to the selector's handler. Kind 0 looks up the operate service and first starts a plugin
 * install when the online live wallpaper is missing. It then converts the theme item into
 * wallpaper info and either applies it at once or posts a WallpaperBindRunnable that shows a bind
 * dialog. Any other kind only resets the selector's isSelecting flag to false.
 */
package wallpaper.select;

import android.text.TextUtils;

import app.init.LiveWallpaperHelper;
import com.evmerel.theme.DataGather.ActionRunnable;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import router.ServiceLocator;

public final class WallpaperSelectRunnable implements Runnable {
    public final int kind;
    public final WallpaperSelectorBase delegate;

    public WallpaperSelectRunnable(WallpaperSelectorBase wallpaperSelectorBase, int i) {
        this.kind = i;
        this.delegate = wallpaperSelectorBase;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                WallpaperSelectorBase wallpaperSelectorBase = this.delegate;
                boolean needUpdateOrInstallPlugin = false;
                // The service is fetched only when missing and stored on the selector, so later
                // runs and WallpaperBindRunnable mode 3 reuse it.
                if (wallpaperSelectorBase.operateService == null) {
                    wallpaperSelectorBase.operateService = ServiceLocator.getService(WallpaperOperateService.class);
                }
                // If the lookup returns null, the flow logs and stops, and nothing is applied.
                if (wallpaperSelectorBase.operateService == null) {
                    ThemeLog.e("WallpaperSelectorBase", "[doWallpaperSelected] wallpaperOperateService is null.");
                    return;
                }
                ThemeLog.d("WallpaperSelectorBase", "[doWallpaperSelected] wallpaper type=" + wallpaperSelectorBase.themeItem.getCategory() + ",LWPkgType=" + wallpaperSelectorBase.themeItem.getLWPackageType());
                // Only category 2 items whose package is the online live wallpaper package need
                // the plugin check. For these, a missing plugin posts an ActionRunnable with code
                // 4 and skips the rest of this run.
                if (wallpaperSelectorBase.themeItem.getCategory() == 2 && TextUtils.equals(ThemeConstants.ONLINE_LIVE_PKG_NAME, wallpaperSelectorBase.themeItem.getPackageName())) {
                    ThemeLog.d("WallpaperSelectorBase", "[installLiveWallpaperOnlinePlugin] is mp4 live wallpaper.Now check plugin installation.");
                    LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
                    if (!LiveWallpaperHelper.isLiveWallpaperInstalled(wallpaperSelectorBase.activity, wallpaperSelectorBase.themeItem.getPackageName())) {
                        ThemeLog.d("WallpaperSelectorBase", "[installLiveWallpaperOnlinePlugin] need install plugin,now start install.");
                        wallpaperSelectorBase.handler.post(new ActionRunnable(wallpaperSelectorBase, liveWallpaperService, 4));
                        needUpdateOrInstallPlugin = true;
                    }
                }
                if (!needUpdateOrInstallPlugin) {
                    String jsonThemeWallpaper = wallpaperSelectorBase.operateService.getThemeWallpaperInfoFromThemeItem(wallpaperSelectorBase.themeItem);
                    ThemeLog.d("WallpaperSelectorBase", "[doWallpaperSelected] jsonThemeWallpaper=" + jsonThemeWallpaper);
                    // The service turns the theme item into JSON, which is then parsed back into a
                    // ThemeWallpaperInfoInUse.
                    ThemeWallpaperInfoInUse selectLockWallpaperInfo = GsonUtil.json2Bean(jsonThemeWallpaper, ThemeWallpaperInfoInUse.class);
                    // For SelectLockWallpaperDelegate this is true for types 2 and 13. In that
                    // case the home-screen bind dialog is posted instead of applying at once.
                    if (wallpaperSelectorBase.applyLiveWallpaper(selectLockWallpaperInfo)) {
                        ThemeLog.d("WallpaperSelectorBase", "[doWallpaperSelected] need show bind dialog.");
                        wallpaperSelectorBase.handler.post(new WallpaperBindRunnable(wallpaperSelectorBase, selectLockWallpaperInfo, 0));
                        return;
                    }
                    // The info fetched with 102 is treated as the home wallpaper. On foldable
                    // devices, the info fetched with 104 is treated as the cover wallpaper, and if
                    // either one is bound, isHomeUseNewPath becomes true.
                    ThemeWallpaperInfoInUse homeWallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(wallpaperSelectorBase.operateService.getWallpaperInfoInUse(102), ThemeWallpaperInfoInUse.class);
                    boolean isHomeUseNewPath = homeWallpaperInfo.isBindWallpaper();
                    if (ThemeUtils.isFoldAble()) {
                        ThemeWallpaperInfoInUse coverWallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(wallpaperSelectorBase.operateService.getWallpaperInfoInUse(104), ThemeWallpaperInfoInUse.class);
                        if (isHomeUseNewPath || coverWallpaperInfo.isBindWallpaper()) {
                            isHomeUseNewPath = true;
                        }
                    }
                    // If neither is bound, or the home wallpaper is type 13, the wallpaper is
                    // applied at once; otherwise mode 1 posts the lock-screen bind dialog.
                    // Example: a bound home wallpaper of type 2 leads to the dialog, while a bound
                    // one of type 13 is applied directly.
                    if (!isHomeUseNewPath || homeWallpaperInfo.type == 13) {
                        wallpaperSelectorBase.applyWallpaper(selectLockWallpaperInfo);
                        return;
                    } else {
                        wallpaperSelectorBase.handler.post(new WallpaperBindRunnable(wallpaperSelectorBase, selectLockWallpaperInfo, 1));
                        return;
                    }
                } else {
                    return;
                }

            default:
                // Kind 0 never reaches this line, so only other kinds reset the flag.
                this.delegate.isSelecting = false;
                return;
        }
    }
}
