/*
 * Runnable whose action code selects one step of applying a resource from a lite preview. Code 0
 * sends a resource-change notification and 1 handles the no-cache disconnected case. Code 2 builds
 * a new apply manager and asks the remote apply controller to apply the theme item. Code 3 opens
 * the remote install progress dialog and records the start. Every other code releases the progress
 * dialog. In code 2, the progress and cleanup steps are posted to the app handler, not run inline.
 */
package app.dispatch2;

import android.os.RemoteException;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.builder.ThemeNotificationBuilder;

public final class ResApplyTask implements Runnable {
    /**
     * Any value outside 0 to 3 behaves the same as 4.
     */
    public final int action;
    public final ResLitePreviewBase preview;

    public ResApplyTask(ResLitePreviewBase preview, int action) {
        this.action = action;
        this.preview = preview;
    }

    @Override
    public final void run() {
        ResLitePreviewBase previewFinal = preview;
        switch (action) {
            case 0:
                // With no theme item, action 0 does nothing.
                if (previewFinal.themeItem != null) {
                    ThemeNotificationBuilder themeNotificationBuilder = new ThemeNotificationBuilder().setResChangeEvent(1, previewFinal.themeItem);
                    previewFinal.sendThemeNotification(themeNotificationBuilder.build());
                }
                break;
            case 1:
                previewFinal.noCacheAndDisconnected(false);
                break;
            case 2:
                try {
                    ApplyParams applyParams = new ApplyParams(true, true);
                    // Outside-screen apply is set only on a flip device whose global setting
                    // theme_apply_outside_enabled is 1; 1 is also the default when the setting is
                    // absent.
                    applyParams.setSetOutsideScreen(CommonUtils2.getInstance().isFlip()
                            && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1);
                    // doApply takes the params as this string, next to the theme item as JSON.
                    String resParamsStr = applyParams.toString();
                    // Every action-2 run replaces any earlier manager with a new one before the
                    // progress task is posted.
                    previewFinal.applyManager = new ResApplyManager(previewFinal.getContext(), false, false, true, previewFinal.fromSetting);
                    ThemeApp.getInstance().getHandler().post(new ShowInstallProgressTask(previewFinal));
                    ThemeLog.d("ResLitePreviewBase ", "mController doApply 1, ");
                    String resJson = previewFinal.gson.toJson(ThemeResUtils.themeItemToResItem(previewFinal.themeItem));
                    ThemeLog.d("ResLitePreviewBase ", "mController doApply 2, " + resJson);
                    ThemeLog.d("ResLitePreviewBase ", "mController doApply 3, mController " + (previewFinal.applyController != null ? "not null" : "null"));
                    ThemeLog.d("ResLitePreviewBase ", "mController doApply 4, " + resParamsStr);
                    // The controller is fetched only while the preview holds none; a non-null
                    // result stays on the preview and is reused by later runs.
                    if (previewFinal.applyController == null) {
                        ThemeLog.d("ResLitePreviewBase ", "mController doApply, getIxtaVoInterface");
                        previewFinal.applyController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                        ThemeLog.d("ResLitePreviewBase ", "mController doApply 5, mController " + (previewFinal.applyController != null ? "not null" : "null"));
                    }
                    if (previewFinal.applyController != null) {
                        ApplyResponseCallback callback = new ApplyResponseCallback(previewFinal, previewFinal.getString(R.string.application_of_failure));
                        previewFinal.applyController.doApply(resJson, resParamsStr, callback);
                    } else {
                        ThemeLog.d("ResLitePreviewBase ", "mController doApply is null, releaseProgressDialog");
                        ThemeApp.getInstance().getHandler().post(new ApplyReleaseProgressTask(previewFinal));
                    }
                } catch (RemoteException remoteException) {
                    ThemeLog.e("ResLitePreviewBase ", "applyOfficial: ", remoteException);
                    ThemeApp.getInstance().getHandler().post(new ResLiteReleaseProgressTask(previewFinal));
                }
                break;
            case 3:
                ThemeLog.d("ResLitePreviewBase ", "doApply initProgressDialog");
                // Unlike the other branches, this one uses applyManager and themeItem without null
                // checks, so both must already be set.
                previewFinal.applyManager.initRemoteProgressDialog(R.string.install);
                // The key is "105" followed by the resource id, so id 7 gives "1057"; the stored
                // value is "0".
                MmkvUtils.putStringValue("applicationType", "105" + previewFinal.themeItem.getResId(), "0");
                VivoDataReporter.reportResourceApplyStatus(previewFinal.themeItem.getResId(), "startup", previewFinal.themeItem.getCategory());
                break;
            case 4:
                // Codes 4, 5 and 6, and the default, all release the dialog only when a manager
                // exists.
                if (previewFinal.applyManager != null) {
                    previewFinal.applyManager.releaseProgressDialog();
                }
                break;
            case 5:
                if (previewFinal.applyManager != null) {
                    previewFinal.applyManager.releaseProgressDialog();
                }
                break;
            case 6:
                if (previewFinal.applyManager != null) {
                    previewFinal.applyManager.releaseProgressDialog();
                }
                break;
            default:
                if (previewFinal.applyManager != null) {
                    previewFinal.applyManager.releaseProgressDialog();
                }
                break;
        }
    }
}
