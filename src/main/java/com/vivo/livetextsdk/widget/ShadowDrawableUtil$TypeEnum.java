package com.vivo.livetextsdk.widget;

/**
 * Declaration order fixes ordinal(), so reordering shifts the value of every constant after the
 * change.
 */
public enum ShadowDrawableUtil$TypeEnum {
    All,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    HORIZONTAL,
    VERTICAL
}
