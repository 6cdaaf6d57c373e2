/*
 * Handles tasks a ThreadPoolExecutor cannot accept. Policy 0 logs through ARouter's logger and
 * drops the task, and any other policy throws RejectedExecutionException to the submitter.
 */
package app.routing

import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

class TaskRejectionHandler(private val policy: Int) :
    RejectedExecutionHandler {

    override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
        if (policy == 0) {
            // The dropped task never runs and the submitter gets no signal.
            ARouter.logger.error("ARouter::", "Task rejected, too many task!")
        } else {
            throw RejectedExecutionException("Task $runnable rejected from $executor")
        }
    }
}
