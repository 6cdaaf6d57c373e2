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
        // TaskDialogManager is a Kotlin object; its internal properties carry the module suffix.
        TaskDialogManager manager = TaskDialogManager.INSTANCE;
        if (manager.getDismissRunnable() != null) {
            ThemeApp.getInstance().getHandler().removeCallbacks(manager.getDismissRunnable());
            manager.setDismissRunnable(null);
        }
        manager.setDialog(null);
        SmoothTaskProgressManager progressManager = manager.getProgressManager();
        if (progressManager != null) {
            progressManager.stopProgress();
        }
        manager.setProgressManager(null);
        manager.setProgressBar$main(null);
        manager.setProgressTextView$main(null);
        manager.setLastUpdateTime$main(0L);
        ThemeLog.d("TaskDialogManager", "dialog dismiss.");
    }
}
