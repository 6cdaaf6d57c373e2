/*
 * A single click listener whose kind selects what happens to a BottomSheetDialog. It can cancel
 * the dialog on an outside touch, cancel it outright, pass the click to the positive or negative
 * main button's own listener, or toggle the sheet between states 4 and 3 in drag mode 1.
 */
package com.torviria.widget.sheet;

import android.view.View;

import buttonconfig.ButtonConfigImpl;
import buttons.MainButtonLayout;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final BottomSheetDialog dialog;

    public DialogClickListener(BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BottomSheetDialog dialog = this.dialog;
        switch (this.kind) {
            // Outside-touch cancel needs the dialog to be cancelable, showing and set to close on
            // outside touch; if any of these is false, the dialog stays open.
            case 0:
                if (dialog.cancelable && dialog.isShowing() && dialog.shouldWindowCloseOnTouchOutside()) {
                    dialog.cancel();
                }
                return;
            // Unlike kind 0, this ignores cancelable and only checks that the dialog is showing.
            case 1:
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                return;
            case 2:
                // positiveButton must be a ButtonConfigImpl whose buttonLayout is a
                // MainButtonLayout, or the casts throw ClassCastException. The main button view is
                // passed as the click source.
                if (dialog.mButtonParams.positiveButton != null) {
                    MainButtonLayout buttonLayout =
                            (MainButtonLayout) ((ButtonConfigImpl) dialog.mButtonParams.positiveButton).buttonLayout;
                    View.OnClickListener listener = buttonLayout.mainButtonClickListener;
                    if (listener != null) {
                        listener.onClick(buttonLayout.getMainBtn());
                    }
                }
                return;
            case 3:
                if (dialog.mButtonParams.negativeButton != null) {
                    MainButtonLayout buttonLayout =
                            (MainButtonLayout) ((ButtonConfigImpl) dialog.mButtonParams.negativeButton).buttonLayout;
                    View.OnClickListener listener = buttonLayout.mainButtonClickListener;
                    if (listener != null) {
                        listener.onClick(buttonLayout.getMainBtn());
                    }
                }
                return;
            case 4:
                // Only drag mode 1 toggles, and only from state 4 or 3; any other state is left
                // unchanged.
                if (dialog.mDragMode == 1) {
                    if (dialog.getBehavior().state == 4) {
                        dialog.getBehavior().setState(3);
                    } else if (dialog.getBehavior().state == 3) {
                        dialog.getBehavior().setState(4);
                    }
                }
                return;
            // Any kind above 4 behaves exactly like kind 4.
            default:
                if (dialog.mDragMode == 1) {
                    if (dialog.getBehavior().state == 4) {
                        dialog.getBehavior().setState(3);
                    } else if (dialog.getBehavior().state == 3) {
                        dialog.getBehavior().setState(4);
                    }
                }
                return;
        }
    }
}
