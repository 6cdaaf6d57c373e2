/*
 * Turns a sequence of timed sub-tasks into one smoothly moving progress value from 0 to 1. Each
 * stage gets a weight equal to its share of the total estimated duration. A visual pointer moves
 * through the stages on elapsed time alone, while a business pointer moves only when startTask
 * reports real progress; an early report hands the current stage's unused weight to the stages
 * after it. On each timer tick the code may advance the visual stage, computes a target from the
 * completed weight plus the elapsed share, slows that target past slowPhaseThreshold and caps it
 * at 0.99 until finishAllTask, then eases the shown value toward it and reports a percent on the
 * UI thread.
 */
package com.evmerel.theme.widget.taskprogressbar

import android.os.SystemClock
import android.util.Log
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo
import com.evmerel.theme.widget.taskprogressbar.bean.TaskProgressInfo
import com.evmerel.theme.widget.taskprogressbar.exceptions.SmoothTaskExecuteException
import kotlin.math.abs

/**
 * 平滑多任务进度管理器
 */
class SmoothTaskProgressManager {
    companion object {
        private const val TAG = "SmoothTaskProgressManager"
        // UI刷新间隔 (ms)
        private const val COUNTDOWN_INTERVAL = 16L
        // 进度条总步数
        const val MAX_PROGRESS_UI: Int = 1000
        // 追赶系数，每帧追赶差值的比例，越大越快但是稍顿卡，越小越平滑
        private const val CATCHUP_FACTOR = 0.12f
        // 预设最大慢进度阈值
        private const val MAX_SLOW_PHASE_THRESHOLD = 0.99f
    }

    // 任务进度回调
    var taskProgressListener: OnTaskProgressListener? = null

    /**
     * Last value reported; updateUI drops changes smaller than 0.001 from it, except a value of
     * 1.0 or more.
     */
    private var lastCallbackValue = 0f
    /**
     * A single info object is reused for every update and mutated before each callback, so
     * listeners always receive the same instance with new contents.
     */
    private val taskProgressInfo = TaskProgressInfo("", "", 0f)

    /**
     * currentWeight is the stage's share of the 0–1 bar and is rewritten when a task finishes
     * early or a duration changes; isDeleteFlag lets startTask jump over this stage.
     */
    class StageState(val id: String,
                     val name: String,
                     var estimatedDuration: Long,
                     var currentWeight: Float,
                     var isBusinessFinished: Boolean = false,
                     var isDeleteFlag: Boolean = false)

    // 逻辑进度相关 (0.0 - 1.0)
    private var displayProgress = 0f  // 当前显示的进度
    private var targetProgress = 0f   // 当前期望达到的进度 (用于平滑追赶)

    // 任务管理相关
    private var stages: List<StageState> = emptyList()
    /**
     * Stays -1 until the first startTask call moves the visual run onto stage 0.
     */
    private var visualStageIndex = -1 // 视觉运行中的进度使用
    /**
     * Index of the stage most recently reported through startTask; finishAllTask requires it to be
     * the last index unless forced.
     */
    private var businessStageIndex = -1 // 判断业务是否运行中使用
    private var completedWeight = 0f  // 已完成UI的任务的权重总和
    private var isAllFinished = false // 标记外部业务是否全部结束
    /**
     * Point on the 0–1 scale where linear growth hands over to the slowing curve in
     * calculateLogicProgress.
     */
    private var slowPhaseThreshold = 0.92f // 定义慢阶段的起始阈值 (默认0.92)

    // 当前任务开始时间
    private var visualStageStartTime = 0L

    /**
     * Ticks every 16 ms on the timer's own background thread and calls onTimerTick each time.
     */
    private val timer: SmoothTaskTimer = SmoothTaskTimer(COUNTDOWN_INTERVAL, ::onTimerTick)

