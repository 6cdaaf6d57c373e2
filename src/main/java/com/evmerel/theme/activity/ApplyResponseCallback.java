/*
 * Turns the reply to an apply request into work on a full-screen preview that is held only weakly,
 * so a reply that arrives after the screen is gone does nothing. A reply of "success" marks the
 * item as in use and sends message 101 to the screen's handler. A reply of "failed" shows the
 * stored message and posts ReleaseProgressRunnable. Any other reply is parsed as a JSON Response,
 * and its progress is posted through UpdateProgressRunnable to the app-wide handler.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import app.flip.FlipUtils;

import java.lang.ref.WeakReference;

public final class ApplyResponseCallback extends app.ixtavo.IxtaVoClientCallback.ClientCallbackStub {
    /**
     * Weak, so a pending reply does not keep a finished preview alive.
     */
    public final WeakReference previewRef;
    public final String failMessage;

    public ApplyResponseCallback(com.evmerel.theme.activity.CuteResFullPreview de, String str2) {
        this.failMessage = str2;
        previewRef = new WeakReference(de);
    }
    @Override
    public void onResponse(String s) {
        com.evmerel.theme.activity.CuteResFullPreview activity;
        if (this.previewRef == null) {
            return;
        }
        activity = (com.evmerel.theme.activity.CuteResFullPreview) this.previewRef.get();
        if (activity == null) {
            return;
        }
        String str2 = s;
        StringBuilder sb = new StringBuilder();
        sb.append("doApply response = ").append(str2);
        ThemeLog.d("CuteResFullPreview", sb.toString());
        // Becomes 1 only when the global setting "theme_apply_outside_enabled" reads 1, which is
        // also its default when the setting is absent; it gates the flip tip below.
        int status = 0;
        if ("success".equals(str2)) {
            activity.themeItem.setUsage(true);
            activity.handler.sendEmptyMessage(101);
            // When wallpapers may not be set, success stops after the usage flag and the handler
            // message, with no toast and no dialog release here.
            if (!ThemeUtils.isDisallowSetWallpaper()) {
                if (GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1) {
                    status = 1;
                }
                // A count of 299 falls to the else branch, for example. On the tip path the
                // progress dialog is not released in this method.
                if (CommonUtils2.getInstance().isFlip() && status != 0 && FlipUtils.getFlipStyleCount() >= 300) {
                    ThemeApp.getInstance().getHandler().post(new FlipTipRunnable(activity));
                } else {
                    activity.applyManager.releaseProgressDialog();
                    ToastUtils.showApplySuccessToast();
                }
            }
            return;
        }
        if ("failed".equals(str2)) {
            ToastUtils.showToast(ThemeApp.getInstance(), failMessage);
            ThemeApp.getInstance().getHandler().post(new ReleaseProgressRunnable(activity));
            return;
        }
        // Neither keyword matched, so the reply must be JSON for Response.
        Response response = activity.gson.fromJson(str2, Response.class);
        ThemeApp.getInstance().getHandler().post(new UpdateProgressRunnable(response, activity));
    }
}
