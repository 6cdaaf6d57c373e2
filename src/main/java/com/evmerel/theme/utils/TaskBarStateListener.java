package com.evmerel.theme.utils;

/**
 * Told by TaskBarManager when the task bar is shown or hidden.
 */
public interface TaskBarStateListener {
    void taskBarStateChange();
}
