/*
 * Applies task progress events to the shared views in TaskDialogManager. The bar updates on every
 * event. The percentage text updates at most once per 56 ms, except at 100, where a BackgroundTask
 * is posted 100 ms later.
 */
package com.evmerel.theme.utils

import android.os.SystemClock
import com.evmerel.theme.themeEditer.utils.BackgroundTask
import com.evmerel.theme.widget.taskprogressbar.OnTaskProgressListener
import com.evmerel.theme.widget.taskprogressbar.bean.TaskProgressInfo

@Suppress("java:S6548")
class TaskProgressUpdater : OnTaskProgressListener {
    override fun onProgressChanged(info: TaskProgressInfo) {
        // Scales by ten to keep one decimal as an integer, so 42.37 becomes 423.
        TaskDialogManager.progressBar?.progress = (info.progress * 10f).toInt()
        val currentUpdateTime = SystemClock.elapsedRealtime()
        // A value of 100 or more always passes the throttle, so the final value is shown.
        if (currentUpdateTime - TaskDialogManager.lastUpdateTime < 56 && info.progress < 100f) {
            return
        }
        TaskDialogManager.lastUpdateTime = currentUpdateTime
        TaskDialogManager.progressTextView?.text = TaskDialogManager.formatProgressStr(info.progress)
        if (info.progress >= 100f) {
            TaskDialogManager.progressTextView?.postDelayed(BackgroundTask(4), 100)
        }
    }
}
