/*
 * When the task dialog is cancelled, runs the pending TaskDialogManager.cancelCallback if one is
 * set, then clears it so it does not run again, and logs the cancel.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class TaskDialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    final public void onCancel(DialogInterface dialog) {
        if (TaskDialogManager.cancelCallback != null) {
            TaskDialogManager.cancelCallback.invoke();
        }
        TaskDialogManager.cancelCallback = null;
        ThemeLog.d("TaskDialogManager", "dialog cancel.");
    }
}
