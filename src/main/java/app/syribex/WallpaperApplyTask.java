/*
 * Applies a wallpaper item through WallpaperOperateService when run. It may first repoint the item
 * at a stored video file. It then asks the service for the item's wallpaper description, adjusts
 * its scene, screen range and apply type, and sends it back with setWallpaper, whose result
 * WallpaperApplyCallback relays to the client callback. Nothing happens when the service is
 * unavailable.
 */
package app.syribex;

import com.evmerel.theme.utils.CommonUtils2;
import android.text.TextUtils;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeItem;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.nightpearl.utils.PrefsUtils;

import app.wallpaper.video.LiveWallpaperHelper;
import app.service.RouteNavigator;

public final class WallpaperApplyTask implements Runnable {
    /**
     * ApplyParams JSON; only its from value is read, to decide the AOD apply type.
     */
    public final String extra;
    public final ThemeItem item;
    public final IxtaVoClientCallback callback;

    public WallpaperApplyTask(final ThemeItem item, final String extra, final IxtaVoClientCallback callback) {
        this.item = item;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void run() {
        ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
        int code;
        int resType = item.getCategory();
        ThemeLog.d("p", " doApply: catetory: " + resType + "  extra: " + extra);
        // For category 2 items whose thumbnail is the fixed current-wallpaper image, the stored
        // path is looked up by resId under category 2, then under 14. A hit under 14 also switches
        // the item to category 14, and any path found replaces both thumbnail fields.
        if (resType == 2
            && "/data/bbkcore/theme/.dwd/currentWallpaper.jpg".equals(item.getThumbPath())) {
            ThemeApp appContext = ThemeApp.getInstance();
            String path = LiveWallpaperHelper.getPathNameFromDbByResId(appContext, item.getResId(), 2);
            String videoPath = path;
            if (TextUtils.isEmpty(path)) {
                videoPath = LiveWallpaperHelper.getPathNameFromDbByResId(appContext, item.getResId(), 14);
                if (!TextUtils.isEmpty(videoPath)) {
                    item.setCategory(14);
                }
            }
            if (!TextUtils.isEmpty(videoPath)) {
                item.setThumbPath(videoPath);
                item.setThumbnail(videoPath);
            }
        }
        WallpaperOperateService operateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (operateService !=  null) {
            try {
                String localThemeWallpaper = operateService.getThemeWallpaperInfoFromThemeItem(item);
                ThemeWallpaperInfoInUse info = GsonUtil.json2Bean(localThemeWallpaper, ThemeWallpaperInfoInUse.class);
                ApplyParams params = GsonUtil.json2Bean(extra, ApplyParams.class);
                info.applyScene = 5;
                // Apply type 4 requires an AOD-applyable one-shot item, the AOD switch on, and
                // params that parsed with from == 1; a null or unparsable extra therefore gives 3.
                boolean canAodApply = LiveWallpaperHelper.isOneShotWallpaperAodApplyable(item)
                        && PrefsUtils.isAODSwitchOpen(0)
                        && (params != null && params.getFrom() == 1);
                if (!canAodApply) {
                    code = 3;
                } else {
                    code = 4;
                }
                info.applyScene = 5;
                // Only an unset or non-positive range is replaced, with 1003 on foldables and 1001
                // elsewhere; a positive range from the service is kept.
                if (info.screenRange <= 0) {
                    if (CommonUtils2.getInstance().isFold()) {
                        info.screenRange = 1003;
                    } else {
                        info.screenRange = 1001;
                    }
                }
                info.applyType = code;
                ThemeLog.d("p", "doApply ApplyParams = " + info);
                String json = GsonUtil.bean2Json(info);
                // The task itself goes to the callback, so the result reaches this task's client
                // callback.
                operateService.setWallpaper(json, new WallpaperApplyCallback(this));
            } catch (Exception e) {
                ThemeLog.d("p", " Exception: " + e.getMessage());
            }
        }
    }

}
