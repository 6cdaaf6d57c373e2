/*
 * Holds the resource ID of the banners_view layout.
 */
package com.vivo.banner;

public final class R$layout {
    private R$layout() {}

    public static int banners_view = 0x7F0C006B;
}
