/*
 * Immutable pair of brightness and saturation factors. ColorPlateHelper keeps a table of them per
 * color plate, and ColorPlateManager picks one or falls back to 1 and 1.
 */
package com.vivo.systemlighteffect.basecolorplate;

import androidx.collection.x_2;

/** Simple class storing brightness and saturation. */
public final class ColorFilter2 {
    public final float brightness;
    public final float saturation;

    public ColorFilter2(float brightness, float saturation) {
        this.brightness = brightness;
        this.saturation = saturation;
    }

    @Override
    public final String toString() {
        return x_2.p(new StringBuilder("ColorFilter{brightness=").append(brightness).append(", saturation="), saturation, '}');
    }
}
