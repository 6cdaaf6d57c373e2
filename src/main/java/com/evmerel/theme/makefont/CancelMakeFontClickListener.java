/*
 * Handles the confirm button of a cancel-font-making dialog: it closes the dialog, sends a server
 * delete request for the handwriting's running task on a worker thread, and marks the handwriting
 * cancelled only when the delete reports success.
 */
package com.evmerel.theme.makefont;

import android.content.DialogInterface;

import com.evmerel.theme.utils.ThreadManager;
import handwriting.HandWritingInfo;

public class CancelMakeFontClickListener implements DialogInterface.OnClickListener {
    public final HandWritingInfo handWriting;

    public CancelMakeFontClickListener(CreateFontFragment fragment, HandWritingInfo handWriting) {
        this.handWriting = handWriting;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The task id is read at click time, so the delete targets whichever task the handwriting
        // is running then.
        DeleteMakeFontTask task = new DeleteMakeFontTask(handWriting.getRunningTaskId(),
                new DeleteMakeFontTask.DeleteMakeFontCallback() {
                    @Override
                    public void onCancelComplete(boolean isOk) {
                        if (isOk) {
                            handWriting.cancelMaking();
                        }
                    }
                });
        ThreadManager.getInstance().postTaskToWorkThread(task, null);

    }
}
