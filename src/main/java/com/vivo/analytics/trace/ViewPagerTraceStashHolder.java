/*
 * Holds the single ViewPagerTraceStash, created when this class is first initialized.
 */
package com.vivo.analytics.trace;

final class ViewPagerTraceStashHolder {
    static final ViewPagerTraceStash instance = new ViewPagerTraceStash();

    private ViewPagerTraceStashHolder() {
    }
}
