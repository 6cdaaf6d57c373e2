/*
 * Turns the apply service's text reply into UI effects on a preview page that is held only weakly,
 * so a page that has been closed is skipped rather than kept alive. A literal "success" marks the
 * item as in use and sends message 101. It may then show a success toast and report completion,
 * and it always posts a loading finisher. "failed" shows the stored failure text and posts a
 * dialog dismissal. Any other text is parsed as a progress Response and posted to the handler as
 * an ApplyProgressRunnable.
 */
package app.dispatch2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.preview.ResLitePreviewBase;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import app.flip.FlipUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ApplyResponseCallback extends ClientCallbackStub {
    /**
     * Used only when the reply is "failed", where it is shown as a toast.
     */
    public final String failMessage;
    public final WeakReference baseRef;

    public ApplyResponseCallback(ResLitePreviewBase base, String failMessage) {
        this.failMessage = failMessage;
        baseRef = new WeakReference<>(base);
    }

    @Override
    public void onResponse(String response) {
        if (baseRef == null) return;
        ResLitePreviewBase previewBase = (ResLitePreviewBase) ((Reference) baseRef).get();
        // A null reference or a preview that has already been collected ends the callback with
        // nothing done.
        if (previewBase == null) return;
        ThemeLog.d("ResLitePreviewBase ", "doApply response = " + response);

        if ("success".equals(response)) {
            previewBase.themeItem.setUsage(true);
            previewBase.messageHandler.sendEmptyMessage(101);
            // When setting a wallpaper is disallowed, no toast, tip or report is shown, but the
            // finisher posted below still runs.
            if (!ThemeUtils.isDisallowSetWallpaper()) {
                int flipOutsideSetting = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1);
                boolean isOutsideEnabled = flipOutsideSetting == 1;
                boolean isFlipDevice = CommonUtils2.getInstance().isFlip();
                // Example: a flip device with the outside setting at its default of 1 and 300 or
                // more flip styles gets the maximum-style tip instead of the toast. With 299
                // styles, or on a non-flip device, the toast is shown and "complete" is reported.
                if (!isFlipDevice || !isOutsideEnabled || FlipUtils.getFlipStyleCount() < 300) {
                    ToastUtils.showApplySuccessToast();
                    VivoDataReporter.reportResourceApplyStatus(previewBase.themeItem.getResId(), "complete",
                            previewBase.themeItem.getCategory());
                } else {
                    ThemeApp.getInstance().getHandler().post(new FlipStyleMaxTipTask(previewBase));
                }
            }

            ThemeApp.getInstance().getHandler().post(new TryEndLoadingFinisher(previewBase));
        } else if ("failed".equals(response)) {
            ToastUtils.showToast(ThemeApp.getInstance(), failMessage);
            ThemeApp.getInstance().getHandler().post(new ProgressDialogDismissTask(previewBase));
        } else {
            // The preview's Gson parses the reply; Gson throws if the text is not valid JSON.
            Response resp = previewBase.gson.fromJson(response, Response.class);
            ThemeApp.getInstance().getHandler().post(new ApplyProgressRunnable(resp, previewBase));
        }
    }
}
