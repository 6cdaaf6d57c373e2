/*
 * Handles the delete confirmation dialog for the local live wallpaper preview. Choosing index 0
 * uninstalls the item's package, then removes its database entry and cached file. It also sends a
 * resource-deleted notice and closes the preview. The order matters: a running wallpaper from that
 * package is force-stopped first, and the uninstall is called through reflection.
 */
package app.livewallpaper.callback;

import android.app.WallpaperInfo;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.view.LocalLiveWallpaperPreview;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResApplyNotifier;
import com.evmerel.theme.utils.ResDownloadUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.init.LiveWallpaperHelper;
import app.data.model.ResourceKey;

import java.lang.reflect.Method;

public class WallpaperDeleteDialogListener implements VivoContextListDialog.OnItemClickListener {
    public final LocalLiveWallpaperPreview preview;

    public WallpaperDeleteDialogListener(LocalLiveWallpaperPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onItemClick(DialogInterface dialog, int which) {
        // Index 0 is delete, matching the option order set in DeleteWallpaperClickListener. Other
        // indexes only close the dialog.
        if (which == 0) {
            ThemeItem themeItem = preview.themeItem;
            String pkgName = themeItem.getPackageName();
            DataGatherLogger.logConcat("remove : ", pkgName, "LocalLiveWallpaperPreview");
            ResourceKey resourceKey = null;
            // When no live wallpaper is active, wallpaperInfo is null and resourceKey stays null
            // for the uninstall call.
            WallpaperInfo wallpaperInfo = preview.wallpaperManager.getWallpaperInfo();
            if (wallpaperInfo != null) {
                String packageName = wallpaperInfo.getPackageName();
                resourceKey = new ResourceKey(packageName);
                // The force stop happens only when the active wallpaper belongs to the package
                // being deleted. If it fails, the failure is logged and deletion continues.
                if (TextUtils.equals(packageName, pkgName)) {
                    try {
                        ThemeLog.d("LocalLiveWallpaperPreview", "force stop using wallpaper: " + pkgName);
                        ThemeUtils.forceStopPkg(preview, pkgName);
                    } catch (Exception e) {
                        ThemeLog.v("LocalLiveWallpaperPreview", "forceStopPackage fail!");
                    }
                }
            }
            // deletePackage is looked up on the runtime PackageManager class and invoked with the
            // package name, resourceKey and flag 0.
            Method method = ReflectionUnit.maybeGetMethod(preview.getPackageManager().getClass(), "deletePackage");
            ReflectionUnit.invoke(method, preview.getPackageManager(), pkgName, resourceKey, 0);
            LiveWallpaperHelper.deleteFromDatabase(preview, themeItem.getPackageId());
            ResDownloadUtils.deleteCacheFile(themeItem.getName(), 2);
            ResApplyNotifier.notifyResDel(preview, themeItem.getResId());
            // The preview closes once the item is gone.
            preview.finish();
        }
        // This runs for both choices, cancelling the dialog held in preview.contextDialog.
        preview.contextDialog.cancel();
    }
}
