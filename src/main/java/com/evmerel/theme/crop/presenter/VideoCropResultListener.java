/*
 * Wraps up a video crop apply. It shows a success or failure toast, then deletes up to three temp
 * clip files the presenter recorded. It then leaves the screen, by onBackPressed when the host is
 * a VideoCropNewActivity and otherwise by finish on whatever activity the presenter still
 * references.
 */
package com.evmerel.theme.crop.presenter;

import android.app.Activity;

import app.wallpaper3.WallpaperApplyCallback;
import com.evmerel.theme.crop.VideoCropNewActivity;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import java.lang.ref.Reference;

public final class VideoCropResultListener implements WallpaperApplyCallback {
    public final VideoCropPresenter presenter;

    public VideoCropResultListener(VideoCropPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // app.wallpaper3.WallpaperApplyCallback
    public void onResult(boolean z, String str) {
        ThemeLog.d("VideoCropPresenter", "onResult -- " + z + ",  " + str);
        if (z) {
            ToastUtils.showWallpaperCropApplySuccessToast();
        } else {
            ToastUtils.showApplyFailedToast();
        }
        // Each path is checked on its own, because the main, fold outer and fold inner clip paths
        // may each be null independently.
        String mSaveClipResultPath = this.presenter.getMSaveClipResultPath();
        if (mSaveClipResultPath != null) {
            ThemeFileUtils.deleteOtherTempFile(mSaveClipResultPath);
        }
        String saveFoldOuterClipPath = this.presenter.getSaveFoldOuterClipPath();
        if (saveFoldOuterClipPath != null) {
            ThemeFileUtils.deleteOtherTempFile(saveFoldOuterClipPath);
        }
        String saveFoldInnerClipPath = this.presenter.getSaveFoldInnerClipPath();
        if (saveFoldInnerClipPath != null) {
            ThemeFileUtils.deleteOtherTempFile(saveFoldInnerClipPath);
        }
        Reference<Activity> mActivityRef = this.presenter.getMActivityRef();
        Activity activity = null;
        // A null reference or a collected activity gives null here, which fails the instanceof
        // test. Control then falls through to the finish branch, which checks the same nulls again
        // and does nothing.
        Activity currentActivity = mActivityRef != null ? (Activity) mActivityRef.get() : null;
        if (currentActivity instanceof VideoCropNewActivity) {
            ((VideoCropNewActivity) currentActivity).onBackPressed();
            return;
        }
        Reference<Activity> activityRef = this.presenter.getMActivityRef();
        if (!(activityRef == null || (activity = (Activity) activityRef.get()) == null)) {
            activity.finish();
        }
    }
}
