/*
 * Runs a callback at a fixed interval on its own background HandlerThread and schedules each run
 * against an accumulated target time rather than the end of the previous run, so delays do not
 * pile up. start posts the first run, each run posts itself again, stop cancels the pending run,
 * and release also quits the thread's looper.
 */
package com.evmerel.theme.widget.taskprogressbar

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock

class SmoothTaskTimer(private val intervalMs: Long, private val task: () -> Unit) {
    private val handler: Handler
    /**
     * Target uptime of the next run, advanced by intervalMs at the start of each run.
     */
    private var scheduledTime: Long
    private var isRunning = false

    init {
        scheduledTime = SystemClock.uptimeMillis()
        // The thread is created and started together with the timer object, before start is ever
        // called.
        handler = Handler(HandlerThread("SmoothTaskTimer-Thread").apply { start() }.looper)
    }

    private val timerTask = object : Runnable {
        override fun run() {
            // A run still queued when stop is called exits here without reposting.
            if (!isRunning) return

            scheduledTime += intervalMs
            task.invoke()

            // 严格校正
            // 计算下次执行还需要等待的时间
            val now = SystemClock.uptimeMillis()
            // Example with 16 ms: started at 1000, the run sets the target to 1016, and if the
            // task ends at 1005 the delay is 11, so the next run lands close to 1016.
            var delay = scheduledTime - now

            if (delay > 0) {
                // If we are ahead of schedule, wait for the difference
                handler.postDelayed(this, delay)
            } else {
                // If we are behind schedule (task took too long), run immediately on next loop
                handler.post(this)
            }
        }
    }

    fun release() {
        stop()
        // quitSafely lets messages that are already due finish before the thread's loop ends.
        handler.looper.quitSafely()
    }

    fun start() {
        if (isRunning) return
        isRunning = true
        // Resets the schedule, so the time spent stopped is not caught up in a burst of runs.
        scheduledTime = SystemClock.uptimeMillis()
        handler.post(timerTask)
    }

    fun stop() {
        isRunning = false
        handler.removeCallbacks(timerTask)
    }
}
