/*
 * Receives widget effect engine install results and passes each one to the optional install
 * callback as SUCCESS, INSTALLING or FAILED; a stream error shows the apply-failed toast instead.
 */
package com.evmerel.theme.widgets;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import io.reactivex.subscribers.DisposableSubscriber;

public final class WidgetInstallSubscriber extends DisposableSubscriber<Enum> {

    public final ApplyThemeUtils.InstallCallback installCallback;

    public WidgetInstallSubscriber(ApplyThemeUtils.InstallCallback callback) {
        this.installCallback = callback;
    }

    @Override
    public void onNext(Enum anEnum) {
        ThemeLog.d("WidgetWorkHelper", "installWidgetEffectEngineApk, onNext is " + anEnum);

        if (anEnum == ThemeConstants.InstallApkResult.SUCCESS) {
            ThemeLog.d("WidgetWorkHelper", "installWidgetEffectEngineApk success");
            if (installCallback != null) {
                installCallback.installResult(ThemeConstants.InstallApkResult.SUCCESS);
            }
        } else if (anEnum == ThemeConstants.InstallApkResult.INSTALLING) {
            if (installCallback != null) {
                installCallback.installResult(ThemeConstants.InstallApkResult.INSTALLING);
            }
        } else {
            if (installCallback != null) {
                installCallback.installResult(ThemeConstants.InstallApkResult.FAILED);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        ThemeLog.v("WidgetWorkHelper", "InstallLiveWallpaperApkCallable, onError is " + t.getMessage());
        // The error path shows only the toast and does not call installCallback.
        ToastUtils.showApplyFailedToast();
    }

    @Override
    public void onComplete() {
        ThemeLog.d("WidgetWorkHelper", "InstallLiveWallpaperApkCallable, onComplete. ");
    }

}
