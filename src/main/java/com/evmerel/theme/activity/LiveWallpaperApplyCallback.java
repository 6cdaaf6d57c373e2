/*
 * Callback for applying a live wallpaper from the base preview. onApplyMenuSelect first reports
 * the pick through the preview's static report, then sends a second report of a mapped type and
 * action, which is skipped for overseas builds or when the preview has no current item. onResult
 * acts only on success: it tells the live-wallpaper service, resets the vertical time style if
 * needed, marks the item in use, refreshes the buttons and broadcasts the apply.
 */
package com.evmerel.theme.activity;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.unlock.UnlockStyleHolder;
import app.wallpaper3.WallpaperApplyCallback;

public final class LiveWallpaperApplyCallback implements WallpaperApplyCallback {
    public final ThemeItem item;
    public final CuteBaseWallpaperPreview preview;
    public final ThemeWallpaperInfoInUse applyInfo;
    public LiveWallpaperApplyCallback(CuteBaseWallpaperPreview preview, ThemeWallpaperInfoInUse applyInfo, ThemeItem item) {
        this.preview = preview;
        this.applyInfo = applyInfo;
        this.item = item;
    }
    @Override
    public void onApplyMenuSelect(int menuId, int option) {
        String touchSource = String.valueOf(CuteBaseWallpaperPreview.getResSourceType(item));
        ThemeWallpaperInfoInUse info = applyInfo;
        CuteBaseWallpaperPreview preview = this.preview;
        CuteBaseWallpaperPreview.reportLiveWallpaperApplyClick(preview,info,menuId,option,touchSource);
        if (DeviceTypeUtils.isOverseas() || preview.mCurrentItem == null){
            return;
        }
        // The action stays "-1" off fold devices; on a fold device option 1002 gives "2", 1001
        // gives "3", and any other option "1".
        String str_action = "-1";
        int i_type = menuId;
        if (CommonUtils2.getInstance().isFold()){
            if (option == 1002){
                str_action = "2";
            } else if (option == 1001){
                str_action = "3";
            } else{
                str_action = "1";
            }
        }

        String str_name = preview.mCurrentItem.getName();
        // 菜单项 1 和 4 原样上报，其余映射为上报类型
        if (menuId != 4 && menuId != 1) {
            // Menu 3 maps to 2, 2 to 0, 6 to 3, and any other id to -1; menu 6 also forces action
            // "2", even off fold devices.
            if (menuId == 3) {
                i_type = 2;
            } else if (menuId == 2) {
                i_type = 0;
            } else if (menuId == 6) {
                str_action = "2";
                i_type = 3;
            } else {
                i_type = -1;
            }
        }

        VivoDataReporter.getInstance().reportLiveWallpaperApplyClick(preview.mCurrentItem, 2, i_type,str_name,str_action);
    }
    @Override
    public void onResult(boolean success, String successHint) {
        // A failed result is ignored.
        if(success){
            CuteBaseWallpaperPreview preview = this.preview;
            LiveWallpaperService liveService = preview.liveWallpaperService;
            ThemeWallpaperInfoInUse info = applyInfo;
            liveService.delayNotifySuccessIfOnlineWallpaper(info);
            ThemeItem item = this.item;
            UnlockStyleHolder.resetVerticalTimeStyleIfNeeded(item.getSecondarySubtype());

            item.setUsage(true);
            // updateBtnState is posted through runOnUiThread, so the view update runs on the main
            // thread whichever thread delivers the result.
            preview.runOnUiThread(() -> preview.updateBtnState(item));
            ResDelOrApplyReceiverManager.notifyResApply(preview);
        }
    }
}
