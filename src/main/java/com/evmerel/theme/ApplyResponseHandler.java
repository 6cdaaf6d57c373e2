/*
 * Turns the remote apply service's string reply for a preview into UI work. "success" marks the
 * theme item as used, notifies the adapter helper, shows either a flip-style tip or a success
 * toast, and then ends loading. "failed" shows the stored failure message and releases the
 * progress dialog. Any other reply is parsed as JSON progress and posted as a progress update.
 * Every follow-up task goes through the app's main handler, so the UI changes run on that
 * handler's thread.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.Response;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import java.lang.ref.WeakReference;

import app.flip.FlipUtils;

public final class ApplyResponseHandler extends ClientCallbackStub {

    public final String failureMessage;
    /**
     * The preview is held weakly so a pending remote reply does not keep it alive; once the
     * preview has been collected, replies are ignored.
     */
    public final WeakReference<ImmersionResBasePreview> previewRef;


    public ApplyResponseHandler(ImmersionResBasePreview preview, String failureMessage) {
        this.failureMessage = failureMessage;
        this.previewRef = new WeakReference<>(preview);
    }


    @Override
    public void onResponse(String str) {
        if (this.previewRef == null) return;

        ImmersionResBasePreview preview = this.previewRef.get();
        if (preview == null) return;

        ThemeLog.d("ImmersionResBasePreview", "doApply response = " + str);
        if ("success".equals(str)) {
            if (preview.themeItem != null) {
                preview.themeItem.setUsage(true);
                ThemeUtils.setValueThirdIcon(preview.themeItem);
            }
            if (preview.adapterHelper != null) {
                preview.adapterHelper.sendEmptyMessage(113);
            }

            if (!ThemeUtils.isDisallowSetWallpaper()) {
                boolean themeApplyOutsideEnabled = (GlobalSettingsUtils.getInt(ThemeApp.getInstance(),
                        "theme_apply_outside_enabled", 1) == 1);

                // The tip is used only on a flip device that is not lite, with the outside-apply
                // setting on (a missing setting defaults to 1, which counts as on) and a flip
                // style count of at least 300; otherwise the toast and the complete report are
                // used.
                if (CommonUtils2.getInstance().isFlip() && !CommonUtils2.getInstance().isLite() &&
                        themeApplyOutsideEnabled && FlipUtils.getFlipStyleCount() >= 300) {
                    ThemeApp.getInstance().getHandler().post(new FlipStyleTipTask(preview));
                } else {
                    ToastUtils.showApplySuccessToast();

                    VivoDataReporter.reportResourceApplyStatus(preview.themeItem.getResId(), "complete",
                            preview.themeItem.getCategory());
                }

            }

            ThemeApp.getInstance().getHandler().post(new TryEndLoadingTask(preview));
        } else if ("failed".equals(str)) {
            ToastUtils.showToast(ThemeApp.getInstance(), failureMessage);
            ThemeApp.getInstance().getHandler().post(new ReleaseProgressDialogTask(preview));
        } else {
            Response response = preview.gson.fromJson(str, Response.class);
            ThemeApp.getInstance().getHandler().post(new UpdateProgressTask(response, preview));
        }
    }
}
