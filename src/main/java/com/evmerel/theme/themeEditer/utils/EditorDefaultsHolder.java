/*
 * Holds one shared LiveWallpaperServiceHelper, created when the class initializes.
 */
package com.evmerel.theme.themeEditer.utils;

public abstract class EditorDefaultsHolder {
   public static final LiveWallpaperServiceHelper editorHolder = new LiveWallpaperServiceHelper();
}
