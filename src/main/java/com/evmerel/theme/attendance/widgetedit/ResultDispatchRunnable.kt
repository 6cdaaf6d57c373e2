/*
 * Passes a string result to a BooleanCallback, but only if the WidgetEditDialogFragment is still
 * added when the runnable runs. With actionId 0 it also closes all task progress dialogs after the
 * callback; any other value only invokes the callback, and a detached fragment gets nothing.
 */
package com.evmerel.theme.attendance.widgetedit

import callbacks.BooleanCallback
import com.evmerel.theme.utils.TaskDialogManager

/**
 * Fragment 仍处于附加状态时，将结果分发给回调。
 */
class ResultDispatchRunnable(
    @JvmField val fragment: WidgetEditDialogFragment,
    @JvmField val callback: BooleanCallback,
    @JvmField val resultValue: String?,
    @JvmField val actionId: Int
) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                if (fragment.isAdded) {
                    callback.invoke(resultValue!!)
                    TaskDialogManager.finishAllTask()
                }
            }
            else -> {
                if (fragment.isAdded) {
                    callback.invoke(resultValue!!)
                }
            }
        }
    }
}
