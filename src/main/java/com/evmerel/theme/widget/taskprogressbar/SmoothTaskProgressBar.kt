/*
 * Wraps the progress bar around a SmoothTaskProgressManager that is created on first use:
 * initTasks creates the manager, loads the task list and installs a listener that turns the
 * manager's 0–100 percent into the bar's 0–1000 scale before passing the same info on to
 * taskProgressListener. Every other public method only forwards to the manager and does nothing
 * while no manager exists, so initTasks must come before startTask, finishAllTask and the update
 * calls. Detaching from the window stops the manager's timer and drops the manager, so any later
 * use needs initTasks again.
 */
package com.evmerel.theme.widget.taskprogressbar

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import app.grid.ResponsiveState
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo
import com.evmerel.theme.widget.taskprogressbar.bean.TaskProgressInfo
import com.torviria.widget.components.progress.VProgressBar

/**
 * VProgressBar扩展支持平滑的多任务进度控制
 */
class SmoothTaskProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VProgressBar(context, attrs, defStyleAttr) {
    /**
     * Null until initTasks runs and null again after detach; each forwarding method uses a safe
     * call, so calls made during those periods are silently ignored.
     */
    @Volatile
    private var taskProgressManager: SmoothTaskProgressManager? = null
    // 任务进度回调
    var taskProgressListener: OnTaskProgressListener? = null

    init {
        // The bar's maximum equals the manager's 1000 UI steps, which is why the listener below
        // multiplies the percent by 10.
        max = SmoothTaskProgressManager.MAX_PROGRESS_UI
    }

    override fun filterBreakPoint(
        breakPoints: IntArray?,
        configuration: Configuration?,
        responsiveState: ResponsiveState?,
        extra: Any?
    ): Boolean {
        // Returns false for every input and ignores the breakpoints, configuration and state it is
        // given.
        return false
    }

    /**
     * 完成所有任务
     * @param forceFinishAll 强制结束所有任务
     */
    fun finishAllTask(forceFinishAll: Boolean = false) {
        taskProgressManager?.finishAllTask(forceFinishAll)
    }

    /**
     * 获取业务执行中的任务信息
     */
    fun getCurrentRealTaskInfo(): SubTaskInfo? {
        return taskProgressManager?.getCurrentRealTaskInfo()
    }

    /**
     * 获取视觉执行中的子任务信息
     */
    fun getCurrentVisualTaskInfo(): SubTaskInfo? {
        return taskProgressManager?.getCurrentVisualTaskInfo()
    }

    /**
     * 初始化任务
     */
    fun initTasks(tasks: List<SubTaskInfo>) {
        if (taskProgressManager == null) {
            taskProgressManager = SmoothTaskProgressManager()
        }
        taskProgressManager?.initTasks(tasks)
        // The internal listener is reassigned on every initTasks call and replaces any earlier one
        // on the same manager.
        taskProgressManager?.taskProgressListener = object: OnTaskProgressListener {
            override fun onProgressChanged(info: TaskProgressInfo) {
                // Example: info.progress 45.3 (percent) becomes 453 on the 1000-step bar. The
                // manager invokes this callback inside ThemeUtils.runOnUiThread, so setting
                // progress here happens on the UI thread.
                progress = (info.progress * 10).toInt()
                taskProgressListener?.onProgressChanged(info)
            }
        }
        // Clears the bar so no fill from a previous run shows before the first tick reports.
        progress = 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the manager's timer and quits its thread before the manager is dropped, so no
        // further ticks reach this view.
        stopProgress()
        taskProgressManager = null
    }

    /**
     * 设置慢进度阈值
     * @param threshold 阈值
     */
    fun setSlowPhaseThreshold(threshold: Float) {
        taskProgressManager?.setSlowPhaseThreshold(threshold)
    }

    /**
     * 执行子任务（注意要按照任务顺序执行，不能跳任务也不能回退）
     * @param taskId 任务unique id
     */
    fun startTask(taskId: String?) {
        taskProgressManager?.startTask(taskId)
    }

    /**
     * 停止所有进度
     */
    fun stopProgress() {
        taskProgressManager?.stopProgress()
    }

    /**
     * 更新任务的删除标志
     * @param taskId 任务unique id
     * @param isDeleteFlag 是否删除
     */
    fun updateTaskDeleteFlag(taskId: String, isDeleteFlag: Boolean) {
        taskProgressManager?.updateTaskDeleteFlag(taskId, isDeleteFlag)
    }

    /**
     * 动态更新任务预估耗时
     *
     * @param taskId 任务unique id
     * @param duration 新的预期耗时
     */
    fun updateTaskEstimatedDuration(taskId: String, duration: Long) {
        taskProgressManager?.updateTaskEstimatedDuration(taskId, duration)
    }
}
