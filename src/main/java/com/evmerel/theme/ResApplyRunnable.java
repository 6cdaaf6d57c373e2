/*
 * The default branch reads the launcher and lock-screen wallpaper settings into ApplyParams and
 * adds an outside-screen flag. It creates a fresh ResApplyManager and posts a progress dialog to
 * the app handler. It then serializes the theme item as a ResItem and sends both JSON strings to
 * the service controller's doApply with a DoApplyCallback. If no controller can be obtained, or
 * the remote call throws, a runnable that releases the progress dialog is posted instead.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

import android.os.RemoteException;

import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Objects;

/**
 * Runs a preview task selected by {@code type}: 0 handles the no-cache, disconnected case,
 * any other value applies the item through the resource platform.
 */
public final class ResApplyRunnable implements Runnable {
    /**
     * Preview owning the controller, gson and theme item used by the apply path. The apply path
     * overwrites its applyManager and may fill in its mController.
     */
    public final ResBasePreview preview;
    public final int type;

    public ResApplyRunnable(ResBasePreview preview, int kind) {
        this.type = kind;
        this.preview = preview;
    }

    @Override
    public final void run() {
        int kind = this.type;
        // Stays false unless the device is a flip and the outside-screen setting is on.
        boolean setOutside = false;
        switch (kind) {
            case 0:
                ResBasePreview preview = this.preview;
                int errorCount = ResBasePreview.priceErrorNum;
                preview.noCacheAndDisconnected(false);
                return;
            default:
                ResBasePreview preview2 = this.preview;
                int errorCount2 = ResBasePreview.priceErrorNum;
                Objects.requireNonNull(preview2);
                try {
                    // Both settings default to 1 when absent, so a missing value counts as
                    // enabled. For example, launcher 1 and lock 0 give ApplyParams(true, false).
                    int launcherEnable = SettingsHelper.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
                    int lockEnable = SettingsHelper.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
                    ApplyParams applyParams = new ApplyParams(launcherEnable == 1, lockEnable == 1);
                    // The outside-screen setting is consulted only on flip devices, and it also
                    // defaults to 1.
                    if (DeviceInfo2.getInstance().isFlip() && SettingsHelper.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1) {
                        setOutside = true;
                    }
                    applyParams.setSetOutsideScreen(setOutside);
                    // ApplyParams.toString() supplies the second doApply argument.
                    String json = applyParams.toString();
                    preview2.applyManager = new ResApplyManager(preview2.getContext(), false, false, true, preview2.fromSetting);
                    // The progress dialog is posted to the app handler, so it appears on that
                    // handler's thread, not on the thread running this task.
                    ThemeApp.getInstance().getHandler().post(new ApplyProgressDialogRunnable(preview2));
                    ThemeLog.d("ResBasePreview", "mController doApply 1, ");
                    // The theme item is converted to a ResItem and serialized with the preview's
                    // Gson, giving the first doApply argument.
                    String json2 = preview2.gson.toJson(ThemeResUtils.themeItemToResItem(preview2.themeItem));
                    ThemeLog.d("ResBasePreview", "mController doApply 2, " + json2);
                    ThemeLog.d("ResBasePreview", "mController doApply 3, mController " + (preview2.mController != null ? "not null" : "null"));
                    ThemeLog.d("ResBasePreview", "mController doApply 4, " + json);
                    // A controller is fetched from IxtaVoServiceManager only when the preview has
                    // none yet. The result is stored on the preview for later runs.
                    if (preview2.mController == null) {
                        ThemeLog.d("ResBasePreview", "mController doApply, getIxtaVoInterface");
                        preview2.mController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                        ThemeLog.d("ResBasePreview", "mController doApply 5, mController " + (preview2.mController == null ? "null" : "not null"));
                    }
                    if (preview2.mController != null) {
                        // The progress dialog is not released on this path. DoApplyCallback
                        // receives the preview and the failure message string.
                        preview2.mController.doApply(json2, json, new ResBasePreview.DoApplyCallback(preview2, preview2.getString(R.string.application_of_failure)));
                        return;
                    } else {
                        ThemeLog.d("ResBasePreview", "mController doApply is null, releaseProgressDialog");
                        // Without a controller nothing is applied, and the posted runnable
                        // releases the progress dialog posted above.
                        ThemeApp.getInstance().getHandler().post(new ReleaseProgressDialogRunnable(preview2));
                        return;
                    }
                } catch (RemoteException e) {
                    // A RemoteException from the service call is logged, and the dialog release is
                    // posted through ReleaseProgressTask.
                    ThemeLog.e("ResBasePreview", "applyOfficial: ", e);
                    ThemeApp.getInstance().getHandler().post(new ReleaseProgressTask(preview2));
                    return;
                }
        }
    }
}
