/*
 * Adapts a Handler's looper to ExecutorService. execute runs the task at once when called on that
 * looper's thread and posts it otherwise, so submit and the other AbstractExecutorService helpers
 * run there too. The executor cannot be shut down: the shutdown methods and awaitTermination
 * throw, and both state queries report false.
 */
package app.theme.plugin

import android.os.Handler
import android.os.Looper

import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit

class HandlerExecutor(looper: Looper?) : AbstractExecutorService() {
    val handler: Handler // 与Executor绑定的的Handler

    init {// 初始化handler，如果传入的looper为null则取主线程looper
        handler = Handler(looper ?: Looper.getMainLooper())
    }

    override fun shutdown() {
        throw UnsupportedOperationException()
    }

    override fun shutdownNow(): MutableList<Runnable> {
        throw UnsupportedOperationException()
    }

    override fun isShutdown(): Boolean {
        return false
    }

    override fun isTerminated(): Boolean {
        return false
    }

    override fun awaitTermination(timeout: Long, timeUnit: TimeUnit): Boolean {
        throw UnsupportedOperationException()
    }

    override fun execute(task: Runnable) {
        if (handler.looper == Looper.myLooper()) {
            task.run()
        } else {
            handler.post(task)
        }
    }
}
