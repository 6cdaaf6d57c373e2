/*
 * Stateless shared callback that logs a cancel message for any argument and returns Kotlin's Unit,
 * so the single INSTANCE can be reused.
 */
package com.vivo.livetextsdk.process;

import app.util2.LiveTextLog;

import callbacks.BooleanCallback;

import kotlin.Unit;

public final class CancelCallback implements BooleanCallback {
    public static final CancelCallback INSTANCE = new CancelCallback();

    @Override
    public final Object invoke(Object t) {
        LiveTextLog.debug("CodeOperator", "processCode cancel");
        return Unit.INSTANCE;
    }
}
