/*
 * On a dialog click, dismisses the dialog and posts a background task that deletes the
 * handwriting's running make-font job.
 */
package app.font.handwriting;

import android.content.DialogInterface;

import com.evmerel.theme.utils.ThreadManager;

import handwriting.HandWritingInfo;

public final class CancelMakingDialogListener implements DialogInterface.OnClickListener {
    public final HandWritingInfo handWriting;
    public CancelMakingDialogListener(HandWritingInfo handWriting) {
        this.handWriting = handWriting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The running task id is read at click time, and CancelMakingCallback resets the
        // handwriting's state only after the delete reports success.
        DeleteMakeFontTask task = new DeleteMakeFontTask(handWriting.getRunningTaskId(), new CancelMakingCallback(this));
        ThreadManager.getInstance().postTask(task, null);
    }
}
