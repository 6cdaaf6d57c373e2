/*
 * Receives the result of a cancel request and marks the owner's handwriting as no longer making,
 * only when the cancel succeeded.
 */
package app.font.handwriting;

public final class CancelMakingCallback implements CancelCompleteListener {
    public final CancelMakingDialogListener owner;
    public CancelMakingCallback(CancelMakingDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelComplete(boolean success) {
        if (success) {
            owner.handWriting.cancelMaking();
        }
    }
}
