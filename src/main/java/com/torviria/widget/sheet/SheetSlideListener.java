/*
 * Update listener for the show spring. It reports each frame's visual top to the behavior and
 * makes the sheet visible on the first frame that finds it hidden.
 */
package com.torviria.widget.sheet;

import android.widget.LinearLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class SheetSlideListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final ShowAnimationLayoutListener layoutListener;

    public SheetSlideListener(ShowAnimationLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float f, float velocity) {
        VBottomSheetBehavior<LinearLayout> behavior = this.layoutListener.dialog.getBehavior();
        BottomSheetDialog bottomSheetDialog = this.layoutListener.dialog;
        // f is the current translationY, so a layout top of 1200 plus an f of 800 reports 2000;
        // the int cast drops the fraction.
        behavior.dispatchOnSlide((int) (bottomSheetDialog.bottomSheet.getTop() + f));
        if (bottomSheetDialog.bottomSheet.getVisibility() != 0) {
            bottomSheetDialog.bottomSheet.setVisibility(0);
            bottomSheetDialog.getBehavior().dispatchOnVisibilityChanged(0);
        }
    }
}