    /**
     * 逻辑计算
     */
    private fun calculateLogicProgress() {
        // Nothing is computed before the first visual stage starts; targetProgress keeps its
        // previous value.
        if (visualStageIndex < 0 || visualStageIndex >= stages.size) {
            return
        }

        val stage = stages[visualStageIndex]
        // 计算当前任务的基础耗时进度 (0.0 - 1.0)
        val elapsed = SystemClock.elapsedRealtime() - visualStageStartTime
        // The divisor is at least 1 ms, so a zero duration cannot divide by zero. Example: 3000 ms
        // elapsed of 6000 gives 0.5, and with completedWeight 0.4 and weight 0.3 the raw value is
        // 0.4 + 0.5 × 0.3 = 0.55.
        val timeProgressRatio = elapsed.toFloat() / stage.estimatedDuration.coerceAtLeast(1L)
        // 注意：这里允许 timeProgressRatio > 1.0
        // 计算全局逻辑位置：已完成权重 + 当前任务占比 * 当前权重
        var rawGlobalProgress = completedWeight + (timeProgressRatio * stage.currentWeight)

        // 既定的慢进度阈值
        val threshold = slowPhaseThreshold
        // 如果还没超过阈值，正常计算
        if (rawGlobalProgress <= threshold) {
            // 正常匀速进度
            targetProgress = rawGlobalProgress
        } else {
            // === 缓速阶段 (Phase 2) ===
            // 进度超过threshold
            // 使用衰减函数 (Asymptotic Decay)：maxVal - range * (1 / (1 + k * x))
            val excess = rawGlobalProgress - threshold // 超出的量 x
            // Example with threshold 0.92 and raw 1.12: excess 0.2, range 0.07, 1/(1 + 5 × 0.2) =
            // 0.5, so the target is 0.92 + 0.07 × 0.5 = 0.955. The curve approaches 0.99 as the
            // excess grows but does not reach it.
            val maxVal = MAX_SLOW_PHASE_THRESHOLD
            val range = maxVal - threshold
            // k值控制慢得多快，这里设为 5.0 使得过渡自然
            val k = 5.0f
            // 变速映射公式 ,
            val slowedProgress = threshold + range * (1.0f - (1.0f / (1.0f + k * excess)))
            targetProgress = slowedProgress
        }

        // Keeps the bar below full while the business work is still running, whatever the timing
        // says.
        if (!isAllFinished) {
            // 如果业务方未结束：最终最大进度为0.99
            targetProgress = targetProgress.coerceAtMost(MAX_SLOW_PHASE_THRESHOLD)
        }
    }

    /**
     * 视觉行为
     */
    private fun checkVisualStep() {
        // 如果全部结束，不需要控制下一步历史行为了，直接让进度条跑完就行
        if (isAllFinished) {
            return
        }
        // The clock advances only while a later stage exists; the last stage stays active however
        // long it overruns, and the slow phase holds the bar back in the meantime.
        val elapsed = SystemClock.elapsedRealtime() - visualStageStartTime
        // 如果当前任务还没完成
        if (visualStageIndex < stages.size - 1) {
            val currentStage = stages[visualStageIndex]
            // 任务理论结束了，进入下一个任务
            if (elapsed >= currentStage.estimatedDuration) {
                moveToNextVisualStage()
            }
        }
    }

    /**
     * 进入下一个视觉阶段
     */
    private fun moveToNextVisualStage() {
        // 1. 固化当前任务的进度贡献
        if (visualStageIndex >= 0 && visualStageIndex < stages.size) {
            // Adds the stage's full current weight to the completed total. When the stage ended
            // early, recalculateWeightsForEarlyFinish has already shrunk that weight to the share
            // that was actually shown.
            completedWeight += stages[visualStageIndex].currentWeight
        }
        visualStageIndex++
        if (visualStageIndex < stages.size) {
            // Restarts the clock, so the new stage's elapsed time is measured from the switch.
            visualStageStartTime = SystemClock.elapsedRealtime()
            // 进行任务初次渲染，直接从第一阶段开始
            if (visualStageIndex == 0) {
                // The timer starts only on entering stage 0; later stages reuse the timer that is
                // already running.
                startTicker()
            }
        }
    }

