/*
 * Hands theme resource downloads to a ResDownloadService looked up through RouteNavigator. The
 * service is cached in a field after the first successful lookup, so later calls reuse it. Each
 * operation calls the base class first, and logs and bails out when no service can be found. When
 * no DownloadVO is given, a default one from DownloadVOBuilder is used. Cancel also deletes
 * wallpaper cache files and sends a notification whose event depends on whether the item has an
 * update.
 */
package app.download2;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.ResDownloadService;
import com.evmerel.theme.utils.ThemeLog;

import app.builder.DownloadVO;
import app.builder.DownloadTaskWrapper;
import app.builder.DownloadVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResNotificationMgr;
import app.resmgr.ResMgrFactoryProvider;
import app.service.RouteNavigator;
import wallpaper2.WallpaperHelper;

/**
 * description 老资源下载管理器
 */

public final class StaleResDownloadManager extends BaseDownloadMgr {
    /**
     * Stays null until a lookup succeeds. Pause looks it up by route path; the other methods look
     * it up by service class.
     */
    public ResDownloadService resDownloadService;
    public static volatile StaleResDownloadManager instance;

    /**
     * Double-checked locking; the constructor does no lookup, so the service is resolved only on
     * the first operation.
     */
    public static StaleResDownloadManager getInstance() {
        if (instance == null) {
            synchronized (StaleResDownloadManager.class) {
                if (instance == null) {
                    instance = new StaleResDownloadManager();
                }
            }
        }
        return instance;
    }

    @Override
    public<Any,Object> Object callCustomMethod(String methodName, Any... args) {
        if (null == resDownloadService) {
            resDownloadService = RouteNavigator.getService(ResDownloadService.class);
        }
        if (resDownloadService == null) {
            ThemeLog.e("StaleResTypeDownloadMgrImpl", "startDownloadRes resDownloadService is null");
            return null;
        }
        try {
            // Only two names are dispatched, with arguments cast by position. handleNetworkChange
            // takes a Context at index 0; pauseAllDownloads takes a Context and two Booleans at
            // indexes 0 to 2. Every path, unknown names included, returns null.
            switch (methodName){
                case "handleNetworkChange":
                    resDownloadService.handleNetworkChange((Context)args[0]);
                    return null;
                case "pauseAllDownloads":
                    resDownloadService.pauseAllDownloads((Context)args[0],(Boolean)args[1],(Boolean)args[2]);
                    return null;
            }
        }catch (Exception e){
            // A wrong argument type or too few arguments surfaces as an exception here and is only
            // logged with the method name.
            ThemeLog.e("StaleResTypeDownloadMgrImpl","callCustomMethod: error methodName ="+methodName);
        }
        return null;
    }

    @Override
    public void cancelDownload(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
        super.cancelDownload(context, themeItem, downloadVO);
        if (null == resDownloadService) {
            resDownloadService = RouteNavigator.getService(ResDownloadService.class);
        }
        if (resDownloadService == null) {
            ThemeLog.e("StaleResTypeDownloadMgrImpl", "startDownloadRes resDownloadService is null");
            return;
        }
        if (null == downloadVO) {
            // The default VO supplies the update and abnormal flags when the caller passes none.
            downloadVO = new DownloadVOBuilder().build();
        }
        resDownloadService.cancelDownload(context, themeItem, downloadVO.isUpdate(), downloadVO.isAbnormal());
        // 非更新的取消时，删除壁纸类资源的cache文件
        if (!themeItem.getHasUpdate() && (themeItem.getCategory() == 9
                || themeItem.getCategory() == 13
                || themeItem.getCategory() == 2)) {
            // This runs only for items without an update in categories 9, 13 or 2. The cache path
            // comes from the package id and resource id, and deletion goes through the service's
            // generic custom-method call.
            String wallpaperPath = WallpaperHelper.buildWallpaperFileName(themeItem.getPackageId(), themeItem.getResId());
            resDownloadService.callCustomMethod("deleteWallpaperCacheFile", new String[]{wallpaperPath});
        }
        // The log prints the VO's update flag, while the branch below tests the item's own
        // hasUpdate.
        ThemeLog.i("StaleResTypeDownloadMgrImpl","cancelDownload name:" + themeItem.getName() + ", hasUpdate:" + downloadVO.isUpdate());
        // Without an update, the item is marked not downloaded and event 21 is sent. With an
        // update, it is marked downloaded and event 22 is sent.
        if (!themeItem.getHasUpdate()) {
            themeItem.setFlagDownload(false);
            ResNotificationMgr notificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
            DownloadTaskWrapper wrapper = new ThemeNotificationBuilder().setResChangeEvent(21,themeItem).build();
            notificationMgr.sendNotification(wrapper);
        } else {
            themeItem.setFlagDownload(true);
            ResNotificationMgr notificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
            DownloadTaskWrapper wrapper = new ThemeNotificationBuilder().setResChangeEvent(22,themeItem).build();
            notificationMgr.sendNotification(wrapper);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void pauseDownload(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
        super.pauseDownload(context, themeItem, downloadVO);
        if (null == resDownloadService) {
            resDownloadService = (ResDownloadService) RouteNavigator.getIProvider("/FuncDownload/resDownloadService");
        }
        if (resDownloadService == null) {
            ThemeLog.e("StaleResTypeDownloadMgrImpl", "startDownloadRes resDownloadService is null");
            return;
        }
        if (null == downloadVO) {
            downloadVO = new DownloadVOBuilder().build();
        }

        // A null item skips the pause entirely; the VO's manual flag is passed on to the service.
        if (null != themeItem && null != resDownloadService) {
            //用户主动暂停时重置网络变化类型
            if(downloadVO.isManual()){
                themeItem.setDownloadNetChangedType(-1);
            }
            resDownloadService.pauseDownload(context, themeItem, downloadVO.isManual());
        }
    }

    @Override
    public void resumeDownload(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
        super.resumeDownload(context, themeItem, downloadVO);
        if (null == resDownloadService) {
            resDownloadService = RouteNavigator.getService(ResDownloadService.class);
        }
        if (resDownloadService == null) {
            ThemeLog.e("StaleResTypeDownloadMgrImpl", "startDownloadRes resDownloadService is null");
            return;
        }
        if (null == downloadVO) {
            downloadVO = new DownloadVOBuilder().build();
        }
        if (null != themeItem) {
            // Only the VO's auto-continue flag reaches the service; a null item is skipped without
            // logging.
            resDownloadService.resumeDownload(context, themeItem, downloadVO.isAutoContinue());
        }
    }

    @Override
    public boolean startDownloadRes(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
        super.startDownloadRes(context, themeItem, downloadVO);
        if (null == resDownloadService) {
            resDownloadService = RouteNavigator.getService(ResDownloadService.class);
        }
        if (resDownloadService == null) {
            ThemeLog.e("StaleResTypeDownloadMgrImpl", "startDownloadRes resDownloadService is null");
            return false;
        }
        if (null == downloadVO) {
            downloadVO = new DownloadVOBuilder().build();
        }
        // Returns false only when the service is unavailable. Otherwise it returns the service's
        // download result, with the update, right and flag values taken from the VO or its
        // defaults.
        return resDownloadService.download(context, themeItem, downloadVO.isUpdate(), downloadVO.getDownloadRight(), downloadVO.getDownloadFlag());
    }
}
