package com.evmerel.theme.utils;

/**
 * Told on each tick of the shared countdown timer, to refresh the time shown on a button.
 */
public interface CountdownCallback {
    void upDataBtnTime();
}
