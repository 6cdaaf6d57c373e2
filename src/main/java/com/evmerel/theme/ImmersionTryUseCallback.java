/*
 * Routes several callback interfaces to one ImmersionResBasePreview. Label selection is forwarded,
 * and a successful plugin install or an accepted wallpaper permission both call doApply(true).
 * accept receives the current try-use package id and sets the preview's try-use state and button
 * text from it. That state is written both to the item and to the preview's isTryUsing flag so the
 * two match.
 */
package com.evmerel.theme;

import android.text.TextUtils;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;

import app.rx.ResultConsumer;

import vivo.util.VLog;

public final class ImmersionTryUseCallback implements ApplyThemeUtils.InstallCallback, WallpaperApplyPermissionDialog.PermissionAgreeInteraction, PreviewLabAdapter.Listener, ResultConsumer {
    public final ImmersionResBasePreview preview;

    public ImmersionTryUseCallback(ImmersionResBasePreview previewLocal) {
        this.preview = previewLocal;
    }

    @Override
    public final void onLabelSelecet(String checkValue, int labelSize, boolean isSelect, int checkPos) {
        this.preview.onLabelSelecet(checkValue, labelSize, isSelect, checkPos);
    }

    @Override
    public final void accept(Object result) {
        // result must be a String package id; any other type fails the cast.
        String tryUsePkgId = (String) result;
        ImmersionResBasePreview previewLocal = this.preview;
        String packageId = previewLocal.themeItem.getPackageId();
        long tryUseTime = TryUseUtils.getTryUseTime(previewLocal.resType);
        // If the first lookup returns an empty id, the other lookup variant is used instead.
        String useId = ThemeUtils.getCurrentUseId(previewLocal.resType, true, false);
        if (TextUtils.isEmpty(useId)) {
            useId = ThemeUtils.getCurrentUseId(previewLocal.resType, true, true);
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("setUpResourceTrial : pkgId == ");
        sb2.append(packageId);
        sb2.append(" tryUseId == ");
        sb2.append(tryUsePkgId);
        sb2.append(" curUseId == ");
        sb2.append(useId);
        sb2.append(" tryUseTime == ");
        sb2.append(tryUseTime);
        sb2.append("  mNewRight == ");
        sb2.append(previewLocal.newRight);
        ThemeLog.i("ImmersionResBasePreview", sb2.toString());
        // An active trial means this item is the try-use package and trial time remains. The
        // button's countdown starts again from the stored end time (onPause stopped it).
        if (TextUtils.equals(tryUsePkgId, packageId) && tryUseTime > 0) {
            previewLocal.themeItem.setIsTryUsing(true);
            previewLocal.isTryUsing.set(true);
            previewLocal.initCountTimer();
        } else if (!TextUtils.equals(useId, packageId) || !TextUtils.equals(previewLocal.newRight, "try")) {
            // While the item downloads, the button shows download progress and the try-use state
            // is left as it is: state 1 shows a paused download, state 0 a running one, and any
            // other state returns with no change.
            if (previewLocal.themeItem.getFlagDownloading()) {
                if (previewLocal.themeItem.getDownloadState() == 1) {
                    previewLocal.tryButtonText.setText(R.string.downloading_continue);
                    previewLocal.trialFunctionView2.downloadPaused();
                    previewLocal.trialFunctionView2.getDownloadPercentView().setProgress(previewLocal.themeItem.getDownloadingProgress());
                    return;
                } else if (previewLocal.themeItem.getDownloadState() == 0) {
                    previewLocal.tryButtonText.setText(R.string.description_text_downloading);
                    previewLocal.trialFunctionView2.getDownloadPercentView().setStatus(3);
                    previewLocal.trialFunctionView2.getDownloadPercentView().setProgress(previewLocal.themeItem.getDownloadingProgress());
                    return;
                } else {
                    return;
                }
            }
            // When nothing is downloading, the trial flags are cleared and the button offers
            // try-use again.
            previewLocal.themeItem.setIsTryUsing(false);
            previewLocal.isTryUsing.set(false);
            previewLocal.tryButtonText.setText(R.string.try_to_use);
        } else {
            // The item is the one in use and its right is "try", but the first check found no
            // active trial, so it is marked try-using and the button reads trial ended.
            previewLocal.themeItem.setIsTryUsing(true);
            previewLocal.isTryUsing.set(true);
            previewLocal.tryButtonText.setText(R.string.tryuse_end);
        }
    }

    @Override
    public final void installResult(ThemeConstants.InstallApkResult installApkResult) {
        // Any other install result does nothing, and the apply is not retried.
        if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
            VLog.d("ImmersionResBasePreview", " Plugin install success");
            this.preview.doApply(Boolean.TRUE);
        }
    }

    @Override
    public final void afterUserAgreePermission() {
        this.preview.doApply(Boolean.TRUE);
    }
}
