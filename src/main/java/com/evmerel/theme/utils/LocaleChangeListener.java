/*
 * Declares one callback, onLocaleChange, which takes no arguments and returns nothing.
 */
package com.evmerel.theme.utils;

public interface LocaleChangeListener {
    void onLocaleChange();
}
