/*
 * Runnable that, when run, performs one of three operations chosen by an integer code, and every
 * operation receives the same integer. Codes 0 and 1 pass it straight to ResApplyManager and
 * RenderDataHelper. Any other code logs it, then, only while the upload subtask is current, sets
 * the waiting subtask's estimate from it and starts that subtask.
 */
package com.evmerel.theme.apply

import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import app.wallpaper2.RenderDataHelper

class WallpaperWaitRunnable(
    private val waitCost: Int,
    private val actionType: Int
) : Runnable{
    override fun run() {

        when(actionType) {

            0 -> {

                ResApplyManager.chmodFilesForType(waitCost)

            }

            1 -> {

                RenderDataHelper.createAodRenderDataByAod(waitCost)

            }

            else -> {

                ThemeLog.d(
                    "WallpaperBridge",
                    "taskId: ${
                        TaskDialogManager.getCurrentRealTaskInfo()?.id
                    }, onWaitingForGeneration, waitCost: $waitCost"
                )

                // Switch to the waiting subtask only while the upload subtask is current
                val task = TaskDialogManager.getCurrentRealTaskInfo()
                // Putting the literal on the left makes a null current task compare false, so
                // nothing is changed.
                if ("subtask_name_uploading" == task?.id) {

                    // The estimate is the value times 1000 in Long arithmetic, so a waitCost of 30
                    // gives 30000 and large values cannot overflow Int.
                    TaskDialogManager.updateTaskEstimatedDuration(
                        "subtask_name_waiting",
                        waitCost * 1000L
                    )
                    // Starting comes after the update so the waiting subtask begins with the new
                    // estimate already set.
                    TaskDialogManager
                        .startTask("subtask_name_waiting")

                }

            }

        }

    }

}
