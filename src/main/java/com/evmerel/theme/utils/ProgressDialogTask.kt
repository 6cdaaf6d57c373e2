/*
 * Builds and shows a horizontal progress dialog when run, unless TaskDialogManager already reports
 * one showing. The dialog, its progress bar and text view, and the optional task progress manager
 * all go into TaskDialogManager's shared fields, so other code can reach what this run created.
 * Cancel and dismiss listeners are attached last, after the dialog is shown.
 */
package com.evmerel.theme.utils

import android.content.Context
import android.content.DialogInterface
import com.evmerel.theme.ResDialogClickListener
import com.evmerel.theme.widget.taskprogressbar.SmoothTaskProgressManager
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo
import com.torviria.core.utils.VReflectionUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.components.progress.VProgressBar
import com.torviria.widget.dialog.VDialogBuilder

class ProgressDialogTask(
    val context: Context,
    val tasks: List<*>?,
    val title: String?,
    val message: String?,
    val buttonText: String?,
    val buttonColor: Int?,
    val skipTasks: Boolean,
    val skipWindowType: Boolean,
    val cancelable: Boolean
) : Runnable {

    override fun run() {
        // Keeps a second dialog from replacing the one held in the shared fields.
        if (TaskDialogManager.isDialogShowing()) return

        val builder = VDialogBuilder(context, -1)
        builder.setTitle(title ?: "")
        if (!message.isNullOrEmpty()) builder.setMessage(message)
        builder.setHorizontalProgress()

        if (!buttonText.isNullOrEmpty()) {
            builder.setNegativeButton(buttonText, ResDialogClickListener(19))
        }

        TaskDialogManager.progressTextView = builder.getProgressTextView()
        TaskDialogManager.progressBar = builder.getProgressBar() as VProgressBar
        VReflectionUtils.setNightMode(TaskDialogManager.progressBar, 0)
        TaskDialogManager.progressBar?.setFollowSystemColor(true)
        // Progress runs from 0 to 1000 rather than 0 to 100.
        TaskDialogManager.progressBar?.setMax(1000)

        // When tasks are skipped or empty, any existing progress manager and its listener are left
        // untouched.
        if (!skipTasks && tasks != null && tasks.isNotEmpty()) {
            if (TaskDialogManager.progressManager == null) {
                TaskDialogManager.progressManager = SmoothTaskProgressManager()
            }
            // Elements that are not SubTaskInfo are dropped. Once created, the manager is reused
            // across runs.
            TaskDialogManager.progressManager?.initTasks(tasks.filterIsInstance<SubTaskInfo>())
            TaskDialogManager.progressManager?.taskProgressListener = TaskProgressUpdater()
        }

        TaskDialogManager.dialog = builder.create()
        // Relies on builder.create() never returning null.
        val window = TaskDialogManager.dialog!!.getWindow()
        // Setting skipWindowType keeps the dialog's default window type.
        if (window != null && !skipWindowType) {
            ThemeUtils.setWindowType(window)
        }
        // The same flag controls both back-key cancel and touch-outside cancel.
        TaskDialogManager.dialog?.setCancelable(cancelable)
        TaskDialogManager.dialog?.setCanceledOnTouchOutside(cancelable)
        ThemeUtils.setDialogStyle(TaskDialogManager.dialog)
        TaskDialogManager.dialog?.show()

        if (!buttonText.isNullOrEmpty() && buttonColor != null) {
            val negativeButton: VButton? =
                TaskDialogManager.dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton?.setTextColor(buttonColor)
        }

        // Both listeners are attached after show() and replace any set earlier.
        TaskDialogManager.dialog?.setOnCancelListener(TaskDialogCancelListener())
        TaskDialogManager.dialog?.setOnDismissListener(TaskDialogDismissListener())
    }
}
