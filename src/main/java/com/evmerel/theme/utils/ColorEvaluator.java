/*
 * Blends two packed ARGB colours channel by channel as start + f × (end − start), truncated toward
 * zero. For example, f = 0.5 takes red from 0 to 255 to 127.
 */
package com.evmerel.theme.utils;

public abstract class ColorEvaluator {
    public static int eval(float f, int i, int i2) {
        int i3 = (i >> 24) & 255;
        int i4 = (i >> 16) & 255;
        int i5 = (i >> 8) & 255;
        int i6 = i & 255;
        return (((int) (f * (((i2 >> 24) & 255) - i3))) + i3 << 24) | (((int) (f * (((i2 >> 16) & 255) - i4))) + i4 << 16) | (((int) (f * (((i2 >> 8) & 255) - i5))) + i5 << 8) | ((int) (f * ((i2 & 255) - i6))) + i6;
    }
}
