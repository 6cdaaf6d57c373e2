/*
 * End listener for the show spring. It tells the dialog's behavior that the show animation
 * finished. Then, on a pad with a hover effect object, it calls update methods on that object by
 * reflection, after the sheet has stopped moving.
 */
package com.torviria.widget.sheet;

import android.view.View;

import com.torviria.core.utils.VReflectionUtils;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class SheetSettleListener implements DynamicAnimation.OnAnimationEndListener {
    public final ShowAnimationLayoutListener layoutListener;

    public SheetSettleListener(ShowAnimationLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        // This runs whether the spring ended or was cancelled, because canceled is never checked.
        this.layoutListener.dialog.getBehavior().onShowAnimationEnd();
        BottomSheetDialog bottomSheetDialog = this.layoutListener.dialog;
        if (bottomSheetDialog.isPad) {
            if (bottomSheetDialog.mTitleDragView != null) {
                VSheetHandleBar handleBar = bottomSheetDialog.mTitleDragView;
                Object hoverEffect = bottomSheetDialog.mHoverManager.value;
                if (hoverEffect != null) {
                    // The handle bar is updated first when present. updateAllTargetsPosition then
                    // runs whenever hoverEffect is non-null, even without a handle bar.
                    VReflectionUtils.invokeMethod(hoverEffect, "updateTargetsPosition", new Class[]{View.class},
                            new Object[]{handleBar});
                }
            }
            Object hoverEffect = bottomSheetDialog.mHoverManager.value;
            if (hoverEffect != null) {
                VReflectionUtils.invokeMethod(hoverEffect, "updateAllTargetsPosition", new Class[0], new Object[0]);
            }
        }
    }
}
