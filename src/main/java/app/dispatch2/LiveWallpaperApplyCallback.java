/*
 * Callback for applying a live wallpaper from an immersive preview. onResult acts only on success:
 * it reports the apply, marks the item as in use, sends message 113 when a handler exists and
 * notifies apply receivers through the host activity. Failures are ignored. onApplyMenuSelect
 * reports which apply menu entry was chosen. Overseas builds use one report form. Other builds use
 * a second form that remaps the menu id and derives a screen type.
 */
package app.dispatch2;

import android.text.TextUtils;

import app.wallpaper3.WallpaperApplyCallback;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import report.DataReporter;

public final class LiveWallpaperApplyCallback implements WallpaperApplyCallback {
    public final ImmersionResLitePreviewBase preview;
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public LiveWallpaperApplyCallback(ImmersionResLitePreviewBase immersionResLitePreviewBase, ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        this.preview = immersionResLitePreviewBase;
        this.wallpaperInfo = themeWallpaperInfoInUse;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (success) {
            ImmersionResLitePreviewBase.reportWallpaperApply(preview, this.wallpaperInfo, this.wallpaperInfo.applyType);
            preview.themeItem.setUsage(true);
            if (preview.messageHandler != null) {
                preview.messageHandler.sendEmptyMessage(113);
            }
            ResDelOrApplyReceiverManager.notifyResApply(preview.hostActivity);
        }
    }

    @Override
    public void onApplyMenuSelect(int applyId, int resourceType) {
        ThemeLog.d("ImmersionResLitePreviewBase", "startApplyLiveWallpaper onApplyMenuSelect");
        // Online state is "0" with no item and "1" for an inner resource. It is "2" for categories
        // 105, 13 or 109 or an official item, and "3" otherwise.
        String resOnlineState = "0";
        if (preview.themeItem != null) {
            if (preview.themeItem.getIsInnerRes()) {
                resOnlineState = "1";
            } else if (preview.themeItem.getCategory() == 105
                    || preview.themeItem.isOfficial()
                    || preview.themeItem.getCategory() == 13
                    || preview.themeItem.getCategory() == 109) {
                resOnlineState = "2";
            } else {
                resOnlineState = "3";
            }
        }
        if (DeviceTypeUtils.isOverseas()) {
            // The reported package name falls back to this app's own package when the wallpaper
            // info's name is empty.
            DataReporter.getInstance().reportLiveWallpaperApplyClick(wallpaperInfo.type, wallpaperInfo.id.resId,
                    String.valueOf(applyId), ThemeApp.state,
                    TextUtils.isEmpty(wallpaperInfo.packageName) ? ThemeApp.getInstance().getPackageName() : wallpaperInfo.packageName,
                    resourceType, resOnlineState);
        }
        if (!DeviceTypeUtils.isOverseas() && preview.themeItem != null) {
            String screenType;
            // On a fold device, resource type 1002 gives "2", 1001 gives "3" and any other type
            // gives "1". Non-fold devices report "-1".
            if (CommonUtils2.getInstance().isFold()) {
                if (resourceType == 1002) {
                    screenType = "2";
                } else if (resourceType == 1001) {
                    screenType = "3";
                } else {
                    screenType = "1";
                }
            } else {
                screenType = "-1";
            }
            // map the selected menu entry to the reported apply type
            if (applyId != 4 && applyId != 1) {
                // Ids 4 and 1 pass through unchanged. 3 becomes 2, 2 becomes 0, 6 becomes 3 and
                // forces screen type "2", and any other id becomes -1. Example: id 6 on a non-fold
                // device reports 3 with screen type "2" instead of "-1".
                if (applyId == 3) {
                    applyId = 2;
                } else if (applyId == 2) {
                    applyId = 0;
                } else if (applyId == 6) {
                    screenType = "2";
                    applyId = 3;
                } else {
                    applyId = -1;
                }
            }
            VivoDataReporter.getInstance().reportLiveWallpaperApplyClick(preview.themeItem, 2, applyId,
                    preview.themeItem.getName(), screenType);
        }
    }
}
