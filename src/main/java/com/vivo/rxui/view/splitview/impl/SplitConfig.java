/*
 * Mutable value holder for a split state: split and visibility flags, a tag, and start and end x
 * and alpha values.
 */
package com.vivo.rxui.view.splitview.impl;

public final class SplitConfig {
    public boolean isSplit;
    public boolean isVisible;
    public String tag;
    public float startX;
    public float endX;
    public float startAlpha;
    public float endAlpha;
}
