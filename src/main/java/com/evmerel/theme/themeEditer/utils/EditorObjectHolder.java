/*
 * Holds one shared QuickAccessNameUtils, created when the class initializes.
 */
package com.evmerel.theme.themeEditer.utils;

public abstract class EditorObjectHolder {
   public static final QuickAccessNameUtils defaultsHolder = new QuickAccessNameUtils();
}
