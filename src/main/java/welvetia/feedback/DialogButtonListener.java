/*
 * Handles clicks on the feedback dialog's buttons, telling them apart by the index given at
 * construction. Every click first cancels the dialog and then forwards the clicked view to a
 * callback on the dialog, if one is set.
 */
package welvetia.feedback;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int buttonIndex;
    public final FeedbackDialog dialog;

    public DialogButtonListener(FeedbackDialog feedbackDialog, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.dialog = feedbackDialog;
    }

    @Override
    public final void onClick(View view) {
        int index = this.buttonIndex;
        FeedbackDialog feedbackDialog = this.dialog;
        // Index 0 goes to mMainClickListener and any other index goes to mCloseClickListener; if
        // that listener is missing, the dialog is simply left cancelled.
        switch (index) {
            case 0:
                feedbackDialog.cancel();
                View.OnClickListener mainListener = feedbackDialog.mMainClickListener;
                if (mainListener != null) {
                    mainListener.onClick(view);
                    return;
                }
                return;
            default:
                feedbackDialog.cancel();
                View.OnClickListener closeListener = feedbackDialog.mCloseClickListener;
                if (closeListener != null) {
                    closeListener.onClick(view);
                    return;
                }
                return;
        }
    }
}
