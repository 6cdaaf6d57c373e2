/*
 * Receives status strings from the apply client for a CuteThemePreviewFragment that it holds
 * weakly. On "success" it marks the item as used, signals the fragment's handler and records the
 * wallpaper on the desktop for wallpaper apply types. It then posts either a flip-style tip or the
 * release-progress task with a success toast and report. On "failed" it shows the stored message
 * and releases the progress dialog. Any other string is parsed as a progress Response. UI
 * follow-up work is posted to the app handler.
 */
package com.evmerel.theme.fragment;

import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.common.ThemeItem;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.flip.FlipUtils;
import app.wallpaper3.WallpaperSettingsUtils;

import java.lang.ref.WeakReference;

public final class ThemeApplyResponseCallback extends ClientCallbackStub {
    public final String failureMessage;
    /**
     * Responses that arrive after the fragment has been collected are ignored.
     */
    public final WeakReference fragmentRef;
    /**
     * Holds the wallpaper info captured when the apply started; its applyType decides whether
     * desktop wallpaper info is written.
     */
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public ThemeApplyResponseCallback(CuteThemePreviewFragment cuteThemePreviewFragment, String str, ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        this.failureMessage = str;
        this.fragmentRef = new WeakReference(cuteThemePreviewFragment);
        this.wallpaperInfo = themeWallpaperInfoInUse;
    }

    @Override // com.evmerel.theme.ixtavo.ClientCallbackStub
    public void onResponse(String str) {
        WeakReference weakReference = this.fragmentRef;
        if (weakReference == null) {
            return;
        }
        CuteThemePreviewFragment cuteThemePreviewFragment = (CuteThemePreviewFragment) weakReference.get();
        if (cuteThemePreviewFragment == null) {
            return;
        }
        ThemeLog.d("CuteThemePreviewFragment", "doApply response = " + str);
        if ("success".equals(str)) {
            ThemeItem themeItem = cuteThemePreviewFragment.themeItem;
            themeItem.setUsage(true);
            Handler handler = cuteThemePreviewFragment.mHandler;
            if (handler != null) {
                handler.sendEmptyMessage(101);
            }
            ThemeWallpaperInfoInUse themeWallpaperInfoInUse = this.wallpaperInfo;
            int i = themeWallpaperInfoInUse.applyType;
            // Only applyType 1 or 3 writes desktop info. For example, ThemeApplyDialogListener
            // sets 2 when only the lock screen applies, which skips this step.
            if (i == 1 || i == 3) {
                String wallpaperReportId = WallpaperSettingsUtils.getWallpaperReportId(themeWallpaperInfoInUse);
                // Falls back to the item's resId when no report id is found; with no themeItem,
                // the empty value is kept.
                if (TextUtils.isEmpty(wallpaperReportId)) {
                    ThemeItem themeItem2 = cuteThemePreviewFragment.themeItem;
                    wallpaperReportId = themeItem2 != null ? themeItem2.getResId() : wallpaperReportId;
                }
                WallpaperSettingsUtils.putWallpaperInfoToDesktop(9, -1, ThemeApp.getInstance().getPackageName(), wallpaperReportId);
            }
            // When setting the wallpaper is disallowed, none of the tip, release, toast or report
            // steps run.
            if (!ThemeUtils.isDisallowSetWallpaper()) {
                // The global setting counts as enabled when it is absent, because the default is
                // 1.
                boolean z = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
                // On flip devices with the setting on and 300 or more flip styles, only the tip
                // task is posted: there is no release task, toast or completion report.
                if (CommonUtils2.getInstance().isFlip() && z && FlipUtils.getFlipStyleCount() >= 300) {
                    ThemeApp.getInstance().getHandler().post(new FlipStyleMaxTipTask(cuteThemePreviewFragment));
                    return;
                }
                ThemeApp.getInstance().getHandler().post(new PreviewReleaseProgressTask(cuteThemePreviewFragment));
                ToastUtils.showApplySuccessToast();
                VivoDataReporter.reportResourceApplyStatus(cuteThemePreviewFragment.themeItem.getResId(), "complete", cuteThemePreviewFragment.themeItem.getCategory());
            }
        } else if ("failed".equals(str)) {
            ToastUtils.showToast(ThemeApp.getInstance(), this.failureMessage);
            ThemeApp.getInstance().getHandler().post(new ReleaseProgressDialogTask(cuteThemePreviewFragment));
        } else {
            // any other response carries the apply progress as JSON
            ThemeApp.getInstance().getHandler().post(new ApplyProgressRunnable((Response) cuteThemePreviewFragment.gson.fromJson(str, Response.class), cuteThemePreviewFragment));
        }
    }
}
