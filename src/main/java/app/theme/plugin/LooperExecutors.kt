/*
 * Provides two shared executors, created when the companion first loads: one on the main looper
 * and one on a started HandlerThread named "BackgroundThread" at background priority.
 * createAndStartNewLooper starts a HandlerThread and returns its looper; HandlerThread.getLooper
 * waits until the thread has prepared one.
 */
package app.theme.plugin

import android.os.HandlerThread
import android.os.Looper

class LooperExecutors {
    private val CORES = Runtime.getRuntime().availableProcessors();
    fun createAndStartNewBackgroundLooper(name: String): Looper {
        return createAndStartNewLooper(name, android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }

    fun createAndStartNewLooper(name: String, priority: Int): Looper {
        val thread = HandlerThread(name, priority);
        thread.start();
        return thread.looper
    }
    companion object {


         val mainExecutor = HandlerExecutor(Looper.getMainLooper())
         val backgroundExecutor = HandlerExecutor(
            LooperExecutors().createAndStartNewBackgroundLooper("BackgroundThread")

        )

    }
}
