/*
 * Holds the drawable IDs for the focused and normal page dots.
 */
package com.vivo.banner;

public final class R$drawable {
    private R$drawable() {}

    public static int banner_focus_dot = 0x7F080602;

    public static int banner_normal_dot = 0x7F080603;
}
