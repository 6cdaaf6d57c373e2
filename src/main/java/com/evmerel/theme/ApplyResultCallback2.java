/*
 * Routes the result of a service connection attempt to the screen that asked for an apply. Each
 * instance stores a kind, the screen object, a resource path and an application type. The callback
 * switches on kind and casts the screen to the matching type. When connected, it either starts the
 * remote doApply directly with a response listener, or stores the manager's current service
 * interface on the screen and calls that screen's own real-apply method. When not connected, or
 * when a remote call throws, it posts a screen-specific task to the app's main handler so the UI
 * reacts on that thread.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

import android.os.RemoteException;

import com.evmerel.theme.activity.CuteResFullPreview;
import com.evmerel.theme.activity.ResFullPreviewApplyTask;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.fragment.CuteThemeIconPreviewFragment;
import com.evmerel.theme.fragment.CuteThemeImmersionPreviewFragment;
import com.evmerel.theme.fragment.CuteThemePreviewFragment;
import com.evmerel.theme.fragment.IconPreviewApplyTask;
import com.evmerel.theme.fragment.ThemeIconApplyResponseListener;
import com.evmerel.theme.fragment.ThemePreviewActionTask;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

import app.preview.callbacks.PreviewActionRunnable;
import app.dispatch2.ReleaseProgressTask;
import app.dispatch2.ResApplyTask;
import io.reactivex.ObservableEmitter;

public final class ApplyResultCallback2 implements BooleanCallback {
    /**
     * kind selects the switch branch: kinds 0, 1 and 3 to 7 have their own cases, while 2 and
     * every other value fall into the default branch.
     */
    public final int kind;
    /**
     * target is cast to a different class for each kind, so a target that does not match kind
     * throws ClassCastException when callback runs, not at construction.
     */
    public final Object target;
    public final String resPath;
    public final Object payload;

    /**
     * Payload is the application type string that is passed to
     * doApply, and target must be the screen type that matches kind. A kind outside 0 to 7 takes
     * the default branch, so target must then be a ResBasePreview.
     */
    public ApplyResultCallback2(String resPath, String applicationType, int kind,
                                Object applyingFragment) {
        this.kind = kind;
        this.target = applyingFragment;
        this.resPath = resPath;
        // payload keeps the application type as an Object, and every branch casts it back to
        // String.
        this.payload = applicationType;
    }

    /**
     * A false argument is handled as a missing connection: nothing is applied, a log line is
     * written, and a failure task is posted instead.
     */
    @Override
    public final void callback(boolean success) {
        String resPath = this.resPath;
        Object target = this.target;
        Object payload = this.payload;

        switch (kind) {
            case 0: {
                // Each case casts target and payload first, so a wrong type fails before any
                // logging or service call.
                ImmersionResBasePreview previewActivity = (ImmersionResBasePreview) target;
                String applicationType = (String) payload;
                HashMap collectStateMap = ImmersionResBasePreview.collectStateMap;
                // getClass() throws NullPointerException here if target is null, before any remote
                // call is made.
                previewActivity.getClass();
                try {
                    ThemeLog.d("ImmersionResBasePreview", "doRealApply() mController: " + (previewActivity.resDownloadService != null ? "not null" : "null"));
                    if (success) {
                        // The handler receives the remote reply later and carries the failure text
                        // that is shown if the service answers "failed".
                        ApplyResponseHandler responseListener = new ApplyResponseHandler(previewActivity, previewActivity.getString(R.string.application_of_failure));
                        previewActivity.resDownloadService.doApply(resPath, applicationType, responseListener);
                    } else {
                        ThemeLog.d("ImmersionResBasePreview", "mController connectService is not connect");
                        // Not connected posts the preview task with code 3; a RemoteException from
                        // doApply posts it with code 4.
                        ThemeApp.getInstance().getHandler().post(new ImmersionResPreviewTask(previewActivity, 3));
                    }
                } catch (RemoteException e) {
                    ThemeLog.e("ImmersionResBasePreview", "applyOfficial error； " + e.getMessage());
                    ThemeApp.getInstance().getHandler().post(new ImmersionResPreviewTask(previewActivity, 4));
                }
                // Every case returns at once, so exactly one branch runs per callback.
                return;
            }
            case 1: {
                CuteResFullPreview cuteResFullPreview = (CuteResFullPreview) target;
                String applicationType = (String) payload;
                int defaultInt = CuteResFullPreview.DEFAULT_INT;
                cuteResFullPreview.getClass();
                if (success) {
                    // Kinds 1, 5, 7 and the default branch do not call doApply here: they store
                    // the manager's current service interface on the screen and then call the
                    // screen's own real-apply method.
                    cuteResFullPreview.applyController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                    cuteResFullPreview.doRealApply2(resPath, applicationType);
                } else {
                    ThemeLog.d("CuteResFullPreview", "mController connectService is not connect");
                    // This is the only failure task for this kind, because nothing in this branch
                    // can throw RemoteException.
                    ThemeApp.getInstance().getHandler().post(new ResFullPreviewApplyTask(cuteResFullPreview, 4));
                }
                return;
            }
            case 3: {
                CuteThemeIconPreviewFragment iconPreviewFragment = (CuteThemeIconPreviewFragment) target;
                String applicationType = (String) payload;
                int defaultInt = CuteThemeIconPreviewFragment.DEFAULT_INT;
                iconPreviewFragment.getClass();
                try {
                    ThemeLog.nof("CuteThemeIconPreviewFragment", "applyOfficialIconStyle() mController: " + (iconPreviewFragment.ixtaVoInterface != null ? "not null" : "null"));
                    if (success) {
                        ThemeIconApplyResponseListener responseListener = new ThemeIconApplyResponseListener(iconPreviewFragment, iconPreviewFragment.getString(R.string.application_of_failure));
                        IxtaVoInterface controller = iconPreviewFragment.ixtaVoInterface;
                        // Unlike kind 0, a null interface is skipped here: no apply runs and no
                        // failure task is posted.
                        if (controller != null) {
                            controller.doApply(resPath, applicationType, responseListener);
                        }
                    } else {
                        ThemeLog.nof("CuteThemeIconPreviewFragment", "mController connectService is not connect");
                        // Not connected posts code 1; a RemoteException posts code 2.
                        ThemeApp.getInstance().getHandler().post(new IconPreviewApplyTask(iconPreviewFragment, 1));
                    }
                } catch (RemoteException e) {
                    ThemeLog.nof("CuteThemeIconPreviewFragment", "applyOfficialIconStyle error； " + e.getMessage());
                    ThemeApp.getInstance().getHandler().post(new IconPreviewApplyTask(iconPreviewFragment, 2));
                }
                return;
            }
            case 4: {
                com.evmerel.theme.fragment.CuteThemeImmersionPreviewFragment immersionPreviewFragment = (com.evmerel.theme.fragment.CuteThemeImmersionPreviewFragment) target;
                String applicationType = (String) payload;
                int defaultIntValue = CuteThemeImmersionPreviewFragment.DEFAULT_INT_VALUE;
                immersionPreviewFragment.getClass();
                try {
                    ThemeLog.nof("CuteThemeImmersionPreviewFragment", "doRealApply() mController: " + (immersionPreviewFragment.ixtaVo != null ? "not null" : "null"));
                    if (success) {
                        // The fragment-package callback handles the reply and is built with the
                        // same failure string resource as kind 0.
                        com.evmerel.theme.fragment.ApplyResultCallback callback = new com.evmerel.theme.fragment.ApplyResultCallback(immersionPreviewFragment, immersionPreviewFragment.getString(R.string.application_of_failure));
                        immersionPreviewFragment.ixtaVo.doApply(resPath, applicationType, callback);
                    } else {
                        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "mController connectService is not connect");
                        // Not connected posts code 2; a RemoteException posts code 3.
                        ThemeApp.getInstance().getHandler().post(new com.evmerel.theme.fragment.ImmersionPreviewTask(immersionPreviewFragment, 2));
                    }
                } catch (RemoteException e) {
                    ThemeLog.nof("CuteThemeImmersionPreviewFragment", "applyOfficial error； " + e.getMessage());
                    ThemeApp.getInstance().getHandler().post(new com.evmerel.theme.fragment.ImmersionPreviewTask(immersionPreviewFragment, 3));
                }
                return;
            }
            case 5: {
                com.evmerel.theme.fragment.CuteThemePreviewFragment themePreviewFragment = (com.evmerel.theme.fragment.CuteThemePreviewFragment) target;
                String applicationType = (String) payload;
                themePreviewFragment.getClass();
                if (success) {
                    themePreviewFragment.ixtaVoController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                    // As in kind 1, there is no RemoteException handling here.
                    themePreviewFragment.doRealApply3(resPath, applicationType);
                } else {
                    ThemeLog.d("CuteThemePreviewFragment", "mController connectService is not connect");
                    // Not connected posts action code 6 on the main handler.
                    ThemeApp.getInstance().getHandler().post(new ThemePreviewActionTask(themePreviewFragment, 6));
                }
                return;
            }
            // Same pattern as kind 0, using ixtaVoInterface and the string resource from the bizcommon
            // module. Not connected and RemoteException both release the progress dialog.
            case 6: {
                ImmersionResLitePreviewBase resLitePreview = (ImmersionResLitePreviewBase) target;
                String applicationType = (String) payload;
                int initPosition = ImmersionResLitePreviewBase.INIT_INDEX;
                resLitePreview.getClass();
                try {
                    ThemeLog.d("ImmersionResLitePreviewBase", "doRealApply() mController: " + (resLitePreview.ixtaVoInterface != null ? "not null" : "null"));
                    if (success) {
                        // The listener is the dispatch package's ApplyResponseHandler, not this
                        // package's class of the same name, although it takes the same pairing of
                        // preview and failure text.
                        app.dispatch2.ApplyResponseHandler responseListener = new app.dispatch2.ApplyResponseHandler(resLitePreview, resLitePreview.getString(com.evmerel.theme.bizcommon.R.string.application_of_failure));
                        resLitePreview.ixtaVoInterface.doApply(resPath, applicationType, responseListener);
                    } else {
                        ThemeLog.d("ImmersionResLitePreviewBase", "mController connectService is not connect");
                        ThemeApp.getInstance().getHandler().post(new ReleaseProgressTask(resLitePreview));
                    }
                } catch (RemoteException e) {
                    ThemeLog.e("ImmersionResLitePreviewBase", "applyOfficial error； " + e.getMessage());
                    ThemeApp.getInstance().getHandler().post(new ReleaseProgressTask(resLitePreview));
                }
                return;
            }
            case 7: {
                ResLitePreviewBase resLitePreview = (ResLitePreviewBase) target;
                String applicationType = (String) payload;
                int defaultState = ResLitePreviewBase.defaultState;
                resLitePreview.getClass();
                if (success) {
                    resLitePreview.applyController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                    resLitePreview.doRealApply4(resPath, applicationType);
                } else {
                    ThemeLog.d("ResLitePreviewBase ", "mController connectService is not connect");
                    // Not connected posts apply task code 7.
                    ThemeApp.getInstance().getHandler().post(new ResApplyTask(resLitePreview, 7));
                }
                return;
            }
            default: {
                // Kind 2 lands here along with any unlisted value, so both need a ResBasePreview
                // target.
                ResBasePreview resBasePreview = (ResBasePreview) target;
                String applicationType = (String) payload;
                resBasePreview.getClass();
                if (success) {
                    resBasePreview.mController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                    resBasePreview.doRealApply(resPath, applicationType);
                } else {
                    ThemeLog.d("ResBasePreview", "mController connectService is not connect");
                    // Not connected posts preview action code 8.
                    ThemeApp.getInstance().getHandler().post(new PreviewActionRunnable(resBasePreview, 8));
                }
                return;
            }
        }
    }
}
