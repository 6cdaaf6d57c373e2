/*
 * Decodes an image file, then hands the bitmap to a mask task and, if a thumbnail is wanted, a
 * face-region task on worker threads. It blocks on the shared watcher latch, passes the result to
 * the callback, and posts a report to the main thread 500 ms later.
 */
package com.evmerel.theme.themeEditer.utils

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper

import com.evmerel.theme.utils.ThreadManager

import java.util.concurrent.TimeUnit

class ImageLoadTask(
    private val filePath: String,
    private val loadTask: DalteTraTools,
    private val needsThumbnail: Boolean,
    private val callback: ResultCallback?
) : Runnable {
    override fun run() {
        // 记录开始解析时间
        val startTime = System.currentTimeMillis()
        // 解析图片
        val originalImage = BitmapFactory.decodeFile(filePath)
        loadTask.mResult = SubjectResult(filePath)
        ThreadManager.getInstance()
            .postRunnableToWorkThread(ImageMaskTask(loadTask, originalImage, needsThumbnail))
        // 需要时另起任务识别人脸区域，否则直接完成计数
        if (needsThumbnail) {
            ThreadManager.getInstance().postRunnableToWorkThread(FaceRectTask(loadTask, originalImage))
        } else {
            // Replaces the face task's count-down, so the wait below is not left hanging on a task
            // that was never posted.
            loadTask.mWatcher.countDown()
        }

        // 等待超时取10倍
        loadTask.mWatcher.await(loadTask.TIME_OUT_LONG * 10, TimeUnit.MILLISECONDS)
        callback?.onResult(loadTask.mResult!!)

        // 解析报告
        val delayMillis = 500L
        Handler(Looper.getMainLooper())
            .postDelayed(DeepthReportTask(loadTask, startTime), delayMillis)
    }
}
