/*
 * Clears the fragment's current handwriting after a cancel request finishes, but only when the
 * request succeeded and a handwriting is still selected. It then refreshes the complete count and
 * restores the footer button to the make-font label.
 */
package com.evmerel.theme.makefont;

import handwriting.HandWritingInfo;

public class CancelCompleteListener implements DeleteMakeFontTask.DeleteMakeFontCallback {
    public final ScreenWritingFragment fragment;

    public CancelCompleteListener(ScreenWritingFragment screenWritingFragment) {
        this.fragment = screenWritingFragment;
    }

    @Override
    public void onCancelComplete(boolean success) {
        HandWritingInfo curHandWriting = this.fragment.curHandWriting;
        // A failed cancel, or a fragment with no selection, leaves the handwriting and the UI
        // untouched.
        if (curHandWriting != null && success) {
            curHandWriting.cancelMaking();
            this.fragment.updateCompleteCount(this.fragment.curHandWriting);
            this.fragment.footerButton.setText(this.fragment.makeFontLabel);
        }
    }
}
