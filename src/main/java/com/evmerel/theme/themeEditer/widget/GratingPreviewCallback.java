package com.evmerel.theme.themeEditer.widget;

/**
 * Declares no methods. Holders of this type cast it to GratingClickHandler before use.
 */
public interface GratingPreviewCallback {
}
