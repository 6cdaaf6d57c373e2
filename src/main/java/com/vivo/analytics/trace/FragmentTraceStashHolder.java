/*
 * Holds the single FragmentTraceStash, created when this class is first initialized.
 */
package com.vivo.analytics.trace;

final class FragmentTraceStashHolder {
    static final FragmentTraceStash instance = new FragmentTraceStash();

    private FragmentTraceStashHolder() {
    }
}
