package com.vivo.logbuffer.common.log

import com.vivo.logbuffer.common.log.LogLevel.DEBUG
import com.vivo.logbuffer.common.log.LogLevel.ERROR
import com.vivo.logbuffer.common.log.LogLevel.INFO
import com.vivo.logbuffer.common.log.LogLevel.VERBOSE
import com.vivo.logbuffer.common.log.LogLevel.WARNING
import com.vivo.logbuffer.common.log.LogLevel.WTF
import com.vivo.logbuffer.common.utils.RingBuffer
import config.LogConfig
import printer.LogPrinter
import java.io.PrintWriter
import java.util.concurrent.Executor

/**
 * A circular buffer that records passed in messages and optionally rolls them off to logcat.
 *
 * @param name Buffer name.
 * @param capacity How many messages to store before rolling off old ones.
 */
class LogBuffer @JvmOverloads constructor(
    val name: String,
    private val capacity: Int,
    private val executor: Executor? = null
) {
    private val buffer = RingBuffer(capacity) { LogRecord.create() }

    private var frozen = false

    var logger: LogPrinter? = null

    var logcatOverride: Boolean? = null
    var fileOverride: Boolean? = null

    private var headerWritten: Boolean = false
    var output: String = ""

    fun getIsFrozen(): Boolean {
        return frozen
    }

    /**
     * Synchronized so a size read does not interleave with obtain or dump.
     */
    @get:Synchronized
    val size: Int
        /** Returns the number of [LogMessage]s in the buffer. */
        get() = buffer.size

    /** @see .log
     */
    @JvmOverloads
    fun log(tag: String, level: LogLevel, message: String) {
        log(tag = tag, level = level, message = message, exp = null)
    }

    /**
     * Logs a message to this.
     *
     * @param tag Category for this message, like SMS or Keyguard
     * @param level Which level to log the message (Verbose/Debug/Error)
     * @param message Text to be logged
     */
    fun log(tag: String, level: LogLevel, message: String, exp: Throwable? = null) {
        val msg = obtain(tag, level, { message!! }, exp).apply {
            this.message = message
        }

        dispatch(msg)
    }

    /**
     * Logs a message to this.
     *
     * @param tag Category for this message, like SMS or Keyguard
     * @param level Which level to log the message (Verbose/Debug/Error)
     * @param messageInitializer Function that can store whatever info in this log message
     * ([MessageInitializer]) to be used when the log buffer dumps the message to a string.
     * @param messagePrinter Function used to convert the log message to a string that should be
     * logged. It takes the message initialized by [messageInitializer] as input and returns
     * either a constant string or a string built by using the message's attributes.
     */
    @JvmOverloads
    fun logLazy(
        tag: String,
        level: LogLevel,
        messageInitializer: MessageInitializer,
        messagePrinter: MessagePrinter,
    ) {
        val msg = obtain(tag, level, messagePrinter, null).apply {
            messageInitializer(this)
        }
        dispatch(msg)
    }

    @JvmOverloads
    fun logLazyWithThrowable(
        tag: String,
        level: LogLevel,
        messageInitializer: MessageInitializer,
        messagePrinter: MessagePrinter,
        exp: Throwable? = null,
    ) {
        val msg = obtain(tag, level, messagePrinter, exp).apply {
            messageInitializer(this)
        }
        dispatch(msg)
    }

    /**
     * Obtains a message from the buffer, or an empty message if the buffer can't log.
     */
    @Synchronized
    fun obtain(
        tag: String,
        level: LogLevel,
        messagePrinter: MessagePrinter,
        exp: Throwable? = null,
    ): LogMessage
    {
        // A frozen or zero-capacity buffer hands back a throwaway record, so initializers still
        // run without touching the ring.
        if (!canLog()) {
            return EmptyLogMessage.create()
        }
        return buffer.next().apply {
            reset(tag, level, System.currentTimeMillis(), messagePrinter, exp)
        }
    }

    @Synchronized
    fun dispatch(message: LogMessage) {
        // Checked again because freeze can run between the separate obtain and dispatch calls; the
        // record then stays in the ring but is not routed anywhere.
        if (!canLog()) {
            return
        }
        process(message)
    }

    @JvmOverloads
    fun verbose(tag: String, message: String) {
        verboseWithThrowable(
            tag = tag,
            message = message,
            exp = null
        )
    }

    /**
     * Log a message at VERBOSE.
     */
    @JvmOverloads
    fun verboseWithThrowable(tag: String, message: String, exp: Throwable? = null) {
        log(
            tag = tag,
            level = VERBOSE,
            message = message,
            exp = exp
        )
    }

    @JvmOverloads
    fun infoWithThrowable(tag: String, message: String, exp: Throwable? = null) {
        log(
            tag = tag,
            level = INFO,
            message = message,
            exp = exp
        )
    }

    @JvmOverloads
    fun info(tag: String, message: String) {
        infoWithThrowable(
            tag = tag,
            message = message,
            exp = null
        )
    }

    @JvmOverloads
    fun warningWithThrowable(tag: String, message: String, exp: Throwable? = null) {
        log(
            tag = tag,
            level = WARNING,
            message = message,
            exp = exp
        )
    }

    @JvmOverloads
    fun warning(tag: String, message: String) {
        warningWithThrowable(
            tag = tag,
            message = message,
            exp = null
        )
    }

    @JvmOverloads
    fun debugWithThrowable(tag: String, message: String, exp: Throwable? = null) {
        log(
            tag = tag,
            level = DEBUG,
            message = message,
            exp = exp
        )
    }

    /**
     * Log a message at DEBUG.
     */
    @JvmOverloads
    fun debug(tag: String, message: String) {
        debugWithThrowable(
            tag = tag,
            message = message,
            exp = null
        )
    }

    @JvmOverloads
    fun errorWithThrowable(tag: String, message: String, exp: Throwable? = null) {
        log(
            tag = tag,
            level = ERROR,
            message = message,
            exp = exp
        )
    }

    @JvmOverloads
    fun error(tag: String, message: String) {
        errorWithThrowable(
            tag = tag,
            message = message,
            exp = null
        )
    }

    /**
     * If [limit] is positive, we will dump the last [limit] messages in the buffer.
     * Otherwise, we will dump the entire buffer.
     */
    @Synchronized
    fun dump(pw: PrintWriter, limit: Int) {
        // With 10 records and a limit of 3, dumping starts at index 7; a limit of zero or below
        // dumps everything.
        var i = if (limit > 0) Math.max(0, buffer.size - limit) else 0
        while (i < buffer.size) {
            val message = buffer[i]
            message.dump(pw)
            i++
        }
    }

    /**
     * When called from dispatch, routing runs under the buffer lock.
     */
    fun process(message: LogMessage) {
        routeEntry(message)
    }

    fun routeEntry(message: LogMessage) {
        // A null override defers to LogConfig. The printer only runs when at least one sink is on,
        // so lazy formatting costs nothing otherwise.
        val logcat = logcatOverride ?: LogConfig.logcatEnabled()
        val file = fileOverride ?: LogConfig.fileEnabled()
        if (logcat || file) {
            val strMessage = message.messagePrinter.invoke(message)
            if (logcat) {
                printToLogcat(message, strMessage)
            }

            if (file) {
                appendEntry(message)
            }
        }
    }

    fun appendEntry(message: LogMessage) {
        // The first file entry rebuilds output from every record in the ring; a record from obtain
        // is already there, so it is not appended a second time.
        if (!headerWritten) {
            headerWritten = true
            rebuildOutput()
        } else {
            // appendLine returns the grown text, which replaces output.
            output = LogFileWriter.appendLine(
                output, formatEntry(message), executor)
        }
    }

    fun rebuildOutput() {
        val firstEntry = buffer[0]
        output = LogFileWriter.createHeader(name, firstEntry.timestamp)

        var i = 0
        while (i < buffer.size) {
            val message = buffer[i]
            val strMessage = formatEntry(message)

            output = LogFileWriter.appendLine(output, strMessage, null)

            i++
        }
    }

    fun dumpToFile(): String {
        val firstEntry = buffer[0]
        val file = "dump_${LogFileWriter.createHeader(name, firstEntry.timestamp)}"

        var i = 0
        while (i < buffer.size) {
            val message = buffer[i]
            val strMessage = formatEntry(message)

            LogFileWriter.writeLine(file, strMessage)

            i++
        }

        // The returned path joins the log directory with the dump file name written to above.
        return "${LogConfig.logDir()}/$file"
    }

    fun formatEntry(message: LogMessage): String {
        return LogFileWriter.formatLine(message.timestamp, message.level.shortString,
            message.tag, message.messagePrinter(message))
    }

    fun printToLogcat(message: LogMessage, strMessage: String) {
        // Falls back to the default printer when no logger is set
        val printer = logger ?: DefaultLogPrinter
        when (message.level) {
            VERBOSE -> printer.v(message.tag, strMessage, message.exception)
            DEBUG -> printer.d(message.tag, strMessage, message.exception)
            INFO -> printer.i(message.tag, strMessage, message.exception)
            WARNING -> printer.w(message.tag, strMessage, message.exception)
            ERROR -> printer.e(message.tag, strMessage, message.exception)
            WTF -> printer.wtf(message.tag, strMessage, message.exception)
            else -> {}
        }
    }


    /**
     * Freezing a log buffer stops it from recording new messages.
     */
    @Synchronized
    fun freeze() {
        if (!frozen) {
            // Dispatched before frozen is set, since canLog would otherwise drop this notice.
            // Inside the printer, message is the record's own field, which apply sets to the
            // buffer name.
            val msg = obtain(TAG, DEBUG, { "$message frozen" }, null).apply {
                message = name
            }
            dispatch(msg)
            frozen = true
        }
    }

    /**
     * Unfreezing a log buffer allows its message to be sent to logcat if it's enabled.
     */
    @Synchronized
    fun unfreeze() {
        if (frozen) {
            val msg = obtain(TAG, DEBUG, { "$message unfrozen" }, null).apply {
                message = name
            }
            dispatch(msg)
            frozen = false
        }
    }

    /**
     * @return the message of loglevel entry at index in buffer
     */
    @Synchronized
    fun getEntry(index: Int): LogMessage {
        return buffer[index]
    }

    /**
     * @return whether should log loglevel message now
     */
    fun canLog(): Boolean {
        // A capacity of zero or below disables logging for the buffer's whole life, whatever the
        // frozen state.
        return !frozen && capacity > 0
    }

    companion object {
        private const val TAG = "LogBuffer"


    }
}
