/*
 * Applies a static wallpaper through a WallpaperOperateService, which it fetches lazily from
 * RouteNavigator, or opens the crop page for the wallpaper. Each apply method turns the service's
 * JSON description of the item into a ThemeWallpaperInfoInUse and sets applyType to 1 for home, 2
 * for lock or 3 for both. It then hands that object back to the service and shows a success toast.
 */
package app.theme.wallpaper2;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.service.RouteNavigator;

/**
 * 静态壁纸应用的选择帮助类
 */
public class StaticWallpaperApplyHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile StaticWallpaperApplyHelper instance;

    public static StaticWallpaperApplyHelper getInstance() {
        if (instance == null) {
            synchronized (StaticWallpaperApplyHelper.class) {
                if (instance == null) {
                    instance = new StaticWallpaperApplyHelper();
                }
            }
        }
        return instance;
    }

    public WallpaperOperateService wallpaperService;

    /**
     * Fetched on first use and then cached in wallpaperService.
     */
    public final WallpaperOperateService getWallpaperService() {
        if (wallpaperService == null) {
            wallpaperService = RouteNavigator.getService(WallpaperOperateService.class);
        }
        return wallpaperService;
    }

    /**
     * 主屏幕和锁屏同时应用
     */
    public void setHomeAndLockWallpaper(ThemeItem item) {
        //应用壁纸同时刷新信息
        ThemeWallpaperInfoInUse wallpaperPath = GsonUtil.json2Bean(getWallpaperService().getThemeWallpaperInfoFromThemeItem(item), ThemeWallpaperInfoInUse.class);
        // The lock path is overwritten with the item's own path in the both-screens and lock-only
        // applies; the home-only apply keeps the path from the service's description.
        wallpaperPath.wallpaperPath.wallpaperLockPath = item.getPath();
        wallpaperPath.applyType = 3;
        getWallpaperService().setWallpaper(wallpaperPath);
        ToastUtils.showApplySuccessToast();
    }

    /**
     * 仅主屏幕应用
     */
    public void setHomeWallpaper(ThemeItem item) {
        ThemeWallpaperInfoInUse wallpaperInfoInUse = GsonUtil.json2Bean(getWallpaperService().getThemeWallpaperInfoFromThemeItem(item), ThemeWallpaperInfoInUse.class);
        wallpaperInfoInUse.applyType = 1;
        getWallpaperService().setWallpaper(wallpaperInfoInUse);
        ToastUtils.showApplySuccessToast();
    }

    /**
     * 仅锁屏应用
     */
    public void setLockWallpaper(ThemeItem item) {
        ThemeWallpaperInfoInUse wallpaperPath = GsonUtil.json2Bean(getWallpaperService().getThemeWallpaperInfoFromThemeItem(item), ThemeWallpaperInfoInUse.class);
        wallpaperPath.wallpaperPath.wallpaperLockPath = item.getPath();
        wallpaperPath.applyType = 2;
        getWallpaperService().setWallpaper(wallpaperPath);
        ToastUtils.showApplySuccessToast();
    }



    /**
     * Builds the same bundle that the menu listener builds for its crop entry, with
     * screenStyleType 2, and always uses the item's own path, even for inner resources.
     */
    public void goToCropActivity(Activity activity, ThemeItem item) {
        ThemeLog.d("StaticWallPaperApplyHelper", "path = " + item);
        String imagePath = item.getPath();
        Bundle bundle = new Bundle();
        bundle.putInt("p_from", 3);
        bundle.putInt("themetype", item.getCategory());
        bundle.putString("resid", item.getResId());
        bundle.putBoolean("offical", item.getIsInnerRes());
        bundle.putInt("screenStyleType", 2);
        bundle.putString("sourceImagePath", imagePath);
        bundle.putString("package", activity.getPackageName());
        bundle.putInt("from", 5);
        RouteNavigator.jumpWithContext(activity, "/FuncCrop/CropTransferActivity", bundle);
    }
}
