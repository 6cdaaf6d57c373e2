/*
 * Passes crop-view events to the MediaCropActivity it wraps, so the activity follows the user's
 * gestures. The first load shows the live-photo image. On pads and folds it also fades in the crop
 * view, and then it marks first entry and recolors the tips. Drag and scale starts and stops share
 * one counter on the activity: the first start pauses the video and sets drag mode, and the stop
 * that brings the counter back to zero resumes the video and recolors. Bounce start and stop
 * switch touch interception on the fold tab layout on and off.
 */
package com.evmerel.theme.crop;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmerel.theme.crop.widget.CropViewLoadListener;
import com.evmerel.theme.crop.widget.CustomVTabLayout;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;

public final class CropAreaListener implements CropViewLoadListener {
    /**
     * Activity whose views and state every callback reads and changes; it is set once in the
     * constructor.
     */
    public final MediaCropActivity source;

    public CropAreaListener(MediaCropActivity source) {
        this.source = source;
    }

    @Override
    public void firstIntoViewLoaded() {
        MediaCropActivity targetActivity = this.source;
        targetActivity.getLivePhotoView().getImageView().setVisibility(View.VISIBLE);
        // Only pads and folds get the alpha fade-in; on other devices the crop view is shown
        // without animation.
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            Animation animation = AnimationUtils.loadAnimation(targetActivity, R.anim.setting_walpaper_loading_alpha_in);
            animation.setAnimationListener(new IntoViewAnimationListener(targetActivity));
            // initViews hid the crop view on pads and folds until this fade
            targetActivity.getLivePhotoView().setVisibility(View.VISIBLE);
            targetActivity.getLivePhotoView().startAnimation(animation);
        }
        // The flag is set before updateTripsColor is called, so that call already sees first entry
        // as true.
        targetActivity.setFirstEnterInto(true);
        targetActivity.updateTripsColor();
    }

    @Override
    public void onChangeCropAreaUpdate() {
        this.source.updateTripsColor();
    }

    @Override
    public void onStartBounce() {
        // Interception is switched only on folds, so a bounce changes nothing here on other
        // devices. onStopBounce clears the same flag.
        if (CommonUtils2.getInstance().isFold()) {
            CustomVTabLayout closeFoldPage = this.source.getFoldScreenSwitcherTabLayout();
            if (closeFoldPage != null) {
                closeFoldPage.setInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public void onStartDrag() {
        MediaCropActivity targetActivity = this.source;
        // Drag and scale both set cut zone 1 and raise the shared counter. Because of the counter,
        // an overlapping drag and scale pause the video once and resume it once.
        targetActivity.setCutZone(1);
        targetActivity.setEditViewDragScaleFlag(targetActivity.getEditViewDragScaleFlag() + 1);
        int isDragScale = targetActivity.getEditViewDragScaleFlag();
        targetActivity.setMIsCanCropTipsShow(false);
        View mTvCanCropTips = targetActivity.getMTvCanCropTips();
        if (mTvCanCropTips != null) {
            mTvCanCropTips.setVisibility(View.INVISIBLE);
        }
        // Only the first of overlapping gestures pauses the video. For example, a drag then a
        // scale give counts 1 then 2, so pauseVideo runs once.
        if (targetActivity.getEditViewDragScaleFlag() == 1) {
            targetActivity.setDrag(true);
            targetActivity.pauseVideo();
        }
    }

    @Override
    public void onStartScale() {
        MediaCropActivity targetActivity = this.source;
        targetActivity.setCutZone(1);
        targetActivity.setMIsCanCropTipsShow(false);
        View mTvCanCropTips = targetActivity.getMTvCanCropTips();
        if (mTvCanCropTips != null) {
            mTvCanCropTips.setVisibility(View.INVISIBLE);
        }
        // Here the counter is raised after the tips are hidden, the reverse of onStartDrag; the
        // end state is the same.
        targetActivity.setEditViewDragScaleFlag(targetActivity.getEditViewDragScaleFlag() + 1);
        int isDragScale = targetActivity.getEditViewDragScaleFlag();
        if (targetActivity.getEditViewDragScaleFlag() == 1) {
            targetActivity.setDrag(true);
            targetActivity.pauseVideo();
        }
    }

    @Override
    public void onStopBounce() {
        if (CommonUtils2.getInstance().isFold()) {
            CustomVTabLayout closeFoldPage = this.source.getFoldScreenSwitcherTabLayout();
            if (closeFoldPage != null) {
                closeFoldPage.setInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onStopDrag() {
        MediaCropActivity targetActivity = this.source;
        // The counter is never clamped, so a stop with no matching start leaves it at -1 and the
        // == 0 branch is skipped.
        targetActivity.setEditViewDragScaleFlag(targetActivity.getEditViewDragScaleFlag() - 1);
        int isDragScale = targetActivity.getEditViewDragScaleFlag();
        // Example: a drag and a scale overlap at count 2. Stopping the scale leaves 1 and the
        // video stays paused; stopping the drag reaches 0, which resumes the video and recolors.
        if (targetActivity.getEditViewDragScaleFlag() == 0) {
            targetActivity.setDrag(false);
            targetActivity.resumeVideo();
            targetActivity.updateTripsColor();
        }
    }

    @Override
    public void onStopScale() {
        MediaCropActivity targetActivity = this.source;
        targetActivity.setEditViewDragScaleFlag(targetActivity.getEditViewDragScaleFlag() - 1);
        int isDragScale = targetActivity.getEditViewDragScaleFlag();
        if (targetActivity.getEditViewDragScaleFlag() == 0) {
            targetActivity.setDrag(false);
            targetActivity.resumeVideo();
            targetActivity.updateTripsColor();
        }
    }

    @Override
    public void onViewTab() {
        MediaCropActivity targetActivity = this.source;
        // When lock and desk previews are not shown, a tap does nothing.
        if (targetActivity.isNotShowLockAndDeskPreview()) {
            return;
        }
        targetActivity.getMCropViewHelper().updatePreviewIndex();
        // A tap stores false for the preview tips state and hides the tip view before the preview
        // index changes take effect.
        SharedPrefUtils.saveNewCropViewPreviewLockAndDeskTipsState(false);
        View cropClickDesktopTips = targetActivity.getMTvCropClickDesktopLockscreenTips();
        if (cropClickDesktopTips != null) {
            cropClickDesktopTips.setVisibility(View.INVISIBLE);
        }
        // The wide click background is marked as not loaded before handlePreviewDesktopWallpaper
        // runs.
        targetActivity.updateWideClickBgImageviewLoaded(false);
        targetActivity.handlePreviewDesktopWallpaper();
    }

    @Override
    public void wideViewLoaded() {
        this.source.updateTripsColor();
    }
}
