/*
 * Converts a boxed Float through the MantleView and picks the axis by mode: 0, 2, 4 and 6 call
 * mapX, and every other mode, negative ones included, calls mapY.
 */
package com.vivo.livetextsdk.widget;

import callbacks.BooleanCallback;

public final class MantleValueMapper implements BooleanCallback {
    public final int mode;
    public final MantleView mantle;

    public MantleValueMapper(MantleView mantle, int mode) {
        this.mode = mode;
        this.mantle = mantle;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        MantleView mantle = this.mantle;
        // value must be a non-null Float: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        float floatValue = (Float) value;
        switch (mode) {
            case 0:
                return mantle.mapX(floatValue);
            case 1:
                return mantle.mapY(floatValue);
            case 2:
                return mantle.mapX(floatValue);
            case 3:
                return mantle.mapY(floatValue);
            case 4:
                return mantle.mapX(floatValue);
            case 5:
                return mantle.mapY(floatValue);
            case 6:
                return mantle.mapX(floatValue);
            default:
                return mantle.mapY(floatValue);
        }
    }
}
