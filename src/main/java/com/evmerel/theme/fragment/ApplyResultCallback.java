/*
 * Receives the apply service's string reply for the immersion preview fragment and turns it into
 * UI work. The reply "success" marks the theme item as used, signals the uiHandler, may show a
 * flip tip or a success toast, and posts the end-of-apply runnable. The reply "failed" toasts the
 * stored error message and posts a dialog dismissal. Any other reply is parsed as a JSON Response
 * and posted as an ApplyResponseTask.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.common.ThemeItem;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import java.lang.ref.WeakReference;

import app.flip.FlipUtils;

public final class ApplyResultCallback extends ClientCallbackStub {
    public final String errorMessage;
    /**
     * Held weakly so a pending reply does not keep a destroyed fragment alive; once the fragment
     * is collected, every reply is ignored.
     */
    public final WeakReference<CuteThemeImmersionPreviewFragment> fragmentRef;

    public ApplyResultCallback(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment, String str) {
        this.errorMessage = str;
        this.fragmentRef = new WeakReference<>(cuteThemeImmersionPreviewFragment);
    }

    @Override
    public void onResponse(String str) {
        WeakReference<CuteThemeImmersionPreviewFragment> weakReference = this.fragmentRef;
        if (weakReference == null) {
            return;
        }
        CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment = weakReference.get();
        if (cuteThemeImmersionPreviewFragment == null) {
            return;
        }
        ThemeLog.d("CuteThemeImmersionPreviewFragment", "doApply response = " + str);
        // The constants are on the left, so a null reply matches neither of them and goes to the
        // JSON branch.
        if (!"success".equals(str)) {
            if ("failed".equals(str)) {
                ToastUtils.showToast(ThemeApp.getInstance(), this.errorMessage);
                ThemeApp.getInstance().getHandler().post(new ApplyProgressDismissTask(cuteThemeImmersionPreviewFragment));
                return;
            } else {
                // Any other response is a JSON progress update
                Response response = cuteThemeImmersionPreviewFragment.gson.fromJson(str, Response.class);
                // The parsed response is posted rather than applied here, so dialog updates run on
                // the handler's thread in the order the replies arrive.
                ThemeApp.getInstance().getHandler().post(new ApplyResponseTask(response, cuteThemeImmersionPreviewFragment));
                return;
            }
        }
        // The item is flagged as in use and its third-icon value is refreshed; this step is
        // skipped when the fragment has no item.
        ThemeItem themeItem = cuteThemeImmersionPreviewFragment.themeItem;
        if (themeItem != null) {
            themeItem.setUsage(true);
            ThemeUtils.setValueThirdIcon(cuteThemeImmersionPreviewFragment.themeItem);
        }
        if (cuteThemeImmersionPreviewFragment.uiHandler != null) {
            cuteThemeImmersionPreviewFragment.uiHandler.sendEmptyMessage(113);
        }
        // When wallpaper setting is allowed, the flip tip is shown only on a flip, non-lite device
        // whose global setting theme_apply_outside_enabled is 1 (1 is also the default when unset)
        // and whose flip style count is at least 300. Otherwise the apply completion is reported
        // and a success toast is shown.
        if (!ThemeUtils.isDisallowSetWallpaper()) {
            boolean z = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
            if (CommonUtils2.getInstance().isFlip() && !CommonUtils2.getInstance().isLite() && z && FlipUtils.getFlipStyleCount() >= 300) {
                ThemeApp.getInstance().getHandler().post(new CuteThemeImmersionFlipTipRunnable(cuteThemeImmersionPreviewFragment));
            } else {
                DataGatherManager.reportResourceApplyStatus(cuteThemeImmersionPreviewFragment.themeItem.getResId(), "complete", cuteThemeImmersionPreviewFragment.themeItem.getCategory());
                ToastUtils.showApplySuccessToast();
            }
        }
        // Posted on every success reply, whether or not the wallpaper branch ran.
        ThemeApp.getInstance().getHandler().post(new CuteThemeImmersionApplyEndRunnable(cuteThemeImmersionPreviewFragment));
    }
}
