/*
 * Marks a sheet as hiding while its hide animation runs, then finishes the hide when the animation
 * ends. The type code selects how target is cast: 0 means a VBottomSheet, and any other value
 * means a BottomSheetDialog. The code and the target's class must therefore agree, or the cast
 * throws.
 */
package com.torviria.widget.sheet;

import android.animation.Animator;
import android.view.View;

public final class SheetAnimatorListener implements Animator.AnimatorListener {

    public final int type;
    public final Object target;

    public SheetAnimatorListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (type) {
            case 0:
                ((VBottomSheet) target).mIsHiding = true;
                break;
            default:
                ((BottomSheetDialog) target).mIsHiding = true;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (type) {
            case 0:
                VBottomSheet bottomSheet = (VBottomSheet) target;
                bottomSheet.mIsHiding = false;
                // The hide is finished only if the sheet is still shown, so a sheet that is
                // already gone is not hidden or cancelled a second time.
                if (bottomSheet.getVisibility() == View.VISIBLE) {
                    bottomSheet.hideSheet();
                }
                break;
            default:
                BottomSheetDialog dialog = (BottomSheetDialog) target;
                dialog.mIsHiding = false;
                // isShowing guards cancel the same way as the visibility check does for the
                // VBottomSheet case.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                break;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationRepeat(Animator animation) {}
}
