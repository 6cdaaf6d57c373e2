/*
 * Callback for applying a static wallpaper from the base preview. onApplyMenuSelect reports the
 * chosen apply menu entry and skips menu 6 entirely. onResult acts only on success. It reports the
 * apply source and a preview event unless the preview is overseas, marks the item in use, posts a
 * change event and broadcasts the apply. Then it records which resource flags the applyType covers
 * and refreshes the buttons on the UI thread.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.eventbus.EventBusHelper;
import app.tryuse.notify.TryUseNotificationManager;
import app.wallpaper3.WallpaperApplyCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class WallpaperApplyCallback2 implements WallpaperApplyCallback {
    public final CuteBaseWallpaperPreview preview;
    /**
     * Read at result time, so applyType reflects any writes made to this shared object after
     * construction.
     */
    public final ThemeWallpaperInfoInUse applyInfo;
    public final ThemeItem item;

    public WallpaperApplyCallback2(CuteBaseWallpaperPreview preview, ThemeWallpaperInfoInUse applyInfo, ThemeItem item) {
        this.preview = preview;
        this.applyInfo = applyInfo;
        this.item = item;
    }

    @Override
    public void onApplyMenuSelect(int menuId, int option) {
        if (menuId == 6) {
            return;
        }
        String touchSource = String.valueOf(CuteBaseWallpaperPreview.getResSourceType(item));
        CuteBaseWallpaperPreview.reportLiveWallpaperApplyClick(preview, applyInfo, menuId, option, touchSource);

        // 海外版本不上报
        if (!DeviceTypeUtils.isOverseas() && applyInfo.type == 9) {
            String resId = applyInfo.id == null ? "" : applyInfo.id.resId;
            VivoDataReporter.reportWallpaperApplyMenuClick(resId, 9, menuId, applyInfo.wallpaperName, option);
        }
    }

    @Override
    public void onResult(boolean success, String successHint) {
        if (success) {
            int baseIndex;
            String resid;
            if (!preview.overseas){
                int value = applyInfo.applyType;
                int positionCurrent = preview.position;
                // Position and current paper are read once, so both reports below use the same
                // values.
                ThemeItem currentPaper = preview.getCurPaper();
                // The list item's resId is reported only when position lies past innerSize and
                // inside previewList; e.g. with innerSize 3 and list size 8, position 5 reports
                // item 5's resId with -2, while position 2 or 9 reports "-1", the wallpaper name
                // and the position.
                if (positionCurrent >= 0 && positionCurrent > preview.innerSize) {
                    ArrayList<ThemeItem> list = preview.previewList;
                    if (positionCurrent < list.size()) {
                        resid = list.get(positionCurrent).getResId();
                        DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), value, resid, "", -2);
                    } else {
                        baseIndex = preview.position;
                        DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), value, "-1", applyInfo.wallpaperName, baseIndex);
                    }
                } else {
                    baseIndex = preview.position;
                    DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), value, "-1", applyInfo.wallpaperName, baseIndex);
                }

                // The preview event needs a current paper, gather info and a reporter instance;
                // its params get the applyType added under "type".
                if (currentPaper != null && preview.gatherInfo != null && VivoDataReporter.getInstance() != null) {
                    HashMap<String, String> datamap = VivoDataReporter.getInstance().getWallpaperPreviewParams(currentPaper,
                            positionCurrent, preview.gatherInfo);
                    datamap.put("type", String.valueOf(value));
                    VivoDataReporter.getInstance().reportWallpaperPreview(datamap, "019|003|88|064", 1);
                }
            }

            item.setUsage(true);
            EventBusHelper.getDefault().post(new ResChangedEventMessage(14, null));
            ResDelOrApplyReceiverManager.notifyResApply(preview.getApplicationContext());

            ArrayList<Integer> resFlags = new ArrayList<>();
            // applyType 1 adds flag 109, 2 adds 110 and 113, and 3 adds all three; any other value
            // leaves the list empty. Types 2 and 3 also cancel try-use notification 5.
            switch (applyInfo.applyType) {
                case 1:
                    resFlags.add(109);
                    break;
                case 2:
                    TryUseNotificationManager.getInstance().canelNotification(5);
                    resFlags.add(110);
                    resFlags.add(113);
                    break;
                case 3:
                    TryUseNotificationManager.getInstance().canelNotification(5);
                    resFlags.add(109);
                    resFlags.add(110);
                    resFlags.add(113);
                    break;
            }
            // The flag list and item go in with the same fixed boolean arguments for every
            // applyType.
            DisassembleApplyUtils.setDisassembleApplyItemMap(
                    false, false, resFlags, item, false, false, true
            );
            // The buttons are refreshed on the UI thread only after the bookkeeping above.
            preview.runOnUiThread(() -> preview.updateBtnState(item));
        }
    }
}
