/*
 * Mutable LogMarker record for one log entry: level, tag, a timestamp that stays 0 unless set, a
 * k_2 message printer, an optional exception, and generic string, int, long, double and boolean
 * slots that default to null, zero or false.
 */
package com.vivo.logbuffer.common.log

import cp.k_2

data class LogMessageImpl(
    override var level: LogLevel,
    override var tag: String,
    override var timestamp: Long = 0,
    override var messagePrinter: k_2,
    override var exception: Throwable?,
    override var str1: String? = null,
    override var str2: String? = null,
    override var str3: String? = null,
    override var int1: Int = 0,
    override var int2: Int = 0,
    override var long1: Long = 0,
    override var long2: Long = 0,
    override var double1: Double = 0.0,
    override var bool1: Boolean = false,
    override var bool2: Boolean = false,
    override var bool3: Boolean = false,
    override var bool4: Boolean = false
) : LogMarker
