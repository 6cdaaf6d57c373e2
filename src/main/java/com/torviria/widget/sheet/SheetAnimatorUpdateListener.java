/*
 * Copies a dim animator's current Integer value into a dialog's background alpha on every
 * animation frame. Type 1 reads the dialog's dimHideAnimator directly. Any type other than 0 or 1
 * reaches the dialog through a ShowAnimationLayoutListener and reads its dimShowAnimator.
 */
package com.torviria.widget.sheet;

import android.animation.ValueAnimator;

public final class SheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public SheetAnimatorUpdateListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0:
                ((VBottomSheet) target).getClass();
                throw null;
            case 1:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) target;
                // The value is read from the dialog's own animator rather than from the animation
                // argument, so this gives the right value only when the listener is registered on
                // that animator. Storing it in mBackgroundAlpha before applying it keeps the field
                // and the drawable in step.
                bottomSheetDialog.mBackgroundAlpha =  (Integer) bottomSheetDialog.dimHideAnimator.getAnimatedValue() ;
                bottomSheetDialog.mBackgroundDrawable.setAlpha(bottomSheetDialog.mBackgroundAlpha);
                break;
            default:
                ShowAnimationLayoutListener holder = (ShowAnimationLayoutListener) target;
                holder.dialog.mBackgroundAlpha = (Integer) holder.dialog.dimShowAnimator.getAnimatedValue();
                holder.dialog.mBackgroundDrawable.setAlpha(holder.dialog.mBackgroundAlpha);
        }
    }
}
