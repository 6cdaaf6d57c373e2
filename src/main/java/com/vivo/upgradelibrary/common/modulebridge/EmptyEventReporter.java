/*
 * No-op EventReporter that createReporter falls back to when the configured class cannot be
 * instantiated, so reports are dropped.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;

import com.vivo.upgradelibrary.common.modulebridge.bridge.EventReporter;

import java.util.Map;

final class EmptyEventReporter implements EventReporter {
    EmptyEventReporter() {
    }

    public void report(Context context, Map<String, String> paramsMap) {
    }
}
