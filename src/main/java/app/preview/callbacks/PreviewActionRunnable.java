/*
 * Runs one preview action picked by an integer code, so one class can be posted to threads and
 * handlers. Code 3 performs the remote apply. It builds apply parameters, creates a
 * ResApplyManager and posts code 4 to show the progress dialog and record the start, then calls
 * doApply on the remote controller. If no controller is available or the call throws
 * RemoteException, code 6 or 7 is posted to release that dialog. Codes 5, 6, 7 and any other code
 * release the dialog when a manager exists.
 */
package app.preview.callbacks;

import android.os.RemoteException;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.builder.ThemeNotificationBuilder;

public final class PreviewActionRunnable implements Runnable {
    private static final String TAG = "ResBasePreview";

    public final int action;
    public final ResBasePreview preview;

    public PreviewActionRunnable(ResBasePreview preview, int action) {
        this.action = action;
        this.preview = preview;
    }

    @Override
    public final void run() {
        ResBasePreview resBasePreview = preview;
        switch (action) {
            case 0:
                resBasePreview.initBtnState();
                break;
            case 1:
                resBasePreview.noCacheAndDisconnected(false);
                break;
            case 2:
                // Without a theme item nothing is sent; otherwise an event-1 resource change
                // notification is built for the item.
                if (resBasePreview.themeItem != null) {
                    resBasePreview.sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(1, resBasePreview.themeItem).build());
                    break;
                }
                break;
            case 3:
                try {
                    ApplyParams params = new ApplyParams(true, true);
                    // The outer screen is only themed on flip devices with the outside apply switch on
                    params.setSetOutsideScreen(CommonUtils2.getInstance().isFlip()
                            && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1);
                    // Serialised after the outside-screen flag is set, so doApply receives it; a
                    // flip device that never wrote the setting reads the default 1 and includes
                    // the outer screen.
                    String paramsString = params.toString();
                    // A new manager replaces any earlier one and must exist before code 4 runs,
                    // since that case calls it directly.
                    resBasePreview.applyManager = new ResApplyManager(resBasePreview.getContext(), false, false, true, resBasePreview.fromSetting);
                    // Posted to the application handler rather than run here, so this thread goes
                    // straight on to the remote call.
                    ThemeApp.getInstance().getHandler().post(new PreviewActionRunnable(resBasePreview, 4));
                    ThemeLog.d(TAG, "mController doApply 1, ");
                    String resItemJson = resBasePreview.gson.toJson(ThemeResUtils.themeItemToResItem(resBasePreview.themeItem));
                    ThemeLog.d(TAG, "mController doApply 2, " + resItemJson);
                    ThemeLog.d(TAG, "mController doApply 3, mController ".concat(resBasePreview.mController != null ? "not null" : "null"));
                    ThemeLog.d(TAG, "mController doApply 4, " + paramsString);
                    // The controller is kept on the preview, so the service interface is fetched
                    // only when none is stored yet.
                    if (resBasePreview.mController == null) {
                        ThemeLog.d(TAG, "mController doApply, getIxtaVoInterface");
                        resBasePreview.mController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                        ThemeLog.d(TAG, "mController doApply 5, mController ".concat(resBasePreview.mController != null ? "not null" : "null"));
                    }
                    if (resBasePreview.mController != null) {
                        ApplyResponseCallback callback = new ApplyResponseCallback(resBasePreview, resBasePreview.getString(R.string.application_of_failure));
                        resBasePreview.mController.doApply(resItemJson, paramsString, callback);
                    } else {
                        ThemeLog.d(TAG, "mController doApply is null, releaseProgressDialog");
                        // With no controller, code 6 releases the progress dialog set up by code
                        // 4.
                        ThemeApp.getInstance().getHandler().post(new PreviewActionRunnable(resBasePreview, 6));
                    }
                } catch (RemoteException e) {
                    ThemeLog.e(TAG, "applyOfficial: ", e);
                    // The RemoteException is logged and code 7 releases the progress dialog
                    // through the handler.
                    ThemeApp.getInstance().getHandler().post(new PreviewActionRunnable(resBasePreview, 7));
                }
                break;
            case 4:
                ThemeLog.d(TAG, "doApply initProgressDialog");
                resBasePreview.applyManager.initRemoteProgressDialog(R.string.install);
                // The second argument is "105" joined with the res id, e.g. res id "42" gives
                // "10542", written with value "0".
                MmkvUtils.putStringValue("applicationType", "105" + resBasePreview.themeItem.getResId(), "0");
                VivoDataReporter.reportResourceApplyStatus(resBasePreview.themeItem.getResId(), "startup", resBasePreview.themeItem.getCategory());
                break;
            // Codes 5, 6, 7 and the default act alike; a null manager, e.g. when code 3 never ran,
            // is skipped.
            case 5: {
                ResApplyManager manager = resBasePreview.applyManager;
                if (manager != null) {
                    manager.releaseProgressDialog();
                }
                break;
            }
            case 6: {
                ResApplyManager manager = resBasePreview.applyManager;
                if (manager != null) {
                    manager.releaseProgressDialog();
                }
                break;
            }
            case 7: {
                ResApplyManager manager = resBasePreview.applyManager;
                if (manager != null) {
                    manager.releaseProgressDialog();
                }
                break;
            }
            default: {
                ResApplyManager manager = resBasePreview.applyManager;
                if (manager != null) {
                    manager.releaseProgressDialog();
                }
                break;
            }
        }
    }
}
