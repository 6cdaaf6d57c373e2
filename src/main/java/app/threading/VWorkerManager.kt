package app.threading

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.routing.TaskRejectionHandler
import com.evmerel.theme.themeEditer.widget.InvokeRunnable
import app.callback.ActionCallback
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit

/**
 * 统一管理主线程调度、后台线程池和后台独立线程。
 *
 *  1. mainHandler：主线程的 Handler
 *  2. cachedExecutor：核心线程 4、最大线程 128，使用 SynchronousQueue
 *  3. serialExecutor：核心线程 1、最大线程 1，使用 LinkedBlockingQueue，顺序执行
 *  4. workerHandler：后台 HandlerThread 的 Handler
 */
object VWorkerManager {

    /**
     * 主线程 Handler，底层使用 Looper.getMainLooper() 创建。
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 可并发执行任务的后台线程池。
     * 核心线程数 4，最大 128 线程，使用 SynchronousQueue。
     */
    @JvmField
    val cachedExecutor: VThreadPoolExecutor = VThreadPoolExecutor(
        4,
        128,
        TimeUnit.SECONDS,
        SynchronousQueue(),
        LiveTextThreadFactory(),
        TaskRejectionHandler(1)
    )

    /**
     * 串行后台线程池。
     * 核心线程数 1，使用 LinkedBlockingQueue 缓存排队任务，保证顺序执行。
     */
    @JvmField
    val serialExecutor: VThreadPoolExecutor = VThreadPoolExecutor(
        1,
        1,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        LiveTextThreadFactory(),
        TaskRejectionHandler(1)
    )

    /**
     * 后台独立线程实例。
     */
    @JvmField
    val workerThread: HandlerThread = HandlerThread("VWorkerManager")

    /**
     * 后台独立线程的 Looper。
     * 每次访问时若线程尚未启动则先启动，再返回线程的 Looper。
     *
     * @return 后台独立线程的 Looper
     */
    @JvmStatic
    val workerLooper: Looper
        get() {
            if (!workerThread.isAlive) {
                // workerHandler reads this getter during object initialization, so the thread
                // starts the first time VWorkerManager is touched. HandlerThread may be started
                // only once, hence the isAlive check.
                workerThread.start()
            }
            // getLooper waits until the started thread has prepared its Looper before returning.
            return workerThread.getLooper()
        }

    /**
     * 基于 workerThread 的 Handler，用于将任务串行调度到后台线程。
     */
    @JvmField
    val workerHandler: Handler = Handler(workerLooper)

    /**
     * 将回调包装为 InvokeRunnable 后投递到主线程执行。
     *
     * @param runnable 需要在主线程执行的回调
     */
    @JvmStatic
    fun postOnMainThread(runnable: ActionCallback) {
        // Handler.post takes a Runnable, so the ActionCallback is wrapped in InvokeRunnable.
        mainHandler.post(InvokeRunnable({ runnable.invoke() }, 1))
    }

    /**
     * 将 Runnable 投递到主线程执行。
     *
     * @param runnable 需要在主线程执行的任务
     */
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    /**
     * 将任务投递到后台独立线程串行执行。
     *
     * @param runnable 需要在后台线程执行的任务
     */
    @JvmStatic
    fun postToWorker(runnable: Runnable) {
        // Runs on workerThread in post order, separate from both executors.
        workerHandler.post(runnable)
    }

    /**
     * 将任务提交到 cachedExecutor 执行。
     *
     * @param runnable 需要在后台执行的任务
     */
    @JvmStatic
    fun executeInBackground(runnable: Runnable) {
        // serialExecutor has one thread and an unbounded LinkedBlockingQueue, so tasks run one at
        // a time in submission order and a slow task delays all later ones.
        serialExecutor.execute(runnable)
    }
}
