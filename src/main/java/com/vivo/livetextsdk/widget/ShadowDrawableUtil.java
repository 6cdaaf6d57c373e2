package com.vivo.livetextsdk.widget;

/**
 * Holds the shadow side types of ShadowDrawable.
 */
public class ShadowDrawableUtil {

    /**
     * Declaration order fixes ordinal(), so reordering shifts the value of every constant after the
     * change.
     */
    public enum TypeEnum {
        All,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        HORIZONTAL,
        VERTICAL
    }
}
