/*
 * Plain mutable popup settings: size, animation style, x/y position and an outside-touch flag.
 */
package com.vivo.livetextsdk.widget;

import java.util.ArrayList;

public final class PopupConfig {
    public int animationStyle;
    public int height;
    public int width;
    public float x;
    public float y;
    public boolean outsideTouchable = false;

    public PopupConfig() {
        new ArrayList<>();
    }

    /**
     * Copies all six fields from the argument, which must not be null; all are primitives, so the
     * two objects share nothing afterwards.
     */
    public final void copyFrom(PopupConfig popupConfig) {
        this.width = popupConfig.width;
        this.height = popupConfig.height;
        this.animationStyle = popupConfig.animationStyle;
        this.x = popupConfig.x;
        this.outsideTouchable = popupConfig.outsideTouchable;
        this.y = popupConfig.y;
    }
}
