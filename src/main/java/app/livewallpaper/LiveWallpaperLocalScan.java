/*
 * Scans the locally available live wallpapers for resource type 2 and records the result with
 * LocalScanManager. The list comes from LiveWallpaperService, which is found through
 * RouteNavigator. Nothing is scanned when internal storage is not mounted. On flip devices an
 * extra flip scan runs, but its result is not used here.
 */
package app.livewallpaper;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.IResLocalScan;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;

import app.service.RouteNavigator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 动态壁纸本地扫描实现类
 */
public class LiveWallpaperLocalScan implements IResLocalScan {
    /**
     * Returns a new empty map on every call, so the update receives no earlier items.
     */
    @Override
    public HashMap<String, ThemeItem> getResItemMaps() {
        return new HashMap<String, ThemeItem>();
    }

    @Override
    public void scanLocalRes() {
        ThemeLog.i("LiveWallpaperLocalScan", "scan data, scan type :" + 2);
        ArrayList<ThemeItem> tempList = new ArrayList<ThemeItem>();
        // 判断存储设备
        if (!StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            return;
        }

        HashMap<String, ThemeItem> resItemsMap = getResItemMaps();

        /* 系统壁纸 */
        tempList.addAll(RouteNavigator.getService(LiveWallpaperService.class).getLocalLiveWallpaper());

        // The scanned list is passed to update before saveScan records type 2.
        LocalScanManager.getInstance().update(ThemeApp.getInstance(), tempList, 2, resItemsMap);
        LocalScanManager.saveScan(2);

        if (CommonUtils2.getInstance().isFlip()) {
            // The return value is ignored, so flip wallpapers are not added to tempList.
            RouteNavigator.getService(LiveWallpaperService.class).getFlipLocalLiveWallpaper();
        }

        ThemeLog.d("LiveWallpaperLocalScan", "scanLocalRes tempList = " + tempList);
    }
}
