/*
 * Exposes one shared EditItemIdUpdater, created when this class initializes.
 */
package com.evmerel.theme.themeEditer.utils;

public abstract class CompanionHolder {
    public static final EditItemIdUpdater Companion = new EditItemIdUpdater();
}
