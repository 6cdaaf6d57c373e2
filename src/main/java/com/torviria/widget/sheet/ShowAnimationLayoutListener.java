/*
 * Prepares a bottom sheet's enter animation once its first layout is known. It stores an
 * overdamped spring on the dialog that moves translationY from below the parent to zero, with the
 * slide and settle listeners attached. Unless the dialog is transparent, it also stores a dim
 * animator from the current background alpha. On newer ROMs it requests a refresh rate and
 * schedules the release. Nothing is started here; a DelayedTask is posted on the sheet.
 */
package com.torviria.widget.sheet;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.searchview.DelayedTask;
import wallpaper2.MiscHelpers;


public final class ShowAnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BottomSheetDialog dialog;

    public ShowAnimationLayoutListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        boolean needDimAnim = false;
        VLogUtils.i("VBottomSheetDialog", "bottomsheetdialog layout success");
        // Global layout fires on every layout pass, so the listener is removed first to make this
        // setup run only once.
        this.dialog.bottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int parentTop = ((View) this.dialog.bottomSheet.getParent()).getHeight();
        int beginTop = this.dialog.bottomSheet.getTop();
        SpringAnimation springAnimation =
                new SpringAnimation(this.dialog.bottomSheet, DynamicAnimation.TRANSLATION_Y, 0.0f);
        this.dialog.springShowAnimation = springAnimation;
        // Parent height minus sheet top puts the sheet's top at the parent's bottom edge. For
        // example, a parent of 2000 and a top of 1200 start the sheet 800 px down.
        float initAnimationTranslationY = parentTop - beginTop;
        springAnimation.setStartValue(initAnimationTranslationY);
        springAnimation.getSpring().setStiffness(800.0f);
        // A damping ratio above 1 settles without overshoot.
        springAnimation.getSpring().setDampingRatio(1.1f);
        // Listeners cannot be added to a running animation; addUpdateListener throws then.
        springAnimation.addUpdateListener(new SheetSlideListener(this));
        springAnimation.addEndListener(new SheetSettleListener(this));
        // Set now so the sheet is already off-screen before the spring's first frame, instead of
        // being drawn at its laid-out place.
        this.dialog.bottomSheet.setTranslationY(initAnimationTranslationY);
        if (!this.dialog.mTransparent) {
            float targetAlpha = this.dialog.mDimAmount;
            if (this.dialog.mFollowSystemDarkMode) {
                targetAlpha = VThemeIconUtils.isNightMode(this.dialog.mContext) ? 0.6f : 0.3f;
            }
            // The alpha becomes an int by scaling by 256 and truncating: 0.3 gives 76 and 0.6
            // gives 153.
            int targetColorAlpha = (int) (targetAlpha * 256.0f);
            this.dialog.dimShowAnimator = ValueAnimator.ofInt(this.dialog.mBackgroundAlpha, targetColorAlpha);
            this.dialog.dimShowAnimator.setDuration(300);
            MiscHelpers.setPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f, this.dialog.dimShowAnimator);
            this.dialog.dimShowAnimator.addUpdateListener(new SheetAnimatorUpdateListener(2, this));
            this.dialog.dimShowAnimator.setStartDelay(50);
            needDimAnim = true;
        }
        if ((VRomVersionUtils.getCurrentRomVersion() >= 15.0f && Build.VERSION.SDK_INT >= 35) || VRomVersionUtils.isGreaterThanVos6_0(this.dialog.mContext)) {
            long releaseId = RefreshRateRequester.acquire("Animation", "VSheetDialogEnter for SystemAnimation", -1, 0,
                    500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VBottomSheetDialog", "RefreshRateRequester result =" + releaseId);
            }
            // A result of -1 schedules no release; any other id goes to a RefreshReleaseTask that
            // runs 650 ms later.
            if (releaseId != -1) {
                this.dialog.mHandler.postDelayed(new RefreshReleaseTask(2, releaseId, this), 650);
            }
        }
        // needDimAnim tells the task whether dimShowAnimator was built on this pass.
        this.dialog.bottomSheet.post(new DelayedTask(this, needDimAnim, 2));
    }
}
