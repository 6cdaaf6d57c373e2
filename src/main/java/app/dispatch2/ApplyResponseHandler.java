/*
 * Turns the apply callback's response for one theme into UI work on the preview. The text
 * "success" marks the item used, signals the preview's handler, shows either a flip style tip or a
 * success toast with a completion report, and then posts the try-end step. The text "failed" shows
 * a toast and posts a progress-dialog release. Any other text is parsed as a progress Response and
 * posted as an update. The preview is held weakly, so a response that arrives after it has been
 * collected is dropped.
 */
package app.dispatch2;

import android.os.Handler;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import app.flip.FlipUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ApplyResponseHandler extends ClientCallbackStub {
    private final WeakReference baseRef;
    private final String themeId;

    public ApplyResponseHandler(ImmersionResLitePreviewBase base, String themeId) {
        this.themeId = themeId;
        // Held weakly so that a pending callback does not keep the preview from being collected.
        this.baseRef = new WeakReference(base);
    }

    @Override
    public void onResponse(String json) {
        ImmersionResLitePreviewBase base;
        Reference ref = this.baseRef;
        if (ref == null || (base = (ImmersionResLitePreviewBase) ref.get()) == null) return;

        ThemeLog.d("ImmersionResLitePreviewBase", "doApply response = " + json);

        if ("success".equals(json)) {
            if (base.themeItem != null) {
                base.themeItem.setUsage(true);
                ThemeUtils.setValueThirdIcon(base.themeItem);
            }

            Handler handler = base.messageHandler;
            if (handler != null) {
                handler.sendEmptyMessage(113);
            }

            // When setting the wallpaper is disallowed, neither the flip tip nor the toast and
            // report happen, but the try-end runnable below is still posted.
            if (!ThemeUtils.isDisallowSetWallpaper()) {
                ThemeApp app = ThemeApp.getInstance();
                // The setting defaults to 1, so a missing value counts as enabled.
                boolean enabled = GlobalSettingsUtils.getInt(app, "theme_apply_outside_enabled", 1) == 1;

                // The flip tip replaces the toast only on a flip, non-lite device with the setting
                // enabled and at least 300 flip styles; with 299 styles the toast branch runs
                // instead.
                if (CommonUtils2.getInstance().isFlip() && !CommonUtils2.getInstance().isLite()
                        && enabled && FlipUtils.getFlipStyleCount() >= 300) {
                    ThemeApp.getInstance().getHandler().post(new FlipStyleTipRunnable(base));
                } else {
                    ToastUtils.showApplySuccessToast();
                    VivoDataReporter.reportResourceApplyStatus(
                            base.themeItem.getResId(),
                            "complete",
                            base.themeItem.getCategory()
                    );
                }
            }

            ThemeApp.getInstance().getHandler().post(new TryEndRunnable(base));
        } else if ("failed".equals(json)) {
            // The toast text comes from the themeId passed at construction.
            ToastUtils.showToast(ThemeApp.getInstance(), this.themeId);
            ThemeApp.getInstance().getHandler().post(new ReleaseProgressDialogTask2(base));
        } else {
            // Any response other than the two literals is expected to be a JSON Response; the
            // parsed value is handed to a task posted on the app handler.
            Response res = (Response) base.gson.fromJson(json, Response.class);
            ThemeApp.getInstance().getHandler().post(new ProgressUpdateTask(res, base));
        }
    }
}
