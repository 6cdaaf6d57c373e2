/*
 * Four callback hooks, named for splash screen events, for whoever handles them.
 */
package com.evmerel.theme.splash;

public interface CustomLogicListener {
    void splashCallback();

    void splashGoneCallback();

    void splashNoAdvertiseCallback();

    void splashVisibleCallback();
}
