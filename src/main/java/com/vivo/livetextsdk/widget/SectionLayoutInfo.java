package com.vivo.livetextsdk.widget;

import android.view.View;

/**
 * Plain mutable holder; all fields are public and set without checks.
 */
public final class SectionLayoutInfo {
    public View anchorView;
    /** Popup size in pixels (0 means wrap content), its animation style and whether outside touches dismiss it. */
    public int width;
    public int height;
    public int animationStyle;
    public boolean outsideTouchable;
    public BlurEffectCallback handle;
    public View hostView;
    public int lineId;
    public int position;
    public int sectionId;
    public boolean selected;
}
