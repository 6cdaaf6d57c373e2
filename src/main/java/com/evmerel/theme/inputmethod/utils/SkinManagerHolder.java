/*
 * Holds the single SkinManager, created when this class is first initialized.
 */
package com.evmerel.theme.inputmethod.utils;

public abstract class SkinManagerHolder {
    public static final SkinManager instance = new SkinManager();
}
