/*
 * Completes an animated dismissal. VBottomSheetDialogFragment registers it before hiding its
 * sheet, and once the sheet reports state 5 it calls dismissAfterAnimation; every other callback
 * is ignored.
 */
package com.evmerel.theme.attendance.widgetedit;

import android.view.View;

public final class SheetStateCallback extends com.torviria.widget.sheet.BottomSheetCallback {

    public final VBottomSheetDialogFragment dialogFragment;

    public SheetStateCallback(VBottomSheetDialogFragment vBottomSheetDialogFragment) {
        this.dialogFragment = vBottomSheetDialogFragment;
    }

	@Override
	public void onDividerShow(boolean z) {
	}

	@Override
	public void onDragViewShow(View view, boolean z) {
	}

	@Override
	public void onSlide(View view, float f, int i, int i2) {
	}

	@Override
	public void onStartHide() {
	}

	@Override
	public void onStateChanged(View view, int i) {
		// This is the state tryDismissWithAnimation passes to setState, so reaching it ends the
		// hide that method started.
		if (i == 5) {
			int i2 = VBottomSheetDialogFragment.DEFAULT_STATE;
			this.dialogFragment.dismissAfterAnimation();
		}
	}
}
