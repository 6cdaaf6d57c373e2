/*
 * Reports a failure while running smooth-progress tasks, pairing one ExceptionType with an
 * optional task ID; getLocalizedMessage turns that pair into an English description.
 */
package com.evmerel.theme.widget.taskprogressbar.exceptions

/**
 * 平滑任务执行异常
 */
class SmoothTaskExecuteException(private val exceptionType: ExceptionType, private val taskId: String? = null) : Exception() {

    /**
     * The message is chosen by exception type alone. When taskId is null, the interpolated text
     * reads "id:null".
     */
    override fun getLocalizedMessage(): String =
        when(exceptionType){
            ExceptionType.EXCEPTION_TASK_OUT_OF_ORDER -> "The order of task (id:${taskId}) execution is abnormal, please check it."
            ExceptionType.EXCEPTION_TASK_REPEAT -> "The task (id:${taskId}) has been executed, please do not repeat it."
            ExceptionType.EXCEPTION_TASK_NOT_FOUND -> "The task (id:${taskId}) could not be found, please check it."
            // Unlike the other three cases, this message never includes taskId.
            ExceptionType.EXCEPTION_LAST_TASK_NOT_EXECUTED -> "The last task is not executed, cannot be finish all tasks."
        }

    /**
     * 异常类型
     */
    enum class ExceptionType(val type: Int) {
        /**
         * 任务顺序异常
         */
        EXCEPTION_TASK_OUT_OF_ORDER(1),
        /**
         * 任务重复执行
         */
        EXCEPTION_TASK_REPEAT(2),
        /**
         * 未找到任务
         */
        EXCEPTION_TASK_NOT_FOUND(3),
        /**
         * 最后一个任务未执行
         */
        EXCEPTION_LAST_TASK_NOT_EXECUTED(4)
    }
}
