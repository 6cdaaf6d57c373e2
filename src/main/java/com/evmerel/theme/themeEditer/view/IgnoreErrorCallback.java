/*
 * Kotlin one-argument function that casts its argument to Throwable and returns Unit; INSTANCE is
 * a shared instance for callers to reuse.
 */
package com.evmerel.theme.themeEditer.view;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/** Callback that ignores the error it receives. */
public final class IgnoreErrorCallback implements Function1 {
    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

    public void invoke(Throwable th) {
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }
}
