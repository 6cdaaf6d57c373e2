/*
 * Runs one of three unrelated jobs chosen by kind, using target and value. Kind 0 sends a
 * page-click report for resource type value, kind 1 shows the play position value on a
 * VideoCropActivity, and any other kind passes value to a download callback's
 * onConnectivityChange. target is cast to the type its kind expects, so a caller must pair them or
 * run throws ClassCastException.
 */
package com.evmerel.theme.DataGather;

import vcard.ThemeVcardManager;
import app.ixtavo.IxtaVoDownloadCallback;

import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public DispatchRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int value = this.value;
                String url = ThemeUriUtils.datagatherPageClUrl + DataGatherUtils.buildH5BaseParams(value) + "&cfrom=" + DataGatherUtils.getResLayoutCfrom(value);
                url = url + "&v_card=" + (ThemeVcardManager.freeDataTraffic() ? 1 : 0);
                DataGatherUtils.sendReportRequest(ThemeUriUtils.getInstance().getSecurityUrl(url));
                break;
            }
            case 1: {
                VideoCropActivity activity = (VideoCropActivity) this.target;
                int progress = this.value;
                activity.timeIntervalView.setPlayTime(progress);
                // Visibility 0 is View.VISIBLE, so the text label follows playback only when time
                // cropping is unsupported and the progress layout is shown, while the interval
                // view is updated every time.
                if (!activity.timeCropSupport && activity.llProgressLayout.getVisibility() == 0) {
                    activity.tvPlayTime.setText(VideoCropActivity.formatTime(progress));
                }
                break;
            }
            default: {
                IxtaVoDownloadCallback download = (IxtaVoDownloadCallback) this.target;
                int connected = this.value;
                // Exceptions from the callback are logged and not rethrown from run.
                try {
                    download.onConnectivityChange(connected);
                } catch (Exception e) {
                    ThemeLog.error("ResPlatformDelegate", "call onConnectivityChange error:" + e.getMessage());
                }
                break;
            }
        }
    }
}
