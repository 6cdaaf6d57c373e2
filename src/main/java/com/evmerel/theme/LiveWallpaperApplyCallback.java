/*
 * Handles the outcome of a live wallpaper apply started from an immersion preview.
 * onApplyMenuSelect derives a source code from the preview's theme item. It then sends an overseas
 * report built from the wallpaper info. On other devices that have a theme item, it instead sends
 * a report with a remapped option and a screen code. onResult acts only on success: it schedules
 * the online success notice, reports the apply, marks the item in use, messages the preview's
 * handler and broadcasts the apply.
 */
package com.evmerel.theme;

import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import report.DataReporter;
import app.wallpaper3.WallpaperApplyCallback;

public final class LiveWallpaperApplyCallback implements WallpaperApplyCallback {
    public final ImmersionResBasePreview preview;
    public final ThemeWallpaperInfoInUse themeWallpaperInfo;

    public LiveWallpaperApplyCallback(ImmersionResBasePreview immersionResBasePreview, ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        this.preview = immersionResBasePreview;
        this.themeWallpaperInfo = themeWallpaperInfoInUse;
    }

    @Override
    public final void onApplyMenuSelect(int i5, int i6) {
        String str;
        String str2;
        ThemeLog.debug("ImmersionResBasePreview", "startApplyLiveWallpaper onApplyMenuSelect");
        ImmersionResBasePreview immersionResBasePreview = this.preview;
        ThemeItem themeItem = immersionResBasePreview.themeItem;
        String str3;
        // Source code is 0 with no theme item and 1 for an inner resource. It is 2 for category
        // 105, 13 or 109 or for an official item, and 3 otherwise. For example, an unofficial item
        // of category 105 gives 2.
        if (themeItem != null) {
            if (themeItem.getIsInnerRes()) {
                str = "1";
            } else if (themeItem.getCategory() != 105 && !themeItem.isOfficial() && themeItem.getCategory() != 13 && themeItem.getCategory() != 109) {
                str = "3";
            } else {
                str = "2";
            }
        } else {
            str = "0";
        }
        if (DeviceTypeUtils.isOverseas()) {
            DataReporter instance = DataReporter.getInstance();
            ThemeWallpaperInfoInUse themeWallpaperInfoInUse = this.themeWallpaperInfo;
            String str4 = themeWallpaperInfoInUse.id.resId;
            String valueOf = String.valueOf(i5);
            int str5 = ThemeApp.state;
            // An empty package name falls back to the app's own package name.
            if (TextUtils.isEmpty(themeWallpaperInfoInUse.packageName)) {
                str2 = ThemeApp.getInstance().getPackageName();
            } else {
                str2 = themeWallpaperInfoInUse.packageName;
            }
            instance.reportLiveWallpaperApplyClick(themeWallpaperInfoInUse.type, str4, valueOf, str5, str2, i6, str);
        }
        if (!DeviceTypeUtils.isOverseas() && immersionResBasePreview.themeItem != null) {
            // Screen code is -1 on devices that are not fold devices. On fold devices it is 2 for
            // i6 of 1002, 3 for 1001 and 1 for anything else.
            if (CommonUtils2.getInstance().isFold()) {
                if (i6 == 1002) {
                    str3 = "2";
                } else if (i6 == 1001) {
                    str3 = "3";
                } else {
                    str3 = "1";
                }
            } else {
                str3 = "-1";
            }
            // Options 1 and 4 pass unchanged. Option 3 becomes 2, 2 becomes 0, and 6 becomes 3 and
            // also forces the screen code to 2. Any other option becomes -1. For example, option 6
            // on a device that is not a fold device reports option 3 with screen code 2.
            if (i5 != 4 && i5 != 1) {
                if (i5 == 3) {
                    i5 = 2;
                } else if (i5 == 2) {
                    i5 = 0;
                } else if (i5 == 6) {
                    str3 = "2";
                    i5 = 3;
                } else {
                    i5 = -1;
                }
            }
            VivoDataReporter instance2 = VivoDataReporter.getInstance();
            ThemeItem themeItem2 = immersionResBasePreview.themeItem;
            instance2.reportLiveWallpaperApplyClick(themeItem2, 2, i5, themeItem2.getName(), str3);
        }
    }

    @Override
    public final void onResult(boolean z4, String str) {
        // A failed result does nothing, and the error string is not used.
        if (z4) {
            ImmersionResBasePreview immersionResBasePreview = this.preview;
            LiveWallpaperService liveWallpaperService = immersionResBasePreview.liveWallpaperService;
            ThemeWallpaperInfoInUse themeWallpaperInfoInUse = this.themeWallpaperInfo;
            liveWallpaperService.delayNotifySuccessIfOnlineWallpaper(themeWallpaperInfoInUse);
            ImmersionResBasePreview.reportWallpaperApply(immersionResBasePreview, themeWallpaperInfoInUse, themeWallpaperInfoInUse.applyType);
            immersionResBasePreview.themeItem.setUsage(true);
            // Message 113 is sent only when the preview's handler is set.
            Handler handler = immersionResBasePreview.adapterHelper;
            if (handler != null) {
                handler.sendEmptyMessage(113);
            }
            ResDelOrApplyReceiverManager.notifyResApply(immersionResBasePreview.activity);
        }
    }
}
