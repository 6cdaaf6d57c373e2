/*
 * Holds a shadow's width, height, color and scale; nothing here reads or checks these values.
 */
package com.vivo.widget.hover.core;

public class ShadowConfig {
    public int width, height, color;
    public float scale;

    public ShadowConfig() {

    }

    public ShadowConfig(int width, int height, int color, float scale) {
        this.width = width;
        this.height = height;
        this.color = color;
        this.scale = scale;
    }
}
