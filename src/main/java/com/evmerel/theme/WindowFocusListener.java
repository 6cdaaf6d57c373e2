/*
 * Callback for a change in window focus, passing the new state.
 */
package com.evmerel.theme;

public interface WindowFocusListener {
    void onWindowFocusChanged(boolean z4);
}
