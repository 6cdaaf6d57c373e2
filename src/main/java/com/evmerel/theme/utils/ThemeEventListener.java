/*
 * Callbacks for network connection, theme change and home-key events.
 */
package com.evmerel.theme.utils;

public interface ThemeEventListener {
    void onNetworkConnect();
    void onThemeChange();
    void onHomeKey();
}
