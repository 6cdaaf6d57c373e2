/*
 * Lists three view kinds, LockScreen, Wallpaper and AOD, with no fields or behavior.
 */
package com.vivo.themeprocess.vag.common;

public enum ViewType {
    LockScreen, Wallpaper, AOD
}
