/*
 * Callback receiving a purpose code and auto-apply flag on continue.
 */
package com.evmerel.theme.rich.payment.utils;

public interface ContinueCallback {
    void continueEvent(int purpose, boolean autoApply);
}
