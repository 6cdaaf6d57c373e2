/*
 * Receives the remote apply service's string reply for a preview and turns it into UI work. The
 * preview is held through a weak reference, so a pending reply does not keep it alive, and the
 * reply is dropped if it has been collected. "success" marks the item in use, sends message 101 to
 * the preview's handler and posts a toast or tip plus end-of-loading work. "failed" shows the
 * stored message and releases the dialog, and any other reply is parsed as a JSON progress update.
 * Dialog work is posted to the app handler rather than run in the callback.
 */
package app.preview.callbacks;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import app.flip.FlipUtils;

import java.lang.ref.WeakReference;

public final class ApplyResponseCallback extends ClientCallbackStub {
    public final String failureMessage;
    public final WeakReference previewRef;

    public ApplyResponseCallback(ResBasePreview previewIn, String failureMessageIn) {
        failureMessage = failureMessageIn;
        previewRef = new WeakReference(previewIn);
    }

    @Override
    public void onResponse(String response) {
        if (previewRef == null) {
            return;
        }
        ResBasePreview previewLocal = (ResBasePreview) previewRef.get();
        if (previewLocal == null) {
            return;
        }
        ThemeLog.d("ResBasePreview", "doApply response = " + response);
        if ("success".equals(response)) {
            previewLocal.themeItem.setUsage(true);
            previewLocal.messageHandler.sendEmptyMessage(101);
            // When setting the wallpaper is disallowed, neither toast nor tip is shown, but
            // loading is still ended below.
            if (!ThemeUtils.isDisallowSetWallpaper()) {
                // The global setting defaults to 1 when absent, so an unset value counts as
                // enabled.
                int separatelyApply = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1 ? 1 : 0;
                // The tip replaces the success toast and the apply report only on a flip device
                // with the setting at 1 and a flip style count of at least 300; a count of 299
                // still gets the toast.
                if (!CommonUtils2.getInstance().isFlip() || separatelyApply == 0 || FlipUtils.getFlipStyleCount() < 300) {
                    ToastUtils.showApplySuccessToast();
                    VivoDataReporter.reportResourceApplyStatus(previewLocal.themeItem.getResId(), "complete", previewLocal.themeItem.getCategory());
                } else {
                    ThemeApp.getInstance().getHandler().post(new FlipStyleMaxTipTask(previewLocal));
                }
            }
            ThemeApp.getInstance().getHandler().post(new TryEndLoadingTask(previewLocal));
        } else if ("failed".equals(response)) {
            ToastUtils.showToast(ThemeApp.getInstance(), failureMessage);
            ThemeApp.getInstance().getHandler().post(new ApplyFailedReleaseTask(previewLocal));
        } else {
            // Any reply other than the two keywords must be JSON for Response; its progress is
            // shown through UpdateApplyProgressTask.
            Response mResponse = previewLocal.gson.fromJson(response, Response.class);
            ThemeApp.getInstance().getHandler().post(new UpdateApplyProgressTask(mResponse, previewLocal));
        }
    }
}
