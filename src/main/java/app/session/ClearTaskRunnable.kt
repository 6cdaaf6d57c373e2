/*
 * Runs one of three steps on its RouteSelector, chosen by the action code. Code 0 drops the
 * current task and empties the proxy list, code 1 starts the next task only when none is current,
 * and any other code frees the current task's bitmap before moving on to the next task.
 */
package app.session

import app.log.LogUtils
import app.util2.LiveTextLog

internal class ClearTaskRunnable(
    val owner: RouteSelector,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                owner.lastTask = null
                val proxyList = owner.proxies
                proxyList.clear()
            }
            1 -> {
                if (owner.lastTask == null) {
                    owner.processNextTask()
                }
            }
            else -> {
                val tag = owner.address
                try {
                    val taskBean = owner.lastTask
                    // The bitmap is recycled only for tasks marked for recycling, and the
                    // reference is cleared even when the bitmap was already recycled.
                    if (taskBean != null && taskBean.isNeedRecycled) {
                        val originBitmap = taskBean.bitmap
                        if (originBitmap != null && !originBitmap.isRecycled) {
                            LiveTextLog.debug(
                                tag,
                                "clearCurrentTask recycle:$originBitmap bitmapid:${taskBean.bitmapId}"
                            )
                            originBitmap.recycle()
                        }
                        taskBean.bitmap = null
                    }
                } catch (e: Exception) {
                    LogUtils.logException("clearCurrentTask  recycle=", e, tag)
                }
                // This runs even if recycling threw, so processNextTask always sees no current
                // task.
                owner.lastTask = null
                owner.processNextTask()
            }
        }
    }
}
