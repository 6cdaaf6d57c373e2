/*
 * Reacts to the crop view's load, gesture and bounce events by updating ImageCropNewActivity's
 * views and state. Drag and scale starts and stops share one counter. The activity is marked
 * dragging from the first start until every started gesture has stopped, and the tips colour is
 * refreshed only when that last gesture ends. Load events reveal the image and refresh the tips
 * colour, and a tap switches the lock or desktop preview.
 */
package com.evmerel.theme.crop;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmerel.theme.crop.widget.CropImageviewEditorView;
import com.evmerel.theme.crop.widget.CropViewLoadListener;
import com.evmerel.theme.crop.widget.CustomVTabLayout;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Forwards crop view load and gesture callbacks to the activity. The activity sets one listener on
 * its crop view, so the gesture count kept here is the activity's.
 */
public final class ImageCropNewListener implements CropViewLoadListener {
    public final ImageCropNewActivity activity;
    /**
     * Count of drag and scale gestures started but not yet stopped; it starts at 0. Only the
     * changes from 0 to 1 and from 1 to 0 touch the dragging flag. Example: drag start gives 1
     * (dragging), scale start gives 2, drag stop gives 1, and scale stop gives 0 (not dragging,
     * colour refreshed).
     */
    public int pendingValue;

    public ImageCropNewListener(ImageCropNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void firstIntoViewLoaded() {
        CropViewLoadListener.super.firstIntoViewLoaded();
        final ImageCropNewActivity activity = this.activity;
        ThemeLog.debug("ImageCropNewActivity_TAG", "initViews firstIntoViewLoaded");
        CropImageviewEditorView cropImageView = this.activity.getCropImageView();
        if (cropImageView != null) {
            View imageView = cropImageView.getImageView();
            if (imageView != null) {
                // 0 is View.VISIBLE.
                imageView.setVisibility(0);
            }
        }
        // On pads and folds the crop view is faded in, with IntoViewAnimationListener attached to
        // the animation. Other devices skip the fade.
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.setting_walpaper_loading_alpha_in);
            loadAnimation.setAnimationListener(new IntoViewAnimationListener(activity));
            View cropImageView2 = activity.getCropImageView();
            if (cropImageView2 != null) {
                // initViews hid the crop view on pads and folds until this fade
                cropImageView2.setVisibility(View.VISIBLE);
                cropImageView2.startAnimation(loadAnimation);
            }
        }
        // Reached even when the crop view or image view is null, so the first entry is always
        // recorded and the tips colour refreshed.
        activity.setFirstEnterInto(true);
        activity.updateTripsColor();
    }

    @Override
    public void onChangeCropAreaUpdate() {
        CropViewLoadListener.super.onChangeCropAreaUpdate();
        ThemeLog.debug("ImageCropNewActivity_TAG", "initViews onChangeCropAreaUpdate");
        this.activity.updateTripsColor();
    }

    @Override
    public void onStartBounce() {
        // On folds, the screen switcher tab layout is told to intercept touch events while the
        // crop view bounces, and onStopBounce turns this off. Other devices ignore bounces.
        if (CommonUtils2.getInstance().isFold()) {
            CustomVTabLayout foldScreenSwitcherTabLayout = this.activity.getFoldScreenSwitcherTabLayout();
            if (foldScreenSwitcherTabLayout != null) {
                foldScreenSwitcherTabLayout.setInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public void onStartDrag() {
        this.pendingValue = this.pendingValue + 1;
        if (this.pendingValue == 1) {
            this.activity.setDragging(true);
        }
        ThemeLog.debug("ImageCropNewActivity_TAG", "initViews OnCropListener onStartDrag");
        // Any drag start clears the tip-show flag and hides the can-crop tip; 4 is View.INVISIBLE.
        this.activity.setMIsCanCropTipsShow(false);
        this.activity.getMCropViewHelper().setVisibility(4, this.activity.getMTvCanCropTips());
    }

    @Override
    public void onStartScale() {
        ThemeLog.debug("ImageCropNewActivity_TAG", "initViews OnCropListener onStartScale");
        this.activity.setMIsCanCropTipsShow(false);
        this.pendingValue = this.pendingValue + 1;
        if (this.pendingValue == 1) {
            this.activity.setDragging(true);
        }
        this.activity.getMCropViewHelper().setVisibility(4, this.activity.getMTvCanCropTips());
    }

    @Override
    public void onStopBounce() {
        if (CommonUtils2.getInstance().isFold()) {
            CustomVTabLayout foldScreenSwitcherTabLayout = this.activity.getFoldScreenSwitcherTabLayout();
            if (foldScreenSwitcherTabLayout != null) {
                foldScreenSwitcherTabLayout.setInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onStopDrag() {
        CropViewLoadListener.super.onStopDrag();
        ThemeLog.debug("ImageCropNewActivity_TAG", "initViews OnCropListener onStopDrag");
        // Dragging ends and the tips colour is refreshed only when this stop brings the
        // open-gesture count to 0.
        this.pendingValue = this.pendingValue - 1;
        if (this.pendingValue == 0) {
            this.activity.setDragging(false);
            this.activity.updateTripsColor();
        }
    }

    @Override
    public void onStopScale() {
        CropViewLoadListener.super.onStopScale();
        ThemeLog.debug("ImageCropNewActivity_TAG", "initViews OnCropListener onStopScale");
        this.pendingValue = this.pendingValue - 1;
        if (this.pendingValue == 0) {
            this.activity.setDragging(false);
            this.activity.updateTripsColor();
        }
    }

    @Override
    public void onViewTab() {
        ThemeLog.debug("ImageCropNewActivity_TAG", "initViews OnCropListener onViewTab");
        // When the lock and desktop preview is not shown, a tap does nothing. Otherwise the tap
        // advances the preview index, saves false as the tips state, hides the tap tip and
        // switches to the desktop preview.
        if (this.activity.isNotShowLockAndDeskPreview()) {
            return;
        }
        this.activity.getMCropViewHelper().updatePreviewIndex();
        SharedPrefUtils.saveNewCropViewPreviewLockAndDeskTipsState(false);
        View mTvCropClickDesktopLockscreenTips = this.activity.getMTvCropClickDesktopLockscreenTips();
        if (mTvCropClickDesktopLockscreenTips != null) {
            mTvCropClickDesktopLockscreenTips.setVisibility(4);
        }
        this.activity.updateWideClickBgImageviewLoaded(false);
        this.activity.handlePreviewDesktopWallpaper();
    }

    @Override
    public void wideViewLoaded() {
        CropViewLoadListener.super.wideViewLoaded();
        ThemeLog.debug("ImageCropNewActivity_TAG", "initViews wideViewLoaded");
        // Resets the same wide-background loaded state that onViewTab resets before a preview
        // switch.
        this.activity.updateWideClickBgImageviewLoaded(false);
        this.activity.updateTripsColor();
    }
}
