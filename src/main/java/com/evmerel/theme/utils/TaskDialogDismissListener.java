package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.widget.taskprogressbar.SmoothTaskProgressManager;

/**
 * Clears every static reference TaskDialogManager keeps when its dialog closes, so the next dialog
 * starts with no stale views, progress or update time.
 */
public final class TaskDialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Removing the pending dismiss task keeps it from running against a dialog that is already
        // gone.
        if (TaskDialogManager.dismissRunnable != null) {
            ThemeApp.getInstance().getHandler().removeCallbacks(TaskDialogManager.dismissRunnable);
            TaskDialogManager.dismissRunnable = null;
        }
        TaskDialogManager.dialog = null;
        SmoothTaskProgressManager progressManager = TaskDialogManager.progressManager;
        if (progressManager != null) {
            progressManager.stopProgress();
        }
        TaskDialogManager.progressManager = null;
        TaskDialogManager.progressBar = null;
        TaskDialogManager.progressTextView = null;
        TaskDialogManager.lastUpdateTime = 0L;
        ThemeLog.d("TaskDialogManager", "dialog dismiss.");
    }
}
