/*
 * Runs submitted Runnables one at a time, in submission order, on one IO-dispatcher coroutine that
 * drains an unbounded channel. execute creates the channel before launching the consumer; a
 * consumer launched without a channel exits at once. shutdown clears both, so the next execute
 * starts over.
 */
package com.vivo.logbuffer.common.utils

import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

/**
 * 日志任务执行器
 * 使用 Kotlin Channel 作为任务队列，保证投递有序，且不阻塞调用方
 */
object LogExecutor : Executor {

    private var taskChannel: Channel<Runnable>? = null
    private var consumerJob: Job? = null

    private val scope = CoroutineScope(Dispatchers.IO)

    fun initChannel() {
        if (taskChannel == null) {
            taskChannel = Channel(Channel.UNLIMITED)
        }
    }

    fun startConsumer() {
        if (consumerJob != null) return
        consumerJob = scope.launch {

            val channel = taskChannel ?: return@launch
            // The loop suspends while the channel is empty and ends once it is cancelled or
            // closed.
            for (task in channel) {
                task.run()
            }
        }
    }

    @Synchronized
    fun ensureStarted() {
        initChannel()
        startConsumer()
    }

    fun shutdown() {
        consumerJob?.cancel()
        consumerJob = null
        taskChannel?.cancel()
        taskChannel?.close()
        taskChannel = null
    }

    override fun execute(command: Runnable?) {
        if (command == null) return
        ensureStarted()
        // With unlimited capacity, trySend fails only on a closed or cancelled channel.
        val result = taskChannel?.trySend(command)
        if (result == null || result.isSuccess == false) {
            // 发送失败时再尝试发送一次
            taskChannel?.trySend(command)
        }
    }
}
