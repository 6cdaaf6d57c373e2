/*
 * Makes a DialogFragment close its bottom sheet by hiding it first when it can. dismiss and
 * dismissAllowingStateLoss first ask tryDismissWithAnimation, and fall back to the normal
 * DialogFragment call when it returns false. When it returns true, the real dismissal happens in
 * dismissAfterAnimation. That runs at once if the sheet is already in state 5, or later from a
 * SheetStateCallback, and dismissPending records which of the two calls to use then.
 */
package com.evmerel.theme.attendance.widgetedit;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.torviria.widget.sheet.VBottomSheetBehavior;

public abstract class VBottomSheetDialogFragment extends DialogFragment {

    public static final int DEFAULT_STATE;

    // 隐藏动画结束后是否以 dismissAllowingStateLoss 关闭
    public boolean dismissPending;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public void dismiss() {
		if (!tryDismissWithAnimation(false)) {
			super.dismiss();
		}
    }
	
    @Override
    public void dismissAllowingStateLoss() {
        if (!tryDismissWithAnimation(true)) {
            super.dismissAllowingStateLoss();
        }
    }

	public final void dismissAfterAnimation() {
		if (dismissPending) {
			// Calling super skips the overrides above, which would otherwise run the animation
			// check again.
			super.dismissAllowingStateLoss();
		} else {
			super.dismiss();
		}
	}

	public final boolean tryDismissWithAnimation(boolean allowStateLoss) {
		boolean dismissWithAnimation;
		Dialog dialog = getDialog();
		if (dialog instanceof com.torviria.widget.sheet.BottomSheetDialog) {
			VBottomSheetBehavior behavior = ((com.torviria.widget.sheet.BottomSheetDialog) dialog).getBehavior();
			// An animated close needs both a hideable behavior and the dialog's
			// dismiss-with-animation setting. If either is off, or the dialog is not a
			// BottomSheetDialog, the method returns false and changes nothing.
			dismissWithAnimation = behavior.hideable && ((com.torviria.widget.sheet.BottomSheetDialog) dialog).getDismissWithAnimation();
			if (dismissWithAnimation) {
				dismissPending = allowStateLoss;
				if (behavior.state == 5) {
					dismissAfterAnimation();
				} else {
					Dialog dialog2 = getDialog();
					if (dialog2 instanceof com.torviria.widget.sheet.BottomSheetDialog) {
						((com.torviria.widget.sheet.BottomSheetDialog) dialog2).removeDefaultCallback();
					}
					// The new callback is what turns reaching state 5 into a call to
					// dismissAfterAnimation.
					behavior.addBottomSheetCallback(new SheetStateCallback(this));
					behavior.setState(5);
				}
			}
		} else {
			dismissWithAnimation = false;
		}
		return dismissWithAnimation;
	}
}