    /**
     * 当提前结束某个任务时，重新分配权重
     *
     * 逻辑：
     * 1. 计算当前正在执行的任务 (current) 剩余的权重 (deltaWeight)。
     * 2. 将 deltaWeight 分配给 list 中剩下的任务，按照它们原本的预计耗时 (estimatedDuration) 比例分配。
     */
    private fun recalculateWeightsForEarlyFinish() {
        if (visualStageIndex < 0 || visualStageIndex >= stages.size) {
            return
        }
        val now = SystemClock.elapsedRealtime()
        // 计算当前任务已经运行的时间
        val timeSpent = now - visualStageStartTime
        val estimated = stages[visualStageIndex].estimatedDuration

        // 计算时间占比 (0.0 ~ 1.0+)
        val ratio = timeSpent.toFloat() / estimated.toFloat().coerceAtLeast(1f)
        // 1. 计算被 current 占用的权重 (Delta Weight)
        // 如果任务按预期进行，ratio ~ 1.0，剩余 delta 接近 0
        // 如果 current 提前结束，ratio < 1.0，剩余 delta 很大
        // 如果任务已经超时 (ratio > 1.0)，delta 为 0
        val currentStage = stages[visualStageIndex]
        val currentUsedWeight = currentStage.currentWeight
        // The delta is clamped at zero, so an overrunning stage gives no weight away.
        val deltaWeight = currentUsedWeight * (1.0f - ratio).coerceAtLeast(0f)

        // 2. 更新 current 自身的 Weight (如果是回吐，这里会变小)
        currentStage.currentWeight *= ratio


        // 3. 获取 list 中剩下的所有 stage并计算它们总预估耗时
        val remainingStages = stages.drop(visualStageIndex + 1)
        if (remainingStages.isEmpty()) {
            return
        }

        // 4. 计算后续任务的“总预估耗时权重”
        var totalRemainingDuration = 0L
        for (stage in remainingStages) {
            totalRemainingDuration += stage.estimatedDuration
        }

        // 5. 将 deltaWeight 按比例分配给后续任务
        // 新权重 = 旧权重 + (deltaWeight *(该任务预估耗时 / 后续任务总预估耗时) )
        for (stage in remainingStages) {
            // Example: remaining durations 1000 and 3000 split a delta of 0.3 into 0.075 and
            // 0.225.
            val durationRatio = stage.estimatedDuration.toFloat() / totalRemainingDuration.toFloat()
            val weightIncrement = deltaWeight * durationRatio

            stage.currentWeight += weightIncrement
        }
    }

    /**
     * 平滑动画计算
     */
    private fun smoothUpdateUI() {
        // Exponential easing: each tick closes 12% of the gap. For example, a gap of 0.5 moves
        // 0.06, and the next tick moves 0.0528 of the remaining 0.44, so the shown value
        // approaches the target without passing it.
        val distance = targetProgress - displayProgress
        // =========================================================
        // 阶段一：正常追赶 (Phase 1: Chasing)
        // =========================================================
        if (distance > 0) {
            // 正在向前推进，使用系数移动
            val moveStep = distance * CATCHUP_FACTOR

            displayProgress += moveStep
        }
        // =========================================================
        // 阶段三：收尾冲刺 (Phase 3: Finish Sprint)
        // =========================================================
        else if (isAllFinished) {
            // 距离为负或为0，说明追上限制值了
            // 但是外部业务已经停止，意味着我们要冲到 1.0
            displayProgress = 1.0f
        }
        // Called on every tick even when nothing moved; updateUI filters out the tiny changes.
        updateUI(displayProgress)
    }

    /**
     * 开始ticker()
     */
    private fun startTicker() {
        timer.start()
    }

    /**
     * The order matters: advancing the stage first means calculateLogicProgress measures from the
     * new stage's start, and the easing then uses the fresh target.
     */
    internal fun onTimerTick() {
        if (isAllFinished) {
            // 收尾阶段：显示进度直接置为 1.0
            if (displayProgress < 1.0f) {
                displayProgress = 1.0f
                updateUI(displayProgress)
                stopProgress()
            }
            return
        }
        // 检查视觉上是否需要跳到下一个任务 (100%)
        checkVisualStep()
        // 计算逻辑进度 (包含追赶与减速)
        calculateLogicProgress()
        // 平滑插值更新 UI
        smoothUpdateUI()
    }

    private fun updateUI(progress: Float) {
        // 0.001 equals one of the 1000 UI steps, so changes that would not move the bar are
        // skipped. A value of 1.0 or more always passes this check.
        if (abs(progress - lastCallbackValue) < 0.001f && progress < 1.0f) {
            return
        }
        lastCallbackValue = progress
        val percent = progress * 100f
        // The clamp keeps the index inside stages; an index of -1 or an empty list yields null and
        // therefore an empty id and name.
        val currentInfo = stages.getOrNull(visualStageIndex.coerceAtMost(stages.size - 1))
        // The percent and stage are captured before posting, and the shared info object is filled
        // on the UI thread just before the callback.
        ThemeUtils.runOnUiThread {
            taskProgressInfo.currentTaskId = currentInfo?.id ?: ""
            taskProgressInfo.currentTaskName = currentInfo?.name ?: ""
            taskProgressInfo.progress = percent
            taskProgressListener?.onProgressChanged(taskProgressInfo)
        }
    }

