package com.evmerel.theme.widget.taskprogressbar.bean

/**
 * 子任务信息
 */
data class SubTaskInfo(
    /**
     * 子任务ID
     */
    val id: String,
    /**
     * 子任务名称
     */
    val name: String,
    /**
     * 预计执行时间
     */
    var estimatedDuration: Long,
)
