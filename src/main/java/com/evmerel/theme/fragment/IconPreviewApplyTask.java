/*
 * Runnable that either applies the previewed icon style through a remote interface or releases the
 * fragment's progress dialog, chosen by the action code given at construction. Action 0 builds a
 * fresh ResApplyManager, posts an IconPreviewInitTask to the app handler to set up the dialog,
 * serializes the theme item with Gson, and calls doApply on the fragment's ixtaVoInterface,
 * fetching that from IxtaVoServiceManager when it is absent. When no interface can be had, it asks
 * the manager to connect and hands the prepared JSON to an ApplyResultCallback2. Any other action
 * only releases the dialog.
 */
package com.evmerel.theme.fragment;

import android.os.RemoteException;

import com.evmerel.theme.ApplyResultCallback2;
import com.evmerel.theme.R;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class IconPreviewApplyTask implements Runnable {
    public final int action;
    public final CuteThemeIconPreviewFragment fragment;

    public IconPreviewApplyTask(CuteThemeIconPreviewFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        CuteThemeIconPreviewFragment fragment = this.fragment;
        switch (action) {
            case 0:
                try {
                    String applyParamsJson;
                    String itemJson;
                    // A default ApplyParams is sent in its toString form; the remote side receives
                    // it as the second string argument of doApply.
                    ApplyParams applyParams = new ApplyParams();
                    applyParamsJson = applyParams.toString();
                    // The manager is replaced before the init task is posted, because
                    // IconPreviewInitTask and the later release tasks read
                    // fragment.resApplyManager when they run.
                    fragment.resApplyManager = new ResApplyManager(fragment.getContext(), false, false, true, true);
                    fragment.initTask = new IconPreviewInitTask(fragment);
                    // Posted rather than run inline, so the dialog setup happens on the handler's
                    // thread while this method goes on to the remote call.
                    ThemeApp.getInstance().getHandler().post(fragment.initTask);
                    ThemeLog.nof("CuteThemeIconPreviewFragment", "mController applyOfficialIconStyle 1, ");
                    itemJson = fragment.gson.toJson(ThemeResUtils.themeItemToResItem(fragment.themeItem));
                    ThemeLog.nof("CuteThemeIconPreviewFragment", "mController applyOfficialIconStyle 2, " + itemJson);
                    ThemeLog.nof("CuteThemeIconPreviewFragment", "mController applyOfficialIconStyle 3, mController " + (fragment.ixtaVoInterface != null ? "not null" : "null"));
                    ThemeLog.nof("CuteThemeIconPreviewFragment", "mController applyOfficialIconStyle 4, " + applyParamsJson);
                    // The interface is looked up only when missing, and the result is stored on
                    // the fragment so later applies reuse it.
                    if (fragment.ixtaVoInterface == null) {
                        ThemeLog.nof("CuteThemeIconPreviewFragment", "mController applyOfficialIconStyle, getIxtaVoInterface");
                        fragment.ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                        ThemeLog.nof("CuteThemeIconPreviewFragment", "mController applyOfficialIconStyle 5, mController " +
                                (fragment.ixtaVoInterface != null ? "not null" : "null"));
                    }
                    if (fragment.ixtaVoInterface != null) {
                        ThemeIconApplyResponseListener callback = new ThemeIconApplyResponseListener(fragment, fragment.getString(R.string.application_of_failure));
                        // The listener gets the fragment and the application_of_failure text for
                        // handling the reply of this call.
                        fragment.ixtaVoInterface.doApply(itemJson, applyParamsJson, callback);
                        return;
                    } else {
                        ThemeLog.nof("CuteThemeIconPreviewFragment", "mController applyOfficialIconStyle 6, connectService");
                        // The already built JSON strings, the code 3 and the fragment travel with
                        // ApplyResultCallback2; what happens once the connection is up is left to
                        // that callback.
                        IxtaVoServiceManager.getInstance().connectNovolandService(new ApplyResultCallback2(itemJson, applyParamsJson, 3, fragment));
                        ThemeLog.nof("CuteThemeIconPreviewFragment", "mController applyOfficialIconStyle is null, releaseProgressDialog");
                        // Without an interface the dialog set up by the init task is released
                        // right away through another posted task.
                        ThemeApp.getInstance().getHandler().post(new IconPreviewReleaseTask(fragment));
                        return;
                    }
                } catch (RemoteException e) {
                    // A RemoteException from doApply is logged and handled by posting
                    // IconPreviewDismissRunnable instead of touching the UI here.
                    ThemeLog.e("CuteThemeIconPreviewFragment", "applyOfficialIconStyle: ", e);
                    ThemeApp.getInstance().getHandler().post(new IconPreviewDismissRunnable(fragment));
                    return;
                }
            // Action 1 and every other value do the same: release the dialog when a manager
            // exists, and nothing when resApplyManager is still null.
            case 1:
                if (fragment.resApplyManager != null) {
                    fragment.resApplyManager.releaseProgressDialog();
                }
                return;
            default:
                if (fragment.resApplyManager != null) {
                    fragment.resApplyManager.releaseProgressDialog();
                }
                return;
        }
    }
}