    /**
     * 全部完成，所有任务都走完了，可以直接走完剩下进度
     */
    fun finishAllTask(forceFinishAll: Boolean = false) {
        Log.d(TAG, "finishAllTask(), forceFinishAll=$forceFinishAll, businessStageIndex=$businessStageIndex")
        // 避免重复调用，重复操作
        if (isAllFinished) {
            return
        }
        // 强制完成所有任务，或最后一项任务已开始执行，才会继续完成所有进度
        if (!forceFinishAll && businessStageIndex != stages.size -1) {
            throw SmoothTaskExecuteException(SmoothTaskExecuteException.ExceptionType.EXCEPTION_LAST_TASK_NOT_EXECUTED)
        }
        isAllFinished = true
        targetProgress = 1.0f
        // When no task was ever started the timer was never started, so it is started here, and
        // its first tick jumps straight to 1.0.
        if (businessStageIndex == -1) {
            startTicker()
        }
    }

    /**
     * 获取业务执行中的任务信息
     */
    fun getCurrentRealTaskInfo(): SubTaskInfo? {
        // Before any startTask the index is -1 and getOrNull returns null; otherwise a new
        // SubTaskInfo is built from the stage's current values.
        val stage = stages.getOrNull(businessStageIndex.coerceAtMost(stages.size - 1))
            ?: return null
        return SubTaskInfo(stage.id, stage.name, stage.estimatedDuration)
    }

    /**
     * 获取视觉执行中的子任务信息
     */
    fun getCurrentVisualTaskInfo(): SubTaskInfo? {
        // The duration returned reflects any change made through updateTaskEstimatedDuration.
        val stage = stages.getOrNull(visualStageIndex.coerceAtMost(stages.size - 1))
            ?: return null
        return SubTaskInfo(stage.id, stage.name, stage.estimatedDuration)
    }

    /**
     * 初始化任务
     */
    fun initTasks(tasks: List<SubTaskInfo>) {
        var totalTime = 0L
        for (task in tasks) {
            totalTime += task.estimatedDuration
        }

        // 初始化全状态
        val newStages = ArrayList<StageState>(tasks.size)
        val total = totalTime.toFloat()
        for (taskInfo in tasks) {
            // Weights are each task's share of the summed durations; for example, durations 1000
            // and 3000 give 0.25 and 0.75.
            val weight = taskInfo.estimatedDuration.toFloat() / total
            newStages.add(StageState(taskInfo.id, taskInfo.name, taskInfo.estimatedDuration, weight))
        }
        stages = newStages
        // Pointers are reset but the timer is not started; the first startTask call moves the
        // visual pointer to stage 0 and that starts the timer.
        visualStageIndex = -1 // 表示未开始
        businessStageIndex = -1
        displayProgress = 0f
        targetProgress = 0f
        completedWeight = 0f
        isAllFinished = false
    }

    /**
     * 设置慢进度阈值
     * @param threshold 阈值
     */
    fun setSlowPhaseThreshold(threshold: Float) {
        synchronized(this) {
            // The new threshold takes effect on the next tick's calculation.
            slowPhaseThreshold = threshold
        }
    }

