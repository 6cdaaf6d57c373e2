package app.syribex;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import app.ixtavo.IxtaVoClientCallback;
import app.service.RouteNavigator;

/**
 * Restores a backed-up wallpaper for the client: extra is the ResItem JSON that
 * getAndBackupUsingRes answered, and it is set again through WallpaperOperateService. The client
 * hears "success" or "failed" through RestoreBackupCallback. The owner's restore guard is lifted
 * when the task ends.
 */
public final class RestoreBackupTask implements Runnable {
    public final ThemeAbilityImpl owner;
    public final String extra;
    public final IxtaVoClientCallback callback;
    public final int resType;
    public final String result;

    public RestoreBackupTask(ThemeAbilityImpl owner, String extra, IxtaVoClientCallback callback, int resType, String result) {
        this.owner = owner;
        this.extra = extra;
        this.callback = callback;
        this.resType = resType;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            ThemeLog.d("ThemeAbilityImpl", "restoreBackupRes resType:" + resType + " result:" + result);
            ThemeItem item = ThemeResUtils.resItemToThemeItem(GsonUtil.json2Bean(extra, ResItem.class));
            WallpaperOperateService operateService = RouteNavigator.getService(WallpaperOperateService.class);
            if (item == null || operateService == null) {
                new RestoreBackupCallback(callback).onResult(false, "no backup item or wallpaper service");
                return;
            }
            operateService.setWallpaper(operateService.getThemeWallpaperInfoFromThemeItem(item), new RestoreBackupCallback(callback));
        } finally {
            owner.restoreProcessing = false;
        }
    }
}
