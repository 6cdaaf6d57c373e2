/*
 * Reacts to gestures from the crop area widget on the newer video crop screen. Drag and scale
 * share one counter on the screen, pendingScreenRange: each start adds one and each stop removes
 * one. Playback pauses when the first gesture begins, and resumes with a colour refresh when the
 * last one ends. Bounce events make the fold tab layout intercept touches until the bounce stops,
 * and a tap on the preview updates the lock or desktop preview.
 */
package com.evmerel.theme.crop;

import android.view.View;

import com.evmerel.theme.crop.widget.CropEventListener;
import com.evmerel.theme.crop.widget.CustomVTabLayout;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class VideoCropNewListener implements CropEventListener {
    public final VideoCropNewActivity activity;

    public VideoCropNewListener(VideoCropNewActivity videoCropNewActivity) {
        this.activity = videoCropNewActivity;
    }

    @Override
    public void onChangeCropAreaUpdate() {
        ThemeLog.d("VideoCropNewActivity_TAG", "setOnCropListener onChangeCropAreaUpdate--->");
        // An area change recolours the view without touching the counter or playback. The supplier
        // gets 9 here, while a stopped drag gets 7 and a stopped scale gets 8.
        this.activity.setViewColor(new VideoCropSupplier(activity,9),this.activity.getLastPreviewImageBitmap());
    }

    @Override
    public void onStartBounce() {
        // Interception changes only on fold devices, and onStopBounce turns it off again, so start
        // and stop bounce events must come in pairs.
        if (CommonUtils2.getInstance().isFold()) {
            CustomVTabLayout customVTabLayout = this.activity.getFoldScreenSwitcherTabLayout();
            if (customVTabLayout != null) {
                customVTabLayout.setInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public void onStartDrag() {
        ThemeLog.w("VideoCropNewActivity_TAG", "setOnCropListener onStartDrag111--->");
        VideoCropNewActivity videoCropNewActivity = this.activity;
        // Drag and scale can overlap. The first start takes the counter from 0 to 1 and pauses
        // playback; a second start takes it from 1 to 2 and does not pause again.
        videoCropNewActivity.pendingScreenRange++;
        int pendingScreenRange = videoCropNewActivity.pendingScreenRange;
        if (this.activity.pendingScreenRange == 1) {
            this.activity.mIsDrag = true;
            this.activity.pausePlayback();
        }
        // Every start sets mSource to 1, clears the can-crop tips flag, and has the crop view
        // helper hide the tips view with 4.
        this.activity.mSource = 1;
        this.activity.setMIsCanCropTipsShow(false);
        this.activity.getMCropViewHelper().setVisibility(4, this.activity.getMTvCanCropTips());
    }

    @Override
    public void onStartScale() {
        ThemeLog.d("VideoCropNewActivity_TAG", "setOnCropListener onStartScale111--->");
        VideoCropNewActivity videoCropNewActivity = this.activity;
        videoCropNewActivity.pendingScreenRange++;
        int pendingScreenRange = videoCropNewActivity.pendingScreenRange;
        if (this.activity.pendingScreenRange == 1) {
            this.activity.mIsDrag = true;
            this.activity.pausePlayback();
        }
        this.activity.mSource = 1;
        this.activity.setMIsCanCropTipsShow(false);
        this.activity.getMCropViewHelper().setVisibility(4, this.activity.getMTvCanCropTips());
    }

    @Override
    public void onStopBounce() {
        if (CommonUtils2.getInstance().isFold()) {
            CustomVTabLayout customVTabLayout = this.activity.getFoldScreenSwitcherTabLayout();
            if (customVTabLayout != null) {
                customVTabLayout.setInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onStopDrag() {
        ThemeLog.w("VideoCropNewActivity_TAG", "setOnCropListener onStopDrag222--->");
        VideoCropNewActivity videoCropNewActivity = this.activity;
        videoCropNewActivity.pendingScreenRange--;
        int pendingScreenRange = videoCropNewActivity.pendingScreenRange;
        // Only the stop that brings the counter back to 0 resumes playback and recolours. With a
        // drag and a scale both active, the first stop leaves the counter at 1 and changes
        // nothing. A start without a matching stop leaves playback paused.
        if (this.activity.pendingScreenRange == 0) {
            this.activity.mIsDrag = false;
            this.activity.resumePlayback();
            this.activity.setViewColor(new VideoCropSupplier(activity,7),this.activity.getLastPreviewImageBitmap());
        }
    }

    @Override
    public void onStopScale() {
        ThemeLog.d("VideoCropNewActivity_TAG", "setOnCropListener onStopScale222--->");
        VideoCropNewActivity videoCropNewActivity = this.activity;
        videoCropNewActivity.pendingScreenRange--;
        int pendingScreenRange = videoCropNewActivity.pendingScreenRange;
        // This follows the same counter rule as onStopDrag; only the supplier's kind, 8, differs.
        if (this.activity.pendingScreenRange == 0) {
            this.activity.mIsDrag = false;
            this.activity.resumePlayback();
            this.activity.setViewColor(new VideoCropSupplier(activity,8), this.activity.getLastPreviewImageBitmap());
        }
    }

    @Override
    public void onViewTab() {
        // Nothing happens while the lock and desk preview is not to be shown. Otherwise the
        // preview index is updated, the tips state is saved as false, the tips view is hidden, and
        // the desktop preview is handled.
        if (!VideoCropNewActivity._access$isNotShowLockAndDeskPreview(this.activity)) {
            this.activity.getMCropViewHelper().updatePreviewIndex();
            SharedPrefUtils.saveNewCropViewPreviewLockAndDeskTipsState(false);
            View tvCropClickDesktopLockscreenTips = this.activity.getMTvCropClickDesktopLockscreenTips();
            if (tvCropClickDesktopLockscreenTips != null) {
                // 4 is View.INVISIBLE.
                tvCropClickDesktopLockscreenTips.setVisibility(4);
            }
            this.activity.handlePreviewDesktopWallpaper();
        }
    }

}
