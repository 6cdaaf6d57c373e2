/*
 * Immutable holder for one boolean flag, fixed at construction and read through the public field.
 */
package com.evmerel.theme;

public final class BooleanHolder {
    public final boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
