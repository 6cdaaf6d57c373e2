/*
 * Mutable holder for the current task's ID, name and overall progress.
 */
package com.evmerel.theme.widget.taskprogressbar.bean

data class TaskProgressInfo(
    /**
     * 当前任务ID
     */
    var currentTaskId: String,
    /**
     * 子任务名称
     */
    var currentTaskName: String,
    /**
     * 总体进度
     */
    var progress: Float,
)
