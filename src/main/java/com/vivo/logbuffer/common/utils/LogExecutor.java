/*
 * Declares an abstract Executor with a default priority of zero; loading the class also calls
 * ResponsiveUtils.createCoroutineScope with the IO dispatcher.
 */
package com.vivo.logbuffer.common.utils;

import java.util.concurrent.Executor;

import kotlinx.coroutines.Dispatchers;

import app.responsive.ResponsiveUtils;

public abstract class LogExecutor implements Executor {
    public static final int DEFAULT_PRIORITY;

    static {
        DEFAULT_PRIORITY = 0;
        ResponsiveUtils.createCoroutineScope(Dispatchers.getIO());
    }
}