    /**
     * 执行子任务
     */
    fun startTask(taskId: String?) {
        Log.d(TAG, "startTask(), taskId=$taskId, businessStageIndex=$businessStageIndex")
        if (isAllFinished) {
            // 外部业务全部完成后还调用任务进度，不处理
            return
        }
        // 寻找目标任务的索引
        val targetIndex = stages.indexOfFirst { it.id == taskId }
        // 校验：任务必须存在，且索引要比当前大 (不能回头，不能原地踏步)
        if (targetIndex == businessStageIndex) {
            return
        }
        if (taskId.isNullOrEmpty() || targetIndex == -1) {
            throw SmoothTaskExecuteException(SmoothTaskExecuteException.ExceptionType.EXCEPTION_TASK_NOT_FOUND, taskId)
        }
        if (targetIndex < businessStageIndex) {
            throw SmoothTaskExecuteException(SmoothTaskExecuteException.ExceptionType.EXCEPTION_TASK_REPEAT, taskId)
        }
        // 按照传入任务ID的索引进行比较
        // 跨度超过1时，跳过的任务必须都已删除，其余情况为任务插入点不对，需要抛异常
        if (targetIndex - businessStageIndex > 1) {
            val startValue = (businessStageIndex + 1).coerceAtLeast(0)
            if (startValue < targetIndex) {
                for (st in stages.subList(startValue, targetIndex)) {
                    if (!st.isDeleteFlag) {
                        throw SmoothTaskExecuteException(SmoothTaskExecuteException.ExceptionType.EXCEPTION_TASK_OUT_OF_ORDER, taskId)
                    }
                }
            }
        }
        // 更新业务进度指针
        businessStageIndex = targetIndex
        // === 核心逻辑分支 ===
        // 情况A：提前完成 (Target > Visual)
        // UI 还在跑旧任务，但业务做完了
        // 需要回吐并重分配权重
        if (targetIndex > visualStageIndex) {
            recalculateWeightsForEarlyFinish()
            moveToNextVisualStage()
            // 情况B：按时或晚于UI (Target <= Visual)
            // 只需要在这个节点记录业务完成了就行，UI会自己跑到这里
        } else {
            // 标记对应的 Stage 业务已完成
            if (businessStageIndex in stages.indices) {
                // The visual run has already reached or passed this stage, so its weights and
                // clock are left as they are.
                stages[businessStageIndex].isBusinessFinished = true
            }
        }
    }

    /**
     * 停止所有进度
     */
    fun stopProgress() {
        // Quits the timer's looper, so this manager's timer does not tick again.
        timer.release()
    }

    /**
     * 更新任务的删除标志
     * @param taskId 任务unique id
     * @param isDeleteFlag 是否删除
     */
    fun updateTaskDeleteFlag(taskId: String, isDeleteFlag: Boolean) {
        synchronized(this) {
            // 校验
            if (isAllFinished || taskId.isEmpty()) {
                return
            }
            // 查找任务
            val targetIndex = stages.indexOfFirst { it.id == taskId }
            // Only stages after the last reported one can change their flag; once startTask has
            // passed a stage, its flag is fixed.
            if (targetIndex == -1 || targetIndex <= businessStageIndex) {
                // 找不到或者任务已经完成/正在进行，无法修改
                return
            }
            stages[targetIndex].isDeleteFlag = isDeleteFlag
        }
    }

    /**
     * 动态更新任务预估耗时
     *
     * @param taskId 任务unique id
     * @param duration 新的预期耗时
     */
    fun updateTaskEstimatedDuration(taskId: String, duration: Long) {
        synchronized(this) {
            if (isAllFinished || taskId.isEmpty() || duration <= 0) {
                return
            }
            // 找到目标任务索引
            val targetIndex = stages.indexOfFirst { it.id == taskId }
            // 如果任务不存在，或者该任务已经执行过(index <= visualStageIndex)，则忽略
            if (targetIndex == -1 || targetIndex <= visualStageIndex) {
                return
            }
            // 1. 更新新的耗时
            stages[targetIndex].estimatedDuration = duration.coerceAtLeast(1L)
            // 2. 计算需要重新分配的剩余权重总量
            val s = stages.size
            val v = visualStageIndex
            val vStage = if (v in 0..<s) {
                stages[v].currentWeight
            } else
                0f
            // Example: completedWeight 0.3 and current weight 0.2 leave a pool of 0.5 for the
            // stages still ahead.
            val remainingWeightPool = 1f - completedWeight - vStage // 剩余多少总任务没做完

            // 3. 重新分配 remainingWeightPool 给修改过后且未执行的任务结构
            val updateStartIndex = visualStageIndex + 1
            val targetList = stages.subList(updateStartIndex.coerceAtMost(stages.size), stages.size)
            var newTotalDurationFuture = 0L
            for (s1 in targetList) {
                newTotalDurationFuture += s1.estimatedDuration
            }
            if (newTotalDurationFuture > 0) {
                val totalDurationFloat = newTotalDurationFuture.toFloat()
                // Every future stage is reweighted from the new durations. For example, durations
                // 2000 and 3000 split a 0.5 pool into 0.2 and 0.3. The current stage's weight and
                // clock are left untouched.
                for (i in updateStartIndex..<stages.size) {
                    val s2 = stages[i]
                    val ratio = s2.estimatedDuration.toFloat() / totalDurationFloat
                    // 新权重 = 全局剩余空池 * (该任务占新总时长的比例)
                    s2.currentWeight = ratio * remainingWeightPool
                }
            }
        }
    }
}
