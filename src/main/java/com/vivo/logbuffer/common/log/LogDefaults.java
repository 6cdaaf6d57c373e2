/*
 * Exposes one shared default printer callback, taken from a singleton instance when the class
 * loads.
 */
package com.vivo.logbuffer.common.log;

import com.evmerel.theme.BooleanCallback;

public abstract class LogDefaults {
    public static final BooleanCallback defaultPrinter;

    static {
        defaultPrinter = LogMessageImplKt$DEFAULT_PRINTER$1.INSTANCE;
    }
}
