/*
 * Runs tasks on a standard thread pool whose idle keep-alive is fixed at 10 in the caller's time
 * unit, and logs each task through LiveTextLog on its worker thread, just before it starts and
 * after it ends.
 */
package app.threading

import app.routing.TaskRejectionHandler
import app.util2.LiveTextLog
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 带执行前后日志的线程池执行器。
 *
 * 空闲线程存活时间固定为 10（单位由 unit 指定）。
 */
class VThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    threadFactory: LiveTextThreadFactory,
    handler: TaskRejectionHandler
) : ThreadPoolExecutor(
    corePoolSize,
    maximumPoolSize,
    10L,
    unit,
    workQueue,
    threadFactory,
    handler
) {
    /**
     * 任务执行完成后的日志回调。
     * 在每个任务执行完毕（包括异常结束）后输出日志，用于监控和排错。
     */
    public override fun afterExecute(runnable: Runnable?, th: Throwable?) {
        // The base hook runs before the log call; th is null when the task finished normally, so
        // the log line then shows null.
        super.afterExecute(runnable, th)
        LiveTextLog.info("VThreadPoolExecutor", "afterExecute.runnable = $runnable, throwable = $th")
    }

    /**
     * 任务开始执行前的日志回调。
     * 在每个任务被分配到线程开始执行之前输出日志，用于监控和排错。
     */
    public override fun beforeExecute(thread: Thread?, runnable: Runnable?) {
        super.beforeExecute(thread, runnable)
        LiveTextLog.info("VThreadPoolExecutor", "beforeExecute.thread = $thread, runnable = $runnable")
    }
}
