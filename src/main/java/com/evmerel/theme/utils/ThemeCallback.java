package com.evmerel.theme.utils;

/**
 * Runs when the user confirms a theme dialog, such as the contact-service button of the T-coin pay
 * error dialog.
 */
public interface ThemeCallback {
    void onCallback();
}
