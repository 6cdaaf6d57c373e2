/*
 * Holds the single TraceStash, created when this class is first initialized.
 */
package com.vivo.analytics.trace;

final class TraceStashHolder {
    static final TraceStash instance = new TraceStash();

    private TraceStashHolder() {
    }
}
