/*
 * Keeps one shared progress dialog as mutable singleton state, together with its text view,
 * progress bar, progress manager and callbacks. Callers open the dialog with showProgressDialog,
 * which posts a ProgressDialogTask to the UI thread and may also schedule a delayed
 * BackgroundTask. Later task calls go to progressManager and do nothing while it is null.
 * TaskProgressUpdater writes progress events into progressBar, progressTextView and
 * lastUpdateTime, and dismissProgressDialog posts another BackgroundTask to the UI thread.
 */
package com.evmerel.theme.utils

import android.content.Context
import androidx.compose.material.ripple.n_2
import app.callback.ActionCallback
import com.evmerel.theme.LogHelper
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.utils.BackgroundTask
import com.evmerel.theme.widget.taskprogressbar.SmoothTaskProgressManager
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo
import com.torviria.widget.components.progress.VProgressBar
import com.torviria.widget.dialog.VCustomTextView
import com.torviria.widget.dialog.VDialog

@Suppress("java:S6548")
object TaskDialogManager {
    /**
     * 进度弹窗
     */
    var dialog: VDialog? = null

    /**
     * TaskProgressUpdater sets this text, throttled through lastUpdateTime.
     */
    internal var progressTextView: VCustomTextView? = null

    /**
     * TaskProgressUpdater sets this bar's progress to ten times the percentage on every event.
     */
    internal var progressBar: VProgressBar? = null

    var progressManager: SmoothTaskProgressManager? = null

    /**
     * Reused across calls, so later shows post the same instance again instead of creating a new
     * one.
     */
    var dismissRunnable: BackgroundTask? = null

    /**
     * 上次刷新进度文字的时间，用于刷新节流
     */
    internal var lastUpdateTime: Long = 0

    @JvmField
    var cancelCallback: ActionCallback? = null

    var finishCallback: ActionCallback? = null

    /**
     * Shorter overload that passes no title or type and sets isUpdateProgressBySelf to false, so
     * the delayed fallback is scheduled whenever canCancel is false.
     */
    fun showProgressDialog(
        context: Context?,
        tasks: List<SubTaskInfo>?,
        mainBtnProgText: String? = null,
        negativeBtnText: String? = null,
        canBackHome: Boolean = true,
        canCancel: Boolean = false,
    ) = showProgressDialog(context, tasks, mainBtnProgText, negativeBtnText, null, null, false, canBackHome, canCancel)

    fun showProgressDialog(
        context: Context?,
        tasks: List<SubTaskInfo>?,
        mainBtnProgText: String? = null,
        negativeBtnText: String? = null,
        title: String? = null,
        type: Int? = null,
        isUpdateProgressBySelf: Boolean = false,
        canBackHome: Boolean = true,
        canCancel: Boolean = false,
    ) {
        val msg = StringBuilder().apply {
            append("showProgressDialog(), context=").append(context)
            append(", tasks=").append(tasks)
            append(", isUpdateProgressBySelf=")
            LogHelper.appendTwoBooleans(this, isUpdateProgressBySelf, ", canBackHome=", canBackHome, ", canCancel=")
        }
        n_2.B(msg, canCancel, "TaskDialogManager")
        // Returns early without a context, or when the caller does not drive progress itself and
        // passes no tasks. With isUpdateProgressBySelf true, an empty or null task list is
        // accepted.
        if (context == null || !isUpdateProgressBySelf && tasks.isNullOrEmpty()) {
            return
        }
        try {
            ThemeLog.i("TaskDialogManager", "showProgressDialog() start, mDialog=$dialog, isDialogShowing()=${isDialogShowing()}")
            // Dialog setup runs on the UI thread, so it may happen after this method returns and
            // after the fallback below has been posted.
            ThemeUtils.runOnUiThread(
                ProgressDialogTask(
                    context,
                    tasks,
                    mainBtnProgText,
                    negativeBtnText,
                    title,
                    type,
                    isUpdateProgressBySelf,
                    canBackHome,
                    canCancel
                )
            )
            // 不可取消且无标题时，30 秒后执行兜底任务
            if (!canCancel && (title.isNullOrEmpty())) {
                // If an instance is still pending, posting it again queues a second delayed run
                // rather than replacing the first.
                dismissRunnable = (dismissRunnable ?: BackgroundTask(3)).also {
                    ThemeApp.getInstance().handler.postDelayed(it, 30000L)
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so the caller is not told about a failure.
            ThemeLog.d("TaskDialogManager", "showProgressDialog error:$e")
        }
    }

    /**
     * Exactly 100 prints as a whole number, so 100.0 gives 100; other values keep one decimal, so
     * 42.37 gives 42.4, formatted with ThemeUtils.sLocale.
     */
    fun formatProgressStr(progress: Float): String {
        return if (progress == 100.0f) String.format(
            ThemeUtils.sLocale,
            "%d",
            progress.toInt()
        ) else String.format(ThemeUtils.sLocale, "%.1f", progress)
    }

    fun dismissProgressDialog() {
        ThemeUtils.runOnUiThread(BackgroundTask(2))
    }

    /**
     * The callback is stored before the manager is asked to finish, so it is kept even when
     * progressManager is null.
     */
    fun finishAllTask(isCancel: Boolean = false, callback: ActionCallback? = null) {
        finishCallback = callback
        progressManager?.finishAllTask(isCancel)
    }

    fun updateTaskDeleteFlag(taskId: String, isDelete: Boolean) {
        progressManager?.updateTaskDeleteFlag(taskId, isDelete)
    }

    fun getCurrentRealTaskInfo() = progressManager?.getCurrentRealTaskInfo()

    /**
     * False when no dialog has been created yet.
     */
    fun isDialogShowing() = dialog?.isShowing == true

    fun setCancelCallback(callback: ActionCallback?) {
        cancelCallback = callback
    }

    fun startTask(taskName: String?) {
        progressManager?.startTask(taskName)
    }

    fun updateTaskEstimatedDuration(taskId: String, estimatedDuration: Long) {
        progressManager?.updateTaskEstimatedDuration(taskId, estimatedDuration)
    }
}
