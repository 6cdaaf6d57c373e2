/*
 * Rescans live wallpapers stored on the device and records them with LocalScanManager under type
 * 2.
 */
package livewallpaper;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.IResLocalScan;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.CommonUtils2;
import app.service.RouteNavigator;

import java.util.ArrayList;
import java.util.HashMap;

public final class LiveWallpaperLocalScan implements IResLocalScan {
    @Override // com.evmerel.theme.base.IResLocalScan
    public HashMap<String, ThemeItem> getResItemMaps() {
        return new HashMap<>();
    }

    @Override // com.evmerel.theme.base.IResLocalScan
    public void scanLocalRes() {
        ThemeLog.i("LiveWallpaperLocalScan", "scan data, scan type :2");
        ArrayList<ThemeItem> tempList = new ArrayList<>();
        // Nothing is listed or saved while internal storage is unmounted.
        if (!StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            return;
        }
        HashMap<String, ThemeItem> mToDeleteMapTemp = getResItemMaps();
        tempList.addAll(RouteNavigator.getService(LiveWallpaperService.class).getLocalLiveWallpaper());
        // update receives the fresh list, then saveScan marks type 2 as scanned; this is the same
        // type the log line above reports.
        LocalScanManager.getInstance().update(ThemeApp.getInstance(), tempList, 2, mToDeleteMapTemp);
        LocalScanManager.saveScan(2);
        if (CommonUtils2.getInstance().isFlip()) {
            // On flip devices the flip list is requested too, but its result is neither kept nor
            // added to tempList.
            RouteNavigator.getService(LiveWallpaperService.class).getFlipLocalLiveWallpaper();
        }
        androidx.profileinstaller.c_2.w(tempList, new StringBuilder("scanLocalRes tempList = "), "LiveWallpaperLocalScan");
    }
}
