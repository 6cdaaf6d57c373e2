/*
 * Declares the wallpaper apply result callback plus notifyResult, which handles one result in a
 * fixed order. First it records a successful live-photo apply. Then, if a callback exists, it
 * closes the dialog when asked, logs, calls onResult and reports the apply. Last, for a successful
 * dismissed apply, it records the applied parts and reports completion. Services come from
 * RouteNavigator and are skipped when missing.
 */
package app.wallpaper3;

import com.evmerel.individualize.service.CropFuncService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;

import java.util.ArrayList;

public interface WallpaperApplyCallback {
    void onResult(boolean isSuccess, String msg);

    /**
     * Does nothing unless an implementer overrides it.
     */
    default void onApplyMenuSelect(int position, int type) {
    }


    static void notifyResult(
            WallpaperApplyCallback callback, boolean isSuccess, boolean dismissDialog, boolean shouldReport, String msg, ThemeWallpaperInfo themeWallpaperInfo)
    {

        // Only an in-use info can be recorded, hence the instanceof check before the cast.
        if (isSuccess && themeWallpaperInfo.isLivePhoto() && (themeWallpaperInfo instanceof ThemeWallpaperInfoInUse)) {
            CropFuncService cropFuncService = RouteNavigator.getService(CropFuncService.class);
            if (cropFuncService != null) {
                cropFuncService.recordGalleryVideoApply((ThemeWallpaperInfoInUse) themeWallpaperInfo);
            }
        }
        if (callback != null) {
            if (dismissDialog) {
                CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
                if (commonUiService != null) {
                    commonUiService.dissWallpaperApplyDialog(isSuccess, true);
                }
            }
            ThemeLog.info("WallpaperApplyListener", "notifyResult: isSuccess = " + isSuccess + " msg = " + msg);
            callback.onResult(isSuccess, msg);
            // By operator precedence, any type other than 2 is reported even when shouldReport is
            // false. Type 2 is reported only if subType is not 2, it is not a live photo and
            // shouldReport is true. For example, type 1 with shouldReport false is reported, but
            // type 2 with subType 2 is not.
            if (themeWallpaperInfo.type != 2 || themeWallpaperInfo.subType != 2 && !themeWallpaperInfo.isLivePhoto() && shouldReport) {
                VivoDataReporter.getInstance().reportWallpaperApply(isSuccess, themeWallpaperInfo);
            }
        }
        if (themeWallpaperInfo != null && isSuccess && callback != null && dismissDialog) {
            ArrayList<Integer> arrayList = new ArrayList<>();
            // The info must be a ThemeWallpaperInfoInUse here. applyType 1 gives [109], 2 gives
            // [110, 113] and 3 gives [109, 110, 113]; types 2 and 3 also cancel notification 5,
            // and any other value leaves the list empty.
            int applyType = ((ThemeWallpaperInfoInUse) themeWallpaperInfo).applyType;

            if (applyType != 1) {
                switch (applyType){

                    case 2:
                        BusinessAbilityHelper.canelNotification(5);
                        arrayList.add(110);
                        arrayList.add(113);
                        break;
                    case 3:
                        BusinessAbilityHelper.canelNotification(5);
                        arrayList.add(109);
                        arrayList.add(110);
                        arrayList.add(113);
                        break;
                }        }

            else {
                arrayList.add(109);
            }
            ThemeItem themeItem = new ThemeItem();
            themeItem.setResId(themeWallpaperInfo.id.resId);
            themeItem.setPackageId(themeWallpaperInfo.id.resId);
            themeItem.setCategory(9);
            DisassembleApplyUtils.setDisassembleApplyItemMap(false, false, arrayList, themeItem, false, false, true);
            VivoDataReporter.reportResourceApplyStatus(themeWallpaperInfo.id.resId, "complete", themeWallpaperInfo.type);
        }
    }
}
