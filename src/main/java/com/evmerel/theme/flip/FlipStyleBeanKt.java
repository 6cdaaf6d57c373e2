/*
 * Exposes one shared default FlipStyleBean.Module, built once at class load, through a static
 * getter.
 */
package com.evmerel.theme.flip;

public final class FlipStyleBeanKt {

    private static final FlipStyleBean.Module DEFAULT_COLOR = new FlipStyleBean.Module(1, "0602");

    public static final FlipStyleBean.Module getDEFAULT_COLOR() {
        return DEFAULT_COLOR;
    }
}
